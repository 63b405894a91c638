/*
 * Reads and writes permission resources and turns Resources entities into ResourcesView objects.
 * Conversion turns numeric type and enabled codes into labels and sorts by sort and then id. User
 * resource lookups keep only enabled rows of the requested types. The cached combined lookup
 * merges a user's own resources with a default role's resources, and selectUserResourcePermissions
 * reduces that merged list to permission strings. Each write evicts every entry of the
 * resourcesIFace cache, so cached merged lists are rebuilt after any change.
 */
package com.prilelor.boxes.iface.facet;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.ResourcesEntry;
import com.prilelor.boxes.iface.model.view.ResourcesView;
import com.prilelor.boxes.iface.server.ResourcesIFace;
import com.prilelor.boxes.mould.entity.Resources;
import com.prilelor.boxes.mould.service.IResourcesService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.ResourcesType;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 权限资源实现
 */
@Lazy
@Service
@CacheConfig(cacheNames = "resourcesIFace")
public class ResourcesIFaceImpl implements ResourcesIFace {
    private final static Logger log = LoggerFactory.getLogger(ResourcesIFaceImpl.class);

    @Autowired
    private IResourcesService resourcesService;

    @Override
    public ResourcesView queryResourcesById(long id) {
        Resources resources = resourcesService.getById(id);
        // Returns null when no row has the id, instead of an empty view.
        return Objects.isNull(resources) ? null : toResourcesView(resources);
    }

    /**
     * allEntries eviction runs after the method returns normally. If the precondition or
     * saveOrUpdate throws, the cache is left as it was.
     */
    @Override
    @CacheEvict(allEntries = true)
    public boolean updateResources(ResourcesEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();
        Resources resources = new Resources();
        // Builds a fresh entity from the entry, so only properties the entry carries are written.
        BeanUtils.copyProperties(entry, resources);
        resources.setUpdateTime(now);
        // A missing or non-positive id marks a new row. It gets a creation time and starts
        // enabled, while an existing row keeps its stored enabled value unless the entry sets one.
        if (ValueUtils.val(resources.getId()) <= 0) {
            resources.setCreateTime(now);
            resources.setCreateTime(now);
            resources.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return resourcesService.saveOrUpdate(resources);
    }

    @Override
    public List<ResourcesView> selectUserResourcesView(long userId, List<Integer> types) {
        // A non-positive user id returns an empty list without querying.
        if (userId <= 0) {
            return Lists.newArrayList();
        }
        List<Resources> list = resourcesService.selectUserResources(userId);
        // Keeps only rows whose raw enabled code matches ENABLED. A null or empty types list
        // disables the type filter, while types [1, 2] keeps only rows of type 1 or 2.
        List<Resources> filter = ListUtils.emptyIfNull(list).stream()
                .filter(x -> EnableEnum.ENABLED.getValue().equals(x.getEnabled()))
                .filter(x -> CollectionUtils.isEmpty(types) || types.contains(x.getType()))
                .collect(Collectors.toList());
        return toResourcesViews(filter);
    }

    @Override
    public List<ResourcesView> selectRoleResourcesView(long roleId) {
        if (roleId <= 0) {
            return Lists.newArrayList();
        }
        List<Resources> list = resourcesService.selectRoleResources(roleId);
        // After conversion, a view's enabled field holds the label, not the code, so the filter
        // compares against the ENABLED label.
        return ListUtils.emptyIfNull(toResourcesViews(list)).stream()
                .filter(x -> EnableEnum.ENABLED.getLabel().equals(x.getEnabled()))
                .collect(Collectors.toList());
    }

    /**
     * Cached under a key such as selectUserResources_with_default_role_7_1001 for user 7 and role
     * 1001. Caching happens only when both ids are positive.
     */
    @Override
    @Cacheable(key = "'selectUserResources_with_default_role_' + #userId + '_' + #defaultRoleId"
            , condition = "#userId > 0 and #defaultRoleId > 0")
    public List<ResourcesView> selectUserResourcesView(long userId
            , long defaultRoleId) {
        // 获取用户授权的权限资源
        List<ResourcesView> authResourceList = ListUtils.emptyIfNull(
                selectUserResourcesView(userId, ResourcesType.Opt.INSTANCE().allValues()));
        // 获取默认角色的权限资源
        List<ResourcesView> baseResourcesList = defaultRoleId <= 0 ? Lists.newArrayList() :
                Lists.newArrayList(selectRoleResourcesView(defaultRoleId));
        // The user's resources of every type come first, then the default role's resources, and
        // the merged list is passed through MoreStream.distinct.
        List<ResourcesView> targetResourcesList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(authResourceList)) {
            targetResourcesList.addAll(authResourceList);
        }
        if (CollectionUtils.isNotEmpty(baseResourcesList)) {
            targetResourcesList.addAll(baseResourcesList);
        }
        return MoreStream.distinct(targetResourcesList);
    }

