/*
 * Batch loader registered with DGS as articleDataLoader. It turns the set of article ids requested
 * during one GraphQL execution into a single listByIds query on contextAwarePoolExecutor. The rows
 * come back as a map from id to Article. An id with no row has no entry, and the DataLoader then
 * resolves it to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Article;
import com.prilelor.boxes.mould.nebula.service.IArticleService;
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
import org.springframework.stereotype.Service;

/**
 * 资讯
 */
@Service
@DgsDataLoader(name = "articleDataLoader")
public class ArticleDataLoader implements MappedBatchLoaderWithContext<Long, Article> {

	private static final Logger log = LoggerFactory.getLogger(ArticleDataLoader.class);

	@Autowired
	private IArticleService articleService;

	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public CompletionStage<Map<Long, Article>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
		return CompletableFuture.supplyAsync(() -> {
			// Non-positive ids are discarded, so keys {5, -2} query only [5]; null keys are
			// treated as an empty set.
			List<Long> ids = CollectionUtils.emptyIfNull(keys).stream().filter(e -> e > 0).collect(Collectors.toList());
			if (CollectionUtils.isEmpty(ids)) {
				// No query is made when no id survives the filter.
				return Maps.newHashMap();
			}
			List<Article> list = articleService.listByIds(ids);
			return MoreStream.toMap(list, Article::getId, Function.identity());
		}, contextAwarePoolExecutor);
	}
}
