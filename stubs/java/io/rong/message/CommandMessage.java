// Stand-in for the chat SDK's command message (io.rong.message).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

    private String data;

    public String getData() {
        return data;
    }
}
