// Stand-in for the chat SDK's message body base class (io.rong.imlib.model).
package io.rong.imlib.model;

public abstract class MessageContent {
}
