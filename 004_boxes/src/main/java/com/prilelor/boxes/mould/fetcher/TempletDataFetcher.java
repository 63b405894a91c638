/*
 * Resolves the templet query fields by a single id or an id list. Both fields pass their keys to
 * the per-request DataLoader registered under TempletDataLoader, so every id requested during one
 * GraphQL request goes out in one batched load. @Lazy defers Spring's creation of this bean until
 * it is first requested.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.Templet;
import com.prilelor.boxes.mould.fetcher.loader.TempletDataLoader;
import com.prilelor.boxes.mould.service.ITempletService;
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
import org.springframework.context.annotation.Lazy;

/**
 * The type Templet data fetcher.
 */
@Lazy
@DgsComponent
public class TempletDataFetcher {
  private static final Logger log = LoggerFactory.getLogger(TempletDataFetcher.class);

  @Autowired
  private ITempletService templetService;

  @Autowired
  private ContextAwarePoolExecutor contextAwarePoolExecutor;

  /**
   * Get templet by id completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getTempletById")
  public CompletableFuture<Templet> getTempletById(DataFetchingEnvironment dfe) {
    // The cast exposes getDataLoader(Class), which returns the loader registered for the current
    // request by its class.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // The id argument must be present, because null cannot be unboxed to long.
    long id = environment.getArgument("id");
    DataLoader<Long, Templet> dataLoader = environment.getDataLoader(TempletDataLoader.class);
    // The future stays pending until the loader dispatches, letting this id share a batch with
    // others.
    return dataLoader.load(id);
  }

  /**
   * Get templet by ids completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getTempletByIds")
  public CompletableFuture<List<Templet>> getTempletByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, Templet> dataLoader = environment.getDataLoader(TempletDataLoader.class);
    // Results keep the order of the ids, so [4, 7] yields templet 4, then templet 7.
    return dataLoader.loadMany(ids);
  }
}
