/*
 * Looks up Tag rows via ITagService and wraps each result in a CompletableFuture. The database
 * call happens synchronously in the caller's thread, and only the already-loaded value is passed
 * to supplyAsync on contextAwarePoolExecutor. Errors from a query surface as exceptions thrown by
 * the method, not as a failed future. Lookups go by id, uuid or a caller-supplied QueryWrapper,
 * with map variants keyed by id or uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Tag;
import com.prilelor.boxes.mould.nebula.service.ITagService;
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
 * <p>
 * Tag 数据层数据获取接口
 * </p>
 */

@Lazy
@Service
public class TagTrunkApi{
    private static final Logger log = LoggerFactory.getLogger(TagTrunkApi.class);
    @Autowired
    private ITagService tagService;
    /**
     * Executor that completes each returned future; each supplier just returns a value computed
     * before the call.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<Tag> selectOneById(Long id) {
        // Null id short-circuits to null with no query, and an absent row likewise becomes null
        // through the empty Optional.
        Tag one = Optional.ofNullable(id).map(x->tagService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<Tag>> selectListByIds(Collection<Long> ids) {
        // An empty or null id collection skips the service and completes with a new empty
        // ArrayList.
        if(CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(()-> new ArrayList<>(), contextAwarePoolExecutor);
        }else{
            Collection<Tag> list = tagService.listByIds(ids);
            return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, Tag>> selectMapByIds(List<Long> ids) {
        // list stays null for empty or null ids, and CollectionUtils.isEmpty treats null as empty,
        // giving an empty HashMap.
        Collection<Tag> list = CollectionUtils.isEmpty(ids) ? null : tagService.listByIds(ids);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Duplicate ids resolve to the later row: for rows A, B both with id 3 the map holds
            // 3=B.
            Map<Long, Tag> map = list.stream().collect(Collectors.toMap(Tag::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Tag> selectOneByUuid(String uuid) {
        QueryWrapper<Tag> wp = new QueryWrapper<>();
        wp.lambda().eq(Tag::getUuid, uuid);
        // A uuid with no matching row gives null.
        Tag one = tagService.getOne(wp);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Tag>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Tag> wp = new QueryWrapper<>();
        // The uuid collection is used as-is in the IN clause, because this path has no empty
        // check.
        wp.lambda().in(Tag::getUuid, uuids);
        List<Tag> list = tagService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Tag>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Tag> wp = new QueryWrapper<>();
        wp.lambda().in(Tag::getUuid, uuids);
        List<Tag> list = tagService.list(wp);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Map by uuid, where a later row replaces an earlier one with the same uuid.
            Map<String, Tag> map = list.stream().collect(Collectors.toMap(Tag::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    /**
     * Runs whatever conditions the caller put in wp, and declares a checked Exception the caller
     * must catch or rethrow.
     */
    public CompletableFuture<List<Tag>> selectListByWrapper(QueryWrapper<Tag> wp) throws Exception {
        List<Tag> list = tagService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

}
