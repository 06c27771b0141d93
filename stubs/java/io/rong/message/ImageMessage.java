// Stand-in for the chat SDK's image message (io.rong.message).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    /**
     * Nothing sets these fields, so every getter returns null.
     */
    private Uri remoteUri;
    private Uri localUri;
    private Uri thumUri;

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getThumUri() {
        return thumUri;
    }
}
