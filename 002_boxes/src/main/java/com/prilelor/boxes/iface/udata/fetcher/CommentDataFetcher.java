/*
 * Resolves comment queries: comments by id or ids, total comment and reply counts, and the ids or
 * person records of recent commenters. The count and recent-user queries build composite key
 * objects from their arguments, so each argument combination is a separate loader key. Most
 * methods return the loader future and leave dispatching to the instrumentation chain. The
 * recent-user list instead dispatches its loader itself, blocks for the ids, then loads the
 * persons on the injected executor. @Lazy makes Spring create this component only when it is first
 * needed.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.service.IPersonService;
import com.prilelor.boxes.mould.nebula.entity.Comment;
import com.prilelor.boxes.mould.nebula.fetcher.loader.CommentDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.CommentRecentlyUserIdDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.TotalCommentDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.TotalRepliedDataLoader;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.SneakyThrows;

import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

@Lazy
@DgsComponent
public class CommentDataFetcher {
    private static final Logger log = LoggerFactory.getLogger(CommentDataFetcher.class);

    /**
     * Used only by the recent-user list to turn user ids into Person records.
     */
    @Autowired
    private IPersonService personService;

    /**
     * Executor on which the person lookups and the empty-result future run.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getCommentById")
    public CompletableFuture<Comment> getCommentById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // A missing or null id argument fails on unboxing to long.
        long id = environment.getArgument("id");
        DataLoader<Long, Comment> dataLoader = environment.getDataLoader(CommentDataLoader.class);
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getCommentByIds")
    public CompletableFuture<List<Comment>> getCommentByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, Comment> dataLoader = environment.getDataLoader(CommentDataLoader.class);
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getCommentTotal")
    public CompletableFuture<Long> getCommentTotal(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // All three arguments are unboxed, so any missing one throws a NullPointerException before
        // a key is built.
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        long sourceId = environment.getArgument("sourceId");

        // The key carries appId, type and sourceId, so one count is requested per combination of
        // the three.
        TotalCommentDataLoader.TotalCommentKey loadKey = new TotalCommentDataLoader.TotalCommentKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setSourceId(sourceId);

        DataLoader<TotalCommentDataLoader.TotalCommentKey, Long> dataLoader = environment.getDataLoader(TotalCommentDataLoader.class);
        return dataLoader.load(loadKey);
    }

    @DgsData(parentType = "Query", field = "getRepliedTotal")
    public CompletableFuture<Long> getRepliedTotal(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        long sourceId = environment.getArgument("sourceId");
        // repliedRootId joins the key, so the reply count is asked for per root within one source.
        long repliedRootId = environment.getArgument("repliedRootId");

        TotalRepliedDataLoader.TotalRepliedKey loadKey = new TotalRepliedDataLoader.TotalRepliedKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setSourceId(sourceId);
        loadKey.setRepliedRootId(repliedRootId);

        DataLoader<TotalRepliedDataLoader.TotalRepliedKey, Long> dataLoader = environment.getDataLoader(TotalRepliedDataLoader.class);
        return dataLoader.load(loadKey);
    }

    @SneakyThrows
    @DgsData(parentType = "Query", field = "getCommentRecentUserList")
    public CompletableFuture<List<Person>> getCommentRecentUserList(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        long sourceId = environment.getArgument("sourceId");
        int size = environment.getArgument("size");

        CommentRecentlyUserIdDataLoader.DataKey loadKey = new CommentRecentlyUserIdDataLoader.DataKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setSourceId(sourceId);
        loadKey.setSize(size);

        DataLoader<CommentRecentlyUserIdDataLoader.DataKey, List<Long>> dataLoader = environment.getDataLoader(CommentRecentlyUserIdDataLoader.class);
        CompletableFuture<List<Long>> userIdsFuture = dataLoader.load(loadKey);

        // Without this explicit dispatch the key would only be queued and the get below would wait
        // on a batch that is never sent; it also sends any other keys queued on this loader.
        dataLoader.dispatch();

        // Blocks the resolving thread until the batch returns the ids; a failed batch surfaces as
        // an ExecutionException.
        List<Long> userIds = userIdsFuture.get();
        // A null or empty id list returns an empty list and skips the person service.
        if (CollectionUtils.isEmpty(userIds)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }

        // The person lookup runs on the executor, so the returned future is not held up by the
        // service call on this thread.
        return CompletableFuture.supplyAsync(() -> personService.listByIds(userIds), contextAwarePoolExecutor);
    }

    @DgsData(parentType = "Query", field = "getCommentRecentUserIds")
    public CompletableFuture<List<Long>> getCommentRecentUserIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long appId = environment.getArgument("appId");
        int type = environment.getArgument("type");
        long sourceId = environment.getArgument("sourceId");
        int size = environment.getArgument("size");

        CommentRecentlyUserIdDataLoader.DataKey loadKey = new CommentRecentlyUserIdDataLoader.DataKey();
        loadKey.setAppId(appId);
        loadKey.setType(type);
        loadKey.setSourceId(sourceId);
        loadKey.setSize(size);

        DataLoader<CommentRecentlyUserIdDataLoader.DataKey, List<Long>> dataLoader = environment.getDataLoader(CommentRecentlyUserIdDataLoader.class);
        // Same key as the user list, but the future is returned undispatched and is completed by
        // the instrumentation chain.
        return dataLoader.load(loadKey);
    }

}
