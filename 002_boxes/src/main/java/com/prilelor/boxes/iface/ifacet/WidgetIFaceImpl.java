/*
 * Saves, enables or disables, and looks up widget records. updateWidget requires a name and a
 * version, fills creation fields for a new record and calls saveOrUpdate. updateEnableByIds flips
 * the enabled flag on the rows it finds. Reads go through dataTemplate, and the paged query
 * selects enabled widgets with the wrapper from toQueryWrapper before loading views for their
 * distinct ids. @Lazy lets Spring defer creating this bean until it is first needed.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.WidgetEntry;
import com.prilelor.boxes.iface.model.query.WidgetQuery;
import com.prilelor.boxes.iface.model.view.WidgetView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.iface.venue.WidgetIFace;
import com.prilelor.boxes.mould.venue.entity.Widget;
import com.prilelor.boxes.mould.venue.service.IWidgetService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @description 组件
 */
@Lazy
@Service
public class WidgetIFaceImpl implements WidgetIFace {

    private static final Logger log = LoggerFactory.getLogger(WidgetIFaceImpl.class);
    @Autowired
    private DataTemplate dataTemplate;
    @Autowired
    private IWidgetService widgetService;

    @Override
    public boolean updateWidget(WidgetEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getName()), "名称为空");
        // The version is required as well as the name. Both must contain a non-whitespace
        // character, so a string of only spaces fails.
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getVersion()), "组件版本为空");
        LocalDateTime now = LocalDateTime.now();
        Widget one = new Widget();
        BeanUtils.copyProperties(entry, one);
        // An id at or below zero marks a new widget. It gets a fresh IdWorker string id, a
        // creation time, the enabled flag and sort 1.
        if ($.val(one.getId()) <= 0) {
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setEnabled(EnableEnum.ENABLED.getValue());
            one.setSort(1);
        }
        return widgetService.saveOrUpdate(one);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Empty ids fail. Ids with no row are skipped, and if none match the call returns true
        // without a write.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Widget> list = widgetService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(x -> {
            x.setEnabled(enabled.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return widgetService.updateBatchById(list);
    }


    @Override
    public WidgetView queryFullView(long id) {
        return dataTemplate.getWidgetView(id);
    }

    @Override
    public List<WidgetView> queryFullView(List<Long> ids) {
        return dataTemplate.getWidgetView(ids);
    }

    @Override
    public Pagination<WidgetView> queryFullView(WidgetQuery query, int page, int size) {
        LambdaQueryWrapper<Widget> wp = toQueryWrapper(query);
        Pagination<Widget> pagination = widgetService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Widget> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, Widget::getId);
        // The paging numbers come from the entity page; only the items are replaced by views.
        return new Pagination<>(queryFullView(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<Widget> toQueryWrapper(WidgetQuery query) {
        LambdaQueryWrapper<Widget> wp = Wrappers.<Widget>lambdaQuery();
        // Every query is limited to enabled widgets, even when the query is null.
        wp.eq(Widget::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            if (StringUtils.isNotBlank(query.getName())) {
                wp.like(Widget::getName, query.getName());
            }
            if (StringUtils.isNotBlank(query.getVersion())) {
                // A non-blank version is matched exactly, through in with that single value.
                wp.in(Widget::getVersion, query.getVersion());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(Widget::getId, query.getId());
            }
            // The type filter matches any listed value. A null or empty list adds no condition.
            if (CollectionUtils.isNotEmpty(query.getType())) {
                wp.in(Widget::getType, query.getType());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(Widget::getUserId, query.getUserId());
            }
        }
        // Higher sort comes first, with id ascending to break ties. For example, rows (sort 2, id
        // 8) and (sort 2, id 3) return id 3 before id 8.
        wp.orderByDesc(Widget::getSort);
        wp.orderByAsc(Widget::getId);
        return wp;
    }

}
