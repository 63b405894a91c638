/*
 * Declares one GET endpoint that returns a map from string keys to boolean flags, wrapped in
 * ApiResult.
 */
package com.prilelor.boxes.client.api.external;

import com.spring.boxes.dollar.support.ApiResult;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;

public interface ValveApi {

    @GetMapping("/valve/getValveKeys")
    ApiResult<Map<String, Boolean>> getValveKeys();

}
