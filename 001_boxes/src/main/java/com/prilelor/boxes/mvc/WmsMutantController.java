/*
 * Serves HTTP endpoints for two record kinds, mutant data and mutant serve. Each kind gets the
 * same four operations: paged listing, full update, batch online-state change and batch enable
 * change. Handlers bind the request data, turn integer status codes into enums and reject codes
 * that have no match. They then delegate to MutantDataIFace or MutantServeIFace and wrap the
 * outcome with ApiResult.success.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.MutantDataEntry;
import com.prilelor.boxes.iface.model.entry.MutantServeEntry;
import com.prilelor.boxes.iface.model.query.MutantDataQuery;
import com.prilelor.boxes.iface.model.query.MutantServeQuery;
import com.prilelor.boxes.iface.model.view.MutantDataView;
import com.prilelor.boxes.iface.model.view.MutantServeView;
import com.prilelor.boxes.iface.server.MutantDataIFace;
import com.prilelor.boxes.iface.server.MutantServeIFace;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.WwwApi;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@WwwApi
@RestController
@RequestMapping(value = "/api/wms/mutant")
public class WmsMutantController {
    private static final Logger log = LoggerFactory.getLogger(WmsMutantController.class);
    @Autowired
    private MutantDataIFace mutantDataIFace;
    @Autowired
    private MutantServeIFace mutantServeIFace;

    /**
     * Filter fields come from query parameters. The page and size parameters default to 1 and 15,
     * so a bare request asks queryViewList for page 1 with size 15.
     */
    @GetMapping("/data/queryList")
    public ApiResult<?> getMutantList(@ModelAttribute MutantDataQuery query,
                                      @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                      @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        Pagination<MutantDataView> pagination = mutantDataIFace.queryViewList(query, page, size);
        return ApiResult.success(pagination);
    }

    /**
     * Unlike the list endpoint, the entry arrives as a JSON request body. The boolean returned by
     * updateMutantData becomes the payload.
     */
    @PostMapping("/data/updateData")
    public ApiResult<?> updateMutant(@RequestBody MutantDataEntry entry) {
        boolean isOk = mutantDataIFace.updateMutantData(entry);
        return ApiResult.success(isOk);
    }

    @GetMapping("/data/updateState")
    public ApiResult<?> updateStatus(@RequestParam(name = "id") List<Long> ids,
                                     @RequestParam(name = "state") int state) {
        // The int code is mapped to an OnlineTypeEnum. When the lookup gives null, the check
        // throws IllegalArgumentException before updateStateByIds is reached, so the ids are never
        // passed on. The ids bind from repeated or comma-separated id parameters: id=4&id=9 and
        // id=4,9 both give [4, 9].
        OnlineTypeEnum onlineType = OnlineTypeEnum.Opt.INSTANCE().valueGet(state);
        Preconditions.checkArgument(Objects.nonNull(onlineType), "参数错误");
        boolean ok = mutantDataIFace.updateStateByIds(ids, onlineType);
        return ApiResult.success(ok);
    }

    @GetMapping("/data/updateEnable")
    public ApiResult<?> updateEnabled(@RequestParam(name = "id") List<Long> ids,
                                      @RequestParam(name = "enable") int enable) {
        // Uses the same guard as the state endpoint, but here an EnableEnum code is passed to
        // updateEnableByIds.
        EnableEnum enableType = EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(enableType), "参数错误");
        boolean ok = mutantDataIFace.updateEnableByIds(ids, enableType);
        return ApiResult.success(ok);
    }

    /**
     * Mirrors the data listing for serve records, with the same defaults of page 1 and size 15.
     */
    @GetMapping("/serve/queryList")
    public ApiResult<?> getMutantServeList(@ModelAttribute MutantServeQuery query,
                                           @RequestParam(name = "page", required = false, defaultValue = "1") int page,
                                           @RequestParam(name = "size", required = false, defaultValue = "15") int size) {
        Pagination<MutantServeView> pagination = mutantServeIFace.queryViewList(query, page, size);
        return ApiResult.success(pagination);
    }

    /**
     * The serve entry is read from a JSON body, as in the data update endpoint.
     */
    @PostMapping("/serve/updateData")
    public ApiResult<?> updateMutantServe(@RequestBody MutantServeEntry entry) {
        boolean isOk = mutantServeIFace.updateMutantServe(entry);
        return ApiResult.success(isOk);
    }

    @GetMapping("/serve/updateState")
    public ApiResult<?> updateMutantServeStatus(@RequestParam(name = "id") List<Long> ids,
                                                @RequestParam(name = "state") int state) {
        // A state code with no matching enum fails the null check and stops the request before
        // mutantServeIFace is called.
        OnlineTypeEnum onlineType = OnlineTypeEnum.Opt.INSTANCE().valueGet(state);
        Preconditions.checkArgument(Objects.nonNull(onlineType), "参数错误");
        boolean ok = mutantServeIFace.updateStateByIds(ids, onlineType);
        return ApiResult.success(ok);
    }

    @GetMapping("/serve/updateEnable")
    public ApiResult<?> updateMutantServeEnabled(@RequestParam(name = "id") List<Long> ids,
                                                 @RequestParam(name = "enable") int enable) {
        // Enable codes go through the same lookup and null check. A valid code is passed with the
        // whole id list to updateEnableByIds.
        EnableEnum enableType = EnableEnum.Opt.INSTANCE().valueGet(enable);
        Preconditions.checkArgument(Objects.nonNull(enableType), "参数错误");
        boolean ok = mutantServeIFace.updateEnableByIds(ids, enableType);
        return ApiResult.success(ok);
    }
}
