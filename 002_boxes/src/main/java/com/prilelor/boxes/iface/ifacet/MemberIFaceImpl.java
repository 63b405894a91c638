/*
 * Manages membership rows that tie users to a target identified by appId, type and typeId, using
 * an enabled flag instead of deleting rows. Adding upserts: existing rows for the given users are
 * re-enabled and missing ones are created; removing disables matched rows; setting a type changes
 * userType and re-enables. All writes go through saveOrUpdateBatch in chunks of 500, and the paged
 * queries read only enabled rows, returning either user ids or views resolved through DataTemplate
 * by member id.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.MemberView;
import com.prilelor.boxes.iface.space.MemberIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Member;
import com.prilelor.boxes.mould.nebula.service.IMemberService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * $MemberIFaceImpl
 */
@Lazy
@Service
public class MemberIFaceImpl implements MemberIFace {

    /** logger*/
    private static final Logger log = LoggerFactory.getLogger(MemberIFaceImpl.class);

    /**
     * Resolves member ids to MemberView objects for the single and paged lookups.
     */
    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private IMemberService memberService;

    @Override
    public boolean addMember(long appId, int type, long typeId, List<Long> userIds) {
        // appId, type and typeId must all be positive and userIds non-empty, otherwise
        // IllegalArgumentException is thrown before storage is touched.
        if (appId <= 0 || type <= 0 || typeId <= 0 || CollectionUtils.isEmpty(userIds)) {
            throw new IllegalArgumentException("参数错误");
        }
        //已存在的
        LambdaQueryWrapper<Member> wp = Wrappers.lambdaQuery();
        wp.eq(Member::getAppId, appId).eq(Member::getType, type).eq(Member::getTypeId, typeId);
        // Loads every row for this target regardless of enabled state and indexes it by user id,
        // so a previously removed user is revived instead of getting a second row.
        Map<Long, Member> userIdMap = MoreStream.toMap(this.memberService.list(wp), Member::getUserId, Function.identity());

        List<Member> list = Lists.newArrayList();
        LocalDateTime now = LocalDateTime.now();
        userIds.forEach(e->{
            // Known user: only the enabled flag and update time change, and the row keeps its
            // sort, uuid and userType.
            if (userIdMap.containsKey(e)) {
                Member teamMember = MapUtils.getObject(userIdMap, e);
                teamMember.setEnabled(EnableEnum.ENABLED.getValue());
                teamMember.setUpdateTime(now);
                list.add(teamMember);
            } else {
                //增加
                Member teamMember = new Member();
                teamMember.setCreateTime(now);
                teamMember.setUpdateTime(now);
                teamMember.setEnabled(EnableEnum.ENABLED.getValue());
                teamMember.setAppId(appId);
                teamMember.setSort(1);
                teamMember.setType(type);
                teamMember.setTypeId(typeId);
                teamMember.setUserId(e);
                teamMember.setUuid(IdWorker.getIdStr());
                teamMember.setUserType(1);
                list.add(teamMember);
            }
        });
        //分视图
        MoreStream.partition(list.stream(), 500).forEach(sub->this.memberService.saveOrUpdateBatch(sub));
        return true;
    }


    @Override
    public boolean delMember(long appId, int type, long typeId, List<Long> userIds) {
        if (appId <= 0 || type <= 0 || typeId <= 0 || CollectionUtils.isEmpty(userIds)) {
            throw new IllegalArgumentException("参数错误");
        }
        LambdaQueryWrapper<Member> wp = Wrappers.lambdaQuery();
        wp.eq(Member::getAppId, appId).eq(Member::getType, type).eq(Member::getTypeId, typeId);
        // Only users that already have a row for this target are matched; unknown user ids are
        // ignored without error.
        wp.in(Member::getUserId, userIds);
        List<Member> list = this.memberService.list(wp);
        LocalDateTime now = LocalDateTime.now();
        // Removal is soft: the row stays, is disabled and its userType is reset to 1, so adding
        // the user again later restores a plain member.
        list.forEach(e->{
            e.setUserType(1);
            e.setUpdateTime(now);
            e.setEnabled(EnableEnum.DISABLE.getValue());
        });
        //分视图
        MoreStream.partition(list.stream(), 500).forEach(sub->this.memberService.saveOrUpdateBatch(sub));
        return true;
    }

    @Override
    public MemberView queryMemberView(long appId, long id) {
        return this.dataTemplate.getMemberView(appId, id);
    }

    @Override
    public boolean setMemberType(long appId, int type, long typeId, List<Long> userIds, int userType) {
        if (appId <= 0 || type <= 0 || typeId <= 0 || CollectionUtils.isEmpty(userIds)) {
            throw new IllegalArgumentException("参数错误");
        }
        //团队内人员
        LambdaQueryWrapper<Member> wp = Wrappers.lambdaQuery();
        wp.eq(Member::getAppId, appId).eq(Member::getType, type).eq(Member::getTypeId, typeId);
        // Only existing rows for these users are changed; users without a row are not created
        // here.
        wp.in(Member::getUserId, userIds);
        List<Member> list =  this.memberService.list(wp);
        LocalDateTime now = LocalDateTime.now();
        list.forEach(e->{
            e.setUpdateTime(now);
            e.setUserType(userType);
            // Setting a type also re-enables the row, so a disabled member becomes active again
            // with the new userType.
            e.setEnabled(EnableEnum.ENABLED.getValue());
        });
        MoreStream.partition(list.stream(), 500).forEach(sub->this.memberService.saveOrUpdateBatch(sub));
        return true;
    }

    @Override
    public Pagination<Long> queryMemberUserIdList(long appId, int type, long typeId, int page, int size) {
        //团队内人员
        LambdaQueryWrapper<Member> wp = Wrappers.lambdaQuery();
        // Unlike the write methods, no argument check is made here; the query keeps only enabled
        // rows of the target.
        wp.eq(Member::getAppId, appId).eq(Member::getType, type);
        wp.eq(Member::getTypeId, typeId).eq(Member::getEnabled, EnableEnum.ENABLED.getValue());
        // page and size go straight into the MyBatis-Plus Page, and the returned Pagination reuses
        // the total, page and size of this member query.
        Pagination<Member> pagination = this.memberService.selectPagination(new Page(page, size), wp);
        List<Long> userIdList = MoreStream.toList(PaginationPlus.items(pagination), Member::getUserId);
        return new Pagination<>(userIdList, pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public Pagination<MemberView> queryMemberViewList(long appId, int type, long typeId, int page, int size) {
        //团队内人员
        LambdaQueryWrapper<Member> wp = Wrappers.lambdaQuery();
        wp.eq(Member::getAppId, appId).eq(Member::getType, type);
        wp.eq(Member::getTypeId, typeId).eq(Member::getEnabled, EnableEnum.ENABLED.getValue());
        Pagination<Member> pagination = this.memberService.selectPagination(new Page(page, size), wp);
        // Member ids, not user ids, are collected here, because DataTemplate resolves views by
        // member id within appId.
        List<Long> idList = MoreStream.toList(PaginationPlus.items(pagination), Member::getId);
        return new Pagination<>(this.dataTemplate.getMemberView(appId, idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }
}
