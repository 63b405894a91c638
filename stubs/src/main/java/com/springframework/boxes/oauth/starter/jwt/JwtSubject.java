// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oauth.starter.jwt;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A signed JWT (HS256): base64url header, base64url JSON claims and the HMAC-SHA256 of the two,
 * keyed by a secret.
 */
public class JwtSubject implements Serializable {

    private static final String HEADER = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");

    private final Map<String, Object> claims;

    private final String token;

    private JwtSubject(Map<String, Object> claims, String token) {
        this.claims = claims;
        this.token = token;
    }

    /**
     * Signs the claims, with the time of issue added as iat (epoch seconds).
     */
    public static JwtSubject create(Map<String, String> claims, String secret) {
        Map<String, Object> payload = new LinkedHashMap<>(claims);
        payload.put("iat", System.currentTimeMillis() / 1000L);
        String content = HEADER + "." + encode(JSON.toJSONString(payload));
        return new JwtSubject(payload, content + "." + sign(content, secret));
    }

    /**
     * Reads a token back. Its claims are to be trusted only once {@link #verify} passes.
     */
    public static JwtSubject parse(String token) {
        String[] parts = StringUtils.defaultString(token).split("\\.", -1);
        Preconditions.checkArgument(parts.length == 3, "malformed token");
        Map<String, Object> claims = JSON.parseObject(new String(Base64.decodeBase64(parts[1]), StandardCharsets.UTF_8));
        return new JwtSubject(Objects.isNull(claims) ? new LinkedHashMap<>() : claims, token);
    }

    /**
     * Whether the signature is the one the secret gives.
     */
    public boolean verify(String secret) {
        int dot = token.lastIndexOf('.');
        byte[] expected = sign(token.substring(0, dot), secret).getBytes(StandardCharsets.UTF_8);
        return MessageDigest.isEqual(expected, token.substring(dot + 1).getBytes(StandardCharsets.UTF_8));
    }

    public Map<String, Object> getClaims() {
        return claims;
    }

    public String getToken() {
        return token;
    }

    /**
     * Time of issue in epoch seconds, 0 when absent.
     */
    public long getIssuedAt() {
        Object iat = claims.get("iat");
        return iat instanceof Number ? ((Number) iat).longValue() : 0L;
    }

    private static String sign(String content, String secret) {
        Preconditions.checkArgument(StringUtils.isNotEmpty(secret), "secret is required");
        byte[] key = secret.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeBase64URLSafeString(new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key).hmac(content));
    }

    private static String encode(String text) {
        return Base64.encodeBase64URLSafeString(text.getBytes(StandardCharsets.UTF_8));
    }
}
