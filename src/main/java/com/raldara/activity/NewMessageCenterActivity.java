package com.raldara.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.bean.AllNotifyMessageBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.rongyun.customFragment.RongYunCustomAddHeadViewConversationFragment;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewMessageCenterActivity extends BaseMoodActivity{
  ImageView mIvHeaderLeft;
  TextView mTvCenter;


  @Override
  protected void initView() {
    mTvCenter.setText("消息");
    mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    //创建会话列表
    RongYunCustomAddHeadViewConversationFragment fragment =  (RongYunCustomAddHeadViewConversationFragment)
            RongYunCustomAddHeadViewConversationFragment.instantiate(mContext, RongYunCustomAddHeadViewConversationFragment.class.getName());

    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
            .build();

    fragment.setUri(uri);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    transaction.add(R.id.frame_layout, fragment);
    transaction.commitAllowingStateLoss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_new_message_center;
  }

  @Override
  public void onResume() {
    super.onResume();
    AllModel.getInstance().unread_message(mContext, null, new OkGoCallback() {
      @Override
      public void success(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        if(jsonObject.getJSONObject("data") !=null){
          AllNotifyMessageBean.DataEntity dataEntity = new AllNotifyMessageBean.DataEntity();
          dataEntity.serviceRemindNum = jsonObject.getJSONObject("data").getInt("serviceMsg");
          dataEntity.huDongMessageNum = jsonObject.getJSONObject("data").getInt("hdMsg");
          dataEntity.myMoneyNum = jsonObject.getJSONObject("data").getInt("zcMsg");
          dataEntity.allMsgNum = jsonObject.getJSONObject("data").getInt("allMsg");
          dataEntity.commentConselorNum =  jsonObject.getJSONObject("data").getInt("commentMsg");
          mContext.sendBroadcast(new Intent().setAction("com.wanxinshe.rongyun").putExtra("result",
                  "updateHeadViewUnreadMessage").putExtra("event",dataEntity));
          EventBus.getDefault().post(new SceUpdateInfoEvent("messageRedPointUpdate",""));
        }
      }
      @Override
      public void error(String code, String msg) {

      }
    });
  }
}
