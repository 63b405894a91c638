// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * One share of a split: a term and its ratio (the callers name no member).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TermShunt implements Serializable {

    private static final long serialVersionUID = 1L;

    private String term;

    private Integer ratio;
}
