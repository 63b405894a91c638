/*
 * Creates, updates, lists and toggles merchant rows of an app through IMerchantService, and hands
 * single and batch view lookups to DataTemplate. updateMerchant decides between insert and update
 * from the entry's id, and updateSaleByIds touches only rows of the given app. queryViewList
 * builds its filter with toQueryWrapper, pages matching merchants, then loads views for the page's
 * ids through DataTemplate. The page content therefore comes from DataTemplate, while totals and
 * page numbers come from the merchant page.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.MerchantIFace;
import com.prilelor.boxes.iface.neubla.model.entry.MerchantEntry;
import com.prilelor.boxes.iface.neubla.model.query.MerchantQuery;
import com.prilelor.boxes.iface.neubla.model.view.MerchantView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Merchant;
import com.prilelor.boxes.mould.nebula.service.IMerchantService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.StringUtils;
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
public class MerchantIFaceImpl implements MerchantIFace {

    private static final Logger log = LoggerFactory.getLogger(MerchantIFaceImpl.class);

    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private IMerchantService merchantService;

    @Override
    public boolean updateMerchant(long appId, MerchantEntry entry) {
        // The entry must be non-null; its app id is overwritten so the copied merchant always
        // belongs to the calling app.
        entry.setAppId(appId);
        LocalDateTime now = LocalDateTime.now();
        Merchant merchant = new Merchant();
        BeanUtils.copyProperties(entry, merchant);
        merchant.setUpdateTime(now);
        // Ownership check: an id that exists under another app is refused without writing. For
        // example, merchant 7 stored under app 2 and updated with appId 1 returns false.
        if (ValueUtils.val(merchant.getId()) > 0){
            Merchant existing = merchantService.getById(merchant.getId());
            if (existing != null && !Objects.equals(existing.getAppId(), appId)){
                return false;
            }
        }
        // Only rows being inserted, where the id is missing or not yet stored, get a new uuid,
        // creation time, enabled flag and pending audit state. An existing row keeps whatever the
        // entry supplied for these fields.
        if (ValueUtils.val(merchant.getId()) <= 0 || Objects.isNull(merchantService.getById(merchant.getId()))){
            merchant.setUuid(IdWorker.getIdStr());
            merchant.setCreateTime(now);
            merchant.setEnabled(EnableEnum.ENABLED.getValue());
            merchant.setAudit(AuditStateEnum.PENDING.getValue());
        }
        // With a positive id that is not yet stored, saveOrUpdate inserts the row under that id.
        return merchantService.saveOrUpdate(merchant);
    }

    @Override
    public MerchantView queryViewById(long appId, long id){
        return dataTemplate.getMerchantView(appId, id);
    }

    @Override
    public List<MerchantView> queryViewByIds(long appId, List<Long> ids) {
        return dataTemplate.getMerchantView(appId, ids);
    }

    @Override
    public boolean updateSaleByIds(long appId, List<Long> ids, YesOrNoEnum saleState) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Merchant> list = merchantService.listByIds(ids);
        // Rows of other apps are dropped silently, so a mixed id list updates only the caller's
        // merchants.
        List<Merchant> matched = ListUtils.emptyIfNull(list).stream()
                .filter(e -> Objects.equals(e.getAppId(), appId))
                .collect(Collectors.toList());
        matched.forEach(e -> {
                    e.setSaleState(saleState.getValue());
                    e.setUpdateTime(LocalDateTime.now());
                });
        // Unlike updateEnableByIds, this returns false when no requested id belongs to the app.
        return !matched.isEmpty() && merchantService.updateBatchById(matched);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // No app check is made here: any listed merchant id is updated regardless of its app.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Merchant> list = merchantService.listByIds(ids);
        if (CollectionUtils.isNotEmpty(list)){
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                e.setUpdateTime(LocalDateTime.now());
            });
            return merchantService.updateBatchById(list);
        }
        return true;
    }

    @Override
    public Pagination<MerchantView> queryViewList(long appId, MerchantQuery query, int page, int size) {
        LambdaQueryWrapper<Merchant> wp = toQueryWrapper(appId, query);
        Pagination<Merchant> pagination = merchantService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Merchant> merchantList = PaginationPlus.items(pagination);
        // Duplicate ids are removed before the DataTemplate lookup. An empty page sends an empty
        // list.
        List<Long> merchantIdList = MoreStream.toListWithDistinct(merchantList, Merchant::getId);
        return new Pagination<>(queryViewByIds(appId, merchantIdList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<Merchant> toQueryWrapper(long appId, MerchantQuery query) {
        // The query must be non-null and gets the app id written into it. App and enabled
        // conditions are always present; the other filters are added only when set.
        query.setAppId(appId);
        LambdaQueryWrapper<Merchant> wp = Wrappers.<Merchant>lambdaQuery();
        wp.eq(Merchant::getAppId, appId)
            .eq(Merchant::getEnabled, EnableEnum.ENABLED.getValue());
        if (ValueUtils.val(query.getId()) > 0){
            wp.eq(Merchant::getId, query.getId());
        }
        if (CollectionUtils.isNotEmpty(query.getType())){
            wp.in(Merchant::getType, query.getType());
        }
        if (ValueUtils.val(query.getUserId()) > 0){
            wp.eq(Merchant::getUserId, query.getUserId());
        }
        if (CollectionUtils.isNotEmpty(query.getAudit())){
            wp.in(Merchant::getAudit, query.getAudit());
        }
        // A like condition matches anywhere in the value. For example, name "tea" matches "green
        // tea shop".
        if (StringUtils.isNotBlank(query.getName())){
            wp.like(Merchant::getName, query.getName());
        }
        if (StringUtils.isNotBlank(query.getAddress())){
            wp.like(Merchant::getAddress, query.getAddress());
        }
        // Higher sort values come first, and id breaks ties so paging order stays stable.
        wp.orderByDesc(Merchant::getSort); //降序
        wp.orderByAsc(Merchant::getId); //升序
        return wp;
    }

    /**
     * Null rows are skipped and each remaining row is copied field by field into a view.
     */
    protected List<MerchantView> toMerchantViews(List<Merchant> coll) {
        return ListUtils.emptyIfNull(coll).stream()
                .filter(Objects::nonNull).map(e -> {
                    MerchantView view = new MerchantView();
                    $.copyProperties(e, view);
                    return view;
                }).collect(Collectors.toList());
    }

    /**
     * Wraps one row so the list mapping is reused; a null row gives null.
     */
    protected MerchantView toMerchantView(Merchant one) {
        return toMerchantViews(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }

}
