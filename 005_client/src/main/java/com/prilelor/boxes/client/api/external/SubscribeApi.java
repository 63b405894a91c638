/*
 * Declares a POST endpoint for email subscription that reads a validated SubscribeEntry from the
 * JSON body and an appKey query parameter, falling back to a fixed default key when none is sent.
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.entry.SubscribeEntry;
import com.spring.boxes.dollar.support.ApiResult;

import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface SubscribeApi {

    /**
     * The result is ApiResult<?>, so callers get no compile-time type for the payload.
     */
    @ApiOperation("邮件订阅")
    @PostMapping("/subscribe/email")
    ApiResult<?> emailSubscribe(@RequestParam(name = "appKey", required = false, defaultValue = "6AMqDCRYYUB") String appKey,
                                @RequestBody @Valid SubscribeEntry entry);

}
