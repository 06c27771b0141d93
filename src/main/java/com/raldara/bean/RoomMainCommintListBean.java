/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.raldara.bean;

public class RoomMainCommintListBean {
}
