package com.raldara.entity;

/**
 * Base of BActive: nothing reads a member of it.
 */
public class BaseBActive {
}
