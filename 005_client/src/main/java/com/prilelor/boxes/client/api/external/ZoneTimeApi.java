/*
 * Declares three time-zone GET endpoints: listing available zone ids, the current time for a list
 * of zones, and a given timestamp shown in one zone. Each returns an ApiResult with no payload
 * type.
 */
package com.prilelor.boxes.client.api.external;

import com.spring.boxes.dollar.support.ApiResult;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface ZoneTimeApi {

    @GetMapping("/timeZone/getAvailableZoneIds")
    ApiResult<?> getAvailableZoneIds();

    @GetMapping("/timeZone/getCurrentZoneTime")
    ApiResult<?> getCurrentZoneTime(@RequestParam(name = "zoneIds", required = false, defaultValue = "") List<String> zoneIds);

    /**
     * timestamp is required and binds as a primitive long, while zoneId falls back to
     * "Asia/Shanghai" when omitted.
     */
    @GetMapping("/timeZone/getTargetZoneTime")
    ApiResult<?> getTargetZoneTime(@RequestParam(name = "timestamp") long timestamp,
                                   @RequestParam(name = "zoneId", required = false, defaultValue = "Asia/Shanghai") String zoneId);

}
