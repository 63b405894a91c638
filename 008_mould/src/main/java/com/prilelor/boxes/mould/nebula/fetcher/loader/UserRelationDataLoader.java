/*
 * Tells whether one user holds an enabled relation of a given type on a given item, for GraphQL
 * fetchers. The DataLoader named userRelationDataLoader passes a set of UserRelationKey values.
 * Load counts matching rows per key on the injected pool and maps every key to true or false.
 */
package com.prilelor.boxes.mould.nebula.fetcher.loader;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.netflix.graphql.dgs.DgsDataLoader;
import com.prilelor.boxes.mould.nebula.entity.Relation;
import com.prilelor.boxes.mould.nebula.service.IRelationService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.dataloader.BatchLoaderEnvironment;
import org.dataloader.MappedBatchLoaderWithContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 用户是否对数据建立了有效关系
 */
@Lazy
@Service
@DgsDataLoader(name = "userRelationDataLoader")
public class UserRelationDataLoader implements MappedBatchLoaderWithContext<UserRelationDataLoader.UserRelationKey, Boolean> {

    @Autowired
    private IRelationService relationService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public CompletionStage<Map<UserRelationKey, Boolean>> load(Set<UserRelationKey> keys, BatchLoaderEnvironment environment) {
        return CompletableFuture.supplyAsync(() -> {
            Map<UserRelationKey, Boolean> map = new HashMap<>();
            // One query per distinct key, so a batch of n keys costs n round trips.
            for (UserRelationKey k : keys) {
                QueryWrapper<Relation> wp = Wrappers.query();
                // All five key fields must match, including userId, so another user's relation on
                // the same item does not count.
                wp.lambda().eq(Relation::getEnabled, EnableEnum.ENABLED.getValue())
                        .eq(Relation::getAppId, k.getAppId())
                        .eq(Relation::getType, k.getType())
                        .eq(Relation::getItemType, k.getItemType())
                        .eq(Relation::getItemId, k.getItemId())
                        .eq(Relation::getUserId, k.getUserId());
                // Any positive count gives true, e.g. 2 rows gives true and 0 gives false; a full
                // COUNT runs rather than stopping at the first match.
                map.put(k, relationService.count(wp) > 0);
            }
            return map;
        }, contextAwarePoolExecutor);
    }

    /**
     * Batch key; Lombok's equals and hashCode over the five fields let equal keys share one entry
     * and one query.
     */
    @Data
    @NoArgsConstructor
    public static class UserRelationKey implements Serializable {

        @ApiModelProperty("应用编号")
        private long appId;

        @ApiModelProperty("关系类型")
        private int type;

        @ApiModelProperty("数据类型")
        private int itemType;

        @ApiModelProperty("数据编号")
        private long itemId;

        @ApiModelProperty("用户编号")
        private long userId;
    }
}
