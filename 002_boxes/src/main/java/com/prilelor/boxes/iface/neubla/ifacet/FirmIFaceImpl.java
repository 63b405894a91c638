/*
 * Serves firm lookups and bulk state changes as a lazily created Spring service. Single and batch
 * view lookups go straight to DataTemplate. The paged queries turn a FirmQuery into a MyBatis-Plus
 * lambda wrapper, fetch one page of Firm rows through IFirmService, then rebuild that page as
 * views via the batch lookup while copying the row total, page and size. The bulk updates load
 * rows by id, stamp the new state and update time, and write them back in one batch.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.iface.neubla.iface.FirmIFace;
import com.prilelor.boxes.iface.model.query.FirmQuery;
import com.prilelor.boxes.iface.neubla.model.view.FirmView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Firm;
import com.prilelor.boxes.mould.nebula.service.IFirmService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The bean is built on first injection or lookup rather than at context start.
 */
@Lazy
@Service
public class FirmIFaceImpl implements FirmIFace {
    private static final Logger log = LoggerFactory.getLogger(FirmIFaceImpl.class);

    @Autowired
    private IFirmService firmService;
    @Autowired
    private DataTemplate dataTemplate;


    @Override
    public FirmView queryMiniView(long appId, long id, long userId) {
        return dataTemplate.getFirmMiniView(appId, id, userId);
    }

    @Override
    public List<FirmView> queryMiniView(long appId, List<Long> ids, long userId) {
        return dataTemplate.getFirmMiniView(appId, ids, userId);
    }

    @Override
    public FirmView queryFullView(long appId, long id, long userId) {
        return dataTemplate.getFirmFullView(appId, id, userId);
    }

    @Override
    public List<FirmView> queryFullView(long appId, List<Long> ids, long userId) {
        return dataTemplate.getFirmFullView(appId, ids, userId);
    }

    @Override
    public Pagination<FirmView> queryMiniView(long appId, long userId, FirmQuery query, int page, int size) {
        // The returned total is the count of matching rows, so it stays correct even though views
        // are built only for this page.
        Pagination<Firm> pagination = queryFirmList(query, page, size);

        List<Firm> firmList = PaginationPlus.items(pagination);
        // Distinct ids keep the same view from being built twice.
        List<Long> firmIdList = MoreStream.toListWithDistinct(firmList, Firm::getId);
        return new Pagination<>(queryMiniView(appId, firmIdList, userId),
                pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public Pagination<FirmView> queryFullView(long appId, long userId, FirmQuery query, int page, int size) {
        Pagination<Firm> pagination = queryFirmList(query, page, size);

        List<Firm> firmList = PaginationPlus.items(pagination);
        List<Long> firmIdList = MoreStream.toListWithDistinct(firmList, Firm::getId);
        return new Pagination<>(queryFullView(appId, firmIdList, userId),
                pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Both paged queries share this, so mini and full lists use the same filters and order.
     */
    private Pagination<Firm> queryFirmList(FirmQuery query, int page, int size) {
        LambdaQueryWrapper<Firm> wp = toQueryWrapper(query);
        return firmService.selectPagination(PaginationPlus.page(page, size), wp);
    }

    @Override
    public boolean updateAuditByIds(List<Long> ids, AuditStateEnum audit) {
        // Ids with no row are skipped, and only the rows found are changed.
        List<Firm> list = firmService.listByIds(ids);
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(x -> {
                x.setAudit(audit.getValue());
                x.setUpdateTime(LocalDateTime.now());
            });
            // The result is whatever the batch update reports.
            return firmService.updateBatchById(list);
        }
        // Nothing matched, so nothing is written and the call still reports success.
        return true;
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // Uses the same load, stamp and batch-write flow as the audit update, applied to the
        // enabled flag.
        List<Firm> list = firmService.listByIds(ids);
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                e.setUpdateTime(LocalDateTime.now());
            });
            return firmService.updateBatchById(list);
        }
        return true;
    }

    private LambdaQueryWrapper<Firm> toQueryWrapper(FirmQuery query) {
        LambdaQueryWrapper<Firm> wp = Wrappers.lambdaQuery();
        // Disabled firms are always excluded, even when the query is null.
        wp.eq(Firm::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            // likeLeft builds '%name', so a firm matches when its alias or name ends with the
            // text; for example 'Tech' matches 'BigTech' but not 'Techno'.
            if (StringUtils.isNotBlank(query.getName())) {
                // 名称或别名匹配，整体嵌套以免 OR 绕过其他条件
                wp.and(w -> w.likeLeft(Firm::getAlias, query.getName()).or().likeLeft(Firm::getName, query.getName()));
            }
            // The hunt, invest and scale filters each restrict the column to the listed values and
            // are skipped when the list is empty.
            if (CollectionUtils.isNotEmpty(query.getHunt())) {
                wp.in(Firm::getHunt, query.getHunt());
            }
            // Each tag adds a contains test, so tags [a, b] give (tag LIKE '%a%' OR tag LIKE
            // '%b%').
            if (CollectionUtils.isNotEmpty(query.getIndustryTag())) {
                // 任一行业标签匹配即可，整体嵌套以免 OR 绕过其他条件
                wp.and(w -> query.getIndustryTag().forEach(tag -> w.or().like(Firm::getIndustryTag, tag)));
            }
            if (CollectionUtils.isNotEmpty(query.getInvest())) {
                wp.in(Firm::getInvest, query.getInvest());
            }
            if ($.isNotEmpty(query.getScale())) {
                wp.in(Firm::getScale, query.getScale());
            }
        }

        // Highest sort value comes first, and ascending id breaks ties so page contents stay
        // stable between requests.
        wp.orderByDesc(Firm::getSort);
        wp.orderByAsc(Firm::getId);
        return wp;
    }
}
