/*
 * Feign client interface that merges seven external API contracts into one proxy. Each inherited
 * request mapping becomes an HTTP call to a single remote service.
 */
package com.prilelor.boxes.client.feign;

import com.prilelor.boxes.client.api.external.AbApi;
import com.prilelor.boxes.client.api.external.FeedbackApi;
import com.prilelor.boxes.client.api.external.LanguageApi;
import com.prilelor.boxes.client.api.external.OssFileApi;
import com.prilelor.boxes.client.api.external.ShortUrlApi;
import com.prilelor.boxes.client.api.external.SubscribeApi;
import com.prilelor.boxes.client.api.external.TranslateApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The target is located by the service name boxes-nebula-api, so changing it redirects every
 * inherited endpoint at once.
 */
@FeignClient(value = "boxes-nebula-api")
public interface NebulaFeignClient extends AbApi, FeedbackApi, LanguageApi, OssFileApi, ShortUrlApi, SubscribeApi, TranslateApi {
}
