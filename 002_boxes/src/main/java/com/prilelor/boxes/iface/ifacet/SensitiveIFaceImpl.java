/*
 * Keeps an in-memory DFA word tree of sensitive words, used to find matches in text and mask them.
 * A scheduled task rebuilds the tree from enabled database rows every 60 seconds. Each rebuild
 * replaces the shared static reference. Added words go into the current tree at once and are
 * persisted asynchronously, so they survive the next rebuild only if that save has completed by
 * then.
 */
package com.prilelor.boxes.iface.ifacet;

import cn.hutool.dfa.WordTree;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.space.SensitiveIFace;
import com.prilelor.boxes.mould.nebula.entity.Sensitive;
import com.prilelor.boxes.mould.nebula.service.ISensitiveService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections4.CollectionUtils;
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

    private static final String HIDDEN_PATTERN = "***";

    /**
     * Static and volatile so each reload's swap is seen by all request threads. The tree starts
     * empty, so nothing matches until the first reload, 5 seconds after init.
     */
    private static volatile WordTree wordTree = new WordTree();

    private ScheduledExecutorService scheduler;

    @Autowired
    private ISensitiveService sensitiveService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @PostConstruct
    public void init() {
        // Periodically reload enabled sensitive words into the in-memory word tree
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(() -> {
            try {
                List<Sensitive> list = sensitiveService.list(Wrappers.<Sensitive>lambdaQuery()
                        .eq(Sensitive::getEnabled, EnableEnum.ENABLED.getValue()));
                // Builds into a fresh tree and swaps it in whole, so readers never see a
                // half-filled tree. Words are trimmed, and blank ones are dropped.
                WordTree tree = new WordTree();
                if (CollectionUtils.isNotEmpty(list)) {
                    list.forEach(e -> {
                        String word = StringUtils.trim(e.getWord());
                        if (StringUtils.isNotBlank(word)) {
                            tree.addWord(word);
                        }
                    });
                }
                wordTree = tree;

                log.debug("[敏感词] 数量:{}", tree.size());
            } catch (Exception ex) {
                log.error("[敏感词] reload failed", ex);
            }
        }, 5, 60, TimeUnit.SECONDS);
    }

    @PreDestroy
    public void destroy() {
        // Guard for the case where init never ran.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }


    @Override
    public void addSensitive(List<String> words) {
        if (CollectionUtils.isEmpty(words)) {
            return;
        }
        synchronized (SensitiveIFaceImpl.class) {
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
        // Runs asynchronously so the caller does not wait on the database.
        CompletableFuture.runAsync(() -> {
            sensitiveService.saveOrUpdateBatch(list);
        }, contextAwarePoolExecutor).exceptionally(ex -> {
            log.error("[敏感词] save failed", ex);
            return null;
        });
    }

    @Override
    public List<String> matchSensitive(String source) {
        if (StringUtils.isBlank(source)) {
            return Lists.newArrayList();
        }
        synchronized (SensitiveIFaceImpl.class) {
            return wordTree.matchAll(source);
        }
    }

    @Override
    public String filterSensitive(String source) {
        List<String> list = matchSensitive(source);
        log.debug("[敏感词] source:{} words:{}", source, list);
        if (CollectionUtils.isEmpty(list)) {
            return source;
        }
        for (String word : list) {
            source = source.replace(word, HIDDEN_PATTERN);
        }
        return source;
    }
}
