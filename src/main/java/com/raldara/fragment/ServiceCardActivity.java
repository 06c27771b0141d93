/*
 * An activity that lists the user's service cards and lets them add one by code. onCreate binds
 * views with ButterKnife and sets up the RecyclerView, then initData posts the userId to the list
 * endpoint and feeds the parsed cards to the adapter. The add button opens a popup. Its confirm
 * button posts the code with type "act_code". A response code of "2000" closes the popup, posts a
 * SceUpdateInfoEvent and reloads the list. "3078" asks whether to replace and, on confirm, posts
 * to a second endpoint. Any other code shows the server message.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.ServiceCardBean;
import com.raldara.contants.AllUrl;
import com.raldara.dialog.ServiceCardInfoDiaog;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务卡集合
 */
public class ServiceCardActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;

    /**
     * initView sets this to the activity; the adapter and popups use it, so initView must run
     * before any item binds.
     */
    private Context mContext;
    private List<ServiceCardBean.DataEntity> mList;
    private ServiceCardInfoDiaog mServiceCardInfoDiaog;

    /**
     * Created with the activity instance; convert fills one item row per card and gives it a click
     * handler.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ServiceCardBean.DataEntity, BaseViewHolder>(R.layout.item_service_card) {

        @Override
        protected void convert(BaseViewHolder helper, final ServiceCardBean.DataEntity item) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDate = helper.getView(R.id.tv_date);
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvCardCode = helper.getView(R.id.tv_card_code);
            tvName.setText(item.getCardName());
            // new Date takes the value as milliseconds; the date is formatted as year.month.day
            // with dots, and the label appends "激活".
            String timesTampStr = new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getNoActivationDate()));
            tvDate.setText(timesTampStr + "激活");
            tvCardCode.setText("卡号：" + item.getCardNo());
            // With no back image, the row shows the bundled mipmap through Glide; otherwise
            // YeWuBaseUtil.loadPic loads the URL with 5 as its last argument.
            if(Utils.isNullAndEmpty(item.getCardBackImg())){
                Glide.with(mContext).load(R.mipmap.icon_service_card_bg).into(ivImg);
            }else{
                YeWuBaseUtil.getInstance().loadPic(mContext,item.getCardBackImg(),ivImg,5);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog from this card's number, back image and sce id,
                    // replacing the field's previous dialog.
                    mServiceCardInfoDiaog = new ServiceCardInfoDiaog(mContext, item.getCardNo(),item.getCardBackImg(),item.getSceId());
                    mServiceCardInfoDiaog.builder().show();
                }
            });
        }
    };
    /**
     * Holds the most recently shown popup; the response handlers dismiss whichever popup this
     * field points to when they run.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_card);
        ButterKnife.bind(this);
        // initView runs first so that mContext and the adapter are in place before the list
        // request's callback can fill them.
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("服务卡");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }


    private void initData() {
        // Asynchronous; only the userId is sent, and onSuccess parses the body with Gson into
        // ServiceCardBean.
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/serve_card_list").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ServiceCardBean mServiceCardBean = new Gson().fromJson(s, ServiceCardBean.class);
                // Null or empty data leaves the adapter as it was, so the earlier list stays on
                // screen after a reload.
                if(mServiceCardBean.getData() != null && mServiceCardBean.getData().size() >0){
                    // A fresh list is built on each successful load and replaces the adapter's
                    // data as a whole.
                    mList = new ArrayList<>();
                    mList.addAll(mServiceCardBean.getData());
                    mBaseQuickAdapter.setNewData(mList);
                }
            }
        });

    }

    /**
     * The generated binding class routes clicks on both views here.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_add_card://添加服务卡
                setPopupWindow(view);
                break;
            default:
                break;
        }
    }

    /**
     * Each call inflates fresh popup content and creates a new PopupWindow.
     */
    private void setPopupWindow(View view) {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_edit_card_code, null);
        ImageView ivDelete = (ImageView) mContentView.findViewById(R.id.iv_img_delete);
        TextView tvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        final EditText tv_code = (EditText) mContentView.findViewById(R.id.tv_code);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the raw text is checked, without trimming; an empty box shows a toast and
                // sends nothing.
                if (Utils.isNullAndEmpty(tv_code.getText().toString())) {
                    Utils.showToast(mContext, "请输入卡号");
                } else {
                    // Sends the code under "lnvitationCode" along with type "act_code" and the
                    // userId.
                    OkGo.<String>post(AllUrl.HOME_PAGE_JOIN_MY_SCE_URL).params("lnvitationCode", tv_code.getText().toString()).params("type", "act_code").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // A null body is ignored; a body that isn't valid JSON, or has no
                            // "code" field, ends in the catch below.
                            if (null != s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // The code is compared as a string, so a numeric code in the
                                    // JSON still matches through getString.
                                    if ("2000".equals(jsonObject.getString("code"))) {
                                        mPopupWindow.dismiss();
                                        EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                        initData();
                                    } else if("3078".equals(jsonObject.getString("code"))){
                                        // Asks whether to replace the current card; the confirm
                                        // callback sends the second request, and the cancel path
                                        // does nothing.
                                        Utils.showNormalDialog(mContext, "您当前已有服务卡，是否替换", "取消", "确定", new CurrencyDialogCallBack() {
                                            @Override
                                            public void confirm() {
                                                // tv_code is read again when confirm is tapped, so
                                                // the replacement sends whatever the box holds at
                                                // that moment. On success the popup closes, the event
                                                // is posted and the list reloads; the server message
                                                // is shown in every case.
                                                OkGo.<String>post(AllUrl.DEBUG +"/sce/vat_sce_code_again").params("lnvitationCode", tv_code.getText().toString()).params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(s);
                                                            if ("2000".equals(jsonObject.getString("code"))) {
                                                                mPopupWindow.dismiss();
                                                                EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                                                initData();
                                                            }
                                                            Utils.showToast(mContext,jsonObject.getString("message"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }

                                            // Cancelling leaves the popup open with the code still
                                            // entered.
                                            @Override
                                            public void close() {

                                            }
                                        });
                                    } else {
                                        // Any other code shows the server's "message" field, and
                                        // the popup stays open.
                                        Utils.showToast(mContext, jsonObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here also triggers the dismiss listener below.
                mPopupWindow.dismiss();

            }
        });
        // The popup is focusable so that its EditText can take keyboard input.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The listener is set after the popup is shown, but it still runs on any later dismiss.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Called with 1.0f on dismiss, undoing the 0.3f call made when the popup is shown.
                Utils.beijing(mContext, 1.0f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }

}
