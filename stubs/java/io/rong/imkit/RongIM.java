// Stand-in for the chat SDK's UI kit entry point (io.rong.imkit): chat is not available here.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * init and the listener setters keep nothing running; connect reports an error through its
 * callback on the main thread; the screens that would open a chat show a short toast instead.
 */
public class RongIM {

    private static final String NOT_AVAILABLE = "Chat is not available here";
    private static final RongIM instance = new RongIM();

    public static void init(Context context, String appKey) {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The token is ignored and every call ends in onError with UNKNOWN, so onSuccess and
     * onTokenIncorrect are never reached. The SDK would try to connect with the token.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                }
            }
        });
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... conversationTypes) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void logout() {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Toast.makeText(context, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Toast.makeText(context, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface OnSendMessageListener {

        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {

        void onMessageIncreased(int count);
    }
}
