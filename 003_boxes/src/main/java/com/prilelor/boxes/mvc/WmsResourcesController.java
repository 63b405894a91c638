/*
 * Serves the admin endpoints for resources: a list filtered by name, lookup by id, update, and a
 * bulk switch of the enabled flag. Each handler is guarded by admin:resources:view or
 * admin:resources:edit and hands the work to ResourcesIFace. The list endpoint returns the
 * service's value unwrapped, while every other handler wraps its result in ApiResult.success.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.ResourcesEntry;
import com.prilelor.boxes.iface.model.view.ResourcesView;
import com.prilelor.boxes.iface.server.ResourcesIFace;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WmsApi;

import java.util.List;
import java.util.Objects;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@WmsApi
@RestController
@RequestMapping(value = {"/api/wms/resources"})
public class WmsResourcesController {
    private static final Logger log = LoggerFactory.getLogger(WmsResourcesController.class);

    @Autowired
    private ResourcesIFace resourcesIFace;

    @RequiresPermissions(value = "admin:resources:view")
    @GetMapping(value = {"/queryList"})
    public Object resourcesList(@RequestParam(name = "name", required = false, defaultValue = "") String name) {
        // The name defaults to the empty string, so the service receives a String even when the
        // parameter is absent.
        return this.resourcesIFace.selectAllResourcesView(name);
    }

    @RequiresPermissions(value = "admin:resources:view")
    @GetMapping(value = {"/queryById"})
    public ApiResult<?> resourcesSelect(@RequestParam(name = "id") Long id) {
        // The id is a required boxed Long; a request without it fails in Spring binding before the
        // service is reached.
        ResourcesView one = this.resourcesIFace.queryResourcesById(id);
        return ApiResult.success(one);
    }

    @RequiresPermissions(value = "admin:resources:edit")
    @PostMapping(value = {"/updateData"})
    public ApiResult<?> resourcesUpdate(@RequestBody @Validated ResourcesEntry resources
            , BindingResult binding) {
        // With BindingResult present, Spring leaves validation errors to the handler; this check
        // turns the first error into an ApiException before any update runs.
        if (binding.hasErrors()) {
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }
        boolean isOk = this.resourcesIFace.updateResources(resources);
        return ApiResult.success(isOk);
    }

    @RequiresPermissions(value = "admin:resources:edit")
    @GetMapping(value = {"/updateEnable"})
    public ApiResult<?> updateEnabled(@RequestParam(name = "id") List<Long> ids, @RequestParam(name = "enable") int enable) {
        // The enable code must match an EnableEnum constant; otherwise checkArgument throws
        // IllegalArgumentException with 参数错误 and no rows are touched.
        EnableEnum enableType = (EnableEnum) EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(enableType), "参数错误");
        boolean ok = this.resourcesIFace.updateEnableByIds(ids, enableType);
        return ApiResult.success(ok);
    }
}
