/*
 * Declares login by phone, login by email and password, and logout.
 */
package com.prilelor.boxes.iface;

import java.util.Map;

public interface UpmIFace {


    Map<String, String> loginWithPhone(String phone);

    Map<String, String> loginWithEmail(String email, String password);

    boolean logout();

}
