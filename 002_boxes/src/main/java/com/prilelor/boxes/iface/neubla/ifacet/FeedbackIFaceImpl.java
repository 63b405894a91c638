/*
 * Stores user feedback and pages it back through IFeedbackService. createFeedback copies an entry
 * onto a new Feedback row and stamps the app id, uuid, both timestamps and the enabled flag. It
 * flattens the image list into one value with JoiningUtils, which toFeedbackView turns back into a
 * list with $.asList. updateEnableByIds batch-sets the enabled flag. queryViewList pages the rows
 * of one app, optionally limited to given types.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.FeedbackIFace;
import com.prilelor.boxes.iface.neubla.model.entry.FeedbackEntry;
import com.prilelor.boxes.iface.neubla.model.query.FeedbackQuery;
import com.prilelor.boxes.iface.neubla.model.view.FeedbackView;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class FeedbackIFaceImpl implements FeedbackIFace {

    private static final Logger log = LoggerFactory.getLogger(FeedbackIFaceImpl.class);

    @Autowired
    private IFeedbackService feedbackService;

    @Override
    public boolean createFeedback(long appId, FeedbackEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();
        Feedback feedback = new Feedback();
        // Properties are copied first so that the setters below override anything the entry
        // carried for those fields. For example, the row's app id is always the argument, not the
        // entry's.
        $.copyProperties(entry, feedback);
        feedback.setAppId(appId);
        feedback.setUuid(IdWorker.getIdStr());
        feedback.setCreateTime(now);
        feedback.setUpdateTime(now);
        feedback.setEnabled(EnableEnum.ENABLED.getValue());
        // The image is set last because the entry holds a list while the row stores a single
        // joined value.
        feedback.setImage(JoiningUtils.joinList(entry.getImage()));
        // saveOrUpdate inserts when the copied id is null or absent from the table. Otherwise it
        // updates that row, in which case createTime and uuid are also overwritten with the new
        // values.
        return feedbackService.saveOrUpdate(feedback);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // An empty or null id list is rejected. When no rows match, the method returns true
        // without writing.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Feedback> list = feedbackService.listByIds(ids);
        if (CollectionUtils.isNotEmpty(list)){
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                e.setUpdateTime(LocalDateTime.now());
            });
            return feedbackService.updateBatchById(list);
        }
        return true;
    }

    @Override
    public Pagination<FeedbackView> queryViewList(long appId, FeedbackQuery query, int page, int size) {
        // The query must be non-null. Its app id is overwritten on the caller's object, so the
        // filter always uses the appId argument.
        query.setAppId(appId);
        QueryWrapper<Feedback> wp = new QueryWrapper<>();
        wp.lambda().eq(Feedback::getAppId, query.getAppId());
        // The type list filter applies only when non-empty; otherwise every type of the app is
        // paged.
        if ($.isNotEmpty(query.getType())){
            wp.lambda().in(Feedback::getType, query.getType());
        }
        Pagination<Feedback> pagination = feedbackService.selectPagination(PaginationPlus.page(page, size), wp);
        // Any null or empty page, including one past the last row, returns Pagination.empty()
        // instead of carrying the real row total and page numbers.
        if (Objects.nonNull(pagination) && CollectionUtils.isNotEmpty(pagination.getItems())){
            List<Feedback> list = pagination.getItems();
            return new Pagination<>(toFeedbackView(list), pagination.getRowTotal(), pagination.getPage(),
                    pagination.getSize());
        }
        return Pagination.empty();
    }

    /**
     * A null row maps to null, and the list variant filters such nulls out.
     */
    private FeedbackView toFeedbackView(Feedback e) {
        return Optional.ofNullable(e)
                .map(x -> {
                    FeedbackView view = new FeedbackView();
                    $.copyProperties(x, view);
                    view.setImage($.asList(x.getImage()));
                    return view;
                })
                .orElse(null);
    }

    private  List<FeedbackView> toFeedbackView(Collection<Feedback> coll) {
        // A null collection is treated as empty.
        return  Optional.ofNullable(coll).orElse(Lists.newArrayList())
                .stream()
                .map( x -> toFeedbackView(x)).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }
}
