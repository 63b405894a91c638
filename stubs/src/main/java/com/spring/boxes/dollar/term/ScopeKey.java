// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import cn.dev33.satoken.stp.StpUtil;
import com.spring.boxes.dollar.WebUtils;
import org.apache.commons.lang3.math.NumberUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * The scope of the current call: the app (from the appKey) and the signed-in user (Sa-Token).
 */
public final class ScopeKey {

    private ScopeKey() {
    }

    /**
     * The app id that the appKey names: the key read as a number, 0 when it is absent or not a number.
     */
    public static long getAppId(String appKey) {
        return NumberUtils.toLong(appKey, 0L);
    }

    /**
     * The app id from the current request's appKey parameter; 0 outside a request.
     */
    public static long getAppId() {
        HttpServletRequest request = WebUtils.getRequest();
        return request == null ? 0L : getAppId(request.getParameter("appKey"));
    }

    /**
     * The Sa-Token login id of the current request; 0 when nobody is signed in or no request is in progress.
     */
    public static long getUserId() {
        if (WebUtils.getRequest() == null) {
            return 0L;
        }
        try {
            return StpUtil.isLogin() ? StpUtil.getLoginIdAsLong() : 0L;
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
