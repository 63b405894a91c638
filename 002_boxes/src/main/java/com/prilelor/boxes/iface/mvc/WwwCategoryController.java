/*
 * Serves public category lookups. Each endpoint turns the type path segment into a
 * CategoryTypeEnum and the optional appKey into an application id through ScopeKey. It validates
 * the inputs, then asks CategoryIFace for category views limited to the OFFICIAL platform.
 * getTreeList returns the whole tree for a type, and getChildList returns the list under one
 * parent id. Both wrap the returned list in ApiResult.success unchanged.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.prilelor.boxes.iface.space.CategoryIFace;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.support.ApiResult;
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

@Api(tags = "分类服务(Api)")
@RestController
@RequestMapping("/api/www/category")
public class WwwCategoryController {

    private static final Logger log = LoggerFactory.getLogger(WwwCategoryController.class);

    /**
     * Category backend; both queries below go through it with the same app id, type and platform
     * list.
     */
    @Autowired
    private CategoryIFace categoryIFace;

    @ApiOperation("树状分类")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "type", value = "分类类型", dataTypeClass = String.class)
    })
    @GetMapping("/{type}/queryTreeList")
    public ApiResult<?> getTreeList(
        @RequestParam(name = "appKey", required = false) String appKey,
        @PathVariable(name = "type") String type
    ) {
        // The name is resolved before anything is validated; a type name that maps to no enum
        // leaves null here, which the check below rejects with 参数错误.
        CategoryTypeEnum categoryType = CategoryTypeEnum.Opt.INSTANCE().nameGet(type);
        // appKey is optional, so whatever id ScopeKey yields for a missing key scopes the query.
        long appId = ScopeKey.getAppId(appKey);

        // 参数
        Preconditions.checkArgument(Objects.nonNull(categoryType), "参数错误");

        // 分类
        List<CategoryView> list = this.categoryIFace.queryViewTree(
            appId,
            categoryType,
            Lists.newArrayList(PlatformEnum.OFFICIAL)
        );

        // The list from the interface is returned as is, so an empty result is still a success.
        return ApiResult.success(list);
    }

    @ApiOperation("二级分类")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
        @ApiImplicitParam(name = "type", value = "分类类型", dataTypeClass = String.class),
        @ApiImplicitParam(name = "parentId", value = "分类类型", dataTypeClass = Long.class)
    })
    @GetMapping("/{type}/queryChildList")
    public ApiResult<?> getChildList(
        @RequestParam(name = "appKey", required = false) String appKey,
        @PathVariable(name = "type") String type,
        @RequestParam(name = "parentId") long parentId
    ) {
        // Same resolution as getTreeList; parentId is checked first, so for example parentId 0
        // fails with 无效的分类编号 before the type is looked at.
        CategoryTypeEnum categoryType = CategoryTypeEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);

        // 参数
        Preconditions.checkArgument(parentId > 0, "无效的分类编号");
        // Reached only with a positive parentId; an unknown type name still fails here.
        Preconditions.checkArgument(Objects.nonNull(categoryType), "参数错误");

        // A new one-element platform list is built per call, restricting children of parentId to
        // OFFICIAL categories of this type within the resolved app.
        List<CategoryView> list = this.categoryIFace.queryChildListByParentId(
            appId,
            parentId,
            categoryType,
            Lists.newArrayList(PlatformEnum.OFFICIAL)
        );

        // The child list comes back unchanged inside ApiResult.success.
        return ApiResult.success(list);
    }

}
