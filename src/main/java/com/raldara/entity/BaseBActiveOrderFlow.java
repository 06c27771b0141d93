package com.raldara.entity;

/**
 * Base of BActiveOrderFlow, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBActiveOrderFlow {
}
