/*
 * Serves the category fields of the GraphQL Query type through the DGS framework. Each resolver
 * reads its arguments from the environment and returns a CompletableFuture. All but one hand the
 * ids to a DataLoader looked up by class, so keys requested anywhere in one GraphQL request are
 * batched and cached by that loader. getCategoryByParentIds instead builds a MyBatis-Plus query
 * and runs it on the injected pool executor; it is the only method that uses the two fields.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.prilelor.boxes.mould.nebula.fetcher.loader.CategoryChildrenDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.CategoryDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.CategoryNameDataLoader;
import com.prilelor.boxes.mould.nebula.service.ICategoryService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.dataloader.DataLoader;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
@DgsComponent
public class CategoryDataFetcher {

    @Autowired
    private ICategoryService categoryService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getCategoryById")
    public CompletableFuture<Category> getCategoryById(DataFetchingEnvironment dfe) {
        // The cast gives access to getDataLoader(Class), which finds the loader registered under
        // the loader's class rather than under a string name.
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // The argument is unboxed into a long, so an absent id would fail here with a
        // NullPointerException before any loading.
        long id = environment.getArgument("id");
        DataLoader<Long, Category> dataLoader = environment.getDataLoader(CategoryDataLoader.class);
        // load only queues the key. The future completes when the request's loaders are
        // dispatched, and a repeated id is served from the loader's per-request cache.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getCategoryByIds")
    public CompletableFuture<List<Category>>  getCategoryByIds(final DataFetchingEnvironment dfe){
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, Category> dataLoader = environment.getDataLoader(CategoryDataLoader.class);
        // loadMany yields one result per key in the order of ids, so [5, 2] gives [category 5,
        // category 2].
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getCategoryByParentId")
    public CompletableFuture<List<Category>> getCategoryByParentId(final DataFetchingEnvironment dfe){
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long parentId = environment.getArgument("parentId");
        // This loader is keyed by parent id and returns that parent's whole child list, so one key
        // resolves to a List.
        DataLoader<Long, List<Category>> dataLoader = environment.getDataLoader(CategoryChildrenDataLoader.class);
        return dataLoader.load(parentId);
    }

    @DgsData(parentType = "Query", field = "getCategoryByParentIds")
    public CompletableFuture<List<Category>> getCategoryByParentIds(final DataFetchingEnvironment dfe){
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> parentIds = environment.getArgument("parentIds");
        // Builds WHERE enabled = ENABLED value AND parent_id IN (parentIds). The rows come back as
        // one flat list and are not grouped per parent.
        LambdaQueryWrapper<Category> wp = Wrappers.lambdaQuery();
        wp.eq(Category::getEnabled, EnableEnum.ENABLED.getValue())
                .in(Category::getParentId, parentIds);
        // The blocking service call runs on contextAwarePoolExecutor, so the GraphQL thread is not
        // held while the query executes.
        return CompletableFuture.supplyAsync(()->categoryService.list(wp), contextAwarePoolExecutor);
    }

    @DgsData(parentType = "Query", field = "getCategoryNameById")
    public CompletableFuture<String> getCategoryNameById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, String> dataLoader = environment.getDataLoader(CategoryNameDataLoader.class);
        return dataLoader.load(id);
    }


    @DgsData(parentType = "Query", field = "getCategoryNameByIds")
    public CompletableFuture<List<String>> getCategoryNameByIds(final DataFetchingEnvironment dfe){
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, String> dataLoader = environment.getDataLoader(CategoryNameDataLoader.class);
        return dataLoader.loadMany(ids);
    }
}
