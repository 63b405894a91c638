/*
 * Defines the HTTP contract for managing bricks, with four POST endpoints under
 * /widget/widgetBrick that each take a validated JSON body and wrap the answer in ApiResult.
 * WidgetInternalFeignClient extends this interface, so the same mappings serve both a server
 * implementing it and callers going through the Feign proxy.
 */
package com.prilelor.boxes.client.api.internal;

import com.prilelor.boxes.client.model.entry.WidgetBrickEntry;
import com.prilelor.boxes.client.model.query.WidgetBrickQuery;
import com.prilelor.boxes.client.model.view.WidgetBrickView;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.BatchStatus;
import com.spring.boxes.dollar.term.DataIdQuery;

import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface WidgetBrickInternalApi {
    /**
     * The BatchStatus type arguments are Long and Integer, the same types as the id and status
     * fields of WidgetBrickEntry.
     */
    @PostMapping("/widget/widgetBrick/updateStatus")
    @ApiOperation("更新坑位状态")
    ApiResult<Boolean> updateWidgetBrickStatus(@Valid @RequestBody BatchStatus<Long, Integer> entry);

    @PostMapping("/widget/widgetBrick/updateBrick")
    @ApiOperation("更新坑位信息")
    ApiResult<Boolean> updateWidgetBrickData(@Valid @RequestBody WidgetBrickEntry entry);

    @PostMapping("/widget/widgetBrick/queryById")
    @ApiOperation("查询坑位信息")
    ApiResult<WidgetBrickView> queryWidgetBrickById(@Valid @RequestBody DataIdQuery entry);

    /**
     * Returns one page of views wrapped in Pagination rather than a bare list.
     */
    @PostMapping("/widget/widgetBrick/queryViewList")
    @ApiOperation("查询坑位列表")
    ApiResult<Pagination<WidgetBrickView>> queryWidgetBrickList(@Valid @RequestBody WidgetBrickQuery entry);
}
