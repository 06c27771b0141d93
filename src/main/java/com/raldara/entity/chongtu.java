/*
 * Holds one public nullable Boolean flag, itm, with no accessors.
 */
package com.raldara.entity;

public class chongtu {
    public Boolean itm;
}
