package com.prilelor.boxes.client.api.internal;

import com.prilelor.boxes.client.model.entry.I18nItemEntry;
import com.prilelor.boxes.client.model.entry.I18nKeyEntry;
import com.prilelor.boxes.client.model.query.I18nItemQuery;
import com.prilelor.boxes.client.model.query.I18nKeyQuery;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.term.BatchStatus;
import com.spring.boxes.dollar.term.DataIdQuery;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <span>@Description: 星云平台-翻译相关 </span>
 */
public interface TranslateInternalApi {

    /**
     * 修改item
     *
     * @param entry entry
     * @return ApiResult
     */
    @PostMapping(path = "/translate/item/updateItem")
    ApiResult<?> updateItemData(@RequestBody @Valid I18nItemEntry entry);

    /**
     * 修改item启用禁用状态
     *
     * @param batch batch
     * @return ApiResult
     */
    @PostMapping(path = "/translate/item/updateEnable")
    ApiResult<?> updateItemEnabled(@RequestBody @Valid BatchStatus<Long, Integer> batch);

    /**
     * 根据主键获取item
     *
     * @param query query
     * @return ApiResult
     */
    @PostMapping(path = "/translate/item/queryById")
    ApiResult<?> queryItemById(@RequestBody @Valid DataIdQuery query);

    /**
     * 获取item列表
     *
     * @param query query
     * @return item列表
     */
    @PostMapping(path = "/translate/item/queryList")
    ApiResult<?> queryItemList(@RequestBody @Valid I18nItemQuery query);

    /**
     * 修改key
     *
     * @param entry entry
     * @return ApiResult
     */
    @PostMapping(path = "/translate/key/updateKey")
    ApiResult<?> updateI18nKey(@RequestBody @Valid I18nKeyEntry entry);

    /**
     * 修改启用禁用状态
     *
     * @param batch batch
     * @return ApiResult
     */
    @PostMapping(path = "/translate/key/updateEnable")
    ApiResult<?> updateKeyEnabled(@RequestBody @Valid BatchStatus<Long, Integer> batch);

    /**
     * 根据主键获取
     *
     * @param query query
     * @return ApiResult
     */
    @PostMapping(path = "/translate/key/queryById")
    ApiResult<?> queryKeyById(@RequestBody @Valid DataIdQuery query);

    /**
     * 获取列表
     *
     * @param query query
     * @return 列表
     */
    @PostMapping(path = "/translate/key/queryList")
    ApiResult<?> queryKeyList(@RequestBody @Valid I18nKeyQuery query);

}
