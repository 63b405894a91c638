/*
 * Serves three paged lists of people: suggested, newest and nearby. The suggested list is
 * delegated entirely to PersonIFace with the bound query, the visitor id, the page and the size.
 * The newest and nearby lists query the Person table directly with a MyBatis-Plus wrapper, keeping
 * enabled rows with ids of at least 126330. Those two differ only in their ordering, by id or by
 * uuid, descending. The ids from each page are then turned into mini views for the visitor and
 * wrapped in a new Pagination that reuses the original page's totals.
 */
package com.prilelor.boxes.mvc.www;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.iface.model.query.PersonQuery;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.service.IPersonService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.WwwApi;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "用户服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/user")
public class WwwPeopleController {

    private static final Logger log = LoggerFactory.getLogger(WwwPeopleController.class);

    @Autowired
    private PersonIFace personIFace;
    @Autowired
    private IPersonService personService;


    @ApiOperation("推荐用户")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "query", value = "查询条件", dataTypeClass = PersonQuery.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)
    })
    @GetMapping("/suggest/queryUserList")
    public ApiResult<?> querySuggest(@ModelAttribute PersonQuery query,
                                     @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                     @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // The caller's id from ScopeKey is passed along with the query so the service builds views
        // for this visitor.
        long visitorId = ScopeKey.getUserId();
        Pagination<PersonView> pagination = personIFace.queryMiniViewList(query, visitorId, page, size);
        return ApiResult.success(pagination);
    }

    @ApiOperation(value = "最新用户")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "query", value = "查询条件", dataTypeClass = PersonQuery.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)
    })
    @GetMapping("/newest/queryUserList")
    public ApiResult<?> queryNewest(@ModelAttribute PersonQuery query,
                                    @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                    @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        // page and size default to 1 and 15 and are passed through PaginationPlus.page to the
        // service unchanged.
        long visitorId = ScopeKey.getUserId();
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        // The filter keeps only rows with an id from 126330 upward that are also enabled.
        wp.ge(Person::getId, 126330L)
                .eq(Person::getEnabled, EnableEnum.ENABLED.getValue())
                .orderByDesc(Person::getId);
        Pagination<Person> pagination = personService.selectPagination(PaginationPlus.page(page, size), wp);
        // The ids are collected from this page's rows only, so at most size ids are looked up.
        List<Person> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, Person::getId);
        // The row total, page and size come from the Person query, not from the view list, so the
        // view count and the totals are taken from different sources.
        return ApiResult.success(new Pagination<>(
                personIFace.queryMiniViewByIds(idList, visitorId),
                pagination.getRowTotal(),
                pagination.getPage(),
                pagination.getSize()));
    }

    @ApiOperation("附近用户")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "query", value = "查询条件", dataTypeClass = PersonQuery.class),
            @ApiImplicitParam(name = "page", value = "页码", dataTypeClass = Integer.class),
            @ApiImplicitParam(name = "size", value = "数量", dataTypeClass = Integer.class)
    })
    @GetMapping("/nearby/queryUserList")
    public ApiResult<?> queryNearby(@ModelAttribute PersonQuery query,
                                    @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                    @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        long visitorId = ScopeKey.getUserId();
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        // This uses the same id floor and enabled filter as the newest list.
        wp.ge(Person::getId, 126330L)
                .eq(Person::getEnabled, EnableEnum.ENABLED.getValue())
                .orderByDesc(Person::getUuid);
        Pagination<Person> pagination = personService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Person> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, Person::getId);
        // The results are rebuilt exactly as in queryNewest: mini views for the visitor plus the
        // Person page's totals.
        return ApiResult.success(new Pagination<>(
                personIFace.queryMiniViewByIds(idList, visitorId),
                pagination.getRowTotal(),
                pagination.getPage(),
                pagination.getSize()));
    }

}
