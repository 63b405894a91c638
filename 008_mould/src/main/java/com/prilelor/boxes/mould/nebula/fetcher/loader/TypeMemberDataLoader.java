/*
 * Resolves batches of (appId, type, typeId) keys to the enabled Member rows sharing those three
 * values, for a DGS GraphQL data loader. load runs on the injected pool executor and turns the
 * whole key set into one Member query. It then regroups the returned rows by a key rebuilt from
 * each row. Keys with no matching rows are left out of the map, so the mapped batch loader
 * resolves them to null.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.nebula.entity.Member;
import com.prilelor.boxes.mould.nebula.service.IMemberService;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
@DgsDataLoader(name = "typeMemberDataLoader")
public class TypeMemberDataLoader implements MappedBatchLoaderWithContext<TypeMemberDataLoader.TypeIdKey, List<Member>> {

    @Autowired
    private IMemberService teamMemberService;

    /**
     * Executor that runs each batch's query, so load returns its future without blocking the
     * caller.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * Returns a future of a map from key to member list; an empty key set or an empty query result
     * yields an empty map.
     */
    @Override
    public CompletionStage<Map<TypeIdKey, List<Member>>> load(Set<TypeIdKey> set, BatchLoaderEnvironment batchLoaderEnvironment) {
        return CompletableFuture.supplyAsync(() -> {
            if (CollectionUtils.isEmpty(set)) {
                return Maps.newHashMap();
            }
            // Each column is filtered on its own distinct values. A row matches when each of its
            // values appears in some key, not necessarily the same key. For example, keys (1,2,10)
            // and (3,4,20) also admit row (1,4,20), which is grouped under its own key (1,4,20).
            List<Long> appIdList = MoreStream.toListWithDistinct(set, TypeIdKey::getAppId);
            List<Integer> type = MoreStream.toListWithDistinct(set, TypeIdKey::getType);
            List<Long> typeIdList = MoreStream.toListWithDistinct(set, TypeIdKey::getTypeId);
            LambdaQueryWrapper<Member> wp = Wrappers.lambdaQuery();
            // Only rows whose enabled flag equals the ENABLED value are returned.
            wp.eq(Member::getEnabled, EnableEnum.ENABLED.getValue())
                    .in(Member::getAppId, appIdList)
                    .in(Member::getType, type)
                    .in(Member::getTypeId, typeIdList);
            List<Member> list = teamMemberService.list(wp);
            if (CollectionUtils.isEmpty(list)) {
                return Maps.newHashMap();
            }
            // Each row is paired with a key built from its own fields, so rows group under the key
            // that requested them.
            List<TypeIdVal> typeIdValue = list.stream().map(e -> new TypeIdVal(new TypeIdKey(e.getAppId(),
                    e.getType(), e.getTypeId()), e)).collect(Collectors.toList());
            Map<TypeIdKey, List<TypeIdVal>> keyListMap = ListUtils.emptyIfNull(typeIdValue)
                    .stream().collect(Collectors.groupingBy(TypeIdVal::getTypeIdKey));
            Map<TypeIdKey, List<Member>> valueListMap = Maps.newHashMap();
            // Unwraps each group back to plain Member objects, keeping query order.
            keyListMap.forEach((k, v) -> valueListMap.put(k, MoreStream.toList(v, TypeIdVal::getMember)));
            return MapUtils.emptyIfNull(valueListMap);
        }, contextAwarePoolExecutor);
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TypeIdKey implements Serializable {

        @ApiModelProperty(value = "应用编号")
        private long appId;

        @ApiModelProperty(value = "数据类型")
        private int type;

        @ApiModelProperty(value = "数据编号")
        private long typeId;
    }

    /**
     * Pairs a row with its rebuilt key so rows can be grouped by that key.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    private static class TypeIdVal implements Serializable {

        @ApiModelProperty(value = "分组Key")
        private TypeIdKey typeIdKey;

        @ApiModelProperty(value = "分组Value")
        private Member member;
    }
}
