/*
 * Turns HTTP source metadata and a request map into one outbound call and returns the response
 * body as text. execute reads four optional sub-maps from the input, under the keys named by
 * SOURCE_META_KEY, and hands them to the HttpSourceView. It then reads the URI, headers, body and
 * method back from that view to build the request. getHttpMetaKey turns every missing or non-map
 * entry into an empty map.
 */
package com.prilelor.boxes.iface.client.sources;

import com.google.common.collect.Maps;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.mutant.MutantSource;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.SourceMeta;
import com.spring.boxes.dollar.support.mutant.beans.sources.HttpSourceView;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Lazy
@Service
public class HttpDataSource implements MutantSource {
    private static final Logger log = LoggerFactory.getLogger(HttpDataSource.class);
    /**
     * One static client is used by every call and every instance of this class.
     */
    private static final RestTemplate restTemplate = new RestTemplate();

    @Override
    public MutantSourcesType getType() {
        return MutantSourcesType.HTTP;
    }

    @Override
    public String execute(SourceMeta sourceMeta, Map<String, Object> dataSource) {
        this.checkArgument(sourceMeta);
        if (!(sourceMeta instanceof HttpSourceView)) {
            throw new RuntimeException("无效的Http实例配置");
        }
        HttpSourceView httpMeta = (HttpSourceView) sourceMeta;
        // These four calls run before getUriString and the header and body reads below, because
        // those values are read back from the view afterwards.
        httpMeta.addQueryParams(getHttpMetaKey(dataSource, SOURCE_META_KEY.QUERY_PARAMS.getKey()));
        httpMeta.addUriVariables(getHttpMetaKey(dataSource, SOURCE_META_KEY.URI_VARIABLES.getKey()));
        httpMeta.addHttpHeaders(getHttpMetaKey(dataSource, SOURCE_META_KEY.HTTP_HEADERS.getKey()));
        httpMeta.setRequestBody(getHttpMetaKey(dataSource, SOURCE_META_KEY.REQUEST_BODY.getKey()));

        String requestUri = httpMeta.getUriString();

        HttpHeaders httpHeaders = new HttpHeaders();
        if (MapUtils.isNotEmpty(httpMeta.getHttpHeaders())) {
            httpHeaders.putAll(httpMeta.getHttpHeaders());
        }

        // The body taken from the view is serialized to JSON text and sent with the headers,
        // whatever the HTTP method.
        String requestBody = JSONUtils.toJSON(httpMeta.getRequestBody());
        HttpEntity<String> httpEntity = new HttpEntity<>(requestBody, httpHeaders);

        log.info("[HttpExecute] {} {} {}", httpMeta.getMethod(), requestUri, requestBody);

        ResponseEntity<String> responseEntity = restTemplate.exchange(requestUri, httpMeta.getHttpMethod(), httpEntity, String.class);
        // With RestTemplate's default error handler, a 4xx or 5xx status throws instead of
        // returning, and a response without a body gives null here.
        return responseEntity.getBody();
    }

    /**
     * Returns the map stored under key, cast as is, without copying or checking its entries. A
     * null or empty input, a blank key, a missing entry, or a non-map value such as
     * {"httpHeaders": "x"} each give a new empty HashMap.
     */
    private <K, V> Map<K, V> getHttpMetaKey(Map<String, Object> input, String key) {
        if (MapUtils.isEmpty(input) || StringUtils.isBlank(key)) {
            return Maps.newHashMap();
        }
        final Object value = input.get(key);
        return value instanceof Map ? ((Map<K, V>) value) : Maps.newHashMap();
    }

    private MultiValueMap<String, Object> toMultiValueMap(final Map<String, Object> args) {
        final MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        MapUtils.emptyIfNull(args).forEach((k, v) -> params.put(k, Collections.singletonList(v)));
        return params;
    }

    /**
     * 枚举，专门用来提供待执行HTTP请求所需要的执行参数
     */
    public enum SOURCE_META_KEY {
        QUERY_PARAMS("queryParams"),
        HTTP_HEADERS("httpHeaders"),
        REQUEST_BODY("requestBody"),
        URI_VARIABLES("uriVariables"),
        ;

        private final String key;

        public String getKey() {
            return key;
        }

        SOURCE_META_KEY(String key) {
            this.key = key;
        }
    }
}
