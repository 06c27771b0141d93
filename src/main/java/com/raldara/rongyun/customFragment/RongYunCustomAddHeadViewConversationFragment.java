package com.raldara.rongyun.customFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.HuDongMessageActivity;
import com.raldara.activity.add_activity.Notification_centerActivity;
import com.raldara.bean.AllNotifyMessageBean;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The chat conversation list with a header of two rows: 互动消息 (HuDongMessageActivity) and
 * 服务提醒 (Notification_centerActivity). Their unread counts come from the
 * "com.wanxinshe.rongyun" broadcast with result "updateHeadViewUnreadMessage" that
 * NewMessageCenterActivity sends on resume.
 */
public class RongYunCustomAddHeadViewConversationFragment extends ConversationListFragment {

    private TextView mTvHuDongNum;
    private TextView mTvServiceRemindNum;

    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("updateHeadViewUnreadMessage".equals(intent.getStringExtra("result"))) {
                AllNotifyMessageBean.DataEntity entity = (AllNotifyMessageBean.DataEntity) intent.getSerializableExtra("event");
                setNum(mTvHuDongNum, entity.getHuDongMessageNum());
                setNum(mTvServiceRemindNum, entity.getServiceRemindNum());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        View headView = inflater.inflate(R.layout.head_view_rong_yun_conversation, layout, false);
        mTvHuDongNum = (TextView) headView.findViewById(R.id.tv_hu_dong_num);
        mTvServiceRemindNum = (TextView) headView.findViewById(R.id.tv_service_remind_num);
        headView.findViewById(R.id.rl_layout_hu_dong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YeWuBaseUtil.getInstance().isNotLogin(getActivity())) {
                    return;
                }
                startActivity(new Intent(getActivity(), HuDongMessageActivity.class));
            }
        });
        headView.findViewById(R.id.rl_layout_service_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YeWuBaseUtil.getInstance().isNotLogin(getActivity())) {
                    return;
                }
                startActivity(new Intent(getActivity(), Notification_centerActivity.class));
            }
        });
        layout.addView(headView);
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        // Paired with unregisterReceiver in onDestroyView.
        getActivity().registerReceiver(receiveBroadCast, new IntentFilter("com.wanxinshe.rongyun"));
        return layout;
    }

    /**
     * Shows the count, or hides the badge at 0.
     */
    private void setNum(TextView tvNum, int num) {
        tvNum.setText(num + "");
        tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }
}
