/*
 * Batch-loads FirmStaff records by id for GraphQL fetchers that use the DGS loader
 * "firmStaffDataLoader". Each batch's keys are reduced to positive ids and fetched in one
 * firmStaffService.listByIds call on the context-aware pool. The returned records are mapped by
 * id, and each caller's future resolves to its record, or to null when no entry exists.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.FirmStaff;
import com.prilelor.boxes.mould.nebula.service.IFirmStaffService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@DgsDataLoader(
        name = "firmStaffDataLoader"
)
public class FirmStaffDataLoader implements MappedBatchLoaderWithContext<Long, FirmStaff> {

    @Autowired private IFirmStaffService firmStaffService;
    /**
     * Pool the batch is submitted to through CompletableFuture.supplyAsync.
     */
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<Long, FirmStaff>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // A null set yields an empty id list and non-positive ids are skipped, so {-2,
                    // 8, 9} becomes [8, 9].
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<FirmStaff> list = firmStaffService.listByIds(ids);
                    // Matching back to the requested keys goes through each record's id rather
                    // than through list position.
                    return MoreStream.toMap(list, FirmStaff::getId, Function.identity());
                },
                contextAwarePoolExecutor
        );
    }

}
