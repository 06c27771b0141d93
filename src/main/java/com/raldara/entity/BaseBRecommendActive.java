package com.raldara.entity;

/**
 * Base of BRecommendActive: nothing reads a member of it.
 */
public class BaseBRecommendActive {
}
