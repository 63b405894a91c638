package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Chatting;
import com.prilelor.boxes.mould.nebula.service.IChattingService;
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
 * ChattingTrunkApi
 *
 * @Description chatting 聊天记录
 */
@Lazy
@Service
public class ChattingTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(ChattingTrunkApi.class);

    @Autowired
    private IChattingService chattingService;

    /**
     * Completes every returned future, so dependent stages added with non-async methods may run on
     * its threads.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * select one row from chatting by primary key
     *
     * @param id primary key
     * @return single
     */
    public CompletableFuture<Chatting> selectOneById(Long id) {
        // A null id skips the lookup and yields a future of null. The row is read here on the
        // calling thread, and the executor only hands back the fetched value. A failing lookup
        // therefore throws from this method rather than failing the future.
        Chatting one = Optional.ofNullable(id).map(x -> chattingService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table chatting's primary keys
     *
     * @param ids list ids
     * @return list
     */
    public CompletableFuture<Collection<Chatting>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids skip the query, and each call gets its own new empty list.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Chatting> list = chattingService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table chatting's primary keys
     *
     * @param ids list ids
     * @return map
     */
    public CompletableFuture<Map<Long, Chatting>> selectMapByIds(List<Long> ids) {
        Collection<Chatting> list = CollectionUtils.isEmpty(ids) ? null : chattingService.listByIds(ids);
        // No matching rows yields a fresh empty map rather than null.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<Long, Chatting> map = list.stream().collect(Collectors.toMap(Chatting::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select one row from chatting by column(uuid) is unique key
     *
     * @param uuid unique key
     * @return single
     */
    public CompletableFuture<Chatting> selectOneByUuid(String uuid) {
        QueryWrapper<Chatting> wp = new QueryWrapper<>();
        wp.lambda().eq(Chatting::getUuid, uuid);
        // getOne runs on the caller's thread, so its exceptions are thrown here and not carried by
        // the future.
        Chatting one = chattingService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * select list by table chatting's column(uuid)
     *
     * @param uuids list uuids
     * @return list
     */
    public CompletableFuture<List<Chatting>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Chatting> wp = new QueryWrapper<>();
        wp.lambda().in(Chatting::getUuid, uuids);
        List<Chatting> list = chattingService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * select list by table chatting's column(uuid)
     *
     * @param uuids list uuids
     * @return map
     */
    public CompletableFuture<Map<String, Chatting>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Chatting> wp = new QueryWrapper<>();
        wp.lambda().in(Chatting::getUuid, uuids);
        List<Chatting> list = chattingService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // If two rows share a uuid, the later one wins: rows r1(u), r2(u) give u -> r2.
        Map<String, Chatting> map = list.stream().collect(Collectors.toMap(Chatting::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * select list by wrapper custom condition
     *
     * @param wp custom condition
     * @return list
     */
    public CompletableFuture<List<Chatting>> selectListByWrapper(QueryWrapper<Chatting> wp) throws Exception {
        // The wrapper is used as given, with no added conditions.
        List<Chatting> list = chattingService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
