// Stand-in for the chat SDK's PublicServiceRichContentMessage (io.rong.message).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class PublicServiceRichContentMessage extends MessageContent {
}
