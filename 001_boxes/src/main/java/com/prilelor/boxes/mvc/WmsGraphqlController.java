/*
 * Serves HTTP endpoints that list DgsType records page by page, update a single record, and switch
 * the enabled flag on a batch of records. Each handler binds the request data and validates any
 * status code. It then hands the work to the injected DgsTypeIFace and wraps the result with
 * ApiResult.success.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.DgsTypeEntry;
import com.prilelor.boxes.iface.model.query.DgsTypeQuery;
import com.prilelor.boxes.iface.model.view.DgsTypeView;
import com.prilelor.boxes.iface.server.DgsTypeIFace;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.WmsApi;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@WmsApi
@RestController
@RequestMapping(value = "/api/wms/graphql")
public class WmsGraphqlController {
    private static final Logger log = LoggerFactory.getLogger(WmsGraphqlController.class);
    @Autowired
    private DgsTypeIFace dgsTypeIFace;

    /**
     * The query fields bind from request parameters into DgsTypeQuery. When page and size are
     * absent they default to 1 and 15, and both go to queryViewList unchanged.
     */
    @GetMapping("/type/queryList")
    public ApiResult<?> getTypeList(@ModelAttribute DgsTypeQuery query,
                                    @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                    @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        Pagination<DgsTypeView> pagination = dgsTypeIFace.queryViewList(query, page, size);
        return ApiResult.success(pagination);
    }

    /**
     * The entry binds from form or query parameters rather than a JSON body. The boolean returned
     * by updateType becomes the response payload.
     */
    @PostMapping("/type/updateData")
    public ApiResult<?> updateType(@ModelAttribute DgsTypeEntry entry) {
        boolean isOk = dgsTypeIFace.updateType(entry);
        return ApiResult.success(isOk);
    }

    @GetMapping("/type/updateEnable")
    public ApiResult<?> updateEnabled(@RequestParam(name = "id") List<Long> ids,
                                      @RequestParam(name = "enable") int enable) {
        // The raw int is mapped to an EnableEnum. A null result fails the check below with
        // IllegalArgumentException, so no update runs for an unrecognised code. The id values may
        // repeat or be comma separated, so id=3,7 gives [3, 7].
        EnableEnum enableType = EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(enableType), "参数错误");
        boolean ok = dgsTypeIFace.updateEnableByIds(ids, enableType);
        return ApiResult.success(ok);
    }
}
