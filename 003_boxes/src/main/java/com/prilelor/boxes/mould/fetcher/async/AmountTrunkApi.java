/*
 * Fetches Amount records through the amount service and wraps each result in a CompletableFuture
 * completed on the shared context-aware executor. The service call itself happens synchronously in
 * the caller's thread, so the returned future is effectively already decided. Any exception from
 * the query escapes the method directly. Null or empty arguments produce null or empty results
 * without reaching the database.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.Amount;
import com.prilelor.boxes.mould.service.IAmountService;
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
public class AmountTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(AmountTrunkApi.class);

    @Autowired
    private IAmountService amountService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<Amount> selectOneById(Long id){
        // A null id returns a future of null without calling the service.
        Amount one = Optional.ofNullable( id ).map( x->amountService.getById( id ) ).orElse( null );
        return CompletableFuture.supplyAsync( ()->one,contextAwarePoolExecutor );
    }
    public CompletableFuture<Collection<Amount>> selectListByIds(Collection<Long> ids){
        // An empty or null id collection yields a new empty ArrayList instead of querying with no
        // ids.
        if ( CollectionUtils.isEmpty( ids ) ) return CompletableFuture.supplyAsync( ArrayList::new,contextAwarePoolExecutor );
        Collection<Amount> list = amountService.listByIds( ids );
        return CompletableFuture.supplyAsync( ()->list,contextAwarePoolExecutor );
    }
    public CompletableFuture<Map<Long, Amount>> selectMapByIds(List<Long> ids){
        // The query is skipped when ids is null or empty. Either that or a query returning nothing
        // ends in an empty HashMap.
        Collection<Amount> list = CollectionUtils.isEmpty( ids ) ? null : amountService.listByIds( ids );
        if( CollectionUtils.isEmpty( list ) ) return CompletableFuture.supplyAsync( HashMap::new,contextAwarePoolExecutor );

        // The map is built by id with (k,v)->v as the merge, so a repeated id keeps the last row
        // seen, e.g. ids 3,3 map 3 to the second row.
        Map<Long, Amount> map = list.stream().collect( Collectors.toMap( Amount::getId, Function.identity(),(k,v)->v) );
        return CompletableFuture.supplyAsync( ()->map,contextAwarePoolExecutor );
    }
    public CompletableFuture<List<Amount>> selectListByWrapper(QueryWrapper<Amount> wp) throws Exception{
        // Rows match whatever conditions the caller put on the wrapper.
        List<Amount> list = amountService.list( wp );
        return CompletableFuture.supplyAsync( ()->list,contextAwarePoolExecutor );
    }
}
