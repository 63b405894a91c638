// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.augment;

import com.spring.boxes.dollar.support.mutant.SourceMeta;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A stored mapping ready to run: data source, resolvers and property rules.
 */
@Data
public class MutantMapping implements Serializable {

    private long mutantId;

    /** a MutantSourcesType label */
    private String sourceType;

    private SourceMeta sourceMeta;

    /** a MutantResolverFactory name */
    private String inputResolver;

    private String outputResolver;

    private List<PropertyRule> internalArgs;

    private List<PropertyRule> constantArgs;

    private List<PropertyRule> inputArgs;

    private List<PropertyRule> outputArgs;
}
