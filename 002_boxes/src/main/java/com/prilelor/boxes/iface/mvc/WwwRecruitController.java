/*
 * Serves read-only recruitment endpoints under /api/www/career/: a facet dictionary, job lists and
 * details through RecruitIFace, and company lists and details through FirmIFace. No handler checks
 * the session. App and user ids come from ScopeKey and are forwarded with the bound query objects
 * and paging, which defaults to page 1, size 15. The company-jobs endpoint builds its own
 * RecruitQuery and reuses the same queryMiniView call as job suggestions.
 */
package com.prilelor.boxes.iface.mvc;

import com.github.dennisit.vplus.data.model.view.HuntView;
import com.prilelor.boxes.iface.model.query.FirmQuery;
import com.prilelor.boxes.iface.model.query.RecruitQuery;
import com.prilelor.boxes.iface.model.view.FirmView;
import com.prilelor.boxes.iface.model.view.RecruitView;
import com.prilelor.boxes.iface.space.FirmIFace;
import com.prilelor.boxes.iface.space.RecruitIFace;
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

/**
 * 招聘服务
 * @Title WwwRecruitController
 * @Package com.prilelor.boxes.iface.mvc
 * @Description
 * 1) www 招聘服务, 提供企业、岗位、猎头字典等相关业务
 */
@Api(tags = "招聘服务(Api)")
@RestController
@RequestMapping("/api/www/career/")
public class WwwRecruitController {

    private final static Logger log = LoggerFactory.getLogger(WwwRecruitController.class);

    /**
     * Handles company listing and company detail lookups.
     */
    @Autowired
    private FirmIFace firmIFace;

    /**
     * Handles job listing and job detail lookups, including the per-company job list.
     */
    @Autowired
    private RecruitIFace recruitIFace;

    /**
     * 查询字典
     */
    @ApiOperation(value = "枚举字典")
    @GetMapping("/common/hunter/facet")
    public ApiResult<?> selectFacetDiction(){

        // The dictionary takes no parameters and needs no app or user scope.
        HuntView.HuntFacet view = HuntView.HuntFacet.getInstance();
        return ApiResult.success(view);
    }

    /**
     * 获取推荐岗位
     * @param appKey
     * @param query 搜索条件
     * @param page 分页索引
     * @param size 分页记录
     * @return
     */
    @ApiOperation(value = "推荐职位")
    @GetMapping("/recruit/querySuggest")
    public ApiResult<?> queryRecruitList(@RequestParam(name = "appKey", required = false) String appKey,
                                         @ModelAttribute RecruitQuery query,
                                         @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                         @RequestParam(name = "size", required = false, defaultValue = "15") int size){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // RecruitQuery is filled by @ModelAttribute from request parameters matching its
        // properties. Note the order appId, query, userId, which differs from the firm call below.
        Pagination<RecruitView> pagination = recruitIFace.queryMiniView(appId,query,userId,page,size);
        return ApiResult.success(pagination);
    }

    /**
     * 根据编号获取岗位信息
     * @param appKey
     * @param id 岗位编号
     * @return
     */
    @ApiOperation(value = "职位详情")
    @GetMapping("/recruit/queryById")
    public ApiResult<?> queryRecruitById(@RequestParam(name = "appKey", required = false) String appKey,
                                         @RequestParam(name = "id")long id){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // id is forwarded without a range check; the order is appId, id, userId.
        RecruitView one = recruitIFace.queryFullView(appId,id,userId);
        return ApiResult.success(one);
    }

    /**
     * 查找企业列表
     * @param appKey 应用Key
     * @param query 搜索条件
     * @param page 分页索引
     * @param size 分页记录
     * @return
     */
    @ApiOperation(value = "推荐企业")
    @GetMapping("/company/querySuggest")
    public ApiResult<?> queryCompanyList(@RequestParam(name = "appKey", required = false) String appKey,
                                         @ModelAttribute FirmQuery query,
                                         @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                         @RequestParam(name = "size", required = false, defaultValue = "15") int size){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // FirmIFace takes userId before the query, the reverse of RecruitIFace.queryMiniView.
        Pagination<FirmView> pagination = firmIFace.queryMiniView(appId,userId,query,page,size);
        return ApiResult.success(pagination);
    }

    /**
     * 根据编号获取企业信息
     * @param appKey 应用Key
     * @param id 企业编号
     * @return
     */
    @ApiOperation(value = "企业详情")
    @GetMapping("/company/queryById")
    public ApiResult<?> queryCompanyById(@RequestParam(name = "appKey", required = false) String appKey,
                                         @RequestParam(name = "id")long id){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // As with job detail, the company id is passed through unchecked.
        FirmView one = firmIFace.queryFullView(appId,id,userId);
        return ApiResult.success(one);
    }

    /**
     * 根据编号获取企业岗位信息
     * @param appKey 应用Key
     * @param id 企业编号
     * @param page 分页索引
     * @param size 分页记录
     * @return
     */
    @ApiOperation(value = "企业职位")
    @GetMapping("/company/queryRecruit")
    public ApiResult<?> queryCompanyRecruitList(@RequestParam(name = "appKey", required = false) String appKey,
                                          @RequestParam(name = "id")long id,
                                          @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                          @RequestParam(name = "size", required = false, defaultValue = "15") int size){

        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();

        // A fresh query with only the company id and the enabled flag set restricts results to
        // jobs of that company marked EnableEnum.ENABLED. No other request filters apply.
        RecruitQuery query = new RecruitQuery();
        query.setFirmId(id);
        query.setEnabled(EnableEnum.ENABLED.getValue());
        // This is the same call as queryRecruitList, so changes to queryMiniView affect both
        // endpoints.
        Pagination<RecruitView> pagination = recruitIFace.queryMiniView(appId,query,userId,page,size);
        return ApiResult.success(pagination);
    }


}
