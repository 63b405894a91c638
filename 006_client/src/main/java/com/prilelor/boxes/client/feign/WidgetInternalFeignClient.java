/*
 * Combines the three internal widget contracts into one Feign client interface so callers reach
 * all of them through a single proxy.
 */
package com.prilelor.boxes.client.feign;

import com.prilelor.boxes.client.api.internal.WidgetBrickInternalApi;
import com.prilelor.boxes.client.api.internal.WidgetInfoInternalApi;
import com.prilelor.boxes.client.api.internal.WidgetThrowInternalApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The name boxes-widget-api picks the service the proxy calls; the parent mappings use distinct
 * path prefixes, so none clash.
 */
@FeignClient(name = "boxes-widget-api")
public interface WidgetInternalFeignClient
        extends WidgetInfoInternalApi, WidgetBrickInternalApi, WidgetThrowInternalApi {

}
