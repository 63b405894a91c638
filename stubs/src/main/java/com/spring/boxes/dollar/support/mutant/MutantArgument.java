// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Which mapping to run, on which source data.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MutantArgument implements Serializable {

    private long mutantId;

    private Object sourceData;
}
