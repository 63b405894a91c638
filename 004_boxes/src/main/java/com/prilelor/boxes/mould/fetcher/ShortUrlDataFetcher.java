/*
 * Resolves the short-URL query fields by a single id or an id list. Both fields hand their keys to
 * the per-request DataLoader registered under ShortUrlDataLoader, so ids requested across one
 * GraphQL request are gathered and loaded together. @Lazy defers Spring's creation of this bean
 * until it is first requested.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.ShortUrl;
import com.prilelor.boxes.mould.fetcher.loader.ShortUrlDataLoader;
import com.prilelor.boxes.mould.service.IShortUrlService;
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
 * The type Short url data fetcher.
 */
@Lazy
@DgsComponent
public class ShortUrlDataFetcher {
  private static final Logger log = LoggerFactory.getLogger(ShortUrlDataFetcher.class);

  @Autowired
  private IShortUrlService shortUrlService;

  @Autowired
  private ContextAwarePoolExecutor contextAwarePoolExecutor;

  /**
   * Get short url by id completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getShortUrlById")
  public CompletableFuture<ShortUrl> getShortUrlById(DataFetchingEnvironment dfe) {
    // The cast makes getDataLoader(Class) available, which finds the loader registered for this
    // request by its class.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // A missing id argument throws NullPointerException when unboxed to long.
    long id = environment.getArgument("id");
    DataLoader<Long, ShortUrl> dataLoader = environment.getDataLoader(ShortUrlDataLoader.class);
    // The future completes after the loader dispatches, so ids from several fields of one query
    // share a batch.
    return dataLoader.load(id);
  }

  /**
   * Get short url by ids completable future.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getShortUrlByIds")
  public CompletableFuture<List<ShortUrl>> getShortUrlByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, ShortUrl> dataLoader = environment.getDataLoader(ShortUrlDataLoader.class);
    // The list follows the order of the ids passed in, so [6, 1] yields entry 6 first, then entry
    // 1.
    return dataLoader.loadMany(ids);
  }
}
