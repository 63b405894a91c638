/*
 * Declares the feedback POST endpoints: creating feedback from a FeedbackEntry, changing the
 * enabled state through a BatchStatus typed with Long and Integer, and a paged list query
 * returning Pagination of FeedbackView. Each body is bound from JSON and checked with bean
 * validation before the method runs, and every result is wrapped in ApiResult.
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.entry.FeedbackEntry;
import com.prilelor.boxes.client.model.query.FeedbackQuery;
import com.prilelor.boxes.client.model.view.FeedbackView;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.BatchStatus;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface FeedbackApi {

    // 用户反馈
    @ApiOperation("用户反馈")
    @ApiImplicitParams({
            // appKey appears only in the generated API docs, since createFeedback binds no
            // parameter by that name.
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "entry", value = "协议编号", dataTypeClass = FeedbackEntry.class),
    })
    @PostMapping("/feedback/create")
    ApiResult<Boolean> createFeedback(@RequestBody @Valid FeedbackEntry entry);

    /**
     * 更新启用状态
     */
    @PostMapping("/feedback/enabled")
    ApiResult<Boolean> updateEnableByIds(@RequestBody @Valid BatchStatus<Long, Integer> entry);

    /**
     * 列表查询
     */
    @PostMapping("/feedback/queryList")
    ApiResult<Pagination<FeedbackView>> queryViewList(@RequestBody @Valid FeedbackQuery query);

}
