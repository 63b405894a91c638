// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.security;

/**
 * Looks up the sign-in identity of an account; null when no account matches.
 *
 * @param <A> the identity type
 * @param <ID> the id type of the identity
 */
public interface AuthorityIFace<A, ID> {

    A selectByPhone(String phone);

    A selectByEmail(String email);
}
