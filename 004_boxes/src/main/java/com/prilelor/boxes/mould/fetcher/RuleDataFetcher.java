/*
 * Resolves the rule query fields by a single id or an id list. Every key is handed to the
 * per-request DataLoader registered under RuleDataLoader, so ids asked for within one GraphQL
 * request are collected and loaded in one batch. @Lazy defers Spring's creation of this bean until
 * it is first needed.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.Rule;
import com.prilelor.boxes.mould.fetcher.loader.RuleDataLoader;
import com.prilelor.boxes.mould.service.IRuleService;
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
 * 规则集合数据提取.
 */
@Lazy
@DgsComponent
public class RuleDataFetcher {

  private static final Logger log = LoggerFactory.getLogger(RuleDataFetcher.class);

  @Autowired
  private IRuleService ruleService;

  @Autowired
  private ContextAwarePoolExecutor threadPoolTaskExecutor;

  /**
   * Declare an graphql Query field method.
   *
   * @param dfe the dfe
   * @return the rule by id
   */
  @DgsData(parentType = "Query", field = "getRuleById")
  public CompletableFuture<Rule> getRuleById(DataFetchingEnvironment dfe) {
    // The cast is what makes getDataLoader(Class) available; a plain environment would throw
    // ClassCastException.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // The id argument must be present, since a null value cannot be unboxed to long.
    long id = environment.getArgument("id");
    DataLoader<Long, Rule> dataLoader = environment.getDataLoader(RuleDataLoader.class);
    // The returned future stays pending until the loader dispatches the batch that holds this id.
    return dataLoader.load(id);
  }

  /**
   * Declare an graphql Query field method.
   *
   * @param dfe the dfe
   * @return the rule by ids
   */
  @DgsData(parentType = "Query", field = "getRuleByIds")
  public CompletableFuture<List<Rule>> getRuleByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, Rule> dataLoader = environment.getDataLoader(RuleDataLoader.class);
    // Results come back in the same order as the ids, so [3, 1] yields rule 3, then rule 1.
    return dataLoader.loadMany(ids);
  }

}
