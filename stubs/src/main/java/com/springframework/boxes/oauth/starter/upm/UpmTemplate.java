// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oauth.starter.upm;

import org.apache.shiro.SecurityUtils;

/**
 * Sign-out of the current Shiro subject.
 */
public class UpmTemplate {

    public void logout() {
        SecurityUtils.getSubject().logout();
    }
}
