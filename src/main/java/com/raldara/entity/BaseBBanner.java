package com.raldara.entity;

/**
 * Base of BBanner: nothing reads a member of it.
 */
public class BaseBBanner {
}
