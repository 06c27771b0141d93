package com.raldara.entity;

/**
 * Base of BActiveEnroll: nothing reads a member of it.
 */
public class BaseBActiveEnroll {
}
