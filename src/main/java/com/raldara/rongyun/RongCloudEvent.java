/*
 * Routes RongCloud IM and call callbacks into the app: the first init() creates a single instance
 * whose constructor registers it as the conversation behaviour, connection status, send, receive
 * and VoIP call listener and installs a user info provider. The provider loads names and avatars
 * with a blocking HTTP request. Incoming CommandMessages, a login from another device and some
 * call events are forwarded to EventBus as ChangLianJieEvent or YeWuBaseEvent, while most other
 * callbacks only log or return fixed values. No listener is registered until init() has been
 * called.
 */
package com.raldara.rongyun;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.event.ChangLianJieEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.utils.Utils;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RongCloud SDK 调用的回调相关：接收消息、发送消息、连接状态、会话行为以及音视频通话的监听都在这儿处理。
 * 使用前需调用初始化函数init()。
 */
public final class RongCloudEvent implements
		RongIM.OnSendMessageListener,
		RongIM.ConversationBehaviorListener,
		RongIMClient.ConnectionStatusListener,
		RongIMClient.OnReceiveMessageListener, IRongCallListener {

	/**
	 * Holds the one instance so the listeners are registered only once per process.
	 */
	private static RongCloudEvent mRongCloudInstance;

	/**
	 * The second null check inside the lock stops two concurrent first calls from each building an
	 * instance and registering the listeners twice.
	 */
	public static void init(Context context) {
		if (mRongCloudInstance == null) {
			synchronized (RongCloudEvent.class) {
				if (mRongCloudInstance == null) {
					mRongCloudInstance = new RongCloudEvent(context);
				}
			}
		}
	}

	/**
	 * The context is not stored; constructing the object is what registers every listener.
	 */
	private RongCloudEvent(Context context) {
		initDefaultListener();
	}

	private void initDefaultListener() {
		// kit层统一的conversation行为监听。当此方法的返回值为true，则息ConversationBehaviorListener其他回调均不会触发。
		RongIM.setConversationBehaviorListener(this);
		// 连接状态的监听，当前设备连接状态发生变化时会被触发
		RongIM.setConnectionStatusListener(this);
		// IUserInfoProvider 的实现类，会在 SDK 需要用户信息时被调用，通过实现 getUserInfo 来加载用户信息体。
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userId) {
				// Blocking request on whichever thread the SDK uses to ask for user info; the user
				// id is sent as the parentId query parameter.
				String dataStr = YeWuBaseUtil.getInstance().syncGetHttpData("/api_user/message_info?parentId=" + userId);
                YeWuBaseUtil.getInstance().Loge(userId + "///*eventUserIdPrivate==" + dataStr);
				// A null or empty response yields null, so the SDK gets no user info for this id.
				if (!Utils.isNullAndEmpty(dataStr)) {
					try {
						JSONObject jsonObject = new JSONObject(dataStr);
						JSONObject data = jsonObject.getJSONObject("data");
                        // Puts the fetched name and avatar into the SDK's user info cache as well
                        // as returning them, so both hold the same values.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, data.getString("name"), Uri.parse(data.getString("headUrl"))));
						// Expects a top-level data object with name and headUrl strings; if any of
						// them is missing, the JSONException is caught and null is returned.
						return new UserInfo(userId, data.getString("name"), Uri.parse(data.getString("headUrl")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}, true);
		setOtherListener();
	}

	/**
	 * 设置接收消息、发送消息以及连接状态的监听器。
	 */
	private void setOtherListener() {
		RongIMClientWrapper.setOnReceiveMessageListener(this);// 设置接收消息的监听器
		// 消息在常规的流程中被发出时均会调用此回调。
		RongIM.getInstance().setSendMessageListener(this);
		// The same object is also set as connection listener through the wrapper, in addition to
		// RongIM.setConnectionStatusListener above.
		RongIMClientWrapper.setConnectionStatusListener(this);
		// 音视频通话的监听
		RongCallClient.getInstance().setVoIPCallListener(this);
	}

	@Override
	public boolean onReceived(Message message, int left) {
		// Only command messages are acted on: their data string is posted on EventBus as a
		// ChangLianJieEvent tagged changLianJie; every message, command or not, yields false.
		if(message.getContent() instanceof CommandMessage){
			CommandMessage commandMessage = (CommandMessage)message.getContent();
			YeWuBaseUtil.getInstance().Loge("onReceived==" + commandMessage.getData() + "//" + message.getConversationType());
			EventBus.getDefault().post(new ChangLianJieEvent("changLianJie",commandMessage.getData()));
		}
		return false;
	}

	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		// Returns false after every send, whatever the error code.
		return false;
	}

	@Override
	public Message onSend(Message message) {
		// Passes each outgoing message through unchanged.
		return message;
	}

	/**
	 * 当点击消息时执行。
	 *
	 * @param context 上下文。
	 * @param view    触发点击的View。
	 * @param message 被点击的消息的实体信息。
	 * @return 如果用户自己处理了点击后的逻辑，则返回 true, 否则返回 false, false 走默认流程。
	 */
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		//RichContentMessage 图文消息
		if (message.getContent() instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
			YeWuBaseUtil.getInstance().Loge("extra:" + richContentMessage.getExtra());
			YeWuBaseUtil.getInstance().Loge("----RichContentMessage-------");
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			YeWuBaseUtil.getInstance().Loge("urinull---" + imageMessage.getRemoteUri());
			YeWuBaseUtil.getInstance().Loge("uri---" + imageMessage.getLocalUri());
			YeWuBaseUtil.getInstance().Loge("thumbnail---" + imageMessage.getThumUri());
		} else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
			YeWuBaseUtil.getInstance().Loge("----PublicServiceMultiRichContentMessage-------");
		} else if (message.getContent() instanceof PublicServiceRichContentMessage) {
			YeWuBaseUtil.getInstance().Loge("----PublicServiceRichContentMessage-------");
		}

		// 语音和图片消息走默认流程
		if (message.getContent() instanceof VoiceMessage || message.getContent() instanceof ImageMessage) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		YeWuBaseUtil.getInstance().Loge("----onMessageLongClick");
		return false;
	}

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info) {
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo info) {
		YeWuBaseUtil.getInstance().Loge("----onUserPortraitLongClick");
		// Long-pressing a portrait is reported as handled, while a plain portrait click returns
		// false and keeps the default flow.
		return true;
	}

	/**
	 * 连接状态监听。
	 *
	 * @param connectionStatus 连接状态的各个情况
	 */
	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		// Only a login from another device reaches the app, as a YeWuBaseEvent keyed 融云异地登录 with
		// empty data; the other listed states just log a message ending in a number, 1 for
		// CONNECTED, 2 DISCONNECTED, 3 CONNECTING, 4 NETWORK_UNAVAILABLE, 5 TOKEN_INCORRECT and 6
		// SERVER_INVALID, and unlisted states do nothing.
		switch (connectionStatus) {
			case CONNECTED:// 连接成功。
				Utils.loge("融云连接成功1");
				break;
			case DISCONNECTED:// 断开连接。
				Utils.loge("融云连接成功2");
				break;
			case CONNECTING:// 连接中。
				Utils.loge("融云连接成功3");
				break;
			case NETWORK_UNAVAILABLE:// 网络不可用。
				Utils.loge("融云连接成功4");
				break;
			case KICKED_OFFLINE_BY_OTHER_CLIENT:// 用户账户在其他设备登录，本机会被踢掉线
				EventBus.getDefault().post(new YeWuBaseEvent("融云异地登录",""));
				break;
			case TOKEN_INCORRECT:// token错误或者过期会导致，无法连接融云服务器，回调此方法。需要从您的服务器重新获取token并注册
				Utils.loge("融云连接成功5");
				break;
			case SERVER_INVALID:
				// 服务器异常或无法连接
				Utils.loge("融云连接成功6");
				break;
		}
	}

	/**
	 * 语音通话的回调
	 * 在调用call请求通话之后收到此回调。注意：这个接口收到的type值为发起方的配置参数，而非开发者自己当前设置的参数。
	 *
	 * @param callSession 通话实体类
	 */
	@Override
	public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
		YeWuBaseUtil.getInstance().Loge("onCallOutgoing");
		// The first string is all that tells these call-event posts apart, each carrying empty
		// data: rong_onCallOutgoing here, then rong_onRemoteUserJoined, rong_onCallDisconnected
		// and rong_onError below.
		EventBus.getDefault().post(new YeWuBaseEvent("rong_onCallOutgoing",""));
	}

	/**
	 * 语音通话的回调
	 * 通话连接建立的时候收到的回调。localVideo在音频通话中为null
	 *
	 * @param callSession 通话实体类
	 */
	@Override
	public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
		// Only logs; unlike the outgoing, joined, disconnected and error callbacks, nothing is
		// posted to EventBus.
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onCallConnected");
	}

	/**
	 * 通话等待的回调
	 *
	 * @param userId 对方用户ID
	 */
	@Override
	public void onRemoteUserRinging(String userId) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onRemoteUserRinging");
	}

	/**
	 * 语音通话的回调
	 * 通话过程中对方加入的回调
	 *
	 * @param userId         userId 加入通话的用户 ID
	 * @param mediaType      媒体类型
	 * @param userType       用户类型
	 * @param remoteVideo    远端 View
	 */
	@Override
	public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onRemoteUserJoined");
		EventBus.getDefault().post(new YeWuBaseEvent("rong_onRemoteUserJoined",""));
	}

	/**
	 * 通话过程中对方邀请其他人接听的回调
	 *
	 * @param userId         被邀请的人
	 * @param mediaType      邀请的媒体类型
	 */
	@Override
	public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onRemoteUserInvited");
	}

	/**
	 * 通话过程中，通话有人离开的回调
	 * @param userId  离开用户 ID
	 * @param reason  原因
	 */
	@Override
	public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onRemoteUserLeft");
	}

	/**
	 * 媒体类型变化的
	 * @param userId  用户 ID
	 * @param mediaType 媒体类型
	 * @param remoteVideo 远端 View
	 */
	@Override
	public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView remoteVideo) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onMediaTypeChanged");
	}

	/**
	 * 通话断开的回调
	 * @param callSession  通话实体类
	 * @param reason  原因
	 */
	@Override
	public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onCallDisconnected");
		EventBus.getDefault().post(new YeWuBaseEvent("rong_onCallDisconnected",""));
	}

	@Override
	public void onError(RongCallCommon.CallErrorCode callErrorCode) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onError");
		// Call errors are forwarded without the error code, so subscribers get the same event for
		// every code.
		EventBus.getDefault().post(new YeWuBaseEvent("rong_onError",""));
	}

	@Override
	public void onRemoteCameraDisabled(String s, boolean b) {
		YeWuBaseUtil.getInstance().Loge("rongCloudEvent==onRemoteCameraDisabled");
	}

	/****************************************此方法暂时用不到*****************************************/
	@Override
	public void onAudioLevelReceive(HashMap<String, String> hashMap) {

	}

	/**
	 * These remaining call callbacks do nothing.
	 */
	@Override
	public void onAudioLevelSend(String s) {

	}

	@Override
	public void onFirstRemoteVideoFrame(String s, int i, int i1) {

	}

	@Override
	public void onNetworkReceiveLost(String s, int i) {

	}

	@Override
	public void onNetworkSendLost(int i, int i1) {

	}

	@Override
	public void onRemoteMicrophoneDisabled(String s, boolean b) {

	}

	@Override
	public void onRemoteUserPublishVideoStream(String s, String s1, String s2, SurfaceView surfaceView) {

	}

	@Override
	public void onRemoteUserUnpublishVideoStream(String s, String s1, String s2) {

	}
	/****************************************此方法暂时用不到**********************************************/
}
