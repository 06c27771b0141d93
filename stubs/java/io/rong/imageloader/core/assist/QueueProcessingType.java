// Stand-in for the chat SDK's image loader queue order (io.rong.imageloader).
package io.rong.imageloader.core.assist;

public enum QueueProcessingType {
    FIFO,
    LIFO
}
