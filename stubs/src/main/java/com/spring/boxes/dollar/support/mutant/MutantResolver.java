// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import com.spring.boxes.dollar.support.mutant.augment.ResolverArgument;

import java.util.Map;

/**
 * Turns source data into a map by the rules of a resolver argument.
 */
public interface MutantResolver {

    Map<String, Object> revolver(Object sourceData, ResolverArgument argument);
}
