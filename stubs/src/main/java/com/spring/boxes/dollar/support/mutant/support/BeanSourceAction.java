// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant.support;

import java.util.Map;

/**
 * A Spring bean that serves as a BEAN data source; it answers with JSON text.
 */
public interface BeanSourceAction {

    String execute(Map<String, Object> input);
}
