/*
 * Serves one admin-only GET endpoint that returns the growth board view from
 * GrowthIFace.selectBoardView wrapped in ApiResult.success; the controller keeps no state and adds
 * no logic of its own.
 */
package com.prilelor.boxes.mvc;

import com.prilelor.boxes.iface.neubla.iface.GrowthIFace;
import com.spring.boxes.dollar.support.ApiResult;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/wms/board")
public class WmsBoardController {

    private static final Logger log = LoggerFactory.getLogger(WmsBoardController.class);

    @Autowired
    private GrowthIFace growthIFace;

    /**
     * Shiro checks the admin:board:view permission before the method runs, and any exception from
     * the service is declared rather than caught here.
     */
    @RequiresPermissions("admin:board:view")
    @GetMapping(value = "/growth/list")
    public ApiResult<?> boardGrowthList() throws Exception {

        return ApiResult.success(growthIFace.selectBoardView());
    }
}
