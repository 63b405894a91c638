/*
 * Stores and reads datum records. updateDatum copies an entry into a new entity, fills source and
 * category names from two async lookups, and derives missing tags and summary from the content
 * with HanLP before it inserts or updates the row. The audit and enable updaters load rows by id,
 * stamp the new state and update time, and write them back in one batch. View queries pass
 * straight to DataTemplate. The paged query and the keyword lookup first build filters with
 * toQueryWrapper and page through the datum service; the paged query then reloads that page's ids
 * as mini views.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.hankcs.hanlp.HanLP;
import com.prilelor.boxes.iface.neubla.iface.DatumIFace;
import com.prilelor.boxes.iface.neubla.model.entry.DatumEntry;
import com.prilelor.boxes.iface.neubla.model.query.DatumQuery;
import com.prilelor.boxes.iface.neubla.model.view.DatumView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.entity.Category;
import com.prilelor.boxes.mould.nebula.entity.Datum;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.fetcher.async.CategoryTrunkApi;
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

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy
public class DatumIFaceImpl implements DatumIFace {
	private static final Logger log = LoggerFactory.getLogger(DatumIFaceImpl.class);

	@Autowired
	private DataTemplate dataTemplate;
	@Autowired
	private IDatumService datumService;
	@Autowired
	private SourceTrunkApi sourceTrunkApi;
	@Autowired
	private CategoryTrunkApi categoryTrunkApi;

	@Override
	public boolean updateDatum(long appId, DatumEntry entry) throws Exception {
		// A null entry or blank content fails with IllegalArgumentException before any lookup or
		// write.
		Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");
		Preconditions.checkArgument(StringUtils.isNotBlank(entry.getContent()), "内容不能为空");

		Datum datum = new Datum();
		LocalDateTime now = LocalDateTime.now();
		// Copying comes first so that id, tags, summary and the source and category ids from the
		// entry feed the steps below; the appId argument then overrides any copied value.
		$.copyProperties(entry, datum);
		datum.setAppId(appId);

		// Both futures are started before either get() blocks, so the two lookups can overlap; a
		// failure or interrupt in get() leaves the method through its throws clause.
		Future<Category> categoryF = categoryTrunkApi.selectOneById(ValueUtils.val(datum.getCategoryId()));
		Future<Source> sourceF = sourceTrunkApi.selectOneById(ValueUtils.val(datum.getSourceId()));
		Source source = sourceF.get();
		Category category = categoryF.get();
		// A null lookup result leaves the copied id and name as they were.
		if (null != source){
			datum.setSourceId(source.getId());
			datum.setSourceName(source.getName());
		}
		if (null != category){
			datum.setCategoryId(category.getId());
			datum.setCategoryName(category.getName());
		}
		if ($.isBlank(datum.getTags())){
			// Only blank tags are filled, with up to five key phrases from the content joined into
			// one string.
			datum.setTags(JoiningUtils.joinList(HanLP.extractPhrase(datum.getContent(), 5)));
		}
		if ($.isBlank(datum.getSummary())){
			// Only a blank summary is filled, from HanLP with a limit of 8.
			datum.setSummary(HanLP.getSummary(datum.getContent(), 8));
		}
		// The update time is stamped on every save, whether it inserts or updates.
		datum.setUpdateTime(now);

		// Uuid, createTime, enabled and sort are set only on insert, also of a positive id with no
		// stored row.
		if ($.val(datum.getId()) <= 0 || Objects.isNull(datumService.getById(datum.getId()))){
			datum.setUuid(IdWorker.getIdStr());
			datum.setCreateTime(now);
			datum.setEnabled(EnableEnum.ENABLED.getValue());
			datum.setSort(1);
		}
		return datumService.saveOrUpdate(datum);
	}

	@Override
	public boolean updateAuditByIds(List<Long> ids, AuditStateEnum audit) {
		// A null or empty id list fails fast; ids that match no row end in true with nothing
		// written.
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

		List<Datum> list = datumService.listByIds(ids);
		if (CollectionUtils.isEmpty(list)){
			return true;
		}

		// now() is read per row, so rows in one batch can carry slightly different update times.
		list.forEach(e -> {
			e.setAudit(audit.getValue());
			e.setUpdateTime(LocalDateTime.now());
		});

		// Only the rows that were found are written back; ids with no row are skipped.
		return datumService.updateBatchById(list);
	}

	@Override
	public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
		// Same flow as updateAuditByIds, but it sets the enabled flag instead of the audit state.
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

		List<Datum> list = datumService.listByIds(ids);
		if (CollectionUtils.isEmpty(list)){
			return true;
		}

		list.forEach(e -> {
			e.setEnabled(enabled.getValue());
			e.setUpdateTime(LocalDateTime.now());
		});

		return datumService.updateBatchById(list);
	}

	@Override
	public DatumView queryDatumFullView(long appId, long id, long userId) {
		// Each of the four view queries returns DataTemplate's result unchanged.
		return dataTemplate.getDatumFullView(appId, id, userId);
	}

	@Override
	public DatumView queryDatumMiniView(long appId, long id, long userId) {
		return dataTemplate.getDatumMiniView(appId, id, userId);
	}

	@Override
	public List<DatumView> queryDatumFullView(long appId, List<Long> ids, long userId) {
		return dataTemplate.getDatumFullView(appId, ids, userId);
	}

	@Override
	public List<DatumView> queryDatumMiniView(long appId, List<Long> ids, long userId) {
		return dataTemplate.getDatumMiniView(appId, ids, userId);
	}

	@Override
	public Pagination<DatumView> queryDatumMiniView(long appId, long userId, DatumQuery entry, int page, int size) {
		QueryWrapper<Datum> wp = toQueryWrapper(entry);
		// This app condition is ANDed with any app filter from the query itself: a query appId of
		// 3 and an appId argument of 5 match no rows.
		wp.lambda().eq(appId > 0, Datum::getAppId, appId);
		Pagination<Datum> pagination = datumService
				.selectPagination(PaginationPlus.page(page, size), wp);
		List<Datum> datumList = PaginationPlus.items(pagination);
		// The page's items are reloaded as mini views, while row total, page and size are taken
		// from the datum page.
		List<Long> datumIdList = MoreStream.toListWithDistinct(datumList, Datum::getId);

		return new Pagination<>(queryDatumMiniView(appId, datumIdList, userId),
				pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
	}

	@Override
	public List<String> queryKeyword(long appId, String keyword, int size) {
		// Only the app and title are set, so the keyword becomes a LIKE filter on the title.
		DatumQuery query = new DatumQuery();
		query.setAppId(appId);
		query.setTitle(keyword);
		QueryWrapper<Datum> wp = toQueryWrapper(query);
		// Always page 1. Size limits the rows before titles are made distinct, so repeated titles
		// can give fewer than size results.
		Pagination<Datum> pagination = datumService.selectPagination(PaginationPlus.page(1, size), wp);
		List<Datum> datumList = PaginationPlus.items(pagination);

		return MoreStream.toListWithDistinct(datumList, Datum::getTitle);
	}

	/**
	 * Each filter that is present adds an AND condition: ids must be positive, list filters become
	 * IN, and the title becomes a LIKE with wildcards on both sides. A null query gives an empty
	 * wrapper that matches every row.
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
		}
		return wp;
	}
}
