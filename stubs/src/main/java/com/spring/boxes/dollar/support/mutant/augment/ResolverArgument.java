// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.augment;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * What a resolver works with: the caller's context, built-in and constant arguments, and the
 * property rules of its side (input or output).
 */
@Data
public class ResolverArgument {

    private Map<String, Object> context;

    private List<PropertyRule> internalArgs;

    private List<PropertyRule> constantArgs;

    private List<PropertyRule> mapArgs;
}
