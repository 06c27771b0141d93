package com.raldara.entity;

/**
 * Base of BActiveOrderTicket, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBActiveOrderTicket {
}
