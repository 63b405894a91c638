// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.aviator.aviplus;

import lombok.Data;

import java.io.Serializable;

/**
 * A variable of a rule script, filled before the script runs: the result of the mutant mapping
 * mutantId, run on the script's context, is bound under name.
 */
@Data
public class AviVariable implements Serializable {

    private String name;

    private long mutantId;
}
