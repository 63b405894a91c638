/*
 * Calls a method by reflection on a Spring bean named in ReflexSourceView. The values of the input
 * map, in order, become the positional arguments, and the result is returned as JSON. The bean
 * name, method name and parameter types all come from the view, and DataReflect.beanInvoke
 * performs the call.
 */
package com.prilelor.boxes.iface.client.sources;

import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.mutant.MutantSource;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.SourceMeta;
import com.spring.boxes.dollar.support.mutant.beans.sources.ReflexSourceView;
import com.spring.boxes.dollar.support.reflect.DataReflect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @Description 通过反射的方式进行调用
 **/
@Lazy
@Service
public class ReflexDataSource implements MutantSource {
    private static final Logger log = LoggerFactory.getLogger(ReflexDataSource.class);
    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public MutantSourcesType getType() {
        return MutantSourcesType.REFLEX;
    }

    @Override
    @SneakyThrows
    public String execute(SourceMeta sourceMeta, Map<String, Object> input) {
        this.checkArgument(sourceMeta);
        if (!(sourceMeta instanceof ReflexSourceView)) {
            throw new RuntimeException("无效的Bean实例配置");
        }
        ReflexSourceView sourceView = (ReflexSourceView) sourceMeta;
        if (StringUtils.isBlank(sourceView.getServerName())) {
            throw new RuntimeException("无效的Bean实例配置");
        }
        // Arguments are matched by position, so a non-empty input must keep insertion order:
        // {"id": 1, "name": "a"} becomes [1, "a"] against the declared parameter types. A null or
        // empty map passes this check and gives an empty argument list.
        if (MapUtils.isNotEmpty(input) && !(input instanceof LinkedHashMap)) {
            throw new IllegalArgumentException("泛化入参类型错误! 请用LinkedHashMap");
        }
        List<Object> values = new ArrayList<>(MapUtils.emptyIfNull(input).values());
        // The bean is looked up by name alone, with no required type; Spring throws if no bean has
        // that name.
        Object instance = applicationContext.getBean(((ReflexSourceView) sourceMeta).getServerName());
        final Object object = DataReflect.beanInvoke(instance, sourceView.getMethodName(), sourceView.getParamTypes(), values);
        return JSONUtils.toJSON(object);
    }
}
