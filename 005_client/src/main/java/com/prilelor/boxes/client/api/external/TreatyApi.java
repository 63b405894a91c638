/*
 * Declares two GET endpoints that read treaty records. One takes a single id and returns a
 * TreatyView, and the other takes a list of ids and returns a list of views. appKey is optional on
 * both, while the ids are required.
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.view.TreatyView;
import com.spring.boxes.dollar.support.ApiResult;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface TreatyApi {

    /**
     * id binds to a primitive long, so a missing or non-numeric value is rejected during binding
     * rather than reaching the method as null.
     */
    @ApiOperation("站内协议(单个)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "协议编号", dataTypeClass = Long.class),
    })
    @GetMapping("/treaty/queryById")
    ApiResult<TreatyView> queryTreatyById(@RequestParam(name = "appKey", required = false) String appKey,
                                          @RequestParam(name = "id") long id);

    /**
     * ids binds as List<Long> and can be sent comma-separated or repeated, for example ids=1,2 or
     * ids=1&ids=2.
     */
    @ApiOperation("站内协议(批量)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "ids", value = "协议编号", dataTypeClass = List.class),
    })
    @GetMapping("/treaty/queryByIds")
    ApiResult<List<TreatyView>> queryTreatyByIds(@RequestParam(name = "appKey", required = false) String appKey,
                                                 @RequestParam(name = "ids") List<Long> ids);
}
