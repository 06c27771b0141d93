// Stand-in for the chat SDK's message (io.rong.imlib.model); none arrive here.
package io.rong.imlib.model;

public class Message {

    private Conversation.ConversationType conversationType;
    private MessageContent content;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }
}
