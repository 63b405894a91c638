/*
 * Reads MutantField rows through IMutantFieldService by id, uuid or a caller-built wrapper, and
 * returns each result as a CompletableFuture completed on the shared pool executor. Each method
 * finishes its query on the calling thread before supplyAsync wraps the value, so failures are
 * thrown to the caller and not carried by the future. Null or empty id input returns an empty
 * collection or map without a query. selectMapByIds checks its input and its result separately,
 * each returning an empty HashMap.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.MutantField;
import com.prilelor.boxes.mould.service.IMutantFieldService;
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
public class MutantFieldTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(MutantFieldTrunkApi.class);

    @Autowired
    private IMutantFieldService mutantFieldService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Null id yields a future of null and skips the service; a missing row also yields null.
     */
    public CompletableFuture<MutantField> selectOneById(Long id) {
        MutantField one = Optional.ofNullable(id)
                .map(x -> mutantFieldService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<MutantField>> selectListByIds(Collection<Long> ids) {
        // Null and empty ids both produce a non-null empty ArrayList.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            Collection<MutantField> list = mutantFieldService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, MutantField>> selectMapByIds(List<Long> ids) {
        // Returns early for null or empty ids, so listByIds is only ever called with at least one
        // id.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Collection<MutantField> list = mutantFieldService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            // Rows sharing an id collapse to the one listed later.
            Map<Long, MutantField> map = list.stream()
                    .collect(Collectors.toMap(MutantField::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<MutantField> selectOneByUuid(String uuid) {
        QueryWrapper<MutantField> wp = new QueryWrapper<>();
        wp.lambda().eq(MutantField::getUuid, uuid);
        // Single-argument getOne throws when several rows share the uuid.
        MutantField one = mutantFieldService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<MutantField>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<MutantField> wp = new QueryWrapper<>();
        wp.lambda().in(MutantField::getUuid, uuids);
        List<MutantField> list = mutantFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * An empty query result returns a new empty HashMap; otherwise, for repeated uuids, the later
     * row is kept.
     */
    public CompletableFuture<Map<String, MutantField>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<MutantField> wp = new QueryWrapper<>();
        wp.lambda().in(MutantField::getUuid, uuids);
        List<MutantField> list = mutantFieldService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            Map<String, MutantField> map = list.stream()
                    .collect(Collectors.toMap(MutantField::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    /**
     * The wrapper is passed straight to the service, so the caller owns every condition.
     */
    public CompletableFuture<List<MutantField>> selectListByWrapper(QueryWrapper<MutantField> wp) throws Exception {
        List<MutantField> list = mutantFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
