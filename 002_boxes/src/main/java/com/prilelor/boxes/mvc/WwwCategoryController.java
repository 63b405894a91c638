/*
 * Exposes read-only category endpoints under /api/www/category/{type}, returning either the whole
 * category tree or the children of one parent for a category type. Both handlers resolve the type
 * name to CategoryTypeEnum and the optional appKey to an app id via ScopeKey. They then validate
 * with Guava Preconditions, ask CategoryIFace for views limited to the OFFICIAL platform, and wrap
 * the result in ApiResult.success.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.CategoryIFace;
import com.prilelor.boxes.iface.neubla.model.view.CategoryView;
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

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@Api(tags = "分类服务(Api)")
@RestController
@RequestMapping("/api/www/category")
public class WwwCategoryController {

    @Autowired
    private CategoryIFace categoryIFace;

    @ApiOperation("树状分类")
    @ApiImplicitParams({@ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "分类类型", dataTypeClass = String.class)})
    @GetMapping("/{type}/queryTreeList")
    public ApiResult<?> getTreeList(@RequestParam(name = "appKey", required = false) String appKey
                            , @PathVariable(name = "type") String type){
        // If nameGet yields null for the given name, the nonNull check below throws
        // IllegalArgumentException with its message.
        CategoryTypeEnum categoryType = CategoryTypeEnum.Opt.INSTANCE().nameGet(type);
        // appKey is optional and is resolved before validation, so ScopeKey sees it even when the
        // request is rejected afterwards.
        long appId = ScopeKey.getAppId(appKey);
        Preconditions.checkArgument(Objects.nonNull(categoryType), "参数错误");
        // The platform filter is a fresh single-element list holding only OFFICIAL.
        List<CategoryView> list = categoryIFace.queryViewTree(appId, categoryType
                , Lists.newArrayList(PlatformEnum.OFFICIAL));
        return ApiResult.success(list);
    }

    @ApiOperation("二级分类")
    @ApiImplicitParams({@ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "type", value = "分类类型", dataTypeClass = String.class),
            @ApiImplicitParam(name = "parentId", value = "分类类型", dataTypeClass = Long.class)
    })
    @GetMapping("/{type}/queryChildList")
    public ApiResult<?> getChildList(@RequestParam(name = "appKey", required = false) String appKey
            , @PathVariable(name = "type") String type, @RequestParam(name = "parentId") long parentId){
        CategoryTypeEnum categoryType = CategoryTypeEnum.Opt.INSTANCE().nameGet(type);
        long appId = ScopeKey.getAppId(appKey);
        // parentId is checked first, so a request with parentId 0 and an unknown type fails with
        // the parentId message rather than the type one. Any id of 1 or more passes.
        Preconditions.checkArgument(parentId > 0, "无效的分类编号");
        Preconditions.checkArgument(Objects.nonNull(categoryType), "参数错误");
        List<CategoryView> list = categoryIFace.queryChildListByParentId(appId, parentId, categoryType
                , Lists.newArrayList(PlatformEnum.OFFICIAL));
        return ApiResult.success(list);
    }


}