    @Override
    public List<ResourcesView> selectAllResourcesView() {
        List<Resources> list = resourcesService.selectAllResources();
        return toResourcesViews(list);
    }

    @Override
    public List<ResourcesView> selectAllResourcesView(String name) {
        List<Resources> list = resourcesService.selectAllResources(name);
        return toResourcesViews(list);
    }

    @Override
    public Set<String> selectUserResourcePermissions(long userId
            , long defaultRoleId) {
        List<ResourcesView> list = selectUserResourcesView(userId, defaultRoleId);
        // A null list counts as empty. Views must carry the ENABLED label, and blank permission
        // strings are dropped. Collecting to a set removes duplicate permissions.
        return Optional.ofNullable(list).orElse(Lists.newArrayList()).stream()
                .filter(x -> EnableEnum.ENABLED.getLabel().equals(x.getEnabled()))
                .map(ResourcesView::getPermission)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
    }

    /**
     * The cache is evicted only when ids is non-empty and the method returns without throwing.
     */
    @Override
    @CacheEvict(condition = "#ids.size() > 0", allEntries = true)
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty or null id list fails here with IllegalArgumentException.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Resources> list = resourcesService.listByIds(ids);
        // When none of the ids match a row, the method reports success without writing.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        // Each matched row gets the new enabled code and its own update timestamp before the
        // single batch update.
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return resourcesService.updateBatchById(list);
    }

    protected ResourcesView toResourcesView(Resources one) {
        // Reuses the list conversion for a single entity and returns its only element.
        return toResourcesViews(Lists.newArrayList(one)).stream()
                .findFirst().orElse(null);
    }

    protected List<ResourcesView> toResourcesViews(List<Resources> list) {
        // Maps each entity field by field. Unknown type or enabled codes become empty-string
        // labels, not errors, and the result is sorted by sort and then by id.
        return ListUtils.emptyIfNull(list).stream().map(x -> {
            EnableEnum enableEnum = EnableEnum.Opt.INSTANCE().valueGet(x.getEnabled());
            ResourcesType typeEnum = ResourcesType.Opt.INSTANCE().valueGet(x.getType());
            ResourcesView view = new ResourcesView();
            view.setId(x.getId());
            view.setParentId(x.getParentId());
            view.setName(x.getName());
            view.setSort(x.getSort());
            view.setHref(x.getHref());
            view.setIcon(x.getIcon());
            view.setTarget(x.getTarget());
            view.setTag(x.getTag());
            view.setType(Optional.ofNullable(typeEnum).map(ResourcesType::getLabel).orElse(""));
            view.setEnabled(Optional.ofNullable(enableEnum).map(EnableEnum::getLabel).orElse(""));
            view.setPermission(x.getPermission());
            return view;
        }).sorted(Comparator.comparing(ResourcesView::getSort)
                .thenComparing(ResourcesView::getId))
                .collect(Collectors.toList());
    }
}
