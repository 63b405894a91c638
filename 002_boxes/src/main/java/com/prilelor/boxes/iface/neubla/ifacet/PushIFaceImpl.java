/*
 * Stores and reads push records for one app at a time, and builds new waiting pushes by filling a
 * stored template with caller data. Each method ties its work to the caller's appId: writes set
 * it, edits and batch changes skip rows whose stored appId differs, and reads filter those rows
 * out or return null. pushService holds the rows, while templetIFace supplies the template that
 * pushMessage checks and renders. Every entity is turned into a view through toPushViews, which
 * the single-item lookup also uses.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.prilelor.boxes.iface.neubla.iface.PushIFace;
import com.prilelor.boxes.iface.neubla.model.entry.PushEntry;
import com.prilelor.boxes.iface.neubla.model.query.PushQuery;
import com.prilelor.boxes.iface.neubla.model.view.PushView;
import com.prilelor.boxes.iface.server.TempletIFace;
import com.prilelor.boxes.mould.nebula.entity.Push;
import com.prilelor.boxes.mould.nebula.service.IPushService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PushStateEnum;
import com.spring.boxes.dollar.enums.TempletTypeEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.TextFormat;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 推送
 */
@Lazy
@Service
public class PushIFaceImpl implements PushIFace {
    /**
     * Only pushMessage logs, writing the title, receiver and rendered content.
     */
    private final static Logger log = LoggerFactory.getLogger(PushIFaceImpl.class);

    /**
     * Every database access in this class goes through this service: lookups, saveOrUpdate and
     * batch updates.
     */
    @Autowired
    private IPushService pushService;

    /**
     * Supplies the template (type, enabled flag, required params and content) that pushMessage
     * validates and renders.
     */
    @Autowired
    private TempletIFace templetIFace;

