// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.beans.sources;

import com.spring.boxes.dollar.support.mutant.SourceMeta;

import lombok.Data;

/**
 * DGS source: the name of the stored query template (dgs_query.name) to run with the input.
 */
@Data
public class DgsSourceView implements SourceMeta {

    private String queryKey;
}
