/*
 * Defines the HTTP contract for widget records, mirroring the brick API: four POST endpoints under
 * /widget/widgetInfo for batch status change, full update, lookup by id and paged listing, each
 * with a validated JSON body and an ApiResult reply.
 */
package com.prilelor.boxes.client.api.internal;

import com.prilelor.boxes.client.model.entry.WidgetInfoEntry;
import com.prilelor.boxes.client.model.query.WidgetInfoQuery;
import com.prilelor.boxes.client.model.view.WidgetInfoView;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.BatchStatus;
import com.spring.boxes.dollar.term.DataIdQuery;

import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface WidgetInfoInternalApi {
    /**
     * Uses the same BatchStatus<Long, Integer> body as the brick and throw status calls; only the
     * path prefix tells them apart.
     */
    @PostMapping("/widget/widgetInfo/updateStatus")
    @ApiOperation("更新组件状态")
    ApiResult<Boolean> updateWidgetInfoStatus(@Valid @RequestBody BatchStatus<Long, Integer> entry);

    @PostMapping("/widget/widgetInfo/updateWidget")
    @ApiOperation("更新组件信息")
    ApiResult<Boolean> updateWidgetInfoData(@Valid @RequestBody WidgetInfoEntry entry);

    @PostMapping("/widget/widgetInfo/queryById")
    @ApiOperation("查询组件信息")
    ApiResult<WidgetInfoView> queryWidgetInfoById(@Valid @RequestBody DataIdQuery entry);

    @PostMapping("/widget/widgetInfo/queryViewList")
    @ApiOperation("查询组件列表")
    ApiResult<Pagination<WidgetInfoView>> queryWidgetInfoList(@Valid @RequestBody WidgetInfoQuery entry);
}
