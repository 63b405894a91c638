/*
 * Serves location lookups in two ways: id, parent-id and tree queries are passed straight to
 * DataTemplate, while name and nation queries are built here as MyBatis-Plus lambda wrappers over
 * ILocationService, and the resulting Location rows are copied into LocationView objects. Every
 * wrapper built here keeps only enabled rows with the requested i18n value, so disabled rows or
 * rows in another language never appear in those results. Trees for a nation are assembled in
 * memory by TreeFunction from the flat filtered list.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.space.LocationIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Location;
import com.prilelor.boxes.mould.nebula.service.ILocationService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.TreeFunction;
import com.spring.boxes.dollar.term.LocationView;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * $LocationIFaceImpl
 */
@Service
public class LocationIFaceImpl implements LocationIFace {

    /** logger*/
    private static final Logger log = LoggerFactory.getLogger(LocationIFaceImpl.class);

    /**
     * Supplies the id- and parent-based location views; the methods that call it add no filtering
     * of their own on top of those calls.
     */
    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private ILocationService locationService;

    @Override
    public List<String> queryFirstCharList() {
        List<String> list = Lists.newArrayList();
        //大写字母
        for (int i = 65; i <= 90; i++) {
            list.add(Character.toString((char) i));
        }
        return list;
    }

    @Override
    public List<LocationView> queryChinaHottestCity(String i18n) {
        // Twelve fixed city names; only rows whose name equals one of them exactly, that are
        // enabled and that carry the requested i18n are returned, so a language storing these
        // names differently yields an empty list.
        List<String> name = Lists.newArrayList("北京","上海","广州","深圳","杭州","重庆","武汉","西安","天津","厦门","郑州","长沙");
        LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
        wp.eq(Location::getEnabled,EnableEnum.ENABLED.getValue()).eq(Location::getI18n, i18n);
        wp.in(Location::getName,name);
        List<Location> list = this.locationService.list(wp);
        return toLocationViews(list);
    }

    @Override
    public LocationView queryViewById(long id) {
        return this.dataTemplate.getLocationById(id);
    }

    @Override
    public List<LocationView> queryViewByIds(List<Long> ids) {
        return this.dataTemplate.getLocationById(ids);
    }

    @Override
    public List<LocationView> queryChildListByParentId(long parentId) {
        return this.dataTemplate.getLocationListByParentId(parentId);
    }

    @Override
    public List<LocationView> queryChildListByParentIds(List<Long> parentIds) {
        return this.dataTemplate.getLocationListByParentId(parentIds);
    }

    @Override
    public List<LocationView> queryChildTreeByParentId(long parentId) {
        return this.dataTemplate.getLocationTreeByParentId(parentId);
    }

    @Override
    public List<LocationView> queryChildTreeByParentIds(List<Long> parentIds) {
        return this.dataTemplate.getLocationTreeByParentId(parentIds);
    }

    @Override
    public List<LocationView> queryViewListByNation(String nation, String i18n) {
        LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
        wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue()).eq(Location::getNation, nation);
        wp.eq(Location::getI18n, i18n);
        List<Location> list = this.locationService.list(wp);
        return toLocationViews(list);
    }

    @Override
    public List<LocationView> queryViewTreeByNation(String nation, String i18n) {
        // Only enabled rows of this nation and language are given to TreeFunction.tree, so the
        // tree is built from that filtered flat list alone.
        List<LocationView> list = queryViewListByNation(nation, i18n);
        return TreeFunction.tree(list);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // A null or empty id list fails fast with an IllegalArgumentException from Guava before
        // any query runs.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Location> list = this.locationService.listByIds(ids);
        // Ids that match no stored row are skipped; if none match, nothing is written and the call
        // still reports success.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        // Every fetched row gets the same enabled value and a fresh update time, and the whole
        // list is written back in one batch update by id.
        list.forEach(x->{
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return this.locationService.updateBatchById(list);
    }

    @Override
    public List<LocationView> queryHottestList(String nation, String i18n) {
        // Filters by enabled state, nation and i18n and applies no ordering or limit of its own.
        LambdaQueryWrapper<Location> wp = Wrappers.lambdaQuery();
        wp.eq(Location::getEnabled, EnableEnum.ENABLED.getValue()).eq(Location::getNation, nation);
        wp.eq(Location::getI18n, i18n);
        List<Location> list = this.locationService.list(wp);
        return toLocationViews(list);
    }

    public LocationView toLocationView(Location one) {
        // Wraps the single entity in a one-element list to reuse the list mapping, then takes its
        // first view.
        return MoreStream.getFirst(toLocationViews(Lists.newArrayList(one)));
    }

    public List<LocationView> toLocationViews(List<Location> list) {
        // A null input list becomes an empty result; each entity is copied into a new LocationView
        // through $.copyProperties.
        return ListUtils.emptyIfNull(list).stream().map(x->{
            LocationView view = new LocationView();
            $.copyProperties(x, view);
            return view;
        }).collect(Collectors.toList());
    }
}
