package com.raldara.entity;

/**
 * Base of BRecommendActive, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBRecommendActive {
}
