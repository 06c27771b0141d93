package com.raldara.entity;

/**
 * Base of BActive, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBActive {
}
