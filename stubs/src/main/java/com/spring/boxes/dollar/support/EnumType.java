// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

/**
 * An enum with a code and a label. Codes stay within -128..127: some callers compare the
 * boxed codes with ==.
 */
public interface EnumType {

    Integer getValue();

    String getLabel();

    String name();
}
