/*
 * Reads DgsSchema rows through IDgsSchemaService by id, uuid, a caller-built wrapper or the
 * enabled and active flags, and returns each result as a CompletableFuture. Every method runs its
 * query on the calling thread first and only then hands the finished value to supplyAsync on the
 * shared pool executor. The future therefore does not run the query in parallel, and a query
 * exception is thrown straight to the caller rather than completing the future exceptionally. Null
 * or empty id input short-circuits to an empty collection or map without calling the service.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.DgsSchema;
import com.prilelor.boxes.mould.service.IDgsSchemaService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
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
public class DgsSchemaTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(DgsSchemaTrunkApi.class);

    @Autowired
    private IDgsSchemaService dgsSchemaService;

    /**
     * Pool on which every returned future completes; it only delivers values that were already
     * computed before submission.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id skips the lookup and yields a future of null; a missing row also gives null, since
     * map turns a null getById result into an empty Optional.
     */
    public CompletableFuture<DgsSchema> selectOneById(Long id) {
        DgsSchema one = Optional.ofNullable(id)
                .map(x -> dgsSchemaService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<DgsSchema>> selectListByIds(Collection<Long> ids) {
        // Null and empty ids both take this branch, so callers always receive a non-null
        // collection.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            Collection<DgsSchema> list = dgsSchemaService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, DgsSchema>> selectMapByIds(List<Long> ids) {
        // Empty ids set list to null, which the isEmpty check below treats like an empty result,
        // so "no input" and "no rows" share one exit.
        Collection<DgsSchema> list = CollectionUtils.isEmpty(ids) ? null : dgsSchemaService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            // If two rows share an id, the later one wins, because the merge (k, v) -> v returns
            // its second argument.
            Map<Long, DgsSchema> map = list.stream().collect(Collectors.toMap(DgsSchema::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<DgsSchema> selectOneByUuid(String uuid) {
        QueryWrapper<DgsSchema> wp = new QueryWrapper<>();
        wp.lambda().eq(DgsSchema::getUuid, uuid);
        // The single-argument getOne in MyBatis-Plus throws when more than one row matches, so
        // uuid is expected to identify one row.
        DgsSchema one = dgsSchemaService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<DgsSchema>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<DgsSchema> wp = new QueryWrapper<>();
        wp.lambda().in(DgsSchema::getUuid, uuids);
        List<DgsSchema> list = dgsSchemaService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, DgsSchema>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<DgsSchema> wp = new QueryWrapper<>();
        wp.lambda().in(DgsSchema::getUuid, uuids);
        List<DgsSchema> list = dgsSchemaService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            Map<String, DgsSchema> map = list.stream()
                    .collect(Collectors.toMap(DgsSchema::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    /**
     * The wrapper is used unchanged, so the caller decides every condition and the ordering.
     */
    public CompletableFuture<List<DgsSchema>> selectListByWrapper(QueryWrapper<DgsSchema> wp) throws Exception {
        List<DgsSchema> list = dgsSchemaService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<DgsSchema> selectActiveSchema() {
        LambdaQueryWrapper<DgsSchema> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsSchema::getEnabled, EnableEnum.ENABLED.getValue());
        wp.eq(DgsSchema::getActive, YesOrNoEnum.YES.getValue());
        wp.orderByDesc(DgsSchema::getVersion).orderByAsc(DgsSchema::getId);
        // Passing false lets getOne take the first row of the ordering instead of failing when
        // several match. Example: enabled active rows (id 4, v2), (id 3, v2), (id 9, v1) sort as
        // 3, 4, 9, so id 3 is returned.
        DgsSchema one = dgsSchemaService.getOne(wp, false);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * Filters on the exact version instead of the active flag, so an enabled but inactive schema
     * of that version can be returned.
     */
    public CompletableFuture<DgsSchema> selectActiveSchema(int version) {
        LambdaQueryWrapper<DgsSchema> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsSchema::getEnabled, EnableEnum.ENABLED.getValue());
        wp.eq(DgsSchema::getVersion, version);
        wp.orderByDesc(DgsSchema::getVersion).orderByAsc(DgsSchema::getId);
        // Unlike the no-argument overload, this uses single-argument getOne, so two enabled rows
        // with the same version make the call throw.
        DgsSchema one = dgsSchemaService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }
}
