/*
 * Loads form template records through IFormTempletService by primary key, by uuid or by a caller
 * wrapper, returning one row, a list, or a map keyed by id or uuid. Every query runs on the
 * calling thread before the ContextAwarePoolExecutor completes the returned future with the loaded
 * value, so database errors are thrown from the call itself.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.FormTemplet;
import com.prilelor.boxes.mould.nebula.service.IFormTempletService;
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
public class FormTempletTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(FormTempletTrunkApi.class);

    @Autowired
    private IFormTempletService formTempletService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<FormTemplet> selectOneById(Long id) {
        // A null id avoids the query and yields null, as does an id with no matching row.
        FormTemplet one = Optional.ofNullable(id).map(x -> formTempletService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<Collection<FormTemplet>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids give an empty ArrayList without querying.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<FormTemplet> list = formTempletService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<Long, FormTemplet>> selectMapByIds(List<Long> ids) {
        // For null or empty ids, list is set to null and the check below returns an empty HashMap,
        // so no query is sent.
        Collection<FormTemplet> list = CollectionUtils.isEmpty(ids) ? null : formTempletService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // When two rows share an id, the merge function keeps the later one.
        Map<Long, FormTemplet> map = list.stream().collect(Collectors.toMap(FormTemplet::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 根据uuid查询表单模板信息
     *
     * @param uuid 表单模板uuid
     * @return FormTemplet 表单模板信息
     */
    public CompletableFuture<FormTemplet> selectOneByUuid(String uuid) {
        QueryWrapper<FormTemplet> wp = new QueryWrapper<>();
        // Matches on uuid only, without any enabled filter.
        wp.lambda().eq(FormTemplet::getUuid, uuid);
        FormTemplet one = formTempletService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<List<FormTemplet>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<FormTemplet> wp = new QueryWrapper<>();
        // uuids goes into the IN clause unchanged; no empty check runs beforehand.
        wp.lambda().in(FormTemplet::getUuid, uuids);
        List<FormTemplet> list = formTempletService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<String, FormTemplet>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<FormTemplet> wp = new QueryWrapper<>();
        wp.lambda().in(FormTemplet::getUuid, uuids);
        List<FormTemplet> list = formTempletService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; a repeated uuid keeps the row that appears later in the result.
        Map<String, FormTemplet> map = list.stream().collect(Collectors.toMap(FormTemplet::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 获取指定条件的表单模板信息的集合
     *
     * @param wp 查询条件
     * @return 表单模板信息的集合
     * @throws Exception 查询异常
     */
    public CompletableFuture<List<FormTemplet>> selectListByWrapper(QueryWrapper<FormTemplet> wp) throws Exception {
        // The caller's wrapper supplies every condition and is used as is.
        List<FormTemplet> list = formTempletService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

}
