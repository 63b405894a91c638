// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

/**
 * The kind of client device (bound from JSON or a query by constant name; the callers name no constant).
 */
public enum TerminalType {
    PC, H5, ANDROID, IOS, APPLET
}
