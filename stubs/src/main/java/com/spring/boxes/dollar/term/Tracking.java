// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 * Tracking data sent with an item: an event code and its parameters (the callers name no member).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Tracking implements Serializable {

    private static final long serialVersionUID = 1L;

    private String event;

    private Map<String, Object> params;
}
