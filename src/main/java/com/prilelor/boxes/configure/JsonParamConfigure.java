/*
 * Registers a converter so that any String-to-Map binding in MVC parses the text as JSON.
 */
package com.prilelor.boxes.configure;

import com.alibaba.fastjson.JSON;
import org.springframework.context.annotation.Configuration;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.util.Map;

/**
 * 具名的 Map 请求参数(如 WwwGraphqlController 的 var)以 JSON 文本传入, 在此转成 Map.
 */
@Configuration
public class JsonParamConfigure implements WebMvcConfigurer {

    @Override
    public void addFormatters(FormatterRegistry registry) {
        // fastjson's parseObject returns a JSONObject, which is itself a Map, and text that is not
        // valid JSON fails in the parser.
        registry.addConverter(String.class, Map.class, s -> JSON.parseObject(s));
    }
}
