/*
 * Batch-loads Member entities by id behind the DGS loader name "teamMemberDataLoader", which
 * callers must use instead of the class name. caching is false, so repeated loads of one id within
 * a request are not served from the loader's cache and are batched again. Each batch filters to
 * positive ids and runs one memberService.listByIds call on the pool.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.prilelor.boxes.mould.nebula.entity.Member;
import com.prilelor.boxes.mould.nebula.service.IMemberService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@DgsDataLoader(
        name = "teamMemberDataLoader",
        caching = false
)
public class MemberDataLoader implements MappedBatchLoaderWithContext<Long, Member> {

    @Autowired private IMemberService memberService;
    /**
     * Executor the batch lambda is submitted to; the field name differs from its
     * ContextAwarePoolExecutor type.
     */
    @Autowired private ContextAwarePoolExecutor threadPoolTaskExecutor;

    @Override
    public CompletionStage<Map<Long, Member>> load(Set<Long> keys, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(
                () -> {
                    // Keys {-1, 2, 3} query only [2, 3]; -1 resolves to null.
                    List<Long> ids = CollectionUtils.emptyIfNull(keys).stream()
                            .filter(e -> e > 0L)
                            .collect(Collectors.toList());

                    List<Member> list = memberService.listByIds(ids);
                    // If the query throws, the stage completes exceptionally and all keys in the
                    // batch fail; otherwise members are keyed by their own id.
                    return MoreStream.toMap(list, Member::getId, Function.identity());
                },
                threadPoolTaskExecutor
        );
    }

}
