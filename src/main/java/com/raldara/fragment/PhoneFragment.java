/*
 * Shows a seven-day schedule as a grid of 672 cells next to a list of hourly labels, and colours
 * the cells that the server data marks. onAttach stores the activity. onViewCreated then fills the
 * day headers and builds the 168-row hour list. initData and the deletion event both show a
 * loading dialog and post the counselor id. A success code of 2000 stores the returned data object
 * and rebuilds the grid adapter from the array that scheduleKey names. Both request callbacks
 * share the dialog field, which closeDialog dismisses and clears.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.adapter.CommonAdapter;
import com.raldara.adapter.MyScheduleGridviewListAdapter;
import com.raldara.adapter.ViewHolder;
import com.raldara.bean.MyScheduleListBean;
import com.raldara.bean.MyScheduleTimeListBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.MyGridView;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses can override scheduleKey to read a different array from the same response while
 * reusing all of the layout and loading code.
 */
@BindEventBus
public class PhoneFragment extends BaseFragment {

    /**
     * Grid of 24 * 7 * 4 = 672 cells; getData replaces its adapter on each successful load.
     */
    private MyGridView gv;
    /**
     * Shows the 168 hour labels that initView builds, one per hour per day.
     */
    private My_ListView mListView;
    /**
     * Each of these three header rows gets day offsets 0 to 6 in declaration order, from
     * afterMoth, afterNDay and afterLiBai respectively.
     */
    private TextView tv_mon, tv_thur, tv_wed, tv_tues, tv_fri, tv_satur, tv_sun;
    private TextView tv_mon_day, tv_thur_day, tv_wed_day, tv_tues_day, tv_fri_day, tv_satur_day, tv_sun_day;
    private TextView tv_mon_libai, tv_thur_libai, tv_wed_libai, tv_tues_libai, tv_fri_libai, tv_satur_libai, tv_sun_libai;
    private List<MyScheduleTimeListBean> strTime;
    /**
     * Parsed from the response in getData and read by every convert call; it is null until the
     * first successful load.
     */
    private List<MyScheduleListBean> mScheduleBeen;
    /**
     * Set in onAttach and used as the context for the adapters, the dialog and analytics; it is
     * null until onAttach runs.
     */
    private Activity mActivity;
    private Dialog dialog;

    int cellIndex = 0;//当前绑定的格子序号
    /**
     * Holds the "data" object from the last response with code 2000; it starts empty, so reading
     * the schedule array from it before a load throws JSONException for the missing key.
     */
    JSONObject object = new JSONObject();
    /**
     * Twenty-four hourly labels, repeated once per day in initView.
     */
    private String[] timeArray = {"00:00", "01:00", "02:00", "03:00", "04:00",
            "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00"};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    /**
     * The base hook is left empty; view setup happens in initView(View), called from onViewCreated
     * where the root view is available.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

    }

    /**
     * Reloads when an event of type "deleteMyMangerSchedule" arrives on the main thread, so the
     * dialog and views can be touched directly; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        if ("deleteMyMangerSchedule".equals(event.type)) {
            showDialog(mActivity, "");
            getMyScheduleList();
        }
    }

    @Override
    protected void initData() {
        showDialog(mActivity, "");
        getMyScheduleList();
    }

    private void initView(View view) {
        strTime = new ArrayList<>();

        gv = (MyGridView) view.findViewById(R.id.gv);
        mListView = (My_ListView) view.findViewById(R.id.all_order);
        tv_mon = (TextView) view.findViewById(R.id.tv_mon);
        tv_mon.setText(MyTools.afterMoth(0));
        tv_thur = (TextView) view.findViewById(R.id.tv_thur);
        tv_thur.setText(MyTools.afterMoth(1));
        tv_wed = (TextView) view.findViewById(R.id.tv_wed);
        tv_wed.setText(MyTools.afterMoth(2));
        tv_tues = (TextView) view.findViewById(R.id.tv_tues);
        tv_tues.setText(MyTools.afterMoth(3));
        tv_fri = (TextView) view.findViewById(R.id.tv_fri);
        tv_fri.setText(MyTools.afterMoth(4));
        tv_satur = (TextView) view.findViewById(R.id.tv_satur);
        tv_satur.setText(MyTools.afterMoth(5));
        tv_sun = (TextView) view.findViewById(R.id.tv_sun);
        tv_sun.setText(MyTools.afterMoth(6));
        tv_mon_day = (TextView) view.findViewById(R.id.tv_mon_day);
        tv_mon_day.setText(MyTools.afterNDay(0));
        tv_thur_day = (TextView) view.findViewById(R.id.tv_thur_day);
        tv_thur_day.setText(MyTools.afterNDay(1));
        tv_wed_day = (TextView) view.findViewById(R.id.tv_wed_day);
        tv_wed_day.setText(MyTools.afterNDay(2));
        tv_tues_day = (TextView) view.findViewById(R.id.tv_tues_day);
        tv_tues_day.setText(MyTools.afterNDay(3));
        tv_fri_day = (TextView) view.findViewById(R.id.tv_fri_day);
        tv_fri_day.setText(MyTools.afterNDay(4));
        tv_satur_day = (TextView) view.findViewById(R.id.tv_satur_day);
        tv_satur_day.setText(MyTools.afterNDay(5));
        tv_sun_day = (TextView) view.findViewById(R.id.tv_sun_day);
        tv_sun_day.setText(MyTools.afterNDay(6));
        tv_mon_libai = (TextView) view.findViewById(R.id.tv_mon_libai);
        tv_mon_libai.setText(MyTools.afterLiBai(0));
        tv_thur_libai = (TextView) view.findViewById(R.id.tv_thur_libai);
        tv_thur_libai.setText(MyTools.afterLiBai(1));
        tv_wed_libai = (TextView) view.findViewById(R.id.tv_wed_libai);
        tv_wed_libai.setText(MyTools.afterLiBai(2));
        tv_tues_libai = (TextView) view.findViewById(R.id.tv_tues_libai);
        tv_tues_libai.setText(MyTools.afterLiBai(3));
        tv_fri_libai = (TextView) view.findViewById(R.id.tv_fri_libai);
        tv_fri_libai.setText(MyTools.afterLiBai(4));
        tv_satur_libai = (TextView) view.findViewById(R.id.tv_satur_libai);
        tv_satur_libai.setText(MyTools.afterLiBai(5));
        tv_sun_libai = (TextView) view.findViewById(R.id.tv_sun_libai);
        tv_sun_libai.setText(MyTools.afterLiBai(6));

        // Builds 7 * 24 = 168 beans in day-major order; for example, index 25 is day 1 with the
        // name "01:00".
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < timeArray.length; j++) {
                MyScheduleTimeListBean mBean = new MyScheduleTimeListBean();
                mBean.setName(timeArray[j]);
                strTime.add(mBean);
            }
        }
        MyScheduleGridviewListAdapter adapter = new MyScheduleGridviewListAdapter(strTime, mActivity, R.layout.item_my_schedule_time_item);
        mListView.setAdapter(adapter);

    }

    private void getMyScheduleList() {
        String id = YeWuBaseUtil.getInstance().getUserInfo().counselorId;

        // Posts with this fragment as the tag; onSuccess closes the dialog before parsing, so the
        // dialog goes away even when parsing fails.
        OkGo.<String>post(AllUrl.DEBUG + "/api_schedule/exhibition_list_android").tag(this).
                params("counselorId", id).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object1 = new JSONObject(s);
                                // The code arrives as a string and is compared as a number; any
                                // other value shows the server message in a toast and leaves the
                                // current grid in place.
                                if (Integer.parseInt(object1.getString("code")) == 2000) {
                                    object = object1.getJSONObject("data");
                                    getData();
                                } else {
                                    Toast.makeText(getActivity(), object1.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A network or HTTP failure only clears the dialog; no message is shown and
                    // the previous data stays.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * Name of the array inside data that getData reads.
     */
    protected String scheduleKey() { return "phone"; }

