/*
 * Turns exceptions escaping controllers into ApiResult bodies that carry a code and message and
 * always have null data, so callers read the failure from the body's code field.
 */
package com.prilelor.boxes.configure;

import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.exception.NotPermissionException;
import cn.dev33.satoken.exception.NotRoleException;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import java.util.Objects;

/**
 * 控制器抛出的业务异常、参数校验失败与未登录/无权限, 统一回成 ApiResult 错误体.
 */
@Slf4j
@RestControllerAdvice
public class ApiExceptionHandler {

    /**
     * A business exception may carry a status, a message, both or neither.
     */
    @ExceptionHandler(ApiException.class)
    public ApiResult<?> apiException(ApiException e) {
        ApiStatus.Status status = e.getStatus();
        // An exception without a status is reported as 400.
        int code = Objects.isNull(status) ? 400 : status.getCode();
        // The exception's own message wins. The status message is used only when the exception
        // message is null and a status exists, and when both are missing the message is null.
        String message = Objects.isNull(e.getMessage()) && Objects.nonNull(status) ? status.getMessage() : e.getMessage();
        return new ApiResult<>(code, message, null);
    }

    @ExceptionHandler(IllegalArgumentException.class)
    public ApiResult<?> illegalArgument(IllegalArgumentException e) {
        // Failed argument checks become 400 with the exception text as the message.
        return new ApiResult<>(400, e.getMessage(), null);
    }

    @ExceptionHandler(NotLoginException.class)
    public ApiResult<?> notLogin(NotLoginException e) {
        // The sign-in check in AuthInterceptorConfigure throws this, and Part002IfaceJobsTest
        // expects code 401 when a token is missing.
        return new ApiResult<>(ApiStatus.Status.UNAUTHORIZED.getCode(), e.getMessage(), null);
    }

    @ExceptionHandler({NotPermissionException.class, NotRoleException.class})
    public ApiResult<?> notPermission(RuntimeException e) {
        // Both missing permissions and missing roles are reported as 403.
        return new ApiResult<>(403, e.getMessage(), null);
    }
}
