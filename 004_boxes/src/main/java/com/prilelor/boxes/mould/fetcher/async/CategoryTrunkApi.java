/*
 * Reads Category rows through ICategoryService by primary key, by uuid or by a caller-built query
 * wrapper, and wraps each result in a CompletableFuture completed on ContextAwarePoolExecutor.
 * Each method runs its query synchronously on the caller's thread and then submits a task that
 * just returns the loaded value. A query failure is raised from the call itself, not through the
 * returned future. Null or empty id inputs return an empty ArrayList or HashMap without touching
 * the service.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.service.ICategoryService;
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
public class CategoryTrunkApi {

    private final static Logger log = LoggerFactory.getLogger(CategoryTrunkApi.class);

    @Autowired
    private ICategoryService categoryService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     *
     * @param id
     * @return  Category async
     */
    public CompletableFuture<Category> selectOneById(Long id){
        // A null id yields a future of null with no query; otherwise getById runs before the
        // future is built.
        Category one = Optional.ofNullable(id).map(x -> categoryService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return  Collection<Category> async
     */
    public CompletableFuture<Collection<Category>> selectListByIds(Collection<Long> ids){
        // Null or empty ids skip the query and give a new mutable ArrayList.
        if (CollectionUtils.isEmpty(ids)){
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Category> list = categoryService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param ids
     * @return  Map<Long, Category> async
     */
    public CompletableFuture<Map<Long, Category>> selectMapByIds(List<Long> ids){
        // Null or empty ids and an empty result both lead to the HashMap branch below, so callers
        // never receive a null map.
        Collection<Category> list = CollectionUtils.isEmpty(ids) ? null : categoryService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by id; the merge function returns its second argument, so with two rows sharing id
        // 3, the later one is kept.
        Map<Long, Category> map = list.stream().collect(Collectors.toMap(Category::getId, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuid
     * @return  Category async
     */
    public CompletableFuture<Category> selectOneByUuid(String uuid){
        QueryWrapper<Category> wp = new QueryWrapper<>();
        // Exact uuid match; getOne returns null if no category matches.
        wp.lambda().eq(Category::getUuid, uuid);
        Category one = categoryService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  List<Category> async
     */
    public CompletableFuture<List<Category>> selectListByUuids(Collection<String> uuids){
        QueryWrapper<Category> wp = new QueryWrapper<>();
        // IN clause over every given uuid; the rows are loaded on the calling thread.
        wp.lambda().in(Category::getUuid, uuids);
        List<Category> list = categoryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     *
     * @param uuids
     * @return  Map<String, Category> async
     */
    public CompletableFuture<Map<String, Category>> selectMapByUuids(Collection<String> uuids){
        QueryWrapper<Category> wp = new QueryWrapper<>();
        wp.lambda().in(Category::getUuid, uuids);
        List<Category> list = categoryService.list(wp);
        if (CollectionUtils.isEmpty(list)){
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // A later row with the same uuid overwrites the earlier one under the same merge rule.
        Map<String, Category> map = list.stream().collect(Collectors.toMap(Category::getUuid, Function.identity(), (k,v)->v));
        return CompletableFuture.supplyAsync(()->map, contextAwarePoolExecutor);
    }

    /**
     *
     * @param wp
     * @return List<Category> async
     * @throws Exception
     */
    public CompletableFuture<List<Category>> selectListByWrapper(QueryWrapper<Category> wp) throws Exception{
        // The wrapper is used as given, so the caller's conditions alone decide the result.
        List<Category> list = categoryService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }
}
