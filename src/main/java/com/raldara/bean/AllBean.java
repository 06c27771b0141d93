/*
 * Declares an empty class with no fields or methods.
 */
package com.raldara.bean;

public class AllBean {
}
