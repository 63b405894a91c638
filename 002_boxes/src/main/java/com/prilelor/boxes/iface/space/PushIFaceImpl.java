/*
 * Manages push-message records for one application at a time. It creates and edits them, toggles
 * their enabled flag, marks them pushed, reads them singly, in batches or by page, and builds new
 * ones from a message template. Every read and write is scoped by appId, either by comparing each
 * loaded row's appId or by adding it as a query condition. Rows are persisted through IPushService
 * and template lookups go through TempletIFace. Every conversion to PushView passes through
 * toPushViews.
 */
package com.prilelor.boxes.iface.space;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.PushEntry;
import com.prilelor.boxes.iface.model.query.PushQuery;
import com.prilelor.boxes.iface.model.view.PushView;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.prilelor.boxes.mould.nebula.entity.Push;
import com.prilelor.boxes.mould.nebula.service.IPushService;
import com.spring.boxes.dollar.$;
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
import org.springframework.stereotype.Service;

/**
 * Function: 消息投递
 */
@Service
public class PushIFaceImpl implements PushIFace {

    private static final Logger log = LoggerFactory.getLogger(PushIFaceImpl.class);

    /**
     * Persistence service for Push rows; every read and write in this class goes through it.
     */
    @Autowired
    private IPushService pushService;

    /**
     * Used only by pushMessage, which loads the template with the same appId as the message.
     */
    @Autowired
    private TempletIFace templetIFace;

