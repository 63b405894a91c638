/*
 * Reads and writes Resources records through IResourcesService and turns them into ResourcesView
 * objects for callers. The conversion maps the enabled and type codes to their labels and sorts
 * the views by sort value, then by id. Writes evict every entry of the resourcesIFace cache. The
 * merged user-plus-default-role lookup is cached per user and role id, and the permission set is
 * built from that merged list. The user and role lookups keep only views whose enabled label
 * matches the enabled label, which works only because toResourcesViews has already replaced codes
 * with labels.
 */
package com.prilelor.boxes.iface.ifacet;

import com.github.dennisit.vplus.data.enums.common.ResourcesType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.ResourcesEntry;
import com.prilelor.boxes.iface.model.view.ResourcesView;
import com.prilelor.boxes.iface.space.ResourcesIFace;
import com.prilelor.boxes.mould.malloc.entity.Resources;
import com.prilelor.boxes.mould.malloc.service.IResourcesService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 资源服务
 *
 */
@Service
@CacheConfig(cacheNames = "resourcesIFace")
public class ResourcesIFaceImpl implements ResourcesIFace {
    
    private static final Logger log = LoggerFactory.getLogger(ResourcesIFaceImpl.class);
    
    @Autowired
    private IResourcesService resourcesService;
    
    @Override
    public ResourcesView queryResourcesById(long id) {
        // When no row has this id, toResourcesView receives null and returns null.
        Resources resources = resourcesService.getById(id);
        return toResourcesView(resources);
    }
    
