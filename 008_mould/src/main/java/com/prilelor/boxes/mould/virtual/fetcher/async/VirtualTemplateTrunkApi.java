/*
 * Wraps IVirtualTemplateService lookups of VirtualTemplate rows in CompletableFuture results. Each
 * method queries on the calling thread and then gives the injected executor a supplier that
 * returns the fetched value. A query failure is therefore thrown directly to the caller rather
 * than stored in the future. The bean is created lazily on first use.
 */
package com.prilelor.boxes.mould.virtual.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.virtual.entity.VirtualTemplate;
import com.prilelor.boxes.mould.virtual.service.IVirtualTemplateService;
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
public class VirtualTemplateTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(VirtualTemplateTrunkApi.class);

    @Autowired
    private IVirtualTemplateService virtualTemplateService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据 ID 查询
     *
     * @param id
     * @return
     */
    public CompletableFuture<VirtualTemplate> selectOneById(Long id) {
        // A null id returns null without a query; an id with no row also ends as null, because map
        // turns a null getById result into an empty Optional.
        VirtualTemplate one = Optional.ofNullable(id)
                .map(x -> virtualTemplateService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据 ID 集合查询
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Collection<VirtualTemplate>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Null or empty ids skip the query, and the supplier builds a separate empty ArrayList
            // for each call.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<VirtualTemplate> list = virtualTemplateService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据 ID 集合查询
     *
     * @param ids
     * @return
     */
    public CompletableFuture<Map<Long, VirtualTemplate>> selectMapByIds(List<Long> ids) {
        Collection<VirtualTemplate> list = CollectionUtils.isEmpty(ids) ? null : virtualTemplateService.listByIds(ids);
        // Null or empty ids skip the query; no ids or no matching rows give an
        // empty HashMap.
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keys rows by id; on a duplicate id the merge keeps the later row, so A(id 2) then B(id
        // 2) gives 2 → B.
        Map<Long, VirtualTemplate> map = list.stream().collect(Collectors.toMap(VirtualTemplate::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据查询构造器选择查询
     *
     * @param wp
     * @return
     * @throws Exception
     */
    public CompletableFuture<List<VirtualTemplate>> selectListByWrapper(QueryWrapper<VirtualTemplate> wp) throws Exception {
        // The wrapper goes to the service unchanged, so its conditions and ordering alone decide
        // the returned list.
        List<VirtualTemplate> list = virtualTemplateService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
