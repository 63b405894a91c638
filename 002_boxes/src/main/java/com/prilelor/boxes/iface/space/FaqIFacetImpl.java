/*
 * Reads and toggles FAQ rows for one application and turns them into FaqView objects. Both list
 * queries filter by app id and, when a non-empty type list is given, by type. queryFaqMap reuses
 * the unpaged query and groups its result by type. Every read converts entities through toFaqView,
 * which copies properties and turns the stored tags into a list.
 */
package com.prilelor.boxes.iface.space;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.FaqView;
import com.prilelor.boxes.mould.nebula.entity.Faq;
import com.prilelor.boxes.mould.nebula.service.IFaqService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FaqIFacetImpl implements FaqIFace {

    private static final Logger log = LoggerFactory.getLogger(FaqIFacetImpl.class);

    @Autowired
    private IFaqService faqService;


    @Override
    public List<FaqView> queryFaqList(long appId, List<Integer> type) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        wp.lambda().eq(Faq::getAppId, appId);
        if (CollectionUtils.isNotEmpty(type)) {
            wp.lambda().in(Faq::getType, type);
        }
        List<Faq> list = faqService.list(wp);
        return toFaqView(list);
    }


    @Override
    public Map<Integer, List<FaqView>> queryFaqMap(long appId, List<Integer> type) {
        List<FaqView> list = queryFaqList(appId, type);
        // Example: views of types 1, 2, 1 give a map where 1 holds two views and 2 holds one.
        return ListUtils.emptyIfNull(list).stream().collect(Collectors.groupingBy(FaqView::getType));
    }


    @Override
    public Pagination<FaqView> queryFaqList(long appId, List<Integer> type, int page, int size) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        wp.lambda().eq(Faq::getAppId, appId);
        if (CollectionUtils.isNotEmpty(type)) {
            wp.lambda().in(Faq::getType, type);
        }
        // When the page has no items, an empty Pagination is returned and the row total is
        // dropped; otherwise the total, page and size come from the query result.
        Pagination<Faq> pagination = faqService.selectPagination(new Page<>(page, size), wp);
        if (Objects.nonNull(pagination) && CollectionUtils.isNotEmpty(pagination.getItems())) {
            List<Faq> list = pagination.getItems();
            return new Pagination<>(toFaqView(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
        }
        return Pagination.empty();
    }


    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        List<Faq> list = faqService.listByIds(ids);
        // Only rows whose app id equals appId get the new enabled value and update time before the
        // fetched list is written back in one batch.
        ListUtils.emptyIfNull(list).stream().filter(e -> appId == e.getAppId().longValue()).forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return faqService.updateBatchById(list);
    }


    protected FaqView toFaqView(Faq one) {
        // Reuses the list conversion and takes its first element.
        return toFaqView(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }


    protected List<FaqView> toFaqView(List<Faq> coll) {
        return ListUtils.emptyIfNull(coll).stream().map(x -> {
            FaqView view = new FaqView();
            $.copyProperties(x, view);
            // Tags are turned into a list with $.asList rather than copied in their stored form.
            view.setTags($.asList(x.getTags()));
            return view;
        }).collect(Collectors.toList());
    }




}
