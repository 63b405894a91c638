/*
 * Serves the admin endpoints for roles: a paged list, lookup by id, update, a bulk switch of the
 * enabled flag, and the resource tree for one role. Handlers are guarded by admin:role:view or
 * admin:role:edit and hand the work to RoleIFace, wrapping each result in ApiResult.success. Two
 * methods share the name updateEnabled. They are Java overloads told apart by their parameters,
 * and each is reached through its own URL mapping.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.RoleEntry;
import com.prilelor.boxes.iface.model.query.RoleQuery;
import com.prilelor.boxes.iface.model.view.RoleView;
import com.prilelor.boxes.iface.server.RoleIFace;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.WmsApi;
import com.spring.boxes.dollar.term.ZTreeView;

import java.util.List;
import java.util.Objects;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@WmsApi
@RestController
@RequestMapping(value = {"/api/wms/role"})
public class WmsRoleController {
    private static final Logger log = LoggerFactory.getLogger(WmsRoleController.class);

    @Autowired
    private RoleIFace roleIFace;

    @RequiresPermissions(value = "admin:role:view")
    @GetMapping(value = {"/queryList"})
    public ApiResult<?> roleList(@ModelAttribute RoleQuery query
            , @RequestParam(name = "page", required = false, defaultValue = "1") int page
            , @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // Unlike the person list, no caller id is passed; only the filter and paging go to the
        // service, with page 1 and size 15 as defaults.
        Pagination<RoleView> pagination = this.roleIFace.queryRoleViewList(query, page, size);
        return ApiResult.success(pagination);
    }

    @RequiresPermissions(value = "admin:role:view")
    @GetMapping(value = {"/queryById"})
    public ApiResult<?> roleSelect(@RequestParam(name = "id") Long id) {
        // A missing id is rejected by Spring binding before this lookup is reached.
        RoleView one = this.roleIFace.queryRoleViewById(id);
        return ApiResult.success(one);
    }

    @RequiresPermissions(value = "admin:role:edit")
    @RequestMapping(value = {"/updateData"}, method = {RequestMethod.GET, RequestMethod.POST})
    public ApiResult<?> updateEnabled(@RequestBody @Validated RoleEntry entry
            , BindingResult binding) {
        // This is the only barrier between a failed validation and updateRole; the first binding
        // error becomes an ApiException.
        if (binding.hasErrors()) {
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }
        boolean ok = this.roleIFace.updateRole(entry);
        return ApiResult.success(ok);
    }

    @RequiresPermissions(value = "admin:role:edit")
    @GetMapping(value = {"/updateEnable"})
    public ApiResult<?> updateEnabled(@RequestParam(name = "id") List<Long> ids, @RequestParam(name = "enable") int enable) {
        // An unmatched enable code yields null and is refused by the next line with
        // IllegalArgumentException.
        EnableEnum enableType = (EnableEnum) EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(enableType), "参数错误");
        boolean ok = this.roleIFace.updateEnableByIds(ids, enableType);
        return ApiResult.success(ok);
    }

    @RequiresPermissions(value = "admin:role:view")
    @GetMapping(value = {"/resources/list"})
    public ApiResult<?> roleResourcesList(@RequestParam(name = "roleId", required = false, defaultValue = "-1") long roleId) {
        // An omitted roleId becomes -1 and is passed to queryRoleResources unchanged.
        List<ZTreeView> list = this.roleIFace.queryRoleResources(roleId);
        return ApiResult.success(list);
    }
}
