// Stand-in for the call SDK's shared call types (io.rong.calllib).
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO,
        VIDEO
    }

    public enum CallDisconnectedReason {
        HANGUP
    }

    public enum CallErrorCode {
        ENGINE_NOT_FOUND
    }
}
