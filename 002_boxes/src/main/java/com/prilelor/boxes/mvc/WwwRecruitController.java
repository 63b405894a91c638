/*
 * Exposes read-only career endpoints under /api/www/career/ for jobs and companies. Every endpoint
 * except the facet dictionary resolves an application id from the optional appKey and a user id
 * from ScopeKey. It then hands these, with the request's id, query or paging values, to
 * RecruitIFace or FirmIFace and wraps the result in ApiResult.success. It holds no state of its
 * own beyond the two injected services.
 */
package com.prilelor.boxes.mvc;

import com.github.dennisit.vplus.data.model.view.HuntView;
import com.prilelor.boxes.iface.neubla.iface.FirmIFace;
import com.prilelor.boxes.iface.neubla.iface.RecruitIFace;
import com.prilelor.boxes.iface.model.query.FirmQuery;
import com.prilelor.boxes.iface.model.query.RecruitQuery;
import com.prilelor.boxes.iface.neubla.model.view.FirmView;
import com.prilelor.boxes.iface.neubla.model.view.RecruitView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "招聘服务(Api)")
@RestController
@RequestMapping("/api/www/career/")
public class WwwRecruitController {

    private static final Logger log = LoggerFactory.getLogger(WwwRecruitController.class);

    @Autowired
    private FirmIFace firmIFace;

    @Autowired
    private RecruitIFace recruitIFace;

    @ApiOperation(value = "枚举字典")
    @GetMapping(value = "/common/hunter/facet")
    public ApiResult<?> selectFacetDiction() {
        // Takes no input and calls no service; the facet dictionary comes straight from
        // HuntView.HuntFacet.getInstance().
        HuntView.HuntFacet view = HuntView.HuntFacet.getInstance();
        return ApiResult.success(view);
    }

    @ApiOperation(value = "推荐职位")
    @GetMapping(value = "/recruit/querySuggest")
    public ApiResult<?> queryRecruitList(@RequestParam( name = "appKey", required = false) String appKey,
                                         @ModelAttribute RecruitQuery query,
                                         @RequestParam( name = "page", required = false, defaultValue = "1") int page,
                                         @RequestParam( name = "size", required = false, defaultValue = "15") int size) {

        // appKey is optional, so getAppId can receive null; getUserId takes no argument, so the
        // user never comes from this request's parameters.
        long appId  = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // RecruitIFace.queryMiniView takes the query before userId, while FirmIFace.queryMiniView
        // at the company endpoint takes userId first; keep each order when editing either call.
        Pagination<RecruitView> pagination = recruitIFace.queryMiniView(appId, query, userId, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation(value = "职位详情")
    @GetMapping(value = "/recruit/queryById")
    public ApiResult<?> queryRecruitById(@RequestParam( name = "appKey", required = false) String appKey,
                                          @RequestParam( name = "id") long id) {

        long appId  = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // id is a required parameter, so Spring rejects a request without it before this runs;
        // appId, id and userId are passed in that order, the same as in the company detail call.
        RecruitView one = recruitIFace.queryFullView(appId, id, userId);
        return ApiResult.success(one);
    }

    @ApiOperation(value = "推荐企业")
    @GetMapping(value = "/company/querySuggest")
    public ApiResult<?> queryCompanyList(@RequestParam( name = "appKey", required = false) String appKey,
                                         @ModelAttribute FirmQuery query,
                                         @RequestParam( name = "page", required = false, defaultValue = "1") int page,
                                         @RequestParam( name = "size", required = false, defaultValue = "15") int size) {

        long appId  = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        Pagination<FirmView> pagination = firmIFace.queryMiniView(appId, userId, query, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation(value = "企业详情")
    @GetMapping(value = "/company/queryById")
    public ApiResult<?> queryCompanyById(@RequestParam( name = "appKey", required = false) String appKey,
                                         @RequestParam( name = "id") long id) {

        long appId  = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        FirmView one = firmIFace.queryFullView(appId, id, userId);
        return ApiResult.success(one);
    }

    @ApiOperation(value = "企业职位")
    @GetMapping(value = "/company/queryRecruit")
    public ApiResult<?> queryCompanyRecruitList(@RequestParam( name = "appKey", required = false) String appKey,
                                                @RequestParam( name = "id") long id,
                                                @RequestParam( name = "page", required = false, defaultValue = "1") int page,
                                                @RequestParam( name = "size", required = false, defaultValue = "15") int size){

        /* 1 参数校验 */
        long appId  = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        /* 2 构造参数 */
        RecruitQuery query = new RecruitQuery();
        // Unlike querySuggest, the caller cannot supply filters here: a fresh query is limited to
        // the given company id and to postings whose enabled flag equals EnableEnum.ENABLED, so
        // disabled postings are left out.
        query.setFirmId(id);
        query.setEnabled(EnableEnum.ENABLED.getValue());

        /* 3 执行 */
        Pagination<RecruitView> pagination = recruitIFace.queryMiniView(appId, query, userId, page, size);
        return ApiResult.success(pagination);
    }
}
