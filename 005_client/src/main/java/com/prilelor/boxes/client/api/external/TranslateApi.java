/*
 * Declares one method that takes a validated TranslateQuery body and returns a String-to-String
 * map wrapped in ApiResult.
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.query.TranslateQuery;
import com.spring.boxes.dollar.support.ApiResult;

import jakarta.validation.Valid;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;

public interface TranslateApi {

    ApiResult<Map<String, String>> getI18nText(@RequestBody @Valid TranslateQuery query);

}
