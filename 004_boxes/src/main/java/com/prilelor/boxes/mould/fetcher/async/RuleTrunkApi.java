/*
 * Provides Rule lookups by id, ids, uuid, uuids or an arbitrary wrapper, each returned as a
 * CompletableFuture on the injected ContextAwarePoolExecutor. The rule service is queried
 * synchronously before supplyAsync is called. So database exceptions reach the caller directly
 * rather than through the future, and the executor task just returns the stored value. The map
 * methods build id- or uuid-keyed HashMaps in which a duplicate key keeps the later row.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Rule;
import com.prilelor.boxes.mould.service.IRuleService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@SuppressWarnings("all")
public class RuleTrunkApi {

    @Autowired
    private IRuleService ruleService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<Rule> selectOneById(Long id) {
        // With a null id no query runs, and the result is null.
        final Rule one = Optional.ofNullable(id)
                .map(x -> ruleService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Rule>> selectListByIds(Collection<Long> ids) {
        // No ids means no query, and the result is an empty ArrayList.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            final Collection<Rule> list = ruleService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, Rule>> selectMapByIds(List<Long> ids) {
        // Empty ids give a null list, and CollectionUtils.isEmpty counts null as empty. So the
        // empty-map branch covers that case as well as a query that finds nothing.
        final Collection<Rule> list = CollectionUtils.isEmpty(ids) ? null : ruleService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            final Map<Long, Rule> map = list.stream()
                    .collect(Collectors.toMap(Rule::getId, Function.identity(),
                            (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Rule> selectOneByUuid(String uuid) {
        final QueryWrapper<Rule> wp = new QueryWrapper();
        wp.lambda().eq(Rule::getUuid, uuid);
        // With more than one matching row getOne throws, and with none it returns null.
        final Rule one = ruleService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Rule>> selectListByUuids(Collection<String> uuids) {
        final QueryWrapper<Rule> wp = new QueryWrapper();
        // uuids enters the IN clause without being checked for emptiness.
        wp.lambda().in(Rule::getUuid, uuids);
        final List<Rule> list = ruleService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Rule>> selectMapByUuids(Collection<String> uuids) {
        final QueryWrapper<Rule> wp = new QueryWrapper();
        wp.lambda().in(Rule::getUuid, uuids);
        final List<Rule> list = ruleService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            final Map<String, Rule> map = list.stream()
                    .collect(Collectors.toMap(Rule::getUuid, Function.identity(),
                            (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }


    public CompletableFuture<List<Rule>> selectListByWrapper(QueryWrapper<Rule> wp) throws Exception {
        // Runs whatever conditions the caller put in the wrapper and adds none.
        final List<Rule> list = ruleService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
