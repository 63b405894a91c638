/*
 * Resolves the plate and plate-topic fields of the Query type. Each method turns its arguments
 * into a loader key and returns the pending future from the matching per-request DataLoader.
 * Plates and topics are looked up by id or by id list, and the topic total uses a composite key of
 * app id and plate id. The class is marked lazy, so Spring creates it only when it is first
 * needed.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.Plate;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;
import com.prilelor.boxes.mould.nebula.fetcher.loader.PlateDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.PlateTopicDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.TotalPlateTopicDataLoader;
import com.prilelor.boxes.mould.nebula.service.IPlateService;
import com.prilelor.boxes.mould.nebula.service.IPlateTopicService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.dataloader.DataLoader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

@Slf4j
@Lazy
@DgsComponent
public class PlateTopicDataFetcher {

    @Autowired
    private IPlateService plateService;

    @Autowired
    private IPlateTopicService plateTopicService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @DgsData(parentType = "Query", field = "getPlateById")
    public CompletableFuture<Plate> getPlateById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        // The id is unboxed to a long, so a null argument throws before the loader is reached.
        long id = environment.getArgument("id");
        DataLoader<Long, Plate> dataLoader = environment.getDataLoader(PlateDataLoader.class);
        // The plate comes back through the future once the loader dispatches its batch.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getPlateByIds")
    public CompletableFuture<List<Plate>> getPlateByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, Plate> dataLoader = environment.getDataLoader(PlateDataLoader.class);

        // One future covers the whole list and completes only after every id in it is resolved,
        // with results in the order of ids.
        return dataLoader.loadMany(ids);
    }


    @DgsData(parentType = "Query", field = "getPlateTopicTotal")
    public CompletableFuture<Long> getPlateTopicTotal(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long appId = environment.getArgument("appId");
        // plateId is unboxed to an int while appId is a long, and both are set on the key exactly
        // as they are read.
        int plateId = environment.getArgument("plateId");

        // The key is built with a no-argument constructor and then filled through setters; both
        // fields are set before it reaches the loader.
        TotalPlateTopicDataLoader.TotalPlateTopicKey loadKey = new TotalPlateTopicDataLoader.TotalPlateTopicKey();
        loadKey.setAppId(appId);
        loadKey.setPlateId(plateId);

        DataLoader<TotalPlateTopicDataLoader.TotalPlateTopicKey, Long> dataLoader = environment.getDataLoader(TotalPlateTopicDataLoader.class);

        // The future yields a Long total once the total loader's batch runs.
        return dataLoader.load(loadKey);
    }

    @DgsData(parentType = "Query", field = "getPlateTopicById")
    public CompletableFuture<PlateTopic> getPlateTopicById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
        long id = environment.getArgument("id");
        DataLoader<Long, PlateTopic> dataLoader = environment.getDataLoader(PlateTopicDataLoader.class);
        // A single topic by id comes from the topic loader, which is separate from the plate
        // loader above.
        return dataLoader.load(id);
    }


    @DgsData(parentType = "Query", field = "getPlateTopicByIds")
    public CompletableFuture<List<PlateTopic>> getPlateTopicByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, PlateTopic> dataLoader = environment.getDataLoader(PlateTopicDataLoader.class);

        // Each element corresponds to the id at the same position in ids.
        return dataLoader.loadMany(ids);
    }
}
