/*
 * Fetches TagData rows through ITagDataService and returns each result as a CompletableFuture.
 * Every method runs its query on the calling thread, then hands the finished value to supplyAsync
 * on contextAwarePoolExecutor. A failing query therefore throws from the method itself rather than
 * failing the future. Rows are found by id, by uuid or by a caller-built QueryWrapper, and the map
 * forms key them by id or uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.TagData;
import com.prilelor.boxes.mould.nebula.service.ITagDataService;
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
 * TagData 数据层数据获取接口
 * </p>
 */

@Lazy
@Service
public class TagDataTrunkApi{
    private static final Logger log = LoggerFactory.getLogger(TagDataTrunkApi.class);
    @Autowired
    private ITagDataService tagDataService;
    /**
     * Every returned future completes on this executor, and it is only ever given a ready value,
     * never a query.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<TagData> selectOneById(Long id) {
        // A null id gives null without a query. A missing row also ends as null, because
        // Optional.map turns a null getById result into an empty Optional.
        TagData one = Optional.ofNullable(id).map(x->tagDataService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<TagData>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh empty list without touching the database.
        if(CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(()-> new ArrayList<>(), contextAwarePoolExecutor);
        }else{
            Collection<TagData> list = tagDataService.listByIds(ids);
            return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, TagData>> selectMapByIds(List<Long> ids) {
        // Null or empty ids leave list null, which the isEmpty check below treats like an empty
        // result, so both cases yield an empty HashMap.
        Collection<TagData> list = CollectionUtils.isEmpty(ids) ? null : tagDataService.listByIds(ids);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Keyed by id. On a repeated id the merge keeps the later row, so rows A then B with
            // id 7 give {7=B}.
            Map<Long, TagData> map = list.stream().collect(Collectors.toMap(TagData::getId, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<TagData> selectOneByUuid(String uuid) {
        QueryWrapper<TagData> wp = new QueryWrapper<>();
        wp.lambda().eq(TagData::getUuid, uuid);
        // getOne yields null when no row matches the uuid.
        TagData one = tagDataService.getOne(wp);
        return CompletableFuture.supplyAsync(()->one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<TagData>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<TagData> wp = new QueryWrapper<>();
        // Unlike the id methods, there is no empty-input guard here, so the collection goes
        // straight into the IN condition.
        wp.lambda().in(TagData::getUuid, uuids);
        List<TagData> list = tagDataService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, TagData>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<TagData> wp = new QueryWrapper<>();
        wp.lambda().in(TagData::getUuid, uuids);
        List<TagData> list = tagDataService.list(wp);
        if(CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(()-> new HashMap<>(), contextAwarePoolExecutor);
        }else{
            // Keyed by uuid. A uuid seen twice keeps the row that comes later in the list.
            Map<String, TagData> map = list.stream().collect(Collectors.toMap(TagData::getUuid, Function.identity(), (k, v) -> v));
            return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
        }
    }

    /**
     * The wrapper reaches the service unchanged, so all filtering is up to the caller, who must
     * also handle the declared checked Exception.
     */
    public CompletableFuture<List<TagData>> selectListByWrapper(QueryWrapper<TagData> wp) throws Exception {
        List<TagData> list = tagDataService.list(wp);
        return CompletableFuture.supplyAsync(()->list, contextAwarePoolExecutor);
    }

}
