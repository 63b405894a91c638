/*
 * Maintains teams for an app and builds group views for callers. Writes go straight to
 * ITeamService and check that an existing row belongs to the calling app before changing it. Reads
 * of mini and member views are delegated to DataTemplate, with a visitor id of 0 when the caller
 * gives none. The user list methods first select the enabled teams owned by the visitor through a
 * shared query builder, then load views for their distinct ids.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.GroupEntry;
import com.prilelor.boxes.iface.model.view.GroupView;
import com.prilelor.boxes.iface.space.GroupIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Team;
import com.prilelor.boxes.mould.nebula.service.ITeamService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>团队接口实现</p>
 *
 */
@Service
public class GroupIFaceImpl implements GroupIFace {

    private static final Logger log = LoggerFactory.getLogger(GroupIFaceImpl.class);

    @Autowired
    private ITeamService teamService;
    @Autowired
    private DataTemplate dataTemplate;


    /**
     * An id that ValueUtils.val maps to 0 or less is treated as new. It gets a uuid, create time,
     * sort 1 and enabled. Otherwise saveOrUpdate updates the row by id, unless that row belongs to
     * another app, in which case false is returned. The app id and update time
     * are always overwritten from the arguments.
     */
    @Override
    public boolean updateGroup(long appId, GroupEntry entry) {
        // A null entry fails with an IllegalArgumentException before anything is read or written.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();
        Team team = new Team();
        // Properties are copied by name first, so the app id set next replaces whatever the entry
        // carried.
        BeanUtils.copyProperties(entry, team);
        team.setAppId(appId);
        team.setUpdateTime(now);
        // Tags arrive as a list and are stored as one joined string.
        team.setTags(JoiningUtils.joinList(entry.getTags()));
        if (ValueUtils.val(team.getId()) <= 0L) {
            team.setUuid(IdWorker.getIdStr());
            team.setCreateTime(now);
            team.setUpdateTime(now);
            team.setSort(1);
            team.setEnabled(EnableEnum.ENABLED.getValue());
        } else {
            // An id with no row passes this check and is left to saveOrUpdate.
            Team exist = this.teamService.getById(team.getId());
            if (Objects.nonNull(exist) && appId != exist.getAppId()) {
                return false;
            }
        }
        return this.teamService.saveOrUpdate(team);
    }

    @Override
    public GroupView queryGroupMiniViewById(long appId, long id) {
        // Visitor id 0 is passed when the caller has none; the other overloads without a visitor
        // do the same.
        return this.dataTemplate.getGroupMiniView(appId, id, 0L);
    }

    @Override
    public GroupView queryGroupMiniViewById(long appId, long id, long visitorId) {
        return this.dataTemplate.getGroupMiniView(appId, id, visitorId);
    }

    @Override
    public List<GroupView> queryGroupMiniViewById(long appId, List<Long> ids) {
        return this.dataTemplate.getGroupMiniView(appId, ids, 0L);
    }

    @Override
    public List<GroupView> queryGroupMiniViewById(long appId, List<Long> ids, long visitorId) {
        return this.dataTemplate.getGroupMiniView(appId, ids, visitorId);
    }

    @Override
    public GroupView queryGroupMemberViewById(long appId, long id) {
        return this.dataTemplate.getGroupMemberView(appId, id, 0L);
    }

    @Override
    public GroupView queryGroupMemberViewById(long appId, long id, long visitorId) {
        return this.dataTemplate.getGroupMemberView(appId, id, visitorId);
    }

    @Override
    public List<GroupView> queryGroupMemberViewByIds(long appId, List<Long> ids) {
        return this.dataTemplate.getGroupMemberView(appId, ids, 0L);
    }

    @Override
    public List<GroupView> queryGroupMemberViewByIds(long appId, List<Long> ids, long visitorId) {
        return this.dataTemplate.getGroupMemberView(appId, ids, visitorId);
    }

    @Override
    public List<GroupView> queryUserGroupMiniViewList(long appId, long visitorId, List<Integer> groupType) {
        LambdaQueryWrapper<Team> wp = this.toQueryWrapper(appId, visitorId, groupType);
        List<Team> groupList = this.teamService.list(wp);
        // Duplicate ids are removed before the views are loaded, so each team is built once.
        List<Long> groupIds = MoreStream.toListWithDistinct(groupList, Team::getId);
        return this.queryGroupMiniViewById(appId, groupIds);
    }

    @Override
    public List<GroupView> queryUserGroupMemberViewList(long appId, long visitorId, List<Integer> groupType) {
        LambdaQueryWrapper<Team> wp = this.toQueryWrapper(appId, visitorId, groupType);
        List<Team> groupList = this.teamService.list(wp);
        List<Long> groupIds = MoreStream.toListWithDistinct(groupList, Team::getId);
        return this.queryGroupMemberViewByIds(appId, groupIds);
    }

    /**
     * Filters on app, owner (userId equal to visitorId) and enabled rows; a null or empty type
     * list means every type, otherwise the type must be one of those given.
     */
    private LambdaQueryWrapper<Team> toQueryWrapper(long appId, long visitorId, List<Integer> groupType) {
        LambdaQueryWrapper<Team> wp = Wrappers.lambdaQuery();
        wp.eq(Team::getAppId, appId)
                .eq(Team::getUserId, visitorId)
                .eq(Team::getEnabled, EnableEnum.ENABLED.getValue());
        if (CollectionUtils.isNotEmpty(groupType)) {
            wp.in(Team::getType, groupType);
        }
        return wp;
    }

    /**
     * Only rows of the given app get the new flag and update time and are passed to
     * updateBatchById. Ids with no row are skipped.
     */
    @Override
    public boolean updateGroupEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(Objects.nonNull(ids), "参数错误");
        // Only ids with an existing row come back, so the list can be shorter than ids.
        List<Team> list = this.teamService.listByIds(ids);
        list.removeIf(e -> appId != e.getAppId());
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            // Each row reads its own LocalDateTime.now(), so times in one batch can differ
            // slightly.
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.teamService.updateBatchById(list);
    }
}
