/*
 * Declares a back-press callback that returns a boolean.
 */
package com.raldara.utils;

public interface BackEventHandler {
    boolean onBackPressed();

}
