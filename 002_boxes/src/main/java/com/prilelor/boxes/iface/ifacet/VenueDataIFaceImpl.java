/*
 * Looks up a venue page by its string identifier and returns the full page view. The entry's
 * pageId is matched against the page uuid column, limited to the calling app and to enabled rows.
 * The numeric id of the row found is then passed to the page interface, which builds the view.
 * Both the blank-id check and the not-found check throw IllegalArgumentException through
 * Preconditions, so callers get an exception rather than null.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.VenueDataEntry;
import com.prilelor.boxes.iface.model.view.VenueDataView;
import com.prilelor.boxes.iface.model.view.VenuePageView;
import com.prilelor.boxes.iface.venue.VenueDataIFace;
import com.prilelor.boxes.iface.venue.VenuePageIFace;
import com.prilelor.boxes.mould.venue.entity.VenuePage;
import com.prilelor.boxes.mould.venue.service.IVenuePageService;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 场馆页面数据: 按页面编号(页面 uuid)找到本应用的有效页面, 返回其页面视图.
 * 按调用方(WwwVenueController)的参数顺序实现: (appId, userId, entry).
 */
@Slf4j
@Service
public class VenueDataIFaceImpl implements VenueDataIFace {

    @Autowired
    private IVenuePageService venuePageService;

    @Autowired
    private VenuePageIFace venuePageIFace;

    @Override
    public VenueDataView queryVenueDataView(long appId, long userId, VenueDataEntry entry) {
        // Rejects a null entry or a blank pageId before any query is built.
        Preconditions.checkArgument(Objects.nonNull(entry) && StringUtils.isNotBlank(entry.getPageId()), "页面编号错误");
        LambdaQueryWrapper<VenuePage> wp = Wrappers.lambdaQuery();
        wp.eq(VenuePage::getAppId, appId)
                .eq(VenuePage::getUuid, entry.getPageId())
                .eq(VenuePage::getEnabled, EnableEnum.ENABLED.getValue());
        // Passing false to getOne means several matching rows do not raise an error; one row is
        // returned instead.
        VenuePage page = venuePageService.getOne(wp, false);
        Preconditions.checkArgument(Objects.nonNull(page), "页面不存在");

        // The lookup key changes here: the string uuid found the row, but the full view is built
        // from its numeric primary key.
        VenuePageView pageView = venuePageIFace.queryFullView(page.getId());
        return new VenueDataView(entry.getPageId(), pageView);
    }
}
