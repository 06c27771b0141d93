// Stand-in for the chat SDK's PublicServiceMultiRichContentMessage (io.rong.message).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class PublicServiceMultiRichContentMessage extends MessageContent {
}
