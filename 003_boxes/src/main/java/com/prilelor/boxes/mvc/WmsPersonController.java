/*
 * Serves the admin endpoints for people: a paged list, lookup by id, creation and update, changes
 * to role, state and enabled flag, and the role tree for one user. Each handler first passes a
 * Shiro permission check (admin:person:view or admin:person:edit). It then validates or converts
 * its input, hands the work to PersonIFace or RoleIFace, and wraps the service's return value in
 * ApiResult.success. Request bodies go through Spring validation, and integer codes are mapped to
 * enum constants before any service is called.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.entry.PersonRoleEntry;
import com.prilelor.boxes.iface.model.query.PersonQuery;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.prilelor.boxes.iface.server.RoleIFace;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.WmsApi;
import com.spring.boxes.dollar.term.ScopeKey;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@WmsApi
@RestController
@RequestMapping(value = {"/api/wms/person"})
public class WmsPersonController {
    private static final Logger log = LoggerFactory.getLogger(WmsPersonController.class);

    @Autowired
    private RoleIFace roleIFace;

    @Autowired
    private PersonIFace personIFace;

    /**
     * page list
     */
    @RequiresPermissions(value = "admin:person:view")
    @GetMapping(value = {"/queryList"})
    public ApiResult<?> personList(@ModelAttribute PersonQuery query
            , @RequestParam(name = "page", required = false, defaultValue = "1") int page
            , @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // The caller's user id goes to the service with the filter fields; page defaults to 1 and
        // size to 15 when the request omits them, so a bare request returns the first 15 rows.
        long visitorId = ScopeKey.getUserId();
        Pagination<PersonView> pagination = this.personIFace.queryFullViewList(query, visitorId, page, size);
        return ApiResult.success(pagination);
    }

    @RequiresPermissions(value = "admin:person:edit")
    @PostMapping(value = {"/updateRole"})
    public ApiResult<?> personRoleUpdate(@RequestBody @Validated PersonRoleEntry entry
            , BindingResult binding) {
        // Because a BindingResult parameter follows the @Validated body, Spring does not throw on
        // a validation failure itself. This check is therefore what keeps an invalid entry from
        // reaching the service, and only the first error is reported.
        if (binding.hasErrors()) {
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }
        // The service's boolean is returned as data, so a failed update still answers
        // success(false) rather than an error response.
        boolean isOk = this.personIFace.updatePersonRole(entry);
        return ApiResult.success(isOk);
    }

    @RequiresPermissions(value = "admin:person:edit")
    @PostMapping(value = {"/createPerson"})
    public ApiResult<?> createPerson(@RequestBody @Validated PersonEntry entry
            , BindingResult binding) {
        // Creation uses the same PersonEntry type and validation rules as updatePerson below, so
        // any constraint on the entry applies to both.
        if (binding.hasErrors()) {
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }
        boolean isOk = this.personIFace.createPerson(entry);
        return ApiResult.success(isOk);
    }

    @RequiresPermissions(value = "admin:person:edit")
    @PostMapping(value = {"/updatePerson"})
    public ApiResult<?> personUpdate(@RequestBody @Validated PersonEntry entry
            , BindingResult binding) {
        if (binding.hasErrors()) {
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }
        boolean isOk = this.personIFace.updatePerson(entry);
        return ApiResult.success(isOk);
    }

    @RequiresPermissions(value = "admin:person:view")
    @GetMapping(value = {"/queryById"})
    public ApiResult<?> personSelect(@RequestParam(name = "id") long id) {
        // The id is required; a request without it, or with a non-numeric id, is rejected by
        // Spring before this method runs.
        PersonView view = this.personIFace.queryMiniViewById(id);
        return ApiResult.success(view);
    }

    @RequiresPermissions(value = "admin:person:edit")
    @GetMapping(value = {"/updateState"})
    public ApiResult<?> updateStatus(@RequestParam(name = "id") List<Long> ids, @RequestParam(name = "state") int status) {
        // The state code is looked up as a YesOrNoEnum constant, and a null result counts as
        // unknown. Ids arrive as repeated or comma-separated id parameters, for example id=3,7,
        // which bind to [3, 7].
        YesOrNoEnum onlineType = (YesOrNoEnum) YesOrNoEnum.Opt.INSTANCE().valueGet(status);
        // A null lookup makes checkArgument throw IllegalArgumentException with the message 参数错误,
        // so the service is never called with an unknown state.
        Preconditions.checkArgument(Objects.nonNull(onlineType), "参数错误");
        boolean ok = this.personIFace.updateStateByIds(ids, onlineType);
        return ApiResult.success(ok);
    }

    @RequiresPermissions(value = "admin:person:edit")
    @GetMapping(value = {"/updateEnable"})
    public ApiResult<?> updateEnabled(@RequestParam(name = "id") List<Long> ids, @RequestParam(name = "enable") int enable) {
        // The enable code is mapped to EnableEnum in the same way as the state code above, with
        // the same null rejection.
        EnableEnum enableType = (EnableEnum) EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(enableType), "参数错误");
        boolean ok = this.personIFace.updateEnableByIds(ids, enableType);
        return ApiResult.success(ok);
    }

    @RequiresPermissions(value = "admin:person:view")
    @GetMapping(value = {"/role/list"})
    public ApiResult<?> personRoleList(@RequestParam(name = "userId", required = false, defaultValue = "-1") long userId) {
        // When userId is omitted, -1 is passed to the role service as is.
        List<ZTreeView> list = this.roleIFace.queryZTreeByUserId(userId);
        return ApiResult.success(list);
    }
}
