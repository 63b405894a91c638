// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.augment;

import lombok.Data;

import java.io.Serializable;

/**
 * One mapped property: read sourceName (a property path or JSON path; for a built-in argument, a
 * context key), optionally run the Aviator expression on it ("value"), fall back to defaultVal,
 * convert to targetType and write it at targetName (dots make nested maps).
 */
@Data
public class PropertyRule implements Serializable {

    private String sourceName;

    private String targetName;

    private String targetType;

    private String defaultVal;

    private String expression;

    private boolean required;
}
