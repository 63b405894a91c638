/*
 * Spring service that reads and writes datum records scoped to an application id. Saving copies
 * the incoming entry into a Datum, fills source and category names from two asynchronous lookups,
 * and derives tags and a summary from the content with HanLP when they are blank. The batch
 * methods load records by id, change the audit or enabled state on those owned by the app, and
 * write the list back. Single and list reads delegate to DataTemplate. The paged read builds a
 * MyBatis-Plus query, loads one page of rows and turns their ids into mini views.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.hankcs.hanlp.HanLP;
import com.prilelor.boxes.iface.model.entry.DatumEntry;
import com.prilelor.boxes.iface.model.query.DatumQuery;
import com.prilelor.boxes.iface.model.view.DatumView;
import com.prilelor.boxes.iface.space.DatumIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Category;
import com.prilelor.boxes.mould.nebula.entity.Datum;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.fetcher.async.CategoryTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.SourceTrunkApi;
import com.prilelor.boxes.mould.nebula.service.IDatumService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatumIFacetImpl implements DatumIFace {

    private static final Logger log = LoggerFactory.getLogger(DatumIFacetImpl.class);

    @Autowired
    private IDatumService datumService;

    @Autowired
    private SourceTrunkApi  sourceTrunkApi;

    @Autowired
    private DataTemplate    dataTemplate;

    @Autowired
    private CategoryTrunkApi categoryTrunkApi;

    /**
     * Returns false without saving when the id names a stored record of another app. Checked
     * exceptions from the futures propagate to the caller.
     */
    @Override
    public boolean updateDatum(long appId, DatumEntry entry) throws Exception {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getContent()), "内容不能为空");

        Datum datum = new Datum();
        LocalDateTime now = LocalDateTime.now();
        $.copyProperties(entry, datum);
        Datum existing = null;
        // A positive id whose record is not found still saves, and is then given insert defaults
        // below.
        if ($.val(datum.getId()) > 0) {
            existing = datumService.getById(datum.getId());
            if (null != existing && appId != existing.getAppId()) {
                return false;
            }
        }
        datum.setAppId(appId);
        // Both lookups start before either result is awaited, so they can run concurrently. A null
        // result leaves the id and name copied from the entry unchanged.
        Future<Category> categoryF = categoryTrunkApi.selectOneById(ValueUtils.val(datum.getCategoryId()));
        Future<Source> sourceF = sourceTrunkApi.selectOneById(ValueUtils.val(datum.getSourceId()));

        Source source = sourceF.get();
        Category category = categoryF.get();

        if (null != source) {
            datum.setSourceId(source.getId());
            datum.setSourceName(source.getName());
        }
        if (null != category) {
            datum.setCategoryId(category.getId());
            datum.setCategoryName(category.getName());
        }
        if ($.isBlank(datum.getTags())) {
            // Up to five key phrases are extracted from the content and joined into the tags
            // string.
            datum.setTags(JoiningUtils.joinList(HanLP.extractPhrase(datum.getContent(), 5)));
        }
        if ($.isBlank(datum.getSummary())) {
            // HanLP caps the generated summary at a maximum length of 8.
            datum.setSummary(HanLP.getSummary(datum.getContent(), 8));
        }
        datum.setUpdateTime(now);
        // These defaults are set only on insert (id null or ≤ 0, or no stored record), so updates
        // do not reset uuid, creation time, enabled state or sort.
        if ($.val(datum.getId()) <= 0 || null == existing) {
            datum.setUuid(IdWorker.getIdStr()); //uuid
            datum.setCreateTime(now);
            datum.setEnabled(EnableEnum.ENABLED.getValue());
            datum.setSort(1);
        }
        return datumService.saveOrUpdate(datum);
    }

    /**
     * Only records whose appId matches the argument get the new audit value and update time. The
     * whole loaded list, including any untouched records, is passed to updateBatchById.
     */
    @Override
    public boolean updateAuditByIds(long appId, List<Long> ids, AuditStateEnum audit) {
        List<Datum> list = datumService.listByIds(ids);
        ListUtils.emptyIfNull(list).stream()
                .filter(e -> appId == e.getAppId())
                .forEach(e -> {
                    e.setAudit(audit.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return datumService.updateBatchById(list);
    }

    /**
     * Same flow as the audit update, but it sets the enabled value. Records owned by another app
     * keep their stored state.
     */
    @Override
    public boolean updateEnableByIds(long appId, List<Long> ids, EnableEnum enabled) {
        List<Datum> list = datumService.listByIds(ids);
        ListUtils.emptyIfNull(list).stream()
                .filter(e -> appId == e.getAppId())
                .forEach(e -> {
                    e.setEnabled(enabled.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        return datumService.updateBatchById(list);
    }

    /**
     * Both view lookups receive appId, so any app scoping happens in DataTemplate.
     */
    @Override
    public DatumView queryDatumFullView(long appId, long id) {
        return dataTemplate.getDatumFullView(appId, id);
    }

    @Override
    public DatumView queryDatumMiniView(long appId, long id) {
        return dataTemplate.getDatumMiniView(appId, id);
    }

    @Override
    public List<DatumView> queryDatumFullView(long appId, List<Long> ids) {
        return dataTemplate.getDatumFullView(appId, ids);
    }

    @Override
    public List<DatumView> queryDatumMiniView(long appId, List<Long> ids) {
        return dataTemplate.getDatumMiniView(appId, ids);
    }

    @Override
    public Pagination<DatumView> queryDatumMiniView(long appId, DatumQuery entry, int page, int size) {

        // Row filtering is limited to a positive appId argument, in addition to the query's own criteria.
        QueryWrapper<Datum> wp = toQueryWrapper(entry);
        // This condition is ANDed with any appId already set from the query. For example, appId 3
        // with a query appId of 5 matches no rows. An appId of 0 or less adds nothing here.
        wp.lambda().eq(appId > 0, Datum::getAppId, appId);

        Pagination<Datum> pagination = this.datumService.selectPagination(PaginationPlus.page(page, size), wp);

        // The ids are de-duplicated before the view lookup. The row total, page and size come from
        // the database page, not from the number of views returned.
        List<Datum> datumList = PaginationPlus.items(pagination);

        List<Long> datumIdList = MoreStream.toListWithDistinct(datumList, Datum::getId);

        return new Pagination<>(queryDatumMiniView(appId,datumIdList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }


    /**
     * Each filled criterion adds an AND condition. Title is a LIKE match, and the list criteria
     * become IN clauses. A null query, or one with every field empty, gives a wrapper with no
     * conditions that matches every row. A positive appId or userId adds an equality condition,
     * while zero, negative or absent values are skipped.
     */
    protected QueryWrapper<Datum> toQueryWrapper(DatumQuery query) {
        QueryWrapper<Datum> wp = new QueryWrapper<>();

        if (Objects.nonNull(query)) {
            if ($.val(query.getAppId()) > 0) {
                wp.lambda().eq(Datum::getAppId, query.getAppId());
            }
            if ($.isNotBlank(query.getTitle())) {
                wp.lambda().like(Datum::getTitle, query.getTitle());
            }
            if ($.isNotEmpty(query.getAudit())) {
                wp.lambda().in(Datum::getAudit, query.getAudit());
            }
            if ($.isNotEmpty(query.getOnline())) {
                wp.lambda().in(Datum::getOnline, query.getOnline());
            }
            if ($.isNotEmpty(query.getSourceId())) {
                wp.lambda().in(Datum::getSourceId, query.getSourceId());
            }
            if ($.isNotEmpty(query.getCategoryId())) {
                wp.lambda().in(Datum::getCategoryId, query.getCategoryId());
            }
            if ($.val(query.getUserId()) > 0) {
                wp.lambda().eq(Datum::getUserId, query.getUserId());
            }
            if ($.isNotEmpty(query.getSourceId())) {
                wp.lambda().in(Datum::getSourceId, query.getSourceId());
            }
        }
        return wp;
    }
}