    /**
     * The entry's properties are copied onto a fresh entity, so fields absent from the entry stay
     * unset on the saved record.
     */
    @Override
    @CacheEvict(allEntries = true)
    public boolean updateResources(ResourcesEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry),"参数错误");
    
        LocalDateTime now = LocalDateTime.now();
        Resources resources = new Resources();
        BeanUtils.copyProperties(entry,resources);
        resources.setUpdateTime(now);
        // An id that is not positive marks a new record, which gets a creation time and is
        // switched on by default.
        if(ValueUtils.val(resources.getId()) <= 0) {
            resources.setCreateTime(now);
            resources.setCreateTime(now);
            resources.setEnabled(EnableEnum.ENABLED.getValue());
        }
    
        // saveOrUpdate inserts or updates according to the id, and its result is returned to the
        // caller.
        return resourcesService.saveOrUpdate(resources);
    }
    
    /**
     * The cache is evicted only when the list has elements, which matches the non-empty check
     * below.
     */
    @Override
    @CacheEvict(condition = "#ids.size() > 0", allEntries = true)
    public boolean updateResourcesByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        
        // Ids with no matching row are ignored, because only the rows that are found get updated.
        List<Resources> list = resourcesService.listByIds(ids);
    
        ListUtils.emptyIfNull(list).forEach(e->{
            e.setEnabled(enabled.getValue());
            // Each row takes its own current time, so the rows in one batch can differ slightly.
            e.setUpdateTime(LocalDateTime.now());
        });
    
        return resourcesService.updateBatchById(list);
    }
    
    @Override
    public List<ResourcesView> selectUserResourcesView(long userId) {
        // A non-positive user id returns an empty list without querying.
        if(userId <= 0L) {
            return Lists.newArrayList();
        }
        List<Resources> list = resourcesService.selectUserResources(userId);
        // The enabled field already holds a label at this point, so it is compared with the label
        // and not with the raw value.
        return ListUtils.emptyIfNull(toResourcesViews(list)).stream()
                .filter(x->EnableEnum.ENABLED.getLabel().equals(x.getEnabled()))
                .collect(Collectors.toList());
    }
    
    @Override
    public List<ResourcesView> selectRoleResourcesView(long roleId) {
        // A non-positive role id returns an empty list without querying.
        if(roleId <= 0L) {
            return Lists.newArrayList();
        }
        List<Resources> list = resourcesService.selectRoleResources(roleId);
        return ListUtils.emptyIfNull(toResourcesViews(list)).stream()
                .filter(x->EnableEnum.ENABLED.getLabel().equals(x.getEnabled()))
                .collect(Collectors.toList());
    }
    
    /**
     * For user 12 and default role 3, the cache key is selectUserResources_with_default_role_12_3.
     * When either id is not positive, the result is computed without the cache.
     */
    @Override
    @Cacheable(key = "'selectUserResources_with_default_role_' + #userId + '_' + #defaultRoleId", condition = "#userId > 0 and #defaultRoleId > 0" )
    public List<ResourcesView> selectUserResourcesView(long userId, long defaultRoleId) {
        // 获取用户权限
        List<ResourcesView> authResourceList = ListUtils.emptyIfNull(selectUserResourcesView(userId));
        // 获取默认角色的资源信息
        List<ResourcesView> baseResourcesList = defaultRoleId <= 0L ? Lists.newArrayList() : Lists.newArrayList(selectRoleResourcesView(defaultRoleId));
    
        // The user's own resources are added first and the default role's resources after them.
        // The merged list is then passed through MoreStream.distinct.
        List<ResourcesView> targetResourcesList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(authResourceList)) {
            targetResourcesList.addAll(authResourceList);
        }
    
        if(CollectionUtils.isNotEmpty(baseResourcesList)) {
            targetResourcesList.addAll(baseResourcesList);
        }
        //去重复
        return MoreStream.distinct(targetResourcesList);
    }
    
    @Override
    public List<ResourcesView> selectAllResourcesView() {
        // Unlike the user and role lookups, this lookup applies no enabled filter, so disabled
        // resources are included.
        List<Resources> list = resourcesService.selectAllResources();
        return toResourcesViews(list);
    }
    
    @Override
    public List<ResourcesView> selectAllResourcesView(String name) {
        List<Resources> list = resourcesService.selectAllResources(name);
        return toResourcesViews(list);
    }
    
    @Override
    public Set<String> selectUserResourcePermissions(long userId, long defaultRoleId) {
        List<ResourcesView> list = selectUserResourcesView(userId,defaultRoleId);
        // The list is filtered to enabled entries again, blank permissions are dropped, and
        // collecting into a set removes repeated permission strings.
        return Optional.ofNullable(list).orElse(Lists.newArrayList()).stream()
                .filter(x->EnableEnum.ENABLED.getLabel().equals(x.getEnabled()))
                .map(ResourcesView::getPermission)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
    }
    
    protected ResourcesView toResourcesView(Resources one) {
        // A single entity is converted through the list path, so it gets the same label mapping as
        // the list conversion.
        return Objects.isNull(one) ? null : toResourcesViews(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }
    
    protected List<ResourcesView> toResourcesViews(List<Resources> list) {
        // A null list gives an empty result. Sorting compares the sort value and then the id with
        // natural ordering, so null values in either field make the comparison throw.
        return Optional.ofNullable(list).orElse(Lists.newArrayList()).stream().map(x->{
    
            // Codes that these lookups cannot resolve give null, which becomes an empty-string
            // label for type and enabled below.
            EnableEnum enableEnum = EnableEnum.Opt.INSTANCE().valueGet(x.getEnabled());
            ResourcesType typeEnum = ResourcesType.Opt.INSTANCE().valueGet(x.getType());
    
            ResourcesView node = new ResourcesView();
    
            node.setId(x.getId());
            node.setParentId(x.getParentId());
            node.setName(x.getName());
            node.setSort(x.getSort());
            node.setHref(x.getHref());
            node.setIcon(x.getIcon());
            node.setTarget(x.getTarget());
            node.setTag(x.getTag());
            node.setType(Optional.ofNullable(typeEnum).map(ResourcesType::getLabel).orElse(""));
            node.setEnabled(Optional.ofNullable(enableEnum).map(EnableEnum::getLabel).orElse(""));
            node.setPermission(x.getPermission());
            
            return node;
        }).sorted(Comparator.comparing(ResourcesView::getSort)
                .thenComparing(ResourcesView::getId)).collect(Collectors.toList());
    }
}
