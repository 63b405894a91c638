/*
 * Stores user feedback and pages through it as FeedbackView objects. createFeedback copies the
 * entry onto a new entity, sets server-side fields, joins the image list into one stored value and
 * saves it. queryViewList filters by app id and optional types, then converts each row back to a
 * view, turning the stored image value into a list again.
 */
package com.prilelor.boxes.iface.space;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.model.query.FeedbackQuery;
import com.prilelor.boxes.iface.model.view.FeedbackView;
import com.prilelor.boxes.mould.nebula.entity.Feedback;
import com.prilelor.boxes.mould.nebula.service.IFeedbackService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeedbackIFaceImpl implements FeedbackIFace {


    private static final Logger log = LoggerFactory.getLogger(FeedbackIFaceImpl.class);

    @Autowired
    private IFeedbackService feedbackService;


    @Override
    public boolean createFeedback(long appId, FeedbackEntry entry) {
        // A null entry is rejected before any field is read.
        if (Objects.isNull(entry)) {
            throw new IllegalArgumentException("参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        Feedback feedback = new Feedback();
        // Properties are copied first, so the app id, uuid, timestamps and enabled flag set after
        // the copy override any values from the entry.
        $.copyProperties(entry, feedback);
        feedback.setAppId(appId);
        feedback.setUuid(IdWorker.getIdStr());
        feedback.setCreateTime(now);
        feedback.setUpdateTime(now);
        feedback.setEnabled(EnableEnum.ENABLED.getValue());
        feedback.setImage(JoiningUtils.joinList(entry.getImage()));
        return feedbackService.saveOrUpdate(feedback);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        return false;
    }


    @Override
    public Pagination<FeedbackView> queryViewList(long appId, FeedbackQuery query, int page, int size) {
        // The appId argument replaces whatever app id the query carried, and the query object
        // passed in is changed.
        query.setAppId(appId);
        QueryWrapper<Feedback> wp = new QueryWrapper<>();
        wp.lambda().eq(Feedback::getAppId, query.getAppId());
        // No type filter is added when the type list is empty.
        if ($.isNotEmpty(query.getType())) {
            wp.lambda().in(Feedback::getType, query.getType());
        }
        Pagination<Feedback> pagination = feedbackService.selectPagination(PaginationPlus.page(page, size), wp);
        if (Objects.nonNull(pagination) && CollectionUtils.isNotEmpty(pagination.getItems())) {
            List<Feedback> list = pagination.getItems();
            return new Pagination<>(toFeedbackView(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
        }
        // An empty page or a null result yields Pagination.empty() instead of the query's totals.
        return Pagination.empty();
    }


    private FeedbackView toFeedbackView(Feedback e) {
        // A null entity maps to null.
        return Optional.ofNullable(e).map(x -> {
            FeedbackView view = new FeedbackView();
            $.copyProperties(x, view);
            view.setImage($.asList(x.getImage()));
            return view;
        }).orElse(null);
    }


    private List<FeedbackView> toFeedbackView(Collection<Feedback> coll) {
        // A null collection is treated as empty, and nulls produced by conversion are filtered
        // out, so the result holds only views.
        return Optional.ofNullable(coll).orElse(Lists.newArrayList()).stream().map(x -> toFeedbackView(x)).filter(Objects::nonNull).collect(Collectors.toList());
    }


}
