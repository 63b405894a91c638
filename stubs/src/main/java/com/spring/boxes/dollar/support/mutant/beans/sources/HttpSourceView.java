// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.beans.sources;

import com.alibaba.fastjson.annotation.JSONField;
import com.spring.boxes.dollar.support.mutant.SourceMeta;

import lombok.Data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.http.HttpMethod;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * HTTP source: a URL (may hold {name} variables), the method, and the query parameters, URI
 * variables, headers and body of the request. Added values replace stored ones of the same name.
 */
@Data
public class HttpSourceView implements SourceMeta {

    private String url;

    private String method;

    private Map<String, Object> queryParams = new LinkedHashMap<>();

    private Map<String, Object> uriVariables = new LinkedHashMap<>();

    private Map<String, List<String>> httpHeaders = new LinkedHashMap<>();

    private Object requestBody;

    public void addQueryParams(Map<String, Object> params) {
        if (Objects.nonNull(params)) {
            queryParams.putAll(params);
        }
    }

    public void addUriVariables(Map<String, Object> variables) {
        if (Objects.nonNull(variables)) {
            uriVariables.putAll(variables);
        }
    }

    public void addHttpHeaders(Map<String, Object> headers) {
        if (Objects.nonNull(headers)) {
            headers.forEach((k, v) -> {
                List<String> values = new ArrayList<>();
                if (v instanceof Iterable) {
                    ((Iterable<?>) v).forEach(x -> values.add(String.valueOf(x)));
                } else {
                    values.add(String.valueOf(v));
                }
                httpHeaders.put(k, values);
            });
        }
    }

    /**
     * The URL with the query parameters added and the URI variables filled in, encoded.
     */
    @JSONField(serialize = false)
    public String getUriString() {
        UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(url);
        queryParams.forEach((k, v) -> builder.queryParam(k, v));
        return builder.encode().buildAndExpand(uriVariables).toUriString();
    }

    /**
     * GET when the method is blank or unknown.
     */
    @JSONField(serialize = false)
    public HttpMethod getHttpMethod() {
        HttpMethod httpMethod = Objects.isNull(method) ? null : HttpMethod.resolve(method.trim().toUpperCase());
        return Objects.isNull(httpMethod) ? HttpMethod.GET : httpMethod;
    }
}
