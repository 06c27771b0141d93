/*
 * Drives a swipe-to-reveal list of schedule entries, each row showing a service-type label and a
 * start date. generateView builds each row and wires its delete button once; fillValues runs on
 * every bind and tags that button with the row's current bean, so a click always acts on the entry
 * now shown. A click posts a delete request with the bean's id. On a success code the bean is
 * removed from mDatas and the list refreshes. Two EventBus events are then posted; otherwise the
 * server message is toasted.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.raldara.R;
import com.raldara.bean.MyScheduleMangerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyScheduleMangerListAdapter extends BaseSwipeAdapter {


    /**
     * Used to inflate rows and show toasts; setDatas replaces it.
     */
    Context context;
    /**
     * Backs getCount and getItem; the delete callback removes entries from this same list, so
     * callers holding it see the removal.
     */
    public List<MyScheduleMangerListBean> mDatas;
    int checkPOsition = -1;

    public MyScheduleMangerListAdapter(Context mContext, List<MyScheduleMangerListBean> mDatas) {
        this.context = mContext;
        this.mDatas = mDatas;
    }
    /**
     * Swaps both context and list, then notifies so every visible row is re-bound; the delete
     * callback passes the list it just edited.
     */
    public void setDatas(Context mContext, List<MyScheduleMangerListBean> mDatas) {
        this.context = mContext;
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe base class looks up this id in each row to find the layout that slides open.
        return R.id.swipelayout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Builds only the row's structure; all data goes in through fillValues.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_schedule_manger, null);
        itemView.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The tag is whatever bean fillValues last attached, so a recycled row deletes
                    // the entry it currently displays.
                    final MyScheduleMangerListBean bean = (MyScheduleMangerListBean) view.getTag();
                    OkGo.post(AllUrl.DEBUG + "/api_schedule/delete")
                            .params("id", bean.getId())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {

                                    try {
                                        JSONObject mObject = new JSONObject(s);
                                        // Only the code string "2000" counts as success; any other
                                        // code shows the response's message field and leaves the
                                        // list untouched.
                                        if ("2000".equals(mObject.getString("code"))) {
                                            // Removes the first element equal to the tagged bean,
                                            // then re-binds through setDatas.
                                            mDatas.remove(bean);
                                            setDatas(context, mDatas);
                                            // Both events go out only after the local list has
                                            // changed, so subscribers refresh against the new
                                            // state.
                                            EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
                                            EventBus.getDefault().post(new YeWuBaseEvent("deleteMyMangerSchedule", ""));

                                        } else {
                                            Utils.showToast(context, mObject.getString("message"));
                                        }

                                    } catch (JSONException e) {
                                        // A response that is not valid JSON, or lacks code or
                                        // message, is only logged: no toast, no change to the
                                        // list.
                                        e.printStackTrace();
                                    }
                                }
                            });

            }
        });
        return itemView;
    }

    @Override
    public void fillValues(int i, View view) {

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        // The tag is set on every bind because the delete listener reads it at click time.
        view.findViewById(R.id.btn_del).setTag(mDatas.get(i));

        String serviceType = mDatas.get(i).getServiceType();
        // Only types "2", "3" and "4" set a label; any other value leaves the text the view
        // already had.
        if ("2".equals(serviceType)) {
            tv_name.setText("电话咨询");
        } else if ("3".equals(serviceType)) {
            tv_name.setText("视频咨询");
        } else if ("4".equals(serviceType)) {
            tv_name.setText("线下咨询");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // The start day is boxed as a Long and read as milliseconds since the epoch, then
        // formatted in the device's default time zone.
        Long startDay = new Long(mDatas.get(i).getStartBespeakDay());
        tv_date.setText(format.format(new Date(startDay)));

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift after a delete.
        return i;
    }

}
