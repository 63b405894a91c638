// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql.model;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * The arguments of the @fetcher directive: fetch type, service, argument supply, expression flag
 * and the result path to extract.
 */
@Data
public class FetchDirectiveArgument implements Serializable {

    private Integer type;

    private String service;

    /** argument name -> property (or JSON path) of the parent object */
    private Map<String, String> supply;

    private Boolean aviator;

    private String extract;
}
