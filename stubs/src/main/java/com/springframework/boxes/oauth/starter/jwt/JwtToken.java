// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oauth.starter.jwt;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * Shiro token of a signed JWT: the principal is its account claim, the credentials the JWT text.
 */
public class JwtToken implements AuthenticationToken {

    private final JwtSubject subject;

    private final long expiresInMinutes;

    public JwtToken(JwtSubject subject, long expiresInMinutes) {
        this.subject = subject;
        this.expiresInMinutes = expiresInMinutes;
    }

    @Override
    public Object getPrincipal() {
        return subject.getClaims().get("account");
    }

    @Override
    public Object getCredentials() {
        return subject.getToken();
    }

    public JwtSubject getSubject() {
        return subject;
    }

    public long getExpiresInMinutes() {
        return expiresInMinutes;
    }

    /**
     * Whether more than expiresInMinutes have passed since the token was issued.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis() / 1000L;
        return expiresInMinutes > 0 && now > subject.getIssuedAt() + expiresInMinutes * 60L;
    }
}
