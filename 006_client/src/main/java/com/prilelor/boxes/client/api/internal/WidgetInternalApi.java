package com.prilelor.boxes.client.api.internal;

import com.prilelor.boxes.client.model.entry.WidgetBrickEntry;
import com.prilelor.boxes.client.model.entry.WidgetInfoEntry;
import com.prilelor.boxes.client.model.query.WidgetBrickQuery;
import com.prilelor.boxes.client.model.query.WidgetInfoQuery;
import com.prilelor.boxes.client.model.view.WidgetBrickView;
import com.prilelor.boxes.client.model.view.WidgetInfoView;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.BatchStatus;
import com.spring.boxes.dollar.term.DataIdQuery;

import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 组件服务
 */
public interface WidgetInternalApi {

	/**
	 * 批量组件状态
	 *
	 * @param batchStatus 批量参数
	 * @return 不能null
	 */
	@ApiOperation("更新组件状态")
	@PostMapping("/widget/widgetInfo/updateStatus")
	ApiResult<Boolean> updateWidgetInfoStatus(@RequestBody @Valid BatchStatus<Long, Integer> batchStatus);

	/**
	 * 更新组件信息
	 *
	 * @param widgetInfoEntry
	 * @return 不能null
	 */
	@ApiOperation("更新组件信息")
	@PostMapping("/widget/widgetInfo/updateWidget")
	ApiResult<Boolean> updateWidgetInfoData(@RequestBody @Valid WidgetInfoEntry widgetInfoEntry);

	/**
	 * 根据Id查询
	 *
	 * @param dataIdQuery 查询参数
	 * @return 不能null
	 */
	@ApiOperation("查询组件信息")
	@PostMapping("/widget/widgetInfo/queryById")
	ApiResult<WidgetInfoView> queryWidgetInfoById(@RequestBody @Valid DataIdQuery dataIdQuery);

	/**
	 * 根据条件查询
	 *
	 * @param widgetInfoQuery 查询参数
	 * @return 不能null
	 */
	@ApiOperation("查询组件列表")
	@PostMapping("/widget/widgetInfo/queryViewList")
	ApiResult<Pagination<WidgetInfoView>> queryWidgetInfoList(@RequestBody @Valid WidgetInfoQuery widgetInfoQuery);

	/**
	 * 批量坑位状态
	 *
	 * @param batchStatus 批量参数
	 * @return 不能null
	 */
	@ApiOperation("更新坑位状态")
	@PostMapping("/widget/widgetBrick/updateStatus")
	ApiResult<Boolean> updateWidgetBrickData(@RequestBody @Valid BatchStatus<Long, Integer> batchStatus);

	/**
	 * 更新坑位信息
	 *
	 * @param widgetBrickEntry 更新参数
	 * @return 不能null
	 */
	@ApiOperation("更新坑位信息")
	@PostMapping("/widget/widgetBrick/updateBrick")
	ApiResult<Boolean> updateWidgetBrickData(@RequestBody @Valid WidgetBrickEntry widgetBrickEntry);

	/**
	 * 根据主键查询坑位信息
	 * @param dataIdQuery 查询参数
	 * @return 不能null
	 */
	@ApiOperation("查询坑位信息")
	@PostMapping("/widget/widgetBrick/queryById")
	ApiResult<WidgetBrickView> queryWidgetBrickById(@RequestBody @Valid DataIdQuery dataIdQuery);

	/**
	 * 根据条件查询
	 * @param widgetBrickQuery 查询参数
	 * @return 不能null
	 */
	@ApiOperation("查询坑位列表")
	@PostMapping("/widget/widgetBrick/queryViewList")
	ApiResult<Pagination<WidgetBrickView>> queryWidgetBrickList(@RequestBody @Valid WidgetBrickQuery widgetBrickQuery);
}