    private void getData() throws JSONException {
        mScheduleBeen = JsonUtils.getListFromJSON(MyScheduleListBean.class, object.getJSONArray(scheduleKey()).toString());

        // Reset before the new adapter is set; convert assigns it again for each cell it binds.
        cellIndex = 0;
        // The grid has 24 * 7 * 4 = 672 cells, and getList supplies distinct placeholders.
        // cellIndex is taken from the index of the item being converted, so each call gets its own
        // cell.
        final List<Object> cells = getList(24 * 7 * 4);
        gv.setAdapter(new CommonAdapter<Object>(cells, mActivity, R.layout.item_my_schedule_item) {
            @Override
            public void convert(ViewHolder helper, Object item) {
                TextView textView = helper.getView(R.id.tv_begin_time);
                cellIndex = cells.indexOf(item);
                // A reused cell may come marked from another slot: a slot with no entry shows the
                // layout's plain cell.
                textView.setBackground(null);

                // Checks this cell against every value of every bean, so the work for each cell
                // grows with the total number of values.
                int scheduleCount = mScheduleBeen.size();
                for (int i = 0; i < scheduleCount; i++) {
                    int slotCount = mScheduleBeen.get(i).getDataList().size();
                    for (int i1 = 0; i1 < slotCount; i1++) {
                        //m通过二维数组来得到二级具体某个值
                        int m = mScheduleBeen.get(i).getDataList().get(i1);
                        // Each schedule bean i owns a block of 24 * 4 = 96 cells, and a value m
                        // marks cell m + 1 within that block. For example, i = 1 and m = 5 colour
                        // the cell where cellIndex is 5 + 1 + 96 = 102.
                        if ((m + 1 + (i * (24 * 4))) == cellIndex) {
                            textView.setBackgroundColor(0xFFF6B37F);
                        }
                    }
                }

            }
        });
    }

    /**
     * Returns count new Objects; because Object equality is identity, indexOf on this list finds
     * each one's own position, and a count of zero gives an empty list.
     */
    public List<Object> getList(int count) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Object());
        }
        return list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Reuses an open dialog, so the context and message only take effect when no dialog exists;
     * the callers here pass mActivity and an empty message.
     */
    protected void showDialog(Context context, String message) {
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, message);
        }
        dialog.show();
    }

    /**
     * Dismisses and drops the dialog so that the next showDialog builds a new one; a second call
     * does nothing.
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    //友盟--统计fragment页面
    @Override

    public void onResume() {

        // Reports the page resume to the analytics SDK with the host activity, paired with the
        // pause report in onPause.
        super.onResume();
        MobclickAgent.onResume(mActivity);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mActivity);

    }
}
