// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.security.auth;

import java.io.Serializable;

/**
 * Password requests. Callers use the nested types as parameter types only.
 */
public class PassEntry implements Serializable {

    public static class Reset implements Serializable {
    }

    public static class Update implements Serializable {
    }
}
