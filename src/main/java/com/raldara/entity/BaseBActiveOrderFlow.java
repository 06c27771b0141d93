package com.raldara.entity;

/**
 * Base of BActiveOrderFlow: nothing reads a member of it.
 */
public class BaseBActiveOrderFlow {
}
