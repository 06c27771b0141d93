/*
 * Holds a name and a cellphone string as public fields with no accessors.
 */
package com.raldara.entity;

public class userInfoJosn {
    public String name;
    public String cellphone;

}
