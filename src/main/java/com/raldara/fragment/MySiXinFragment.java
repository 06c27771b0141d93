package com.raldara.fragment;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息中心-私信：the chat SDK's list of private conversations, shown one by one (not grouped).
 */
public class MySiXinFragment extends ConversationListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The list reads its uri when its view is created, after attach.
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .build();
        setUri(uri);
    }
}
