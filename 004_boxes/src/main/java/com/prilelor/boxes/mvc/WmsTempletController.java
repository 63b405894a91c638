/*
 * Serves template administration under /api/wms/templet: a paged search, create-or-update from a
 * validated JSON body, lookup by id, and bulk changes to either the online state or the enabled
 * flag of a list of ids. The search, update and lookup read the application id from ScopeKey and
 * pass it to TempletIFace. The two bulk handlers pass only the ids and a resolved enum. Integer
 * codes from the query string are turned into OnlineTypeEnum or EnableEnum constants before the
 * service is called. A code with no matching constant is rejected by Guava's Preconditions with
 * IllegalArgumentException.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.TempletEntry;
import com.prilelor.boxes.iface.model.query.TempletQuery;
import com.prilelor.boxes.iface.model.view.TempletView;
import com.prilelor.boxes.iface.server.TempletIFace;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.WmsApi;
import com.spring.boxes.dollar.term.ScopeKey;

import java.util.List;
import java.util.Objects;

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

/**
 * 模板管理
 *
 */
@WmsApi
@RestController
@RequestMapping("/api/wms/templet")
public class WmsTempletController {
    private static final Logger log = LoggerFactory.getLogger(WmsTempletController.class);

    @Autowired
    private TempletIFace templetIFace;

    /**
     * 模板-检索
     *
     * @param query ：查询对象
     * @param page  ：当前页
     * @param size  ：页容量
     */
    @GetMapping(value = "/queryList")
    public ApiResult<?> queryList(@ModelAttribute TempletQuery query,
                                  @RequestParam(value = "page", required = false, defaultValue = "1") int page,
                                  @RequestParam(value = "size", required = false, defaultValue = "20") int size) {
        // page and size default to 1 and 20, so a bare /queryList asks for the first twenty
        // templates. Both values go to the service unchanged, with no range check here.
        long appId = ScopeKey.getAppId();
        //查询数据
        Pagination<TempletView> targetList = templetIFace.queryTempletViewList(appId, query, page, size);
        return ApiResult.success(targetList);
    }


    /**
     * 模板-更新
     *
     * @param entry      ：模板模型
     * @param evtBinding ：绑定模型
     */
    @PostMapping(value = "/updateData")
    public ApiResult<?> updateData(@RequestBody @Validated TempletEntry entry, BindingResult evtBinding) {
        // Because BindingResult follows the validated body, validation errors do not abort
        // binding. This check reports only the first error, as an ApiException.
        if (evtBinding.hasErrors()) throw new ApiException(ValidateUtils.wrapErrorFirst(evtBinding));
        long appId = ScopeKey.getAppId();
        // The user id is taken from ScopeKey and overwrites any userId the client put in the
        // request body.
        entry.setUserId(ScopeKey.getUserId());
        //更新数据
        boolean success = templetIFace.updateTemplet(appId, entry);
        // The response carries only the service's boolean outcome, not the saved template.
        return ApiResult.success(success);
    }

    /**
     * 模板-查询
     *
     * @param id ：模板编号
     */
    @GetMapping(value = "/queryById")
    public ApiResult<?> queryById(@RequestParam(value = "id") long id) {
        long appId = ScopeKey.getAppId();
        //查询数据
        TempletView templetView = templetIFace.queryTempletViewById(appId, id);
        return ApiResult.success(templetView);
    }


    /**
     * 模板-更新-状态
     *
     * @param ids    ：模板列表
     * @param status : 状态
     */
    @GetMapping(value = "/updateState")
    public ApiResult<?> updateState(@RequestParam(value = "id") List<Long> ids,
                                    @RequestParam(value = "state") int status) {
        // The numeric state code is mapped to its OnlineTypeEnum constant. The result is
        // null-checked on the next line, so an unmatched code stops the request with 参数错误 before
        // the service is touched.
        OnlineTypeEnum state = (OnlineTypeEnum) OnlineTypeEnum.Opt.INSTANCE().valueGet(status);
        Preconditions.checkArgument(Objects.nonNull(state), "参数错误");
        // A repeated id parameter, as in ?id=3&id=7&state=1, binds to the list [3, 7]. Spring also
        // splits id=3,7 into the same list. No application id is passed with this call.
        boolean success = templetIFace.updateStateByIds(ids, state);
        return ApiResult.success(success);
    }

    /**
     * 模板-更新-启用
     *
     * @param ids    ：模板列表
     * @param enable ：启用
     */
    @GetMapping(value = "/updateEnable")
    public ApiResult<?> updateEnabled(@RequestParam(value = "id") List<Long> ids,
                                      @RequestParam(value = "enable") int enable) {
        // Same conversion as for state, this time from the enable code to an EnableEnum constant.
        // An unknown code fails the null check below.
        EnableEnum noticeEnable = (EnableEnum) EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(noticeEnable), "参数错误");
        // All listed ids get the same EnableEnum value in one service call. The result is a single
        // boolean for the whole batch.
        boolean success = templetIFace.updateEnableByIds(ids, noticeEnable);
        return ApiResult.success(success);
    }

}
