/*
 * Manages application records through IAppletService: saving from an entry, lookups by id or app
 * key, paged filtered listing, and batch changes to the online state or enabled flag. Reads turn
 * entities into AppletView by copying matching properties and converting the stored tags field
 * into a string list, while saves join the entry's tag list into that field. Lookups by app key
 * match only rows that are enabled and online, whereas lookups by id return any row. Every write
 * stamps the update time from LocalDateTime.now().
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.AppletEntry;
import com.prilelor.boxes.iface.model.query.AppletQuery;
import com.prilelor.boxes.iface.model.view.AppletView;
import com.prilelor.boxes.iface.server.AppletIFace;
import com.prilelor.boxes.mould.entity.Applet;
import com.prilelor.boxes.mould.service.IAppletService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应用模块实现
 */
@Service
public class AppletIFaceImpl implements AppletIFace {

    private static final Logger log = LoggerFactory.getLogger(AppletIFaceImpl.class);

    @Autowired
    private IAppletService appletService;

    @Override
    public boolean updateApplet(AppletEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getAppKey()), "应用Key缺失");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "应用名缺失");
        Applet one = new Applet();
        LocalDateTime now = LocalDateTime.now();
        BeanUtils.copyProperties(entry, one);

        one.setUpdateTime(now);
        // The entry's tag list is stored joined into a single field.
        one.setTags(JoiningUtils.joinList(entry.getTags()));
        // When $.val of the id is not above zero, the row also gets a creation time, the enabled
        // flag and a generated uuid. Rows with a positive id keep their existing values for these.
        if ($.val(one.getId()) <= 0){
            one.setCreateTime(now);
            one.setEnabled(EnableEnum.ENABLED.getValue());
            one.setUuid(IdWorker.getIdStr());//雪花ID字符串
        }
        // MyBatis-Plus inserts when there is no id or no row with that id, and updates otherwise.
        return appletService.saveOrUpdate(one);
    }

    @Override
    public AppletView queryViewById(long id) {
        // getById yields null for an unknown id, and toAppletView passes that null through.
        Applet one = appletService.getById(id);
        return toAppletView(one);
    }

    @Override
    public String querySecretById(long id) {
        Applet one = appletService.getById(id);
        // Both a missing row and a row with a null secret end in "".
        return  Optional.ofNullable(one).map(Applet::getAppSecret).orElse("");
    }

    @Override
    public AppletView queryViewByAppKey(String appKey) {
        QueryWrapper<Applet> wp = new QueryWrapper<>();
        // Unlike queryViewById, only an enabled and online row with this exact app key matches.
        wp.lambda().eq(Applet::getAppKey,appKey)
                .eq(Applet::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Applet::getState, OnlineTypeEnum.ONLINE.getValue())
        ;
        Applet one = appletService.getOne(wp);
        return toAppletView(one);
    }

    @Override
    public String querySecretByAppKey(String appKey) {
        QueryWrapper<Applet> wp = new QueryWrapper<>();
        wp.lambda().eq(Applet::getAppKey,appKey)
                .eq(Applet::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(Applet::getState, OnlineTypeEnum.ONLINE.getValue())
        ;
        Applet one = appletService.getOne(wp);
        return  Optional.ofNullable(one).map(Applet::getAppSecret).orElse("");
    }

    @Override
    public Pagination<AppletView> queryViewList(AppletQuery query, int page, int size) {
        LambdaQueryWrapper<Applet> wp = toQueryWrapper(query);
        // The page number and size go straight into the MyBatis-Plus Page object.
        Pagination<Applet> pagination = appletService.selectPagination(new Page<>(page, size), wp);
        List<Applet> dataList = PaginationPlus.items(pagination);
        // The result keeps the total, page and size of the entity query and swaps only the rows
        // for views.
        return new Pagination<>(toAppletViews(dataList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Enabled rows are always required. A null query adds no other filter, and zero or blank
     * fields in the query are skipped. Every added condition is ANDed onto the rest.
     */
    private LambdaQueryWrapper<Applet> toQueryWrapper(AppletQuery query) {
        LambdaQueryWrapper<Applet> wp = Wrappers.lambdaQuery();
        wp.eq(Applet::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            if (query.getId() > 0) {
                wp.eq(Applet::getId, query.getId());
            }
            if ($.isNotBlank(query.getAppKey())) {
                wp.eq(Applet::getAppKey, query.getAppKey());
            }
            if ($.isNotBlank(query.getName())) {
                // MyBatis-Plus like wraps the value in wildcards on both sides, so name and domain
                // match as substrings.
                wp.like(Applet::getName, query.getName());
            }
            if ($.isNotBlank(query.getDomain())) {
                wp.like(Applet::getDomain, query.getDomain());
            }
            if (query.getEnable() > 0) {
                // This adds a second condition on the enabled column on top of the fixed one
                // above.
                wp.eq(Applet::getEnabled, query.getEnable());
            }
            if (query.getState() > 0) {
                wp.eq(Applet::getState, query.getState());
            }
        }
        // Most recently updated rows come first.
        wp.orderByDesc(Applet::getUpdateTime);
        return wp;
    }

    @Override
    public boolean updateStateByIds(List<Long> ids, OnlineTypeEnum online) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Ids with no row are ignored. If none of the ids exist, the method reports true without
        // writing anything.
        List<Applet> list = appletService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x->{
            x.setState(online.getValue());
            // now() is read inside the loop, so each row gets its own timestamp.
            x.setUpdateTime(LocalDateTime.now());
        });
        return appletService.updateBatchById(list);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // Follows the same rules as updateStateByIds: an empty id list throws, and a result with
        // no rows returns true without writing.
        List<Applet> list = appletService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)){
            return true;
        }
        list.forEach(x->{
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return appletService.updateBatchById(list);
    }

    /**
     * Wraps one entity in a list so it goes through the same mapping as paged results.
     */
    protected AppletView toAppletView(Applet one) {
        if (Objects.isNull(one)) {
            return null;
        }
        return MoreStream.getFirst(toAppletViews(Collections.singletonList(one)));
    }

    protected List<AppletView> toAppletViews(List<Applet> coll){
        return ListUtils.emptyIfNull(coll)
                .stream()
                .map(e->{
                    AppletView view = new AppletView();
                    BeanUtils.copyProperties(e, view);
                    // The stored tags field becomes a string list for the view.
                    view.setTags(JoiningUtils.asStringList(e.getTags()));
                    return view;
                })
                .collect(Collectors.toList());
    }

}
