/*
 * Loads AmountRow records through the row service and returns each result as a CompletableFuture.
 * Every query runs on the calling thread before the method returns, and only the completion of the
 * future is handed to the shared context-aware executor. So a database error is thrown straight
 * from the method rather than carried by a failed future. Null or empty input gives an empty
 * result without any query.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.AmountRow;
import com.prilelor.boxes.mould.service.IAmountRowService;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AmountRowTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(AmountRowTrunkApi.class);

    @Autowired
    private IAmountRowService amountRowService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<AmountRow> selectOneById(Long id){
        // A null id skips the service call entirely and completes the future with null.
        AmountRow one = Optional.ofNullable( id ).map( x->amountRowService.getById( id ) ).orElse( null );
        return CompletableFuture.supplyAsync( ()->one,contextAwarePoolExecutor );
    }
    public CompletableFuture<Collection<AmountRow>> selectListByIds(Collection<Long> ids){
        // Null or empty ids complete with a fresh empty ArrayList, so this path never hands
        // callers a null collection.
        if ( CollectionUtils.isEmpty( ids ) ) return CompletableFuture.supplyAsync( ArrayList::new,contextAwarePoolExecutor );
        Collection<AmountRow> list = amountRowService.listByIds( ids );
        return CompletableFuture.supplyAsync( ()->list,contextAwarePoolExecutor );
    }
    public CompletableFuture<Map<Long, AmountRow>> selectMapByIds(List<Long> ids){
        // Null or empty ids leave list null. That case and an empty query result both fall through
        // to the empty HashMap below.
        Collection<AmountRow> list = CollectionUtils.isEmpty( ids ) ? null : amountRowService.listByIds( ids );
        if( CollectionUtils.isEmpty( list ) ) return CompletableFuture.supplyAsync( HashMap::new,contextAwarePoolExecutor );

        // Rows are keyed by id. If two rows share an id, the merge keeps the later one: rows A
        // then B with id 7 give {7=B}.
        Map<Long, AmountRow> map = list.stream().collect( Collectors.toMap( AmountRow::getId, Function.identity(),(k,v)->v) );
        return CompletableFuture.supplyAsync( ()->map,contextAwarePoolExecutor );
    }
    /**
     * The wrapper goes straight to the service, so its conditions alone decide which rows come
     * back.
     */
    public CompletableFuture<List<AmountRow>> selectListByWrapper(QueryWrapper<AmountRow> wp) throws Exception{
        List<AmountRow> list = amountRowService.list( wp );
        return CompletableFuture.supplyAsync( ()->list,contextAwarePoolExecutor );
    }
}
