/*
 * Publishes read-only category data for the public site under /api/www/category/{type}: either the
 * full tree for a category type, or the direct children of one parent. Both handlers map the type
 * name in the path to a CategoryTypeEnum and resolve the application id from the optional appKey
 * through ScopeKey. After validating, they query CategoryIFace. The platform filter is always a
 * one-element list holding PlatformEnum.OFFICIAL's value, so callers cannot choose a platform.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.prilelor.boxes.iface.server.CategoryIFace;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WwwApi;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 分类API
 *
 */
@Api(tags = "分类服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/category")
public class WwwCategoryController {
    private static final Logger log = LoggerFactory.getLogger(WwwCategoryController.class);

    @Autowired
    private CategoryIFace categoryIFace;

    /**
     * 树状分类
     *
     * @param appKey:应用Key
     * @param type：分类类型
     */
    @ApiOperation(value = "树状分类")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "分类类型", dataTypeClass = String.class)})
    @GetMapping(value = "/{type}/queryTreeList")
    public ApiResult<?> getTreeList(@RequestParam(name = "appKey", required = false) String appKey,
                                    @PathVariable(name = "type") String type) {
        // nameGet looks the constant up by the name given in the path. Its null check comes only
        // after the application id is resolved, so getAppId runs first even when the type is
        // unknown.
        CategoryTypeEnum typeEnum = (CategoryTypeEnum) CategoryTypeEnum.Opt.INSTANCE().nameGet(type);
        // appKey is optional; when it is absent, null is what ScopeKey.getAppId receives.
        long appId = ScopeKey.getAppId(appKey);
        // Only past this check is the service called. For example, /foo/queryTreeList with no
        // matching CategoryTypeEnum name fails here with 参数错误.
        Preconditions.checkArgument(Objects.nonNull(typeEnum), "参数错误");
        //请求列表
        List<CategoryView> CategoryViews = categoryIFace.queryViewTree(appId, typeEnum, Lists.newArrayList(PlatformEnum.OFFICIAL.getValue()));
        return ApiResult.success(CategoryViews);
    }

    /**
     * 二级分类
     *
     * @param appKey:应用Key
     * @param type：分类类型
     * @param parentId：父编号
     */
    @ApiOperation(value = "二级分类")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "分类类型", dataTypeClass = String.class),
            @ApiImplicitParam(name = "parentId", value = "分类类型", dataTypeClass = Long.class)})
    @GetMapping(value = "/{type}/queryChildList")
    public ApiResult<?> getChildList(@RequestParam(name = "appKey", required = false) String appKey,
                                     @PathVariable(name = "type") String type,
                                     @RequestParam(name = "parentId") long parentId) {
        // Type lookup works the same way as in getTreeList.
        CategoryTypeEnum typeEnum = (CategoryTypeEnum) CategoryTypeEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);
        // Zero and negative parents are rejected. Because this check runs before the type check, a
        // request with parentId=0 and an unknown type reports 无效的分类编号, not 参数错误.
        Preconditions.checkArgument(parentId > 0, "无效的分类编号");
        Preconditions.checkArgument(Objects.nonNull(typeEnum), "参数错误");
        //请求列表
        List<CategoryView> CategoryViews = categoryIFace.queryChildListByParentId(appId, parentId, typeEnum, Lists.newArrayList(PlatformEnum.OFFICIAL.getValue()));
        // The list holds the children of parentId that the service returns for this application
        // and type, under the same fixed platform filter.
        return ApiResult.success(CategoryViews);
    }


}
