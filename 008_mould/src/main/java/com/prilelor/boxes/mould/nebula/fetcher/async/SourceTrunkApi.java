/*
 * Wraps Source lookups from ISourceService in CompletableFutures. Queries by single id, id batch
 * (as a collection or an id-keyed map) and caller wrapper run on the calling thread. The finished
 * value is then handed to contextAwarePoolExecutor to complete the future, so service exceptions
 * surface from the call itself.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.service.ISourceService;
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
 * 资源 Trunk 异步 Api
 */
@Lazy
@Service
public class SourceTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(SourceTrunkApi.class);

    @Autowired
    private ISourceService sourceService;

    /**
     * Completes each returned future with the value fetched beforehand.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 通过id主键查询对应对象
     *
     * @param id
     * @return
     */
    public CompletableFuture<Source> selectOneById(Long id) {
        Source one;
        Optional<Long> idOpt = Optional.ofNullable(id);
        // A null id produces a null Source; getById runs only for a non-null id.
        one = idOpt.map(x -> sourceService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询对应对象集合
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<Source>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids give a new empty ArrayList and skip the service.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Source> list = sourceService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 通过id主键集合批量查询并转map
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, Source>> selectMapByIds(List<Long> ids) {
        // An empty id list leaves list null, and the next check returns a new empty HashMap.
        Collection<Source> list = CollectionUtils.isEmpty(ids) ? null : sourceService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows sharing an id collapse to one entry, keeping the later row, so toMap cannot fail on
        // duplicates.
        Map<Long, Source> map = list.stream().collect(Collectors.toMap(Source::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 通过wrapper查询对象集合
     *
     * @param wp
     * @return
     */
    public CompletableFuture<List<Source>> selectListByWrapper(QueryWrapper<Source> wp) throws Exception {
        // The wrapper from the caller fully determines filtering and order.
        List<Source> list = sourceService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
