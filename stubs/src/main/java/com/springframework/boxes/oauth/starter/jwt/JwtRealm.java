// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oauth.starter.jwt;

import com.github.dennisit.vplus.data.security.AuthorityIFace;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.term.Authority;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.realm.AuthenticatingRealm;
import org.springframework.beans.factory.ObjectProvider;

import java.util.Objects;

/**
 * Accepts a {@link JwtToken} whose account (an e-mail address or a phone number) is known to
 * {@link AuthorityIFace} and whose signature the account's stored password gives. The principal is
 * that {@link Authority}.
 */
public class JwtRealm extends AuthenticatingRealm {

    private final ObjectProvider<AuthorityIFace<Authority, Long>> authorities;

    public JwtRealm(ObjectProvider<AuthorityIFace<Authority, Long>> authorities) {
        this.authorities = authorities;
        setAuthenticationTokenClass(JwtToken.class);
        setCredentialsMatcher((token, info) -> {
            JwtToken jwtToken = (JwtToken) token;
            Object secret = info.getCredentials();
            if (Objects.isNull(secret) || !jwtToken.getSubject().verify(secret.toString())) {
                return false;
            }
            if (jwtToken.isExpired()) {
                throw new ExpiredCredentialsException("token expired");
            }
            return true;
        });
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
        String account = Objects.toString(token.getPrincipal(), "");
        AuthorityIFace<Authority, Long> authorityIFace = authorities.getIfAvailable();
        Authority authority = Objects.isNull(authorityIFace) || account.isEmpty() ? null
                : account.contains("@") ? authorityIFace.selectByEmail(account) : authorityIFace.selectByPhone(account);
        if (Objects.isNull(authority)) {
            throw new UnknownAccountException(account);
        }
        if (EnableEnum.DISABLE.getValue().equals(authority.getEnabled())) {
            throw new DisabledAccountException(account);
        }
        return new SimpleAuthenticationInfo(authority, authority.getPassword(), getName());
    }
}
