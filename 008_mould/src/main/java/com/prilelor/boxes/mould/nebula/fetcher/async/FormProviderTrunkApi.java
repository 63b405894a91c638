/*
 * Loads form provider records through IFormProviderService by primary key, by uuid or by a caller
 * wrapper, as a single row, a list, or a map keyed by id or uuid. Queries run on the calling
 * thread and the finished result is handed to the ContextAwarePoolExecutor, which completes the
 * returned future with it; a failing query throws to the caller instead of failing the future.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.FormProvider;
import com.prilelor.boxes.mould.nebula.service.IFormProviderService;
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
public class FormProviderTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(FormProviderTrunkApi.class);

    @Autowired
    private IFormProviderService formProviderService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<FormProvider> selectOneById(Long id) {
        // A null id skips the query; both that and a missing row give a future holding null.
        FormProvider one = Optional.ofNullable(id).map(x -> formProviderService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<Collection<FormProvider>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return an empty ArrayList with no query.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<FormProvider> list = formProviderService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<Long, FormProvider>> selectMapByIds(List<Long> ids) {
        // For null or empty ids the list stays null, the isEmpty check below treats that as empty,
        // and an empty HashMap is returned with no query.
        Collection<FormProvider> list = CollectionUtils.isEmpty(ids) ? null : formProviderService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On a duplicate id the merge keeps the later row.
        Map<Long, FormProvider> map = list.stream().collect(Collectors.toMap(FormProvider::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 根据uuid查询表单提供方信息
     *
     * @param uuid 表单提供方uuid
     * @return FormProvider 表单提供方信息
     */
    public CompletableFuture<FormProvider> selectOneByUuid(String uuid) {
        QueryWrapper<FormProvider> wp = new QueryWrapper<>();
        // Only uuid is matched; no enabled condition is applied.
        wp.lambda().eq(FormProvider::getUuid, uuid);
        FormProvider one = formProviderService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<List<FormProvider>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<FormProvider> wp = new QueryWrapper<>();
        // The uuids collection is placed into the IN clause as given, with no empty check.
        wp.lambda().in(FormProvider::getUuid, uuids);
        List<FormProvider> list = formProviderService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<String, FormProvider>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<FormProvider> wp = new QueryWrapper<>();
        wp.lambda().in(FormProvider::getUuid, uuids);
        List<FormProvider> list = formProviderService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; for two rows with the same uuid, the second one stays in the map.
        Map<String, FormProvider> map = list.stream().collect(Collectors.toMap(FormProvider::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 获取指定条件的表单提供方信息的集合
     *
     * @param wp 查询条件
     * @return 表单提供方信息的集合
     * @throws Exception 查询异常
     */
    public CompletableFuture<List<FormProvider>> selectListByWrapper(QueryWrapper<FormProvider> wp) throws Exception {
        // All conditions come from the caller's wrapper, which is passed through unchanged.
        List<FormProvider> list = formProviderService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
