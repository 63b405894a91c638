package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Feedback;
import com.prilelor.boxes.mould.nebula.service.IFeedbackService;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class FeedbackTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(FeedbackTrunkApi.class);

    @Autowired
    private IFeedbackService feedbackService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * select one row from feedback by primary key
     *
     * @param id primary key
     * @return single
     */
    public CompletableFuture<Feedback> selectOneById(Long id) {
        // A null id gives a future holding null, and the service is not called.
        Feedback one = Optional.ofNullable(id).map(x -> feedbackService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table feedback's primary keys
     *
     * @param ids list ids
     * @return list
     */
    public CompletableFuture<Collection<Feedback>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids mean no query and a new empty list per call.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Feedback> list = feedbackService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table feedback's primary keys
     *
     * @param ids list ids
     * @return map
     */
    public CompletableFuture<Map<Long, Feedback>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<Feedback> list = feedbackService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            // An empty result gives a new mutable map, never null.
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // If the same id appears twice, the row later in the list is kept.
        Map<Long, Feedback> map = list.stream().collect(Collectors.toMap(Feedback::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select one row from feedback by column(uuid) is unique key
     *
     * @param uuid unique key
     * @return single
     */
    public CompletableFuture<Feedback> selectOneByUuid(String uuid) {
        QueryWrapper<Feedback> wp = new QueryWrapper<>();
        wp.lambda().eq(Feedback::getUuid, uuid);
        // getOne runs now, so its exceptions escape this call instead of failing the future.
        Feedback one = feedbackService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table feedback's column(uuid)
     *
     * @param uuids list uuids
     * @return list
     */
    public CompletableFuture<List<Feedback>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Feedback> wp = new QueryWrapper<>();
        wp.lambda().in(Feedback::getUuid, uuids);
        List<Feedback> list = feedbackService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table feedback's column(uuid)
     *
     * @param uuids list uuids
     * @return map
     */
    public CompletableFuture<Map<String, Feedback>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Feedback> wp = new QueryWrapper<>();
        wp.lambda().in(Feedback::getUuid, uuids);
        // The lookup happens on the caller's thread before the future exists.
        List<Feedback> list = feedbackService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows sharing a uuid collapse to one entry: r1(u), r2(u) give u -> r2.
        Map<String, Feedback> map = list.stream().collect(Collectors.toMap(Feedback::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select list by wrapper custom condition
     *
     * @param wp custom condition
     * @return list
     */
    public CompletableFuture<List<Feedback>> selectListByWrapper(QueryWrapper<Feedback> wp) throws Exception {
        // The wrapper's conditions are applied exactly as the caller built them.
        List<Feedback> list = feedbackService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
