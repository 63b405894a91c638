/*
 * Fetches short URL records through the short URL service and returns each result as a
 * CompletableFuture completed on the pool executor. Every method runs its query synchronously on
 * the caller's thread and only then wraps the finished value with supplyAsync. The future
 * therefore does no database work, and a failing query throws from the method itself instead of
 * completing the future exceptionally.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.ShortUrl;
import com.prilelor.boxes.mould.service.IShortUrlService;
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
 * Lazy, so Spring builds this bean on first use.
 */
@Lazy
@Service
public class ShortUrlTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ShortUrlTrunkApi.class);

    /**
     * Serves every query in this class.
     */
    @Autowired
    private IShortUrlService shortUrlService;
    /**
     * Only hands over values already computed.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<ShortUrl> selectOneById(Long id) {
        // A null id skips the service, and the future completes with null.
        ShortUrl one = Optional.ofNullable(id).map(x -> shortUrlService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<ShortUrl>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids skip the query and yield a fresh empty list.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<ShortUrl> list = shortUrlService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<Long, ShortUrl>> selectMapByIds(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<ShortUrl> list = shortUrlService.listByIds(ids);
        // No matching rows gives a fresh empty map, the same as empty input.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // When two rows share an id, the merge keeps the later one: rows A(id 7) then B(id 7)
        // leave 7 mapped to B.
        Map<Long, ShortUrl> map = list.stream().collect(Collectors.toMap(ShortUrl::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    public CompletableFuture<ShortUrl> selectOneByUuid(String uuid) {
        QueryWrapper<ShortUrl> wp = new QueryWrapper<>();
        // Equality on uuid; the service is asked for a single matching row.
        wp.lambda().eq(ShortUrl::getUuid, uuid);
        ShortUrl one = shortUrlService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<ShortUrl>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<ShortUrl> wp = new QueryWrapper<>();
        // Matches rows whose uuid is in the given collection.
        wp.lambda().in(ShortUrl::getUuid, uuids);
        List<ShortUrl> list = shortUrlService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, ShortUrl>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<ShortUrl> wp = new QueryWrapper<>();
        wp.lambda().in(ShortUrl::getUuid, uuids);
        List<ShortUrl> list = shortUrlService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; duplicate uuids keep the later row, as with ids above.
        Map<String, ShortUrl> map = list.stream().collect(Collectors.toMap(ShortUrl::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Runs a caller-built wrapper as given, so all conditions and ordering come from the caller.
     */
    public CompletableFuture<List<ShortUrl>> selectListByWrapper(QueryWrapper<ShortUrl> wp) throws Exception {
        List<ShortUrl> list = shortUrlService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
