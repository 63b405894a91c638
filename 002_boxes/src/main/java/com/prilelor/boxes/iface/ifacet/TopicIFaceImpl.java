/*
 * Service layer for plates and the topics filed under them, scoped by app id. Writes copy an
 * incoming entry onto a Plate or PlateTopic entity, refuse an existing id that another app owns,
 * fill defaults for new rows and pass the entity to saveOrUpdate. Batch audit and enable changes
 * load rows by id, set the new state and update time, and write them back in one batch. Reads go
 * to DataTemplate, with visitor id 0 when the caller gives none. Paged lists first select entity
 * rows through a MyBatis-Plus lambda query, then build views only for that page's ids.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.PlateEntry;
import com.prilelor.boxes.iface.model.entry.TopicEntry;
import com.prilelor.boxes.iface.model.query.PlateQuery;
import com.prilelor.boxes.iface.model.query.TopicQuery;
import com.prilelor.boxes.iface.model.view.PlateView;
import com.prilelor.boxes.iface.model.view.TopicView;
import com.prilelor.boxes.iface.space.TopicIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Plate;
import com.prilelor.boxes.mould.nebula.entity.PlateTopic;
import com.prilelor.boxes.mould.nebula.service.IPlateService;
import com.prilelor.boxes.mould.nebula.service.IPlateTopicService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class TopicIFaceImpl implements TopicIFace {
    /**
     * Builds mini and full plate and topic views from ids; every query method in this class ends
     * in a call to it.
     */
    @Autowired
    private DataTemplate dataTemplate;
    @Autowired
    private IPlateService plateService;
    @Autowired
    private IPlateTopicService plateTopicService;

    @Override
    public boolean updatePlate(long appId, PlateEntry entry) {
        // Both checks throw IllegalArgumentException, so a null entry or a blank title never
        // reaches the database.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getTitle()), "主题不能为空");

        LocalDateTime now = LocalDateTime.now();
        Plate plate = new Plate();
        BeanUtils.copyProperties(entry, plate);
        // Ownership guard for edits: a positive id whose stored row belongs to another app fails,
        // while an id with no stored row passes and goes on to saveOrUpdate.
        if (ValueUtils.val(plate.getId()) > 0) {
            Plate exist = this.plateService.getById(plate.getId());
            Preconditions.checkArgument(Objects.isNull(exist) || Objects.equals(exist.getAppId(), appId), "参数错误");
        }
        // The app id comes from the caller, not the entry, so any app id the entry carried is
        // overwritten here.
        plate.setAppId(appId);
        plate.setUpdateTime(now);
        plate.setTags(JoiningUtils.joinList(entry.getTags()));
        // A non-positive id means a new plate: a fresh uuid from IdWorker, the enabled state, the
        // creation time and sort 1 are set only on this path, so an edit never resets these fields
        // here.
        if (ValueUtils.val(plate.getId()) <= 0) {
            plate.setUuid(IdWorker.getIdStr());
            plate.setEnabled(EnableEnum.ENABLED.getValue());
            plate.setCreateTime(now);
            plate.setUpdateTime(now);
            plate.setSort(1);
        }
        return this.plateService.saveOrUpdate(plate);
    }

    @Override
    public PlateView queryPlateMiniViewById(long appId, long id) {
        // The overloads without a visitor pass 0L as the visitor id.
        return this.dataTemplate.getPlateMiniView(appId, id, 0L);
    }

    @Override
    public PlateView queryPlateMiniViewById(long appId, long id, long visitorId) {
        return this.dataTemplate.getPlateMiniView(appId, id, visitorId);
    }

    @Override
    public List<PlateView> queryPlateMiniViewByIds(long appId, List<Long> ids) {
        return this.dataTemplate.getPlateMiniView(appId, ids, 0L);
    }

    @Override
    public List<PlateView> queryPlateMiniViewByIds(long appId, List<Long> ids, long visitorId) {
        return this.dataTemplate.getPlateMiniView(appId, ids, visitorId);
    }

    @Override
    public Pagination<PlateView> queryPlateMiniViewList(long appId, PlateQuery query, int page, int size) {
        return queryPlateMiniViewList(appId, query, 0L, page, size);
    }

    @Override
    public Pagination<PlateView> queryPlateMiniViewList(long appId, PlateQuery query, long visitorId, int page, int size) {
        // Two steps: the page query returns Plate rows, and only their ids are kept to build
        // views. For example, page 2 of size 10 yielding ids 11 to 20 becomes a view list for
        // those ids, while row total, page and size are copied from the entity page, so the total
        // counts matching rows, not the views returned.
        LambdaQueryWrapper<Plate> wp = toQueryWrapper(appId, query);
        Pagination<Plate> pagination = this.plateService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Plate> plateList = PaginationPlus.items(pagination);
        // Distinct ids keep a repeated row from producing a duplicate view request.
        List<Long> plateIdList = MoreStream.toListWithDistinct(plateList, Plate::getId);
        return new Pagination<>(queryPlateMiniViewByIds(appId, plateIdList, visitorId), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public boolean updatePlateAuditByIds(List<Long> ids, AuditStateEnum audit) {
        // An empty or null id list throws; ids that match no row are simply absent from the loaded
        // list.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<Plate> list = this.plateService.listByIds(ids);
        // When nothing is found, the call counts as success and no update is issued.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        // Each row gets the same audit value and its own current timestamp before one batch update
        // by id.
        list.forEach(e -> {
            e.setAudit(audit.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.plateService.updateBatchById(list);
    }

    @Override
    public boolean updatePlateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Same flow as the audit batch, but it writes the enabled state instead.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<Plate> list = this.plateService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.plateService.updateBatchById(list);
    }

    @Override
    public boolean updateTopic(long appId, TopicEntry entry) {
        // Same flow as updatePlate, applied to PlateTopic rows through plateTopicService.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getTitle()), "主题不能为空");

        LocalDateTime now = LocalDateTime.now();
        PlateTopic topic = new PlateTopic();
        BeanUtils.copyProperties(entry, topic);
        if (ValueUtils.val(topic.getId()) > 0) {
            PlateTopic exist = this.plateTopicService.getById(topic.getId());
            Preconditions.checkArgument(Objects.isNull(exist) || Objects.equals(exist.getAppId(), appId), "参数错误");
        }
        topic.setAppId(appId);
        topic.setUpdateTime(now);
        topic.setTags(JoiningUtils.joinList(entry.getTags()));
        // Besides the defaults a new plate gets, a new topic also starts with open set to NO and
        // audit already APPROVED.
        if (ValueUtils.val(topic.getId()) <= 0) {
            topic.setOpen(YesOrNoEnum.NO.getValue());
            topic.setAudit(AuditStateEnum.APPROVED.getValue());
            topic.setUuid(IdWorker.getIdStr());
            topic.setEnabled(EnableEnum.ENABLED.getValue());
            topic.setCreateTime(now);
            topic.setUpdateTime(now);
            topic.setSort(1);
        }
        return this.plateTopicService.saveOrUpdate(topic);
    }

    @Override
    public boolean updateTopicAuditByIds(List<Long> ids, AuditStateEnum audit) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<PlateTopic> list = this.plateTopicService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setAudit(audit.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.plateTopicService.updateBatchById(list);
    }

    @Override
    public boolean updateTopicEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        // This is the topic version of the plate enable batch; an empty result returns true
        // without writing.
        List<PlateTopic> list = this.plateTopicService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return this.plateTopicService.updateBatchById(list);
    }

    @Override
    public TopicView queryTopicMiniViewById(long appId, long id) {
        return this.dataTemplate.getTopicMiniView(appId, id, 0L);
    }

    @Override
    public TopicView queryTopicMiniViewById(long appId, long id, long visitorId) {
        return this.dataTemplate.getTopicMiniView(appId, id, visitorId);
    }

    @Override
    public List<TopicView> queryTopicMiniViewByIds(long appId, List<Long> ids) {
        return this.dataTemplate.getTopicMiniView(appId, ids, 0L);
    }

    @Override
    public List<TopicView> queryTopicMiniViewByIds(long appId, List<Long> ids, long visitorId) {
        return this.dataTemplate.getTopicMiniView(appId, ids, visitorId);
    }

    /**
     * Full views come from a different DataTemplate builder than mini views; both take the same
     * app, id and visitor arguments.
     */
    @Override
    public TopicView queryTopicFullViewById(long appId, long id) {
        return this.dataTemplate.getTopicFullView(appId, id, 0L);
    }

    @Override
    public TopicView queryTopicFullViewById(long appId, long id, long visitorId) {
        return this.dataTemplate.getTopicFullView(appId, id, visitorId);
    }

    @Override
    public List<TopicView> queryTopicFullViewByIds(long appId, List<Long> ids) {
        return this.dataTemplate.getTopicFullView(appId, ids, 0L);
    }

    @Override
    public List<TopicView> queryTopicFullViewByIds(long appId, List<Long> ids, long visitorId) {
        return this.dataTemplate.getTopicFullView(appId, ids, visitorId);
    }

    @Override
    public Pagination<TopicView> queryTopicMiniViewList(long appId, TopicQuery query, int page, int size) {
        return queryTopicMiniViewList(appId, query, 0L, page, size);
    }

    @Override
    public Pagination<TopicView> queryTopicMiniViewList(long appId, TopicQuery query, long visitorId, int page, int size) {
        // Mirrors the plate list: page over PlateTopic rows, keep distinct ids, then load mini
        // topic views and attach the entity page's totals.
        LambdaQueryWrapper<PlateTopic> wp = toQueryWrapper(appId, query);
        Pagination<PlateTopic> pagination = this.plateTopicService.selectPagination(PaginationPlus.page(page, size), wp);
        List<PlateTopic> topicList = PaginationPlus.items(pagination);
        List<Long> topicIdList = MoreStream.toListWithDistinct(topicList, PlateTopic::getId);
        return new Pagination<>(queryTopicMiniViewByIds(appId, topicIdList, visitorId), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * 构建语句
     *
     * @param appId 主体ID
     * @param query 查询信息
     * @return 语句
     */
    private LambdaQueryWrapper<Plate> toQueryWrapper(long appId, PlateQuery query) {
        // Writes appId into the caller's query object as a side effect, then builds the conditions
        // from that query.
        query.setAppId(appId);
        LambdaQueryWrapper<Plate> wp = Wrappers.lambdaQuery();
        // The enabled filter has two paths. When the query's enabled value resolves to 0 or less,
        // only ENABLED plates match; when it is positive, the check further down uses that value
        // instead. For example, enabled 0 gives enabled = ENABLED, and enabled 2 gives enabled =
        // 2.
        wp.eq(Plate::getAppId, appId).eq($.val(query.getEnabled()) <= 0, Plate::getEnabled, EnableEnum.ENABLED.getValue());
        // Each optional id filter applies only when the value is positive, so 0 means no filter.
        if ($.val(query.getId()) > 0) {
            wp.eq(Plate::getId, query.getId());
        }
        if ($.val(query.getFirmId()) > 0) {
            wp.eq(Plate::getFirmId, query.getFirmId());
        }
        if ($.val(query.getUserId()) > 0) {
            wp.eq(Plate::getUserId, query.getUserId());
        }
        if ($.val(query.getParentId()) > 0) {
            wp.eq(Plate::getParentId, query.getParentId());
        }
        if ($.val(query.getEnabled()) > 0) {
            wp.eq(Plate::getEnabled, query.getEnabled());
        }
        // The title is an exact match, not a substring search.
        if ($.isNotBlank(query.getTitle())) {
            wp.eq(Plate::getTitle, query.getTitle());
        }
        // Platform and type accept several values and match any of them through IN.
        if ($.isNotEmpty(query.getPlatform())) {
            wp.in(Plate::getPlatform, query.getPlatform());
        }
        if ($.isNotEmpty(query.getType())) {
            wp.in(Plate::getType, query.getType());
        }
        if ($.isNotEmpty(query.getAudit())) {
            wp.eq(Plate::getAudit, query.getAudit());
        }
        // Higher sort comes first; id ascending breaks ties so the row order across pages is
        // deterministic.
        wp.orderByDesc(Plate::getSort);
        wp.orderByAsc(Plate::getId);
        return wp;
    }

    private LambdaQueryWrapper<PlateTopic> toQueryWrapper(long appId, TopicQuery query) {
        query.setAppId(appId);
        LambdaQueryWrapper<PlateTopic> wp = Wrappers.lambdaQuery();
        // Unlike the plate query, topics are always limited to ENABLED rows, because this builder
        // never reads an enabled value from the query.
        wp.eq(PlateTopic::getAppId, appId).eq(PlateTopic::getEnabled, EnableEnum.ENABLED.getValue());
        if ($.val(query.getId()) > 0) {
            wp.eq(PlateTopic::getId, query.getId());
        }
        if ($.val(query.getAppId()) > 0) {
            wp.eq(PlateTopic::getAppId, query.getAppId());
        }
        if ($.val(query.getFirmId()) > 0) {
            wp.eq(PlateTopic::getFirmId, query.getFirmId());
        }
        if ($.val(query.getUserId()) > 0) {
            wp.eq(PlateTopic::getUserId, query.getUserId());
        }
        // Elite and top filter only when positive, so 0 leaves both kinds of topic in the result.
        if ($.val(query.getElite()) > 0) {
            wp.eq(PlateTopic::getElite, query.getElite());
        }
        if ($.val(query.getTop()) > 0) {
            wp.eq(PlateTopic::getTop, query.getTop());
        }
        if ($.val(query.getPlateId()) > 0) {
            wp.eq(PlateTopic::getPlateId, query.getPlateId());
        }
        if ($.isNotBlank(query.getTitle())) {
            wp.eq(PlateTopic::getTitle, query.getTitle());
        }
        if ($.isNotEmpty(query.getAudit())) {
            wp.eq(PlateTopic::getAudit, query.getAudit());
        }
        // Same ordering as plates: sort descending, then id ascending.
        wp.orderByDesc(PlateTopic::getSort);
        wp.orderByAsc(PlateTopic::getId);
        return wp;
    }
}
