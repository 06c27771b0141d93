// Stand-in for the LQRAudioRecord library's IAudioPlayListener (com.lqr.audio).
package com.lqr.audio;

import android.net.Uri;

/** Playback of one clip: started, stopped before its end, or played to the end. */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
