package com.raldara.entity;

/**
 * Element type of BActiveOrder.historyList, rebuilt from its callers: nothing reads a member of it.
 */
public class BBuyFriendHistory {
}
