// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The latest version of an app for one app type (the callers name no member; fields are the plain ones).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appType;

    private String version;

    private String url;

    private boolean force;

    private String remark;
}
