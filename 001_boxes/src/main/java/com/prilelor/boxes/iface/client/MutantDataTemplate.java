/*
 * Turns a caller's source data into a mapped result by running a stored mapping. The mapping is
 * looked up by mutant id through an in-memory cache shared by all calls, and it names a data
 * source type, an input resolver and an output resolver. The input resolver reshapes the source
 * data into the request for the source, and the source answers with a JSON string. The output
 * resolver then reshapes the parsed response into the result map. The batch form runs the single
 * form for each argument on the injected pool and keys each result by mutant id.
 */
package com.prilelor.boxes.iface.client;

import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.CacheLoader;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.iface.client.sources.NoneDataSource;
import com.prilelor.boxes.iface.model.view.MutantDataView;
import com.prilelor.boxes.iface.server.MutantDataIFace;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.mutant.Arguments;
import com.spring.boxes.dollar.support.mutant.MutantAction;
import com.spring.boxes.dollar.support.mutant.MutantArgument;
import com.spring.boxes.dollar.support.mutant.MutantResolver;
import com.spring.boxes.dollar.support.mutant.MutantResolverFactory;
import com.spring.boxes.dollar.support.mutant.MutantSource;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.augment.MutantMapping;
import com.spring.boxes.dollar.support.mutant.augment.ResolverArgument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 字段映射模版
 */
@Service
public class MutantDataTemplate implements MutantAction {

    private static final Logger log = LoggerFactory.getLogger(MutantDataTemplate.class);

    @Autowired
    private MutantDataIFace mutantDataIFace;
    /**
     * Spring fills this with every MutantSource bean, keyed by bean name; getDataSource scans its
     * values by type.
     */
    @Autowired
    private Map<String, MutantSource> stringMutantSourceMap;
    /**
     * Runs the per-argument tasks of the batch getMutantData.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    /**
     * Throws for a null argument or a mutant id of zero or below, for an unknown source type
     * label, or when a resolver or source is missing. A failure in loading the mapping, resolving
     * or executing the source also reaches the caller, since nothing here catches it.
     */
    public Map<String, Object> getMutantData(Map<String, Object> context, MutantArgument argument) {

        if(Objects.isNull(argument) || argument.getMutantId() <= 0) {
            throw new IllegalArgumentException("映射参数错误");
        }

        log.info("[getData] context:{}, argument:{}", JSONUtils.toJSON(context), JSONUtils.toJSON(argument));

        MutantMapping mapping = getMappingById(argument.getMutantId());
        MutantSource dataSource = getDataSource(mapping.getSourceType());

        if(Objects.isNull(dataSource)) {
            throw new RuntimeException("无效数据源");
        }

        MutantResolver inputResolver = MutantResolverFactory.getDataResolver(mapping.getInputResolver());
        if(Objects.isNull(inputResolver)) {
            throw new RuntimeException("无效解析器");
        }

        MutantResolver outputResolver = MutantResolverFactory.getDataResolver(mapping.getOutputResolver());
        if(Objects.isNull(outputResolver)) {
            throw new RuntimeException("无效解析器");
        }

        // The input resolver reshapes the caller's source data using settings built from the
        // mapping and context, and its map is what the source receives.
        ResolverArgument inputArgument = Arguments.toInputResolverArgument(mapping, context);
        Map<String, Object> input = inputResolver.revolver(argument.getSourceData(), inputArgument);
        log.info("[getData] 服务入参:{}", JSONUtils.toJSON(input));

        // The source gets the mapping's source metadata plus the resolved input and answers with a
        // raw string, which is logged as is and then parsed as JSON for the output resolver.
        String response = dataSource.execute(mapping.getSourceMeta(), input);
        log.info("[getData] 服务出参:{}", response);

        ResolverArgument outputArgument = Arguments.toOutputResolverArgument(mapping, context);
        Map<String, Object> target = outputResolver.revolver(JSONUtils.fromJSON(response), outputArgument);

        log.info("[getData] 映射结果:{}", JSONUtils.toJSON(target));

        return target;
    }

