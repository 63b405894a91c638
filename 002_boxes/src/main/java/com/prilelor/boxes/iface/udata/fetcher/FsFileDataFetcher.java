/*
 * Resolves files by one id or a list of ids through the per-request FsFileDataLoader. Each lookup
 * is queued on the loader and batched with the other file lookups of the same request. The
 * returned futures complete when the instrumentation chain dispatches the loader.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.FsFile;
import com.prilelor.boxes.mould.nebula.fetcher.loader.FsFileDataLoader;
import com.prilelor.boxes.mould.nebula.service.IFsFileService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@DgsComponent
public class FsFileDataFetcher {
    private static final Logger log = LoggerFactory.getLogger(FsFileDataFetcher.class);

    @Autowired
    private IFsFileService fsFileService;

    @Autowired
    private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @DgsData(parentType = "Query", field = "getFsFileById")
    public CompletableFuture<FsFile> getFsFileById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // Unboxing to long means a missing id argument throws a NullPointerException.
        long id = environment.getArgument("id");
        DataLoader<Long, FsFile> dataLoader = environment.getDataLoader(FsFileDataLoader.class);
        // Queued rather than run at once; repeated ids in a request share the loader's cached
        // result.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getFsFileByIds")
    public CompletableFuture<List<FsFile>> getFsFileByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        List<Long> ids = environment.getArgument("ids");
        DataLoader<Long, FsFile> dataLoader = environment.getDataLoader(FsFileDataLoader.class);
        // Results come back in the order of the ids argument.
        return dataLoader.loadMany(ids);
    }

}
