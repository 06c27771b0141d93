package com.raldara.entity;

/**
 * Base of BActiveOrderTicket: nothing reads a member of it.
 */
public class BaseBActiveOrderTicket {
}
