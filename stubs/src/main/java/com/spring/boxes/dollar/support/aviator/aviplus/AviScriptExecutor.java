// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.aviator.aviplus;

import com.googlecode.aviator.AviatorEvaluator;
import com.spring.boxes.dollar.support.mutant.MutantAction;
import com.spring.boxes.dollar.support.mutant.MutantArgument;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Runs an Aviator script over a context, after binding each variable to the result of its mutant
 * mapping.
 */
public class AviScriptExecutor {

    private final MutantAction mutantAction;

    public AviScriptExecutor(MutantAction mutantAction) {
        this.mutantAction = mutantAction;
    }

    public Object execute(String expression, Map<String, Object> context, List<AviVariable> variables) {
        Map<String, Object> env = Objects.isNull(context) ? new HashMap<>() : context;
        if (Objects.nonNull(variables)) {
            for (AviVariable variable : variables) {
                if (Objects.nonNull(variable) && variable.getMutantId() > 0) {
                    env.put(variable.getName(), mutantAction.getMutantData(env, new MutantArgument(variable.getMutantId(), env)));
                }
            }
        }
        return AviatorEvaluator.compile(expression, true).execute(env);
    }
}
