/*
 * Defines the HTTP contract for throw records under /widget/widgetThrow: one full update, two
 * batch state changes, a lookup by id and a paged list. Every call is a POST with a validated JSON
 * body and an ApiResult reply, and the interface is also inherited by WidgetInternalFeignClient.
 */
package com.prilelor.boxes.client.api.internal;

import com.prilelor.boxes.client.model.entry.WidgetThrowEntry;
import com.prilelor.boxes.client.model.query.WidgetThrowQuery;
import com.prilelor.boxes.client.model.view.WidgetThrowView;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.BatchStatus;
import com.spring.boxes.dollar.term.DataIdQuery;

import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface WidgetThrowInternalApi {
    @PostMapping("/widget/widgetThrow/updateThrow")
    @ApiOperation("更新投放信息")
    ApiResult<Boolean> updateWidgetThrowData(@Valid @RequestBody WidgetThrowEntry entry);

    /**
     * updateStatus and updateAudit take the identical BatchStatus<Long, Integer> body, so only the
     * path decides which state is written; a caller selects the change by path, not by payload.
     */
    @PostMapping("/widget/widgetThrow/updateStatus")
    @ApiOperation("更新投放上下线状态")
    ApiResult<Boolean> updateWidgetThrowStatus(@Valid @RequestBody BatchStatus<Long, Integer> entry);

    @PostMapping("/widget/widgetThrow/updateAudit")
    @ApiOperation("更新投放审批状态")
    ApiResult<Boolean> updateWidgetThrowAudit(@Valid @RequestBody BatchStatus<Long, Integer> entry);

    @PostMapping("/widget/widgetThrow/queryById")
    @ApiOperation("查询投放信息")
    ApiResult<WidgetThrowView> queryWidgetThrowById(@Valid @RequestBody DataIdQuery entry);

    @PostMapping("/widget/widgetThrow/queryViewList")
    @ApiOperation("查询投放列表")
    ApiResult<Pagination<WidgetThrowView>> queryWidgetThrowList(@Valid @RequestBody WidgetThrowQuery entry);
}
