package com.raldara.entity;

/**
 * Base of BSeller, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBSeller {
}
