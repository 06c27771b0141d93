// Stand-in for the chat SDK's VoiceMessage (io.rong.message).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
}
