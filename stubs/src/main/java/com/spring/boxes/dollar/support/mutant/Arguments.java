// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import com.spring.boxes.dollar.support.mutant.augment.MutantMapping;
import com.spring.boxes.dollar.support.mutant.augment.ResolverArgument;

import java.util.Map;

/**
 * Resolver arguments of a mapping: the input side gets the built-in, constant and input rules,
 * the output side the output rules.
 */
public final class Arguments {

    private Arguments() {
    }

    public static ResolverArgument toInputResolverArgument(MutantMapping mapping, Map<String, Object> context) {
        ResolverArgument argument = new ResolverArgument();
        argument.setContext(context);
        argument.setInternalArgs(mapping.getInternalArgs());
        argument.setConstantArgs(mapping.getConstantArgs());
        argument.setMapArgs(mapping.getInputArgs());
        return argument;
    }

    public static ResolverArgument toOutputResolverArgument(MutantMapping mapping, Map<String, Object> context) {
        ResolverArgument argument = new ResolverArgument();
        argument.setContext(context);
        argument.setMapArgs(mapping.getOutputArgs());
        return argument;
    }
}
