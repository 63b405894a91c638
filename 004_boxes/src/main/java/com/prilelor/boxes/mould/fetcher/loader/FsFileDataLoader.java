/*
 * Loads FsFile rows for all ids in a data loader batch with a single service call and returns them
 * keyed by id. Filtering and querying happen inside supplyAsync on the pool executor. Any
 * requested id missing from the map resolves to null.
 */
package com.prilelor.boxes.mould.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.FsFile;
import com.prilelor.boxes.mould.service.IFsFileService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
@DgsDataLoader(name = "fsFileDataLoader")
public class FsFileDataLoader implements MappedBatchLoaderWithContext<Long, FsFile> {

    private static final Logger log = LoggerFactory.getLogger(FsFileDataLoader.class);

    @Autowired
    private IFsFileService fsFileService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, FsFile>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            // A null key set counts as empty, and non-positive ids are filtered out: {0, 6, 7}
            // queries [6, 7].
            List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(ids)) {
                // With every key filtered out, the service is skipped and an empty map is
                // returned.
                return Maps.newHashMap();
            }
            List<FsFile> list = fsFileService.listByIds(ids);
            return MoreStream.toMap(list, FsFile::getId, Function.identity());
        }, contextAwarePoolExecutor);
    }
}
