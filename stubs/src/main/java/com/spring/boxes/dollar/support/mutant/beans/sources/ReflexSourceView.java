// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.beans.sources;

import com.spring.boxes.dollar.support.mutant.SourceMeta;

import lombok.Data;

import java.util.List;

/**
 * REFLEX source: a bean, one of its methods, and the method's parameter type names
 * (e.g. ["long", "java.lang.String"]), which also pick the overload.
 */
@Data
public class ReflexSourceView implements SourceMeta {

    private String serverName;

    private String methodName;

    private List<String> paramTypes;
}
