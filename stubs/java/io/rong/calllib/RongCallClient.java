// Stand-in for the call SDK's client (io.rong.calllib): calls are not available here.
package io.rong.calllib;

public class RongCallClient {

    private static final RongCallClient instance = new RongCallClient();

    public static RongCallClient getInstance() {
        return instance;
    }

    private IRongCallListener voIPCallListener;

    /** Kept for the calls that would report to it; none runs here. */
    public void setVoIPCallListener(IRongCallListener listener) {
        voIPCallListener = listener;
    }

    /** No call is running: always null. */
    public RongCallSession getCallSession() {
        return null;
    }
}
