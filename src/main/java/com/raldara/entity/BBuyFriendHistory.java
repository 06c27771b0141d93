package com.raldara.entity;

/**
 * Element type of BActiveOrder.historyList: nothing reads a member of it.
 */
public class BBuyFriendHistory {
}
