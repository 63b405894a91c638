// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.beans.sources;

import com.spring.boxes.dollar.support.mutant.SourceMeta;

import lombok.Data;

/**
 * BEAN source: the name of a Spring bean implementing BeanSourceAction.
 */
@Data
public class BeanSourceView implements SourceMeta {

    private String serverName;
}
