package com.raldara.entity;

/**
 * Base of BSeller: nothing reads a member of it.
 */
public class BaseBSeller {
}
