// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

/**
 * Holder of the error statuses that an ApiException can carry.
 */
public final class ApiStatus {

    private ApiStatus() {
    }

    public enum Status {

        UNAUTHORIZED(401, "未登录或会话已过期");

        private final int code;

        private final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
