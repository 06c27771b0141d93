/*
 * Fills each consultation order row from a MyOderListBean through CommonAdapter's convert, picking
 * the title and icon from the service type code, loading the buyer avatar with Picasso and
 * formatting duration, amount and booking time. Helper methods start one-to-one audio or video
 * calls through the Rong call kit, but only when no call is active and a network is connected.
 * onRequestPermissionsResult routes permission results to those helpers, using buyId as the call
 * target. confirmOrder posts a status change with OkGo and, on server code "2000", sends message
 * 80 to the Handler given to the constructor, so the owning screen must supply a Handler that
 * reacts to it.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.bean.MyOderListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :我的-- 我的咨询列表
 */

public class MyConsultantListAdapter  extends CommonAdapter<MyOderListBean> {

    Context mContext;
    public List<MyOderListBean> mDatas;
    Intent mIntent;

    /**
     * Target id that onRequestPermissionsResult hands to startVoice or startVideo once a
     * permission is granted.
     */
    String buyId="";
    /**
     * Owner's Handler, which receives message 80 after confirmOrder gets a "2000" reply.
     */
    private Handler mHandler;

    RongCallSession callSession;
    /**
     * Request codes that onRequestPermissionsResult switches on: 1 leads to an audio call, 2 to a
     * video call.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_VIDEO= 2;
    /**
     * orderStatus is a field, so it keeps the last status across confirmOrder calls.
     */
    private String orderStatus="";

    public MyConsultantListAdapter(List<MyOderListBean> mDatas, Context context, int layoutId,Handler mHandler) {
        super(mDatas, context, layoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent=new Intent();
        this.mHandler=mHandler;
    }

    @Override
    public void convert(final ViewHolder holder, final MyOderListBean homeEntity) {

        final ImageView iv_image = holder.getView(R.id.iv_order_image);
        TextView tv_order_name = holder.getView(R.id.tv_order_name);
        TextView tv_order_status = holder.getView(R.id.tv_order_status);
        TextView tv_order_all_time = holder.getView(R.id.tv_order_all_time);
        TextView tv_order_moneny = holder.getView(R.id.tv_order_moneny);
        CircleImageView circleImageView=holder.getView(R.id.my_circleimg);
        TextView tv_consultant_name = holder.getView(R.id.tv_consultant_name);
        TextView tv_order_time = holder.getView(R.id.tv_order_time);
        TextView tvStatus=holder.getView(R.id.tv_status);//咨询状态文字
        TextView tvCommentOrder=holder.getView(R.id.tv_comment_order);//评论按钮

        String serviceType=homeEntity.getServiceType();

        // Codes "2", "3" and "4" select phone, video and offline consultation; any other code sets
        // neither title nor icon, so the row keeps what those views already showed.
        if("2".equals(serviceType)){//电话咨询
            tv_order_name.setText("电话咨询");
            iv_image.setImageResource(R.mipmap.zixun_shi_phone);
        }else if("3".equals(serviceType)){//视频咨询
            tv_order_name.setText("视频咨询");
            iv_image.setImageResource(R.mipmap.zixun_shi_xiangshang);
        }else if("4".equals(serviceType)){//线下咨询
            tv_order_name.setText("线下咨询");
            iv_image.setImageResource(R.mipmap.zixun_shi_xianxia);
        }

        //设置头像
        String buyerUserHead=homeEntity.getBuyerUserHeadUrl();
        // A null or empty URL loads the default head drawable directly; otherwise that drawable is
        // only a placeholder while the URL loads, and both are resized to 90×90 pixels.
        if (TextUtils.isEmpty(buyerUserHead)){
            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(circleImageView);
        }else{
            Picasso.with(mContext).load(buyerUserHead).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(circleImageView);
        }


        tv_order_status.setText(homeEntity.getStatusName());
        // Duration is taken as minutes, so 30 shows as "咨询时长:30分钟".
        tv_order_all_time.setText("咨询时长:"+homeEntity.getDuration()+"分钟");
        tv_order_moneny.setText(homeEntity.getTotalAmount()+"元");
        tv_consultant_name.setText(homeEntity.getRealName());
        // The booking day is read as epoch milliseconds and formatted as yyyy-MM-dd in the
        // device's default time zone, then joined with the start and end time strings as "day
        // start~end".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long startDay=Long.valueOf(homeEntity.getStartBespeakDay());
        tv_order_time.setText(sdf.format(new Date(startDay))+"  "+homeEntity.getStartTime()+"~"+homeEntity.getEndTime());



    }

    //语音
    private void startVoice(String targetId) {
        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        // A session whose active time is above zero means a call is already connected, so a toast
        // is shown and no new call starts.
        if (profile != null && profile.getActiveTime() > 0) {		// 有正在进行的通话, 不允许再拨打
            Toast.makeText(mContext, "示例平台",Toast.LENGTH_SHORT).show();
            return;
        }
        final ConnectivityManager mConnectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, so that check must come before
        // isConnected and isAvailable.
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            // The implicit action is limited to this app's package, so only the app's own call
            // screen can receive it; FLAG_ACTIVITY_NEW_TASK is needed because the launch goes
            // through the application context, not an Activity.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", targetId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(mContext.getPackageName());
            mContext.getApplicationContext().startActivity(intent);
        } else {// 断网处理......
            Toast.makeText(mContext,
                    "当前网络不可用,请检查你的网络设置",Toast.LENGTH_SHORT).show();
        }

    }

