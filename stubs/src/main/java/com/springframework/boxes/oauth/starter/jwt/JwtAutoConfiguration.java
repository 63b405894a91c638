// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oauth.starter.jwt;

import com.github.dennisit.vplus.data.security.AuthorityIFace;
import com.spring.boxes.dollar.term.Authority;
import com.springframework.boxes.oauth.starter.upm.UpmTemplate;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.util.ThreadContext;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import javax.servlet.Filter;

/**
 * Shiro sign-in with signed tokens, without sessions: the realm, a security manager set as
 * SecurityUtils' default, {@link UpmTemplate}, and a filter that unbinds the subject from the
 * thread after each request. Settings: {@link JwtProperties} (oauth.jwt.*).
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(JwtProperties.class)
public class JwtAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public JwtRealm jwtRealm(ObjectProvider<AuthorityIFace<Authority, Long>> authorities) {
        return new JwtRealm(authorities);
    }

    @Bean
    @ConditionalOnMissingBean(SecurityManager.class)
    public DefaultSecurityManager jwtSecurityManager(JwtRealm jwtRealm) {
        DefaultSecurityManager securityManager = new DefaultSecurityManager(jwtRealm);
        DefaultSubjectDAO subjectDAO = (DefaultSubjectDAO) securityManager.getSubjectDAO();
        ((DefaultSessionStorageEvaluator) subjectDAO.getSessionStorageEvaluator()).setSessionStorageEnabled(false);
        SecurityUtils.setSecurityManager(securityManager);
        return securityManager;
    }

    @Bean
    @ConditionalOnMissingBean
    public UpmTemplate upmTemplate() {
        return new UpmTemplate();
    }

    @Bean
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    public Filter shiroThreadContextFilter() {
        return (request, response, chain) -> {
            try {
                chain.doFilter(request, response);
            } finally {
                ThreadContext.remove();
            }
        };
    }
}
