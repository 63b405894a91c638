/*
 * Reads FAQ rows of one app through IFaqService and maps them to FaqView, and switches their
 * enabled flag in bulk. Both list queries filter by app id and optionally by a list of types.
 * queryFaqMap reuses the unpaged list and groups it by type.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.FaqIFace;
import com.prilelor.boxes.iface.neubla.model.view.FaqView;
import com.prilelor.boxes.mould.nebula.entity.Faq;
import com.prilelor.boxes.mould.nebula.service.IFaqService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class FaqIFacetImpl implements FaqIFace {

    private static final Logger log = LoggerFactory.getLogger(FaqIFacetImpl.class);

    @Autowired
    private IFaqService faqService;

    @Override
    public List<FaqView> queryFaqList(long appId, List<Integer> type) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        wp.lambda().eq(Faq::getAppId, appId);
        // A null or empty type list adds no type condition, so every type of the app is returned.
        if (CollectionUtils.isNotEmpty(type)){
            wp.lambda().in(Faq::getType, type);
        }
        List<Faq> list = faqService.list(wp);
        return toFaqView(list);
    }

    @Override
    public Map<Integer, List<FaqView>> queryFaqMap(long appId, List<Integer> type) {
        List<FaqView> list = queryFaqList(appId, type);
        // Collectors.groupingBy throws a NullPointerException for a null key, so every returned
        // FAQ must have a type. For example, views with types 1, 1 and 2 give map {1=[a,b],
        // 2=[c]}.
        return ListUtils.emptyIfNull(list).stream()
                .collect(Collectors.groupingBy(FaqView::getType));
    }

    @Override
    public Pagination<FaqView> queryFaqList(long appId, List<Integer> type, int page, int size) {
        QueryWrapper<Faq> wp = new QueryWrapper<>();
        wp.lambda().eq(Faq::getAppId, appId);
        if (CollectionUtils.isNotEmpty(type)){
            wp.lambda().in(Faq::getType, type);
        }
        // The page number goes straight into a MyBatis-Plus Page as its current page, which counts
        // from 1.
        Pagination<Faq> pagination = faqService.selectPagination(new Page<>(page, size), wp);
        return new Pagination<>(toFaqView(pagination.getItems()),
                pagination.getRowTotal(),
                pagination.getPage(),
                pagination.getSize());
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty or null id list is rejected before any database call.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Faq> list = faqService.listByIds(ids);
        if (CollectionUtils.isNotEmpty(list)){
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                // Each row gets the current time at the moment of its own update, so timestamps
                // within one batch can differ slightly.
                e.setUpdateTime(LocalDateTime.now());
            });
            return faqService.updateBatchById(list);
        }
        // Ids that match no rows are not an error: the method reports true without writing.
        return true;
    }

    /**
     * Wraps one row so the list mapping is reused; a null row still yields a view because the list
     * mapping does not filter nulls.
     */
    protected FaqView toFaqView(Faq one) {
        return toFaqView(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }

    protected List<FaqView> toFaqView(List<Faq> coll) {
        return ListUtils.emptyIfNull(coll).stream().map(x -> {
            FaqView view = new FaqView();
            $.copyProperties(x, view);
            // The copied tags are replaced by the list form produced by $.asList from the stored
            // value.
            view.setTags($.asList(x.getTags()));
            return view;
        }).collect(Collectors.toList());
    }
}
