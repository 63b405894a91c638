/*
 * Wraps IMemberService lookups of Member rows in CompletableFutures that complete on the injected
 * ContextAwarePoolExecutor. Every method runs its query synchronously on the calling thread and
 * only then passes the finished value to supplyAsync, so the pool just delivers a result that
 * already exists. Rows can be fetched by id, by a set of ids, by uuid, by a set of uuids, or by a
 * caller-built QueryWrapper, and the map variants key rows by id or by uuid.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.nebula.entity.Member;
import com.prilelor.boxes.mould.nebula.service.IMemberService;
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
public class MemberTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(MemberTrunkApi.class);

    @Autowired
    private IMemberService teamMemberService;

    /**
     * Every returned future, including the empty defaults, completes on this executor.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * 根据主键查询
     *
     * @param id
     */
    public CompletableFuture<Member> selectOneById(Long id) {
        // A null id yields null without a service call, and so does a missing row, because
        // Optional.map turns a null getById result into an empty Optional.
        Member one = Optional.ofNullable(id).map(x -> teamMemberService.getById(id)).orElse(null);
        // Because the query ran before supplyAsync, any exception from getById is thrown straight
        // to the caller rather than carried in the future.
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合查询
     *
     * @param ids
     */
    public CompletableFuture<Collection<Member>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return a fresh ArrayList and never reach listByIds.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Member> list = teamMemberService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据主键集合批量查询
     *
     * @param ids
     */
    public CompletableFuture<Map<Long, Member>> selectMapByIds(List<Long> ids) {
        // Null or empty ids skip listByIds. An empty result returns a new empty map instead of using
        // the collector.
        Collection<Member> list = CollectionUtils.isEmpty(ids) ? null : teamMemberService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // On a duplicate id the merge keeps the later row, so rows A(id 5) then B(id 5) leave 5 ->
        // B.
        Map<Long, Member> map = list.stream().collect(Collectors.toMap(Member::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID查询
     *
     * @param uuid
     */
    public CompletableFuture<Member> selectOneByUuid(String uuid) {
        QueryWrapper<Member> wp = new QueryWrapper<>();
        wp.lambda().eq(Member::getUuid, uuid);
        // MyBatis-Plus getOne(wrapper) fails when more than one row matches and returns null when
        // none does.
        Member one = teamMemberService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID集合查询
     *
     * @param uuids
     */
    public CompletableFuture<List<Member>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Member> wp = new QueryWrapper<>();
        // uuids goes into the IN condition exactly as given, with no empty-input guard like the
        // one in the id lookups.
        wp.lambda().in(Member::getUuid, uuids);
        List<Member> list = teamMemberService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * 根据UUID集合查询
     *
     * @param uuids
     */
    public CompletableFuture<Map<String, Member>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Member> wp = new QueryWrapper<>();
        wp.lambda().in(Member::getUuid, uuids);
        List<Member> list = teamMemberService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Rows are keyed by uuid, and when uuids repeat, the last row in list order wins.
        Map<String, Member> map = list.stream().collect(Collectors.toMap(Member::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 根据WrapperList
     *
     * @param wp
     */
    public CompletableFuture<List<Member>> selectListByWrapper(QueryWrapper<Member> wp) throws Exception {
        // The caller's wrapper is used unchanged, so its conditions alone decide which rows come
        // back.
        List<Member> list = teamMemberService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


}
