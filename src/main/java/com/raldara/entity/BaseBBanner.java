package com.raldara.entity;

/**
 * Base of BBanner, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBBanner {
}
