// Stand-in for the call UI kit's call actions (io.rong.callkit).
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL;

    public String getName() {
        return name();
    }
}