    /**
     *  新增更新投递消息
     * @param appId
     * @param entry
     * @return
     */
    @Override
    public boolean updatePush(long appId, PushEntry entry) {
        // A null entry is rejected before any copy; an appId mismatch below throws the same
        // message, so callers get one error for both cases.
        if(Objects.isNull(entry)) {
            throw new IllegalArgumentException("参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        Push one = new Push();
        $.copyProperties(entry, one);
        // A positive id means an edit, and the stored row must then belong to appId. If no row
        // with that id exists, the check passes and saveOrUpdate handles the row.
        if($.val(one.getId()) > 0L) {
            Push exist = pushService.getById(one.getId());
            if(Objects.nonNull(exist) && appId != exist.getAppId()) {
                throw new IllegalArgumentException("参数错误");
            }
        }
        // appId always comes from the parameter, so any appId carried in the entry is overwritten.
        one.setAppId(appId);
        one.setUpdateTime(now);
        // A null or non-positive id means a new row. It gets a fresh IdWorker string uuid, sort 1,
        // pushNum 0, WAITING state and ENABLED, replacing whatever the entry carried for those
        // fields.
        if($.val(one.getId()) <= 0L) {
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
     * 批量启用/禁用
     * @param appId
     * @param ids
     * @param enabled
     * @return
     */
    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        // Only rows whose appId matches get the new flag and a fresh update time.
        List<Push> list = pushService.listByIds(ids);
        ListUtils.emptyIfNull(list)
                .stream()
                .filter( e -> appId == e.getAppId())
                .forEach( e -> {
                    e.setEnabled(enabled.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });

        return pushService.updateBatchById(list);
    }


    /**
     *  批量更新状态
     * @param appId
     * @param ids
     * @param pushState
     * @return
     */
    @Override
    public boolean updatePubByIds(long appId, List<Long> ids, YesOrNoEnum pushState) {
        // now is taken once, so every matching row in the batch gets the same pushTime and
        // updateTime.
        List<Push> list = pushService.listByIds(ids);
        LocalDateTime now = LocalDateTime.now();
        ListUtils.emptyIfNull(list)
                .stream()
                .filter( e -> appId == e.getAppId())
                .forEach( e -> {
                    e.setPushTime(now);
                    e.setUpdateTime(now);
                    e.setPushState(pushState.getValue());
                    // pushNum counts pushes and a null count is treated as 0. A first call stores
                    // 1, and a row at 3 becomes 4.
                    e.setPushNum($.val(e.getPushNum(), 0) + 1);
                });

        return pushService.updateBatchById(list);
    }

    /**
     * 获取消息投递
     * @param appId
     * @param id
     * @return
     */
    @Override
    public PushView queryPushViewById(long appId, long id) {
        // A row belonging to another app yields null, the same as a missing id.
        Push one = pushService.getById(id);
        return Optional.ofNullable(one)
                .filter( e -> appId == e.getAppId())
                .map(this::toPushView)
                .orElse(null);
    }


    /**
     * 批量获取消息投递
     * @param appId
     * @param ids
     * @return
     */
    @Override
    public List<PushView> queryPushViewByIds(long appId, List<Long> ids) {
        // Missing ids and rows of other apps are dropped, so the result can be shorter than ids.
        List<Push> list = ListUtils.emptyIfNull(pushService.listByIds(ids))
                .stream().filter(e -> appId == e.getAppId())
                .collect(Collectors.toList());
        return toPushViews(list);
    }

    /**
     *  获取推送消息分页列表
     * @param appId
     * @param query
     * @param page
     * @param size
     * @return
     */
    @Override
    public Pagination<PushView> queryPushViewList(long appId, PushQuery query, int page, int size) {
        // The wrapper always carries the appId condition, and the other filters are added only
        // when set in query.
        LambdaQueryWrapper<Push> wp = toQueryWrapper(appId, query);
        Pagination<Push> pagination = pushService
                .selectPagination(PaginationPlus.page(page, size), wp);

        // A null page, or a page with no items, returns Pagination.empty() instead of a page that
        // carries the row total.
        if(Objects.isNull(pagination) || CollectionUtils.isEmpty(pagination.getItems())) {
            return Pagination.empty();
        }

        List<Push> list = pagination.getItems();
        // Rebuilds the page with converted items, keeping total, page and size from the query
        // result.
        return new Pagination<>(toPushViews(list), pagination.getRowTotal(),
                pagination.getPage(), pagination.getSize());
    }

    /**
     *  构建消息投递
     * @param appId
     * @param templetId
     * @param receiver
     * @param title
     * @param args
     */
    @Override
    public boolean pushMessage(long appId, long templetId, String receiver, String title, Map<String, Object> args) {
        LocalDateTime now = LocalDateTime.now();
        // The template is looked up under the same appId, so another app's template comes back
        // null and fails the next check.
        TempletView templetView = templetIFace.queryTempletViewById( appId, templetId);

        // The template's type must resolve to a TempletTypeEnum value. If it doesn't, or no
        // template is found, the call throws before anything is saved.
        if(Objects.isNull(templetView) || Objects.isNull(TempletTypeEnum.Opt.INSTANCE().valueGet(templetView.getType()))) {
            throw new IllegalArgumentException("无效模板/类型");
        }

        // The template's enabled value must equal ENABLED exactly; any other value rejects the
        // message.
        if(EnableEnum.ENABLED.getValue().intValue() != templetView.getEnabled()) {
            throw new IllegalArgumentException("模板已废弃");
        }

        // Every parameter name the template declares must be a key in args, and extra keys are
        // allowed. For example, params [code] with args {code:1234, x:1} passes, while args {x:1}
        // fails naming code.
        List<String> params = ListUtils.emptyIfNull(templetView.getParams());
        if(CollectionUtils.isNotEmpty(params)) {
            params.forEach( e -> {
                if(!args.containsKey(e)) {
                    throw new IllegalArgumentException("投放参数缺失:" + e);
                }
            });
        }
        // 模板内容替换参数
        String content = TextFormat.template(templetView.getContent(), args);

        // The rendered content is logged before the row is saved.
        log.info("[pushMessage] title:{}, receiver:{}, content:{}", title, receiver, content);
        // 生成消息投递
        Push one = new Push();
        one.setAppId(appId);
        one.setUuid(IdWorker.getIdStr());
        one.setCreateTime(now);
        one.setUpdateTime(now);
        one.setPushState(PushStateEnum.WAITING.getValue());
        one.setType(templetView.getType());
        one.setReceiver(receiver);
        one.setTitle(title);
        // The raw args are kept as JSON next to the rendered content, so the inputs behind the
        // text stay recorded.
        one.setParam(JSON.toJSONString(args));
        one.setContent(content);
        one.setSort(1);
        one.setPushNum(0);
        one.setEnabled(EnableEnum.ENABLED.getValue());
        // No id is set, so saveOrUpdate treats this as a new row.
        return pushService.saveOrUpdate(one);
    }



    /**
     * QueryWrapper
     * @param appId
     * @param query
     * @return
     */
    private LambdaQueryWrapper<Push> toQueryWrapper(long appId, PushQuery query) {
        // Writes appId into the caller's query object as a side effect, and also makes it the
        // first condition, so results never cross apps.
        query.setAppId(appId);
        LambdaQueryWrapper<Push> wp = new LambdaQueryWrapper<>();
        wp.eq(Push::getAppId, appId);

        // Each later condition applies only when its field is set: a positive id or enabled,
        // non-empty type or state lists (matched with IN), or non-blank title or receiver.
        if($.val(query.getId()) > 0L) {
            wp.eq(Push::getId, query.getId());
        }
        if($.val(query.getEnabled()) > 0) {
            wp.eq(Push::getEnabled, query.getEnabled());
        }
        if($.isNotEmpty(query.getType())) {
            wp.in(Push::getType, query.getType());
        }
        if($.isNotEmpty(query.getPushState())) {
            wp.in(Push::getPushState, query.getPushState());
        }
        if($.isNotBlank(query.getTitle())) {
            // likeLeft builds LIKE '%value'. So title 'sale' matches 'Flash sale' but not 'sale
            // ends'.
            wp.likeLeft(Push::getTitle, query.getTitle());
        }
        if($.isNotBlank(query.getReceiver())) {
            wp.likeLeft(Push::getReceiver, query.getReceiver());
        }

        // Rows with a higher sort come first, and ties fall in ascending id order, which keeps the
        // order stable across pages.
        wp.orderByDesc(Push::getSort).orderByAsc(Push::getId);
        return wp;
    }


    /**
     * DO->VO
     * @param one
     * @return
     */
    protected PushView toPushView(Push one) {
        // Runs the batch conversion on a one-element list, so single and batch views are built the
        // same way.
        return MoreStream.getFirst(toPushViews(Lists.newArrayList(one)));
    }

    /**
     * 批量转换
     * @param coll
     * @return
     */
    protected List<PushView> toPushViews(List<Push> coll) {
        // A null list gives an empty list; each view is filled from its row by $.copyProperties.
        return ListUtils.emptyIfNull(coll).stream().map( e -> {
            PushView view = new PushView();
            $.copyProperties(e, view);
            return view;
        }).collect(Collectors.toList());
    }


}
