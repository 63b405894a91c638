// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import java.util.List;
import java.util.Map;

/**
 * Maps source data through a stored mutant mapping.
 */
public interface MutantAction {

    Map<String, Object> getMutantData(Map<String, Object> context, MutantArgument argument);

    /**
     * Results keyed by mutant id.
     */
    Map<Long, Map<String, Object>> getMutantData(Map<String, Object> context, List<MutantArgument> arguments);
}
