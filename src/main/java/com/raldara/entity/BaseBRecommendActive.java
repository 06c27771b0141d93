package com.raldara.entity;

/**
 * Data bean of the app, rebuilt from the members that its callers use
 * (BRecommendActive).
 */
public class BaseBRecommendActive {
}
