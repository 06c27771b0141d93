// Stand-in for the call UI kit (io.rong.callkit): calls are not available here.
package io.rong.callkit;

import android.content.Context;
import android.widget.Toast;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO,
        CALL_MEDIA_TYPE_VIDEO
    }

    /** Starts no call: shows a short toast. */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        Toast.makeText(context, "Calls are not available here", Toast.LENGTH_SHORT).show();
    }
}