    //视频
    private void startVideo(String targetId) {
        // Same checks as startVoice; only the intent action differs, asking for a video call
        // instead of audio.
        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        if (profile != null && profile.getActiveTime() > 0) {	// 有正在进行的通话, 不允许再拨打
            Toast.makeText(mContext, "示例平台",Toast.LENGTH_SHORT).show();
            return;
        }
        final ConnectivityManager mConnectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", targetId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(mContext.getPackageName());
            mContext.getApplicationContext().startActivity(intent);
        } else {// 断网处理......
            Toast.makeText(mContext,
                    "当前网络不可用,请检查你的网络设置",Toast.LENGTH_SHORT).show();
        }
    }

    //权限申请结果
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            // For each code only the first entry of grantResults is checked; an empty array (a
            // cancelled request) or a denial opens this app's system settings page and shows a
            // toast asking the user to enable audio and camera permissions there.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoice(buyId);
                } else {
                    // Permission Denied
                    Intent mIntent = new Intent(Settings
                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                    mIntent.setData(Uri.fromParts("package",mContext.getPackageName(),
                            null));
                    mContext.startActivity(mIntent);
                    Utils.showToast(mContext, "因之前你拒绝音频，相机权限，需要你手动打开");
                }
                break;
            case MY_PERMISSIONS_REQUEST_CALL_VIDEO:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVideo(buyId);
                } else {
                    // Permission Denied
                    Intent mIntent = new Intent(Settings
                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                    mIntent.setData(Uri.fromParts("package",mContext.getPackageName(),
                            null));
                    mContext.startActivity(mIntent);
                    Utils.showToast(mContext, "因之前你拒绝音频，相机权限，需要你手动打开");
                }
                break;

        }
    }

    //更新订单状态：1同意 2待评价
    private void confirmOrder(String id, final int step) {
        // Step 1 sends "approved" and step 2 sends "onestimate". Any other step resends whatever
        // orderStatus held before.
        if (step == 1) {
            orderStatus = "approved";
        } else if (step == 2) {
            orderStatus = "onestimate";
        }
        // The request is tagged with this adapter so OkGo can cancel it by tag; it sends the order
        // id and the status chosen above.
        OkGo.post(AllUrl.DEBUG + "/api_order/update")
                .tag(this)
                .params("id", id)
                .params("orderStatus",orderStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a JSON body whose "code" is "2000" triggers message 80; any other
                        // code is ignored, and a body that isn't JSON or lacks "code" only prints
                        // a stack trace.
                        if (s!=null){
                            try {
                                JSONObject object=new JSONObject(s);
                                if("2000".equals(object.getString("code"))){
                                    mHandler.sendEmptyMessage(80);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures go only to the base callback, so the screen gets no message and
                        // the row shows no change.
                        super.onError(call, response, e);
                    }
                });
    }

    private void videoRecordingInfo(String serviceType, String id, int tag) {
    }
}
