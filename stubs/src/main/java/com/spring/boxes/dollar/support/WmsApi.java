// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller as part of the admin (wms) API. A marker only: the class carries its own
 * @RestController and @RequestMapping.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WmsApi {
}
