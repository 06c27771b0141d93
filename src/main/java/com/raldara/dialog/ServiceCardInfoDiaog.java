/*
 * Shows a full-screen dialog with a service card's image and a list of details fetched for cardNo.
 * On a successful response, the list holds the card number, the activation date and the group
 * name, then one line per known service entry with its count and expiry date. The adapter chooses
 * each row's layout by its position, so the order of rows in that list is what the adapter relies
 * on. Tapping the home-page area posts events, sends a request to switch to sceId, dismisses the
 * dialog and finishes the host Activity. The close icon only dismisses the dialog.
 */
package com.raldara.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.ServiceCardInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ServiceCardInfoDiaog  {

    private Context context;
    private AlertDialog alertDialog;
    /**
     * cardNo is both the request key and the first row; img fills the background image; sceId is
     * sent when switching.
     */
    private String cardNo, img, sceId;

    public ServiceCardInfoDiaog(Context context, String cardNo, String img, String sceId) {
        this.context = context;
        this.cardNo = cardNo;
        this.img = img;
        this.sceId = sceId;
    }

    public ServiceCardInfoDiaog builder() {
        // 定义Dialog布局和参数
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_4).create();

        // Shown before the window is changed so that setContentView below replaces AlertDialog's
        // default layout and is not overwritten by it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_service_card_info);

        RecyclerView recyclerViewInfo = window.findViewById(R.id.recycler_view_info);
        ImageView ivImgBack = window.findViewById(R.id.iv_img_back);
        RelativeLayout rl_layout_go_to_home_page = window.findViewById(R.id.rl_layout_go_to_home_page);

        recyclerViewInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // The adapter starts empty and is filled only after the card-info request succeeds.
        recyclerViewInfo.setAdapter(mAdapter1);

        Glide.with(context).load(img).apply(Utils.glideLoadApplyZhiJiao()).into(ivImgBack);
        YeWuBaseUtil.getInstance().loadPic(context, img, ivImgBack, 5);

        // On error the callback does nothing, so the list stays empty and the home-page area gets
        // no click listener.
        NetRequest.getServiceCardInfo(context, cardNo, new OkGoCallback() {


            @Override
            public void success(String info) {
                ServiceCardInfoBean serviceCardInfoBean = GsonUtils.fromJson(info, ServiceCardInfoBean.class);
                // When data is null, no rows are added and the home-page area stays inert.
                if(serviceCardInfoBean.getData() != null){
                    List<String> list = new ArrayList<>();
                    // String concatenation turns a null value into the text "null"; for example, a
                    // missing activation date shows as "null" in row 1.
                    list.add("" + cardNo);
                    list.add("" + serviceCardInfoBean.getData().getNoAtDate());
                    list.add("" + serviceCardInfoBean.getData().getSceName());

                    // This listener is attached only after a successful response, so tapping this
                    // area before the data arrives does nothing.
                    rl_layout_go_to_home_page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The navigation event is posted right away. The update event is
                            // posted only if the switch request later succeeds.
                            EventBus.getDefault().post(new YeWuBaseEvent("goToHomePageFragment", ""));
                            //切换服务卡
                            OkGo.post(AllUrl.HOME_PAGE_CHANGE_MY_SCE_URL)
                                    .params("sceId", sceId)
                                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String body, Call call, Response response) {
                                            EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                        }
                                    });
                            // The dialog closes and the Activity finishes without waiting for the
                            // switch request. context must be an Activity, or the cast throws
                            // ClassCastException.
                            cancle();
                            ((Activity)context).finish();
                        }
                    });

                    List<ServiceCardInfoBean.DataEntity.ServiceListEntity> serviceList = serviceCardInfoBean.getData().getServiceList();

                    if(serviceList != null && serviceList.size() > 0){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                        for(ServiceCardInfoBean.DataEntity.ServiceListEntity serviceListEntity : serviceList){
                            // getEndTime is read as milliseconds since the epoch and formatted
                            // with the yyyy/MM/dd pattern.
                            String dateString = simpleDateFormat.format(new Date(serviceListEntity.getEndTime()));

                            // Only the four model types "test", "consult", "fm" and "on_course"
                            // add a row, and any other type is skipped. The first entry added here
                            // lands at position 3, which the adapter renders with the section
                            // title.
                            if("test".equals(serviceListEntity.getModelType())){
                                list.add(serviceListEntity.getCnoCount() + "套心理测评" + "   "+ dateString + "到期");
                            }else if("consult".equals(serviceListEntity.getModelType())) {
                                list.add("心理咨询" + "   "+ dateString + "到期");
                            }else if("fm".equals(serviceListEntity.getModelType())){
                                list.add(serviceListEntity.getCnoCount() + "套正念宣传" + "   "+ dateString + "到期");
                            }else if("on_course".equals(serviceListEntity.getModelType())){
                                list.add(serviceListEntity.getCnoCount() + "系列线上宣传" + "   "+ dateString + "到期");
                            }
                        }
                    }
                    // Replaces the adapter's rows as a whole. Positions 0 to 2 must stay card
                    // number, activation date and group, because convert labels rows by position.
                    mAdapter1.setNewData(list);
                }
            }

            @Override
            public void error(String error, String info) {

            }
        });

        ImageView ivImgDelete = window.findViewById(R.id.iv_img_delete);
        // Only dismisses the dialog; unlike the home-page area, it leaves the host Activity
        // running.
        ivImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });

        return this;
    }

    /**
     * Initialized as a field when the dialog object is constructed, so it already exists when
     * builder() attaches it to the RecyclerView.
     */
    private BaseQuickAdapter mAdapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_service_card_info) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            LinearLayout ll_layout_1 = helper.getView(R.id.ll_layout_1);
            LinearLayout ll_layout_2 = helper.getView(R.id.ll_layout_2);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_content_info = helper.getView(R.id.tv_content_info);
            // Visibility is reset on every bind because rows are recycled. Without the reset, a
            // reused row would keep the layout of the position it showed before.
            ll_layout_1.setVisibility(View.VISIBLE);
            ll_layout_2.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            // Positions 0 to 2 show a label and a value. Position 3 shows the section title above
            // the first service line. Positions 4 and above show plain service lines. With no
            // services, only rows 0 to 2 exist.
            if (0 == helper.getAdapterPosition()) {
                tv_name.setText("服务卡号：");
                tv_content.setText("" + item);
            }else if(1 == helper.getAdapterPosition()){
                tv_name.setText("激活时间：");
                tv_content.setText("" + item);
            }else if(2 == helper.getAdapterPosition()){
                tv_name.setText("所属团体：");
                tv_content.setText("" + item);
            }else if(3 == helper.getAdapterPosition()){
                tv_title.setVisibility(View.VISIBLE);
                ll_layout_1.setVisibility(View.GONE);
                ll_layout_2.setVisibility(View.VISIBLE);
                tv_content_info.setText("" + item);
            }else{
                // The title is hidden again explicitly in case this view was last bound at
                // position 3.
                tv_title.setVisibility(View.GONE);
                ll_layout_1.setVisibility(View.GONE);
                ll_layout_2.setVisibility(View.VISIBLE);
                tv_content_info.setText("" + item);
            }
        }
    };

    /**
     * Re-displays the dialog that builder() created; alertDialog is null before builder() runs.
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }


}
