/*
 * Resolves the file-record query fields by a single id or an id list. Every key goes to the
 * per-request DataLoader registered under FsFileDataLoader, so ids requested anywhere in one
 * GraphQL request are batched into one load. The futures complete once the loaders dispatch.
 */
package com.prilelor.boxes.mould.fetcher;

import com.prilelor.boxes.mould.entity.FsFile;
import com.prilelor.boxes.mould.fetcher.loader.FsFileDataLoader;
import com.prilelor.boxes.mould.service.IFsFileService;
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

/**
 * 文件信息提取器.
 */
@DgsComponent
public class FsFileDataFetcher {

  private static final Logger log = LoggerFactory.getLogger(FsFileDataFetcher.class);

  @Autowired
  private IFsFileService fsFileService;

  @Autowired
  private ContextAwarePoolExecutor threadPoolTaskExecutor;

  /**
   * Get fs file by id.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getFsFileById")
  public CompletableFuture<FsFile> getFsFileById(DataFetchingEnvironment dfe) {
    // The cast gives access to getDataLoader(Class), which looks up this request's loader by its
    // class.
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    // A missing id throws NullPointerException when unboxed to long.
    long id = environment.getArgument("id");
    DataLoader<Long, FsFile> dataLoader = environment.getDataLoader(FsFileDataLoader.class);
    // The future completes only after the loader dispatches its batch.
    return dataLoader.load(id);
  }

  /**
   * Get fs files by ids.
   *
   * @param dfe the dfe
   * @return the completable future
   */
  @DgsData(parentType = "Query", field = "getFsFileByIds")
  public CompletableFuture<List<FsFile>> getFsFileByIds(DataFetchingEnvironment dfe) {
    DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;
    List<Long> ids = environment.getArgument("ids");
    DataLoader<Long, FsFile> dataLoader = environment.getDataLoader(FsFileDataLoader.class);
    // The returned list follows the order of the given ids, so [9, 4] yields file 9 first, then
    // file 4.
    return dataLoader.loadMany(ids);
  }

}
