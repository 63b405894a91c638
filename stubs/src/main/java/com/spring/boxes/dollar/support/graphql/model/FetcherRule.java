// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql.model;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * The stored fetch rule of a field (dgs_field.fetch_rule JSON).
 */
@Data
public class FetcherRule implements Serializable {

    private Map<String, String> supply;

    private boolean aviator;

    private String extract;
}
