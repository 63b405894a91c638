// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oauth.starter.jwt;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Sign-in token settings, under oauth.jwt.
 */
@Data
@ConfigurationProperties(prefix = "oauth.jwt")
public class JwtProperties {

    /**
     * Key of the token in the sign-in answer, and name of the cookie cleared at sign-out.
     */
    private String tokenName = "token";

    /**
     * Minutes a token stays valid after it is issued; 0 or less never expires.
     */
    private long expiresInMinutes = 120L;
}
