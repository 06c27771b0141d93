/*
 * Supplies the request, parser and row adapter that PagedListFragment drives for the notice list.
 * post sends the user id and page number. parse turns a reply into rows through the shared page
 * helper: null on failure, an empty list when data is missing. convert draws each row, showing
 * read state by two text colours that change locally on tap while a read-mark request goes out.
 * Order-type notices also show a look link and open the order detail screen.
 */
package com.raldara.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.activity.ActiveOrderDetailActivity;
import com.raldara.bean.NotificationCenterBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息中心-消息：the user's notices (/active_manage/notice_list), paged, as in
 * Notification_centerActivity. A tap marks the notice read; an activity-order notice also opens
 * the order.
 */
public class MyMessageFragment extends PagedListFragment<NotificationCenterBean.DataEntity> {

    /**
     * PagedListFragment calls this for page 1 on load and refresh, and for later pages on
     * load-more.
     */
    @Override
    protected void post(int pageNo, StringCallback callback) {
        OkGo.<String>post(AllUrl.NOTIFICATION_CENTER_URL)
                .tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(callback);
    }

    @Override
    protected List<NotificationCenterBean.DataEntity> parse(String s) {
        // Gson maps the whole reply. page() turns a failed reply into null, which the base class
        // shows as the empty view on first load or as a failure on load-more.
        NotificationCenterBean bean = new Gson().fromJson(s, NotificationCenterBean.class);
        return page(bean.isSuccess(), bean.getData());
    }

    @Override
    protected BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder> adapter() {
        // Returns the field, so the base class always sets up and fills the same instance.
        return mBaseQuickAdapter;
    }

    /**
     * Built when the fragment is constructed, so adapter() is ready when the base class wires the
     * list in onCreateView.
     */
    private BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder>(R.layout.activity_trading_details_adp2) {
        @Override
        protected void convert(BaseViewHolder helper, final NotificationCenterBean.DataEntity item) {
            final TextView tvContent = helper.getView(R.id.trading_tv13);
            TextView tvDate = helper.getView(R.id.trading_tv11);
            final TextView tvLook = helper.getView(R.id.trading_tv12);
            LinearLayout llLayoutLook = helper.getView(R.id.ll_layout_look);
            // createDate is read as epoch milliseconds and formatted in the device's default time
            // zone.
            tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getCreateDate())));
            tvContent.setText(item.getNoticeCotent());
            // A null read flag counts as unread.
            final boolean read = item.isRead() != null && item.isRead();
            setReadColor(tvContent, tvLook, read);
            // Three sourceType spellings count as an order notice; only these rows show the look
            // link and open ActiveOrderDetailActivity on tap.
            final boolean isOrder = "activeOrder".equals(item.getSourceType()) || "sce".equals(item.getSourceType()) || "active_order".equals(item.getSourceType());
            llLayoutLook.setVisibility(isOrder ? View.VISIBLE : View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //接口已读
                    OkGo.<String>post(AllUrl.ONE_READED_URL)
                            .params("id", item.getId())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                }
                            });
                    // The colours change at once, without waiting for the server's reply.
                    setReadColor(tvContent, tvLook, true);
                    if (isOrder) {
                        // The order screen gets sourceId as its "id" extra, not the notice's own
                        // id.
                        startActivity(new Intent(mContext, ActiveOrderDetailActivity.class).putExtra("id", item.getSourceId()));
                    }
                }
            });
        }
    };

    /**
     * Read rows show content in all_nice and the link in app_color, unread rows show both in
     * all_three. Both branches set both views, so a recycled row never keeps the colours of the
     * item it showed before.
     */
    private void setReadColor(TextView content, TextView look, boolean read) {
        if (read) {
            content.setTextColor(getResources().getColor(R.color.all_nice));
            look.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            content.setTextColor(getResources().getColor(R.color.all_three));
            look.setTextColor(getResources().getColor(R.color.all_three));
        }
    }
}
