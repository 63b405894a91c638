package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Faq;
import com.prilelor.boxes.mould.nebula.service.IFaqService;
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

/**
 * FaqTrunkApi
 *
 * @Description faq
 */
@Lazy
@Service
public class FaqTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(FaqTrunkApi.class);

    @Autowired
    private IFaqService faqService;

    /**
     * The pool only completes the returned futures and never runs the queries themselves.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * select one row from faq by primary key
     *
     * @param id primary key
     * @return single
     */
    public CompletableFuture<Faq> selectOneById(Long id) {
        // With a null id there is no lookup, and the future completes with null.
        Faq one = Optional.ofNullable(id).map(x -> faqService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table faq's primary keys
     *
     * @param ids list ids
     * @return list
     */
    public CompletableFuture<Collection<Faq>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Empty or null ids return a new empty list without querying.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Faq> list = faqService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table faq's primary keys
     *
     * @param ids list ids
     * @return map
     */
    public CompletableFuture<Map<Long, Faq>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Empty or null ids return a new empty map without querying.
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<Faq> list = faqService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Collisions on id keep the later row in the list.
        Map<Long, Faq> map = list.stream().collect(Collectors.toMap(Faq::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select one row from faq by column(uuid) is unique key
     *
     * @param uuid unique key
     * @return single
     */
    public CompletableFuture<Faq> selectOneByUuid(String uuid) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        wp.lambda().eq(Faq::getUuid, uuid);
        // The row is read on the caller's thread, so a lookup error is thrown from this method,
        // not delivered through the future.
        Faq one = faqService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table faq's column(uuid)
     *
     * @param uuids list uuids
     * @return list
     */
    public CompletableFuture<List<Faq>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        // The method reference ties the condition to the uuid field, so a rename is checked at
        // compile time.
        wp.lambda().in(Faq::getUuid, uuids);
        List<Faq> list = faqService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table faq's column(uuid)
     *
     * @param uuids list uuids
     * @return map
     */
    public CompletableFuture<Map<String, Faq>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        wp.lambda().in(Faq::getUuid, uuids);
        List<Faq> list = faqService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Two rows with uuid u, r1 then r2, collapse to u -> r2.
        Map<String, Faq> map = list.stream().collect(Collectors.toMap(Faq::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select list by wrapper custom condition
     *
     * @param wp custom condition
     * @return list
     */
    public CompletableFuture<List<Faq>> selectListByWrapper(QueryWrapper<Faq> wp) throws Exception {
        // The given wrapper decides the whole query, and results come back unmodified.
        List<Faq> list = faqService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
