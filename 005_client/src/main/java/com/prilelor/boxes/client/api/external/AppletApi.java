/*
 * Declares a GET endpoint that takes the caller's version string and an app type, and returns an
 * AppVersion inside ApiResult.
 */
package com.prilelor.boxes.client.api.external;

import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.AppVersion;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface AppletApi {

    /**
     * version is required, while appType falls back to "Android" when omitted.
     */
    @GetMapping("/app/updateAppVer")
    ApiResult<AppVersion> updateAppVer(@RequestParam(name = "appType", required = false, defaultValue = "Android") String appType,
                                       @RequestParam(name = "version") String version);

}
