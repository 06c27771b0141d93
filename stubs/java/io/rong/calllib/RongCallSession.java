// Stand-in for the call SDK's call session (io.rong.calllib); no call is ever running here.
package io.rong.calllib;

public class RongCallSession {

    public long getActiveTime() {
        return 0;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return RongCallCommon.CallMediaType.AUDIO;
    }
}
