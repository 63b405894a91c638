/*
 * Resolves the sensitive-record query fields by a single id or an id list. Both fields delegate to
 * the per-request DataLoader registered under SensitiveDataLoader, which collects the ids
 * requested across one GraphQL request and loads them as a batch. @Lazy defers Spring's creation
 * of this bean until it is first requested.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.Sensitive;
import com.prilelor.boxes.mould.fetcher.loader.SensitiveDataLoader;
import com.prilelor.boxes.mould.service.ISensitiveService;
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
 * The type Sensitive data fetcher.
 */
@Lazy
@DgsComponent
public class SensitiveDataFetcher {
  private static final Logger log = LoggerFactory.getLogger(SensitiveDataFetcher.class);

  @Autowired
  private ISensitiveService sensitiveService;

  @Autowired
  private ContextAwarePoolExecutor contextAwarePoolExecutor;

  /**
   * Get sensitive by id completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getSensitiveById")
  public CompletableFuture<Sensitive> getSensitiveById(DataFetchingEnvironment dfe) {
    // Casting to the DGS environment exposes getDataLoader(Class), the lookup of this request's
    // loader by class.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // Unboxing to long throws NullPointerException when the id argument is absent.
    long id = environment.getArgument("id");
    DataLoader<Long, Sensitive> dataLoader = environment.getDataLoader(SensitiveDataLoader.class);
    // The load is queued rather than run at once, so it joins the other ids of the same request in
    // one batch.
    return dataLoader.load(id);
  }

  /**
   * Get sensitive by ids completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getSensitiveByIds")
  public CompletableFuture<List<Sensitive>> getSensitiveByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, Sensitive> dataLoader = environment.getDataLoader(SensitiveDataLoader.class);
    // loadMany returns one future whose list matches the order of the ids, so [8, 2] yields record
    // 8, then record 2.
    return dataLoader.loadMany(ids);
  }
}
