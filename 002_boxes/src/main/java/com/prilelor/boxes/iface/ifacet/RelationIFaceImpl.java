/*
 * Manages the rows that link a user to items under a relation type and an item type within one
 * app. The rows are Relation records stored through IRelationService. A row is switched on or off
 * through its enabled flag and is never deleted. Creation re-enables any rows that already exist
 * for the requested item ids and inserts rows only for the missing ones, so repeated calls add no
 * duplicate rows. Counting and existence checks see only enabled rows. The single-item overloads
 * wrap the id in a one-element list and delegate to the list versions.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.space.RelationIFace;
import com.prilelor.boxes.mould.nebula.entity.Relation;
import com.prilelor.boxes.mould.nebula.service.IRelationService;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.RelationItemEnum;
import com.spring.boxes.dollar.enums.RelationTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 关联服务
 *
 */
@Service
public class RelationIFaceImpl implements RelationIFace {
    
    private static final Logger log = LoggerFactory.getLogger(RelationIFaceImpl.class);
    
    /**
     * Every query and write in this class goes through this service.
     */
    @Autowired
    private IRelationService relationService;
    
    @Override
    public long relationTotal(long appId, RelationTypeEnum relationType, RelationItemEnum itemType, long itemId) {
        // appId is not validated, so any value, including zero, is queried as given.
        Preconditions.checkArgument(itemId > 0, "参数错误");
        Preconditions.checkArgument(Objects.nonNull(relationType) && Objects.nonNull(itemType), "参数错误");
        
        // There is no user filter, so the count covers enabled rows for this item from every user.
        LambdaQueryWrapper<Relation> wp = Wrappers.lambdaQuery();
        wp.eq(Relation::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Relation::getAppId, appId)
                .eq(Relation::getItemId, itemId)
                .eq(Relation::getType, relationType.getValue())
                .eq(Relation::getItemType, itemType.getValue());
        return relationService.count(wp);
    }
    
    @Override
    public boolean createRelation(long appId, RelationTypeEnum relationType, RelationItemEnum itemType, long itemId, long userId, Map<String, Object> carry) {
        // The single id is not checked to be positive here, and the list version does not check
        // individual ids either.
        return createRelation(appId, relationType, itemType, Lists.newArrayList(itemId), userId, carry);
    }
    
    @Override
    public boolean createRelation(long appId, RelationTypeEnum relationType, RelationItemEnum itemType, List<Long> itemIds, long userId, Map<String, Object> carry) {
        Preconditions.checkArgument(userId > 0, "参数错误");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(itemIds), "参数错误");
        Preconditions.checkArgument(Objects.nonNull(relationType) && Objects.nonNull(itemType), "参数错误");
        
        // The enabled flag is deliberately left out of this query, so disabled rows are found and
        // reactivated instead of being inserted again.
        LambdaQueryWrapper<Relation> wp = Wrappers.lambdaQuery();
        wp.eq(Relation::getAppId, appId)
                .eq(Relation::getType, relationType.getValue())
                .eq(Relation::getItemType, itemType.getValue())
                .eq(Relation::getUserId, userId)
                .in(Relation::getItemId, itemIds);
    
        List<Relation> existBatch = relationService.list(wp);
        if(CollectionUtils.isNotEmpty(existBatch)) {
            // Only the enabled flag is changed on the rows found, so their carry data and other
            // fields keep their earlier values.
            existBatch.forEach(e-> e.setEnabled(EnableEnum.ENABLED.getValue()));
            relationService.updateBatchById(existBatch);
        }
    
        // For example, with itemIds [3, 5, 7] and an existing row for item 5, existIds is [5], so
        // new rows are built only for 3 and 7.
        List<Long> existIds = MoreStream.toListWithDistinct(existBatch,Relation::getItemId);
        
        //生成数据
        List<Relation> createBatch = Lists.newArrayList();
        // Duplicate ids in itemIds are not collapsed: [3, 3] with no existing rows produces two
        // new rows for item 3.
        itemIds.stream().filter(e->!existIds.contains(e)).forEach(x->{
            Relation relation = new Relation();
            LocalDateTime now = LocalDateTime.now();
            relation.setEnabled(EnableEnum.ENABLED.getValue());
            relation.setCreateTime(now);
            relation.setUpdateTime(now);
            relation.setSort(1);
            relation.setAppId(appId);
            // Each new row gets its own random 32-character UUID from IdWorker.
            relation.setUuid(IdWorker.get32UUID());
            relation.setUserId(userId);
            relation.setItemId(x);
            relation.setItemType(itemType.getValue());
            relation.setType(relationType.getValue());
            // The same carry map is serialized to JSON for every new row in this batch.
            relation.setCarry(JSONUtils.toJSON(carry));
            
            createBatch.add(relation);
        });
    
        if(CollectionUtils.isNotEmpty(createBatch)) {
            relationService.saveBatch(createBatch);
        }
        // Once the preconditions pass, the method returns true regardless of the results of the
        // batch calls.
        return true;
    }
    
    @Override
    public boolean removeRelation(long appId, RelationTypeEnum relationType, RelationItemEnum itemType, long itemId, long userId) {
        return removeRelation(appId, relationType, itemType, Lists.newArrayList(itemId), userId);
    }
    
    @Override
    public boolean removeRelation(long appId, RelationTypeEnum relationType, RelationItemEnum itemType, List<Long> itemIds, long userId) {
        Preconditions.checkArgument(userId > 0, "参数错误");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(itemIds), "参数错误");
        Preconditions.checkArgument(Objects.nonNull(relationType) && Objects.nonNull(itemType), "参数错误");
    
        LambdaQueryWrapper<Relation> wp = Wrappers.lambdaQuery();
        // Only enabled rows are selected, so rows that are already disabled are left untouched and
        // their update time is not changed.
        wp.eq(Relation::getEnabled,EnableEnum.ENABLED.getValue())
                .eq(Relation::getAppId, appId)
                .eq(Relation::getUserId, userId)
                .eq(Relation::getType, relationType.getValue())
                .eq(Relation::getItemType, itemType.getValue())
                .in(Relation::getItemId, itemIds);
        
        List<Relation> list = relationService.list(wp);
        // When there is nothing left to disable, the call counts as a success.
        if(CollectionUtils.isEmpty(list)) {
            return true;
        }
        
        // One timestamp is shared by every row disabled in this call.
        LocalDateTime now = LocalDateTime.now();
        
        list.forEach(x->{
            x.setEnabled(EnableEnum.DISABLE.getValue());
            x.setUpdateTime(now);
        });
    
        // The method returns the result of the batch update, unlike createRelation.
        return relationService.updateBatchById(list);
    }
    
    @Override
    public boolean isRelationExist(long appId, RelationTypeEnum relationType, RelationItemEnum itemType, long itemId, long userId) {
        Preconditions.checkArgument(userId > 0, "参数错误");
        Preconditions.checkArgument(itemId > 0, "参数错误");
        Preconditions.checkArgument(Objects.nonNull(relationType) && Objects.nonNull(itemType), "参数错误");
    
        LambdaQueryWrapper<Relation> wp = Wrappers.lambdaQuery();
        // The filter matches a single user and a single item, and only enabled rows count, so a
        // disabled row reports false.
        wp.eq(Relation::getEnabled,EnableEnum.ENABLED.getValue())
                .eq(Relation::getAppId, appId)
                .eq(Relation::getUserId, userId)
                .eq(Relation::getType, relationType.getValue())
                .eq(Relation::getItemType, itemType.getValue())
                .eq(Relation::getItemId, itemId);
    
        return relationService.count(wp) > 0;
    }
}
