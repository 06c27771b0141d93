// Stand-in for the share SDK's platform (cn.sharesdk.framework): sharing and sign-in are not available here.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * share() and showUser() report onError(platform, action, Throwable) to the listener on the main
 * thread: no platform client can be reached here.
 */
public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, unlike ShareSDK, where it switches client SSO sign-in off or on.
     */
    public void SSOSetting(boolean disabled) {
    }

    /**
     * Empty here, unlike ShareSDK, where it clears the platform's stored sign-in.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        reportError(ACTION_SHARE);
    }

    public void showUser(String account) {
        reportError(ACTION_USER_INFOR);
    }

    private void reportError(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new Throwable(getName() + " is not available here"));
            }
        });
    }

    public static class ShareParams {

        /**
         * Values are only stored: unlike ShareSDK's ShareParams, this stub offers no getters to
         * read them back.
         */
        private final Map<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