    /**
     * Maps a label to a MutantSourcesType and throws for an unknown label; a known type with no
     * registered bean falls through to a NoneDataSource instance.
     */
    public MutantSource getDataSource(String sourceTypeLabel) {
        MutantSourcesType sourceType = MutantSourcesType.Opt.INSTANCE().labelGet(sourceTypeLabel);
        if(Objects.isNull(sourceType)) {
            throw new RuntimeException("无效数据源类型");
        }

        return getDataSource(sourceType);
    }

    /**
     * Linear scan over the registered sources that returns the first whose type matches, so among
     * several beans of one type the map's iteration order decides. With no match it returns a
     * NoneDataSource instance instead of null.
     */
    public MutantSource getDataSource(MutantSourcesType sourceType) {
        List<MutantSource> mutantSourceList = new ArrayList<>(stringMutantSourceMap.values());
        for (MutantSource mutantSource : mutantSourceList) {
            if(mutantSource.getType() == sourceType) {
                return mutantSource;
            }
        }

        return NoneDataSource.newInstance();
    }

    /**
     * Returns an empty map for a null or empty list and skips null entries. A failing argument,
     * including one the single form rejects, is logged and mapped to an empty map instead of
     * failing the whole batch.
     */
    public Map<Long,Map<String, Object>> getMutantData(Map<String, Object> context, List<MutantArgument> arguments) {
        if(CollectionUtils.isEmpty(arguments)) {
            return Maps.newHashMap();
        }

        List<CompletableFuture<Pair<Long, Map<String, Object>>>> futureList = Lists.newArrayListWithCapacity(arguments.size());
        arguments.stream().filter(Objects::nonNull).forEach(x -> {
            // Each task runs the single form on the context-aware pool, and the exceptionally step
            // turns any failure into an empty result under the same mutant id, so every future
            // completes normally.
            CompletableFuture<Pair<Long, Map<String, Object>>> future = CompletableFuture.supplyAsync(() -> {
                Map<String, Object> targetValue = getMutantData(context, x);
                return Pair.of(x.getMutantId(), MapUtils.emptyIfNull(targetValue));
            }, contextAwarePoolExecutor).exceptionally(ex -> {
                log.error("[queryData] context:{} argument:{} error:{}", JSONUtils.toJSON(context), $.toJSON(x), ex.getLocalizedMessage(), ex);
                return Pair.of(x.getMutantId(), Maps.newHashMap());
            });
            futureList.add(future);
        });

        // Blocks the calling thread until every task is done; since failures were already mapped,
        // the later get calls return at once.
        CompletableFuture.allOf(futureList.toArray(new CompletableFuture[0])).join();

        // Keys follow argument order, and a repeated mutant id keeps its first position but the
        // last result: ids [3, 7, 3] give keys 3 then 7, with key 3 holding the third argument's
        // result.
        Map<Long, Map<String, Object>> multiValue = Maps.newLinkedHashMap();
        futureList.forEach(e -> {
            try {
                Pair<Long, Map<String, Object>> pair = e.get();
                multiValue.put(pair.getKey(), pair.getValue());
            } catch (Exception ex) {
                log.error("[dataQuery.future.error:{}]", ex.getLocalizedMessage(), ex);
            }
        });

        return multiValue;
    }

    @SneakyThrows
    public MutantMapping getMappingById(long mutantId) {
        return mutantCache.get(mutantId).get();
    }

    /**
     * Holds up to 5000 mappings. An entry not read for 10 seconds is evicted, and one read 5
     * seconds or more after it was loaded is reloaded in the background while the old value is
     * still returned.
     */
    private final AsyncLoadingCache<Long, MutantMapping> mutantCache = Caffeine.newBuilder()
            .maximumSize(5000)
            .expireAfterAccess(10, TimeUnit.SECONDS)
            .refreshAfterWrite(5, TimeUnit.SECONDS)
            .buildAsync(new CacheLoader<Long, MutantMapping>() {

                @Override
                public @Nullable MutantMapping load(@NonNull Long id) throws Exception {
                    // The loader reads the injected interface only when a load runs, so the cache
                    // can be built during construction, before Spring injects that field.
                    MutantDataView mutantDataView = mutantDataIFace.queryViewById(id);
                    return MutantDataView.toMutantMapping(mutantDataView);
                }
            });
}
