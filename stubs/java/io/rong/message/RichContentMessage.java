// Stand-in for the chat SDK's rich-content message (io.rong.message).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

    private String extra;

    public String getExtra() {
        return extra;
    }
}
