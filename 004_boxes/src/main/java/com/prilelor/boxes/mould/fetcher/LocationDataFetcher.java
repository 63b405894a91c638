package com.prilelor.boxes.mould.fetcher;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.fetcher.loader.LocationChildrenDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.LocationDataLoader;
import com.prilelor.boxes.mould.fetcher.loader.LocationNameDataLoader;
import com.prilelor.boxes.mould.service.ILocationService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.dataloader.DataLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The type Location data fetcher.
 */
@DgsComponent
public class LocationDataFetcher {
  private static final Logger log = LoggerFactory.getLogger(LocationDataFetcher.class);

  @Autowired
  private ILocationService locationService;

  @Autowired
  private ContextAwarePoolExecutor contextAwarePoolExecutor;

  /**
   * Get location by id completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getLocationById")
  public CompletableFuture<Location> getLocationById(DataFetchingEnvironment dfe) {
    // The cast gives access to the typed loader lookup. A non-DGS environment throws
    // ClassCastException here.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // A missing id throws NullPointerException when unboxed into long.
    long id = environment.getArgument("id");
    DataLoader<Long, Location> dataLoader = environment.getDataLoader(LocationDataLoader.class);
    return dataLoader.load(id);
  }

  /**
   * Get location by ids completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getLocationByIds")
  public CompletableFuture<List<Location>> getLocationByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, Location> dataLoader = environment.getDataLoader(LocationDataLoader.class);
    return dataLoader.loadMany(ids);
  }

  /**
   * Get location name by id completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getLocationNameById")
  public CompletableFuture<String> getLocationNameById(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    long id = environment.getArgument("id");
    DataLoader<Long, String> dataLoader = environment.getDataLoader(LocationNameDataLoader.class);
    return dataLoader.load(id);
  }

  /**
   * Get location name by ids completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getLocationNameByIds")
  public CompletableFuture<List<String>> getLocationNameByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, String> dataLoader = environment.getDataLoader(LocationNameDataLoader.class);
    // One name per id, in request order; an empty id list completes with an empty list.
    return dataLoader.loadMany(ids);
  }

  /**
   * Get location by parent id completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getLocationByParentId")
  public CompletableFuture<List<Location>> getLocationByParentId(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // Unboxing into long makes an absent parentId throw NullPointerException.
    long parentId = environment.getArgument("parentId");
    // The value type is a list because one parent id resolves to all of its children at once.
    DataLoader<Long, List<Location>> dataLoader = environment.getDataLoader(
        LocationChildrenDataLoader.class
    );
    return dataLoader.load(parentId);
  }

  /**
   * Get location by parent ids completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getLocationByParentIds")
  public CompletableFuture<List<Location>> getLocationByParentIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> parentIds = environment.getArgument("parentIds");
    if (parentIds == null || parentIds.isEmpty()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }
    // This path bypasses LocationChildrenDataLoader, so it issues its own query rather than
    // joining the request's batch.
    LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
    // Only enabled locations match. Children of every parent arrive in one flat list, separable
    // only by each row's parent id.
    wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue())
        .in(Location::getParentId, parentIds);
    // The prebuilt wrapper is only read by the task. The service call runs on the injected
    // executor so the fetcher itself never blocks.
    return CompletableFuture.supplyAsync(
        () ->
            locationService.list(
                wp
            ),
        contextAwarePoolExecutor
    );
  }
}