    /**
     * 更新推送
     *
     * @param appId 服务Id
     * @param entry 推送
     */
    @Override
    public boolean updatePush(long appId, PushEntry entry) {
        // Guava throws IllegalArgumentException for a null entry, so nothing is read or written.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        LocalDateTime now = LocalDateTime.now();

        Push one = new Push();
        // appId is set after the copy, so any appId carried in the entry never reaches storage.
        BeanUtils.copyProperties(entry, one);
        one.setAppId(appId);
        one.setUpdateTime(now);
        // A non-positive id means insert. A positive id is looked up first: a row owned by another
        // app makes the method return false, and a missing row is handled as an insert. For
        // example, id 7 stored under app 2 and called with app 1 returns false without writing.
        boolean isNew = ValueUtils.val(one.getId()) <= 0;
        if (!isNew) {
            Push exist = pushService.getById(one.getId());
            if (Objects.nonNull(exist) && appId != exist.getAppId()) {
                return false;
            }
            isNew = Objects.isNull(exist);
        }
        // Only inserts get these defaults (new uuid, sort 1, pushNum 0, WAITING state, enabled);
        // an update keeps whatever these fields held after the copy from the entry.
        if (isNew) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setSort(1);
            one.setPushNum(0);
            one.setPushState(PushStateEnum.WAITING.getValue());
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }
        return pushService.saveOrUpdate(one);
    }

    /**
     * 更新状态
     *
     * @param appId   服务Id
     * @param ids     Id
     * @param enabled 状态
     */
    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        // An empty or null id list fails fast here instead of reaching listByIds.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Push> list = pushService.listByIds(ids);
        // When none of the ids exist, nothing needs changing and the call reports success.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        // Rows owned by another app are dropped, so the batch update leaves them alone.
        list.removeIf(e -> appId != e.getAppId());
        list.stream()
                .forEach(e -> {
                    // Each row takes its own LocalDateTime.now(), so update times within one batch
                    // may differ slightly.
                    e.setEnabled(enabled.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return pushService.updateBatchById(list);
    }

    /**
     * 更新推送状态
     *
     * @param appId     服务Id
     * @param ids       Id
     * @param pushState 推送状态
     */
    @Override
    public boolean updatePubByIds(long appId, List<Long> ids, YesOrNoEnum pushState) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Push> list = pushService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        // One timestamp is shared by the whole batch, so every row gets the same pushTime and
        // updateTime.
        LocalDateTime now = LocalDateTime.now();
        list.removeIf(e -> appId != e.getAppId());
        list.stream()
                .forEach(e -> {
                    e.setPushTime(now);
                    e.setUpdateTime(now);
                    e.setPushState(pushState.getValue());
                    // Every call adds one to pushNum, so a row at 3 becomes 4 and two calls for
                    // the same id count two pushes.
                    e.setPushNum($.val(e.getPushNum(), 0) + 1);
                });
        return pushService.updateBatchById(list);
    }

    /**
     * 推送Id
     *
     * @param appId 服务Id
     * @param id    Id
     */
    @Override
    public PushView queryPushViewById(long appId, long id) {
        Push one = pushService.getById(id);
        // A missing row and a row owned by another app both give null, so callers cannot tell them
        // apart.
        return Optional.ofNullable(one)
                .filter(e -> appId == e.getAppId())
                .map(this::toPushView)
                .orElse(null);
    }

    /**
     * 推送Id
     *
     * @param appId 服务Id
     * @param ids   Id
     */
    @Override
    public List<PushView> queryPushViewByIds(long appId, List<Long> ids) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        // emptyIfNull stands in for a null result, and the filter drops ids that belong to other
        // apps without any error.
        List<Push> list = ListUtils.emptyIfNull(pushService.listByIds(ids))
                .stream()
                .filter(e -> appId == e.getAppId())
                .collect(Collectors.toList());
        return toPushViews(list);
    }

    /**
     * 分页查询
     *
     * @param appId 服务Id
     * @param page  当前页
     * @param size  每页数量
     */
    @Override
    public Pagination<PushView> queryPushViewList(long appId, PushQuery query, int page, int size) {
        LambdaQueryWrapper<Push> wp = this.toQueryWrapper(appId, query);
        Pagination<Push> pagination = pushService.selectPagination(PaginationPlus.page(page, size), wp);
        // Only a page with items is rebuilt as views, keeping rowTotal, page and size from
        // storage; otherwise Pagination.empty() is returned.
        if (Objects.nonNull(pagination) && CollectionUtils.isNotEmpty(pagination.getItems())) {
            List<Push> list = pagination.getItems();
            return new Pagination<>(
                    this.toPushViews(list),
                    pagination.getRowTotal(),
                    pagination.getPage(),
                    pagination.getSize()
            );
        }
        return Pagination.empty();
    }

    /**
     * 投放消息
     *
     * @param appId    服务Id
     * @param templetId 模板ID
     * @param receiver 接收人
     * @param title    标题
     * @param args     数据
     */
    @Override
    public boolean pushMessage(long appId, long templetId, String receiver, String title, Map<String, Object> args) {
        LocalDateTime now = LocalDateTime.now();

        // The template is fetched with this appId and must exist and have a type known to
        // TempletTypeEnum, or the call throws before anything is stored.
        TempletView templetView = templetIFace.queryTempletViewById(appId, templetId);
        if (Objects.isNull(templetView) ||
                Objects.isNull(TempletTypeEnum.Opt.INSTANCE().valueGet(templetView.getType()))) {
            throw new IllegalArgumentException("无效模板/类型");
        }
        // A template whose enabled value is not ENABLED is refused with IllegalArgumentException.
        if (EnableEnum.ENABLED.getValue().intValue() != templetView.getEnabled()) {
            throw new IllegalArgumentException("模板已废弃");
        }

        // Each parameter the template declares must be a key of args. Extra keys are allowed. For
        // example, params [name, code] with args {name} throws "投放参数缺失:code" and stores nothing.
        List<String> params = ListUtils.emptyIfNull(templetView.getParams());
        if (CollectionUtils.isNotEmpty(params)) {
            params.forEach(e -> {
                if (!args.containsKey(e)) {
                    throw new IllegalArgumentException("投放参数缺失:" + e);
                }
            });
        }

        // The rendered text becomes the stored content, and args are also kept as JSON in param.
        String content = TextFormat.template(templetView.getContent(), args);
        log.info("[pushMessage] title:{}, receiver:{}, content:{}", title, receiver, content);

        // No id is set, so this always builds a new row with the same defaults that updatePush
        // gives inserts.
        Push one = new Push();
        one.setAppId(appId);
        one.setUuid(IdWorker.getIdStr());
        one.setCreateTime(now);
        one.setUpdateTime(now);
        one.setPushState(PushStateEnum.WAITING.getValue());

        one.setType(templetView.getType());
        one.setReceiver(receiver);
        one.setTitle(title);
        one.setParam(JSON.toJSONString(args));
        one.setContent(content);
        one.setSort(1);
        one.setPushNum(0);
        one.setEnabled(EnableEnum.ENABLED.getValue());
        return pushService.saveOrUpdate(one);
    }

    /**
     * Also writes appId into the caller's query object. The appId filter is always applied; every
     * other condition is added only when its field is set.
     */
    private LambdaQueryWrapper<Push> toQueryWrapper(long appId, PushQuery query) {
        query.setAppId(appId);
        LambdaQueryWrapper<Push> wp = new LambdaQueryWrapper<>();
        wp.eq(Push::getAppId, appId);

        if ($.val(query.getId()) > 0) {
            wp.eq(Push::getId, query.getId());
        }
        if ($.val(query.getEnabled()) > 0) {
            wp.eq(Push::getEnabled, query.getEnabled());
        }
        if ($.isNotEmpty(query.getType())) {
            wp.in(Push::getType, query.getType());
        }
        if ($.isNotEmpty(query.getPushState())) {
            wp.in(Push::getPushState, query.getPushState());
        }
        if ($.isNotBlank(query.getTitle())) {
            // likeLeft matches titles that end with the given text; receiver below is matched the
            // same way.
            wp.likeLeft(Push::getTitle, query.getTitle());
        }
        if ($.isNotBlank(query.getReceiver())) {
            wp.likeLeft(Push::getReceiver, query.getReceiver());
        }
        // Higher sort values come first, and ties are ordered by ascending id so paging stays
        // stable.
        wp.orderByDesc(Push::getSort)
                .orderByAsc(Push::getId);
        return wp;
    }

    protected PushView toPushView(Push one) {
        // Wraps the single row in a list so that single and list conversion share one code path.
        return MoreStream.getFirst(this.toPushViews(Lists.newArrayList(one)));
    }

    /**
     * A null list gives an empty list; each view is a property copy of its entity.
     */
    protected List<PushView> toPushViews(List<Push> coll) {
        return ListUtils.emptyIfNull(coll)
                .stream()
                .map(e -> {
                    PushView view = new PushView();
                    $.copyProperties(e, view);
                    return view;
                }).collect(Collectors.toList());
    }

}
