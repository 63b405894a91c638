/*
 * Keeps a static in-memory word tree of enabled sensitive words and uses it to find and mask those
 * words in text. A task scheduled in init rebuilds the tree from the table, and addSensitive also
 * inserts new words straight into the tree while saving them on contextAwarePoolExecutor. Every
 * tree access holds the wordTree lock, so matching never runs against a half-rebuilt tree. destroy
 * stops the reload thread.
 */
package com.prilelor.boxes.iface.facet;

import cn.hutool.dfa.WordTree;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.server.SensitiveIFace;
import com.prilelor.boxes.mould.entity.Sensitive;
import com.prilelor.boxes.mould.service.ISensitiveService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class SensitiveIFaceImpl implements SensitiveIFace {

	private static final Logger log = LoggerFactory.getLogger(SensitiveIFaceImpl.class);

	/**
	 * Each match becomes three asterisks whatever its length, so "xabcdx" with the word "abcd"
	 * becomes "x***x".
	 */
	private static final String HIDDEN_PATTERN = "***";

	/**
	 * The tree is static and shared by all instances. Each reload rebuilds it, so a disabled word
	 * stops matching.
	 */
	private static final WordTree wordTree = new WordTree();

	@Autowired
	private ISensitiveService sensitiveService;
	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	/**
	 * Created in init and shut down in destroy; it runs only the reload task.
	 */
	private ScheduledExecutorService scheduled;

	@PostConstruct
	public void init() {
		// Reloads enabled words 5 seconds after startup and then every 60 seconds, replacing the
		// words in the tree.
		scheduled = Executors.newSingleThreadScheduledExecutor();
		scheduled.scheduleAtFixedRate(() -> {
			// Failures are caught inside the task because scheduleAtFixedRate stops rescheduling a
			// task once a run throws.
			try {
				LambdaQueryWrapper<Sensitive> wp = Wrappers.lambdaQuery();
				wp.eq(Sensitive::getEnabled, EnableEnum.ENABLED.getValue());
				List<Sensitive> list = sensitiveService.list(wp);
				synchronized (wordTree) {
					wordTree.clear();
					list.forEach(e -> {
						String word = StringUtils.trim(e.getWord());
						if (StringUtils.isNotBlank(word)) {
							wordTree.addWord(word);
						}
					});
					log.debug("[敏感词] 数量:{}", wordTree.size());
				}
			} catch (Exception ex) {
				log.error("[敏感词] 加载失败", ex);
			}
		}, 5, 60, TimeUnit.SECONDS);
	}

	@PreDestroy
	public void destroy() {
		scheduled.shutdownNow();
	}

	@Override
	public void addSensitive(List<String> words) {
		if (CollectionUtils.isEmpty(words)) {
			return;
		}
		synchronized (wordTree) {
			wordTree.addWords(words);
		}
		LocalDateTime now = LocalDateTime.now();
		List<Sensitive> list = Lists.newArrayList();
		for (String word : words) {
			if (StringUtils.isBlank(word)) {
				continue;
			}
			Sensitive sensitive = new Sensitive();
			sensitive.setCreateTime(now);
			sensitive.setUpdateTime(now);
			sensitive.setEnabled(EnableEnum.ENABLED.getValue());
			sensitive.setSort(1);
			sensitive.setType(1);
			sensitive.setWord(word);
			sensitive.setUuid(IdWorker.getIdStr());
			list.add(sensitive);
		}
		// Persistence runs on the pool and this waits for the save to finish, so a save
		// failure reaches the caller.
		CompletableFuture.runAsync(() -> sensitiveService.saveOrUpdateBatch(list), contextAwarePoolExecutor).join();
	}

	@Override
	public List<String> matchSensitive(String source) {
		if (StringUtils.isBlank(source)) {
			return Lists.newArrayList();
		}
		synchronized (wordTree) {
			return wordTree.matchAll(source);
		}
	}

	@Override
	public String filterSensitive(String source) {
		List<String> words = matchSensitive(source);
		log.debug("[敏感词] source:{} words:{}", source, words);
		if (CollectionUtils.isEmpty(words)) {
			return source;
		}
		for (String word : words) {
			source = source.replace(word, HIDDEN_PATTERN);
		}
		return source;
	}

	@Override
	public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Sensitive> list = ListUtils.emptyIfNull(sensitiveService.listByIds(ids)).stream().peek(e -> {
			e.setEnabled(enabled.getValue());
			e.setUpdateTime(LocalDateTime.now());
		}).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(list)) {
			return sensitiveService.updateBatchById(list);
		}
		return true;
	}
}
