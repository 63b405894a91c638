/*
 * Enforces login and permissions before each controller call by reading Shiro annotations and
 * running the matching Sa-Token checks. The login check runs first, then the permission check. A
 * failed check throws instead of returning false, so ApiExceptionHandler produces the response.
 */
package com.prilelor.boxes.configure;

import cn.dev33.satoken.stp.StpUtil;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.lang.annotation.Annotation;
import java.util.Objects;

/**
 * 登录与权限: 控制器方法(或其类)上的 Shiro 注解按 Sa-Token 登录校验.
 * RequiresAuthentication 对应 StpUtil.checkLogin(), RequiresPermissions 对应 checkPermissionAnd/Or(...),
 * 权限由 StpInterface 的实现(OauthIFaceImpl)给出; 未登录/无权限的异常由 ApiExceptionHandler 回成 ApiResult.
 */
@Configuration
public class AuthInterceptorConfigure implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The interceptor is added without path patterns, so it sees every request that reaches a
        // handler.
        registry.addInterceptor(new HandlerInterceptor() {
            @Override
            public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
                // Only controller methods are checked. Other handlers, such as static resources,
                // pass with no check.
                if (handler instanceof HandlerMethod) {
                    HandlerMethod method = (HandlerMethod) handler;
                    if (Objects.nonNull(find(method, RequiresAuthentication.class))) {
                        // Throws NotLoginException when the request has no valid token, which
                        // stops the chain before the permission check runs.
                        StpUtil.checkLogin();
                    }
                    // The permission check is independent of RequiresAuthentication and runs
                    // whenever this annotation is present.
                    RequiresPermissions permissions = find(method, RequiresPermissions.class);
                    if (Objects.nonNull(permissions)) {
                        // With OR, any one listed permission is enough. Otherwise every listed
                        // permission is required.
                        if (Logical.OR == permissions.logical()) {
                            StpUtil.checkPermissionOr(permissions.value());
                        } else {
                            StpUtil.checkPermissionAnd(permissions.value());
                        }
                    }
                }
                // Always lets the request continue, because denial happens only through the
                // exceptions thrown above.
                return true;
            }
        });
    }

    /**
     * A method-level annotation replaces the class-level one entirely, and the two are not
     * combined.
     */
    private static <A extends Annotation> A find(HandlerMethod method, Class<A> type) {
        A one = method.getMethodAnnotation(type);
        // Only when the method has no annotation of its own is the controller class searched,
        // including meta-annotations.
        return Objects.nonNull(one) ? one : AnnotatedElementUtils.findMergedAnnotation(method.getBeanType(), type);
    }
}
