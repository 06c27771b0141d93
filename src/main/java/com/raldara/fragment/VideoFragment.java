/*
 * Shows a week-long schedule grid for the signed-in user: seven columns of date headers, a
 * left-hand list of hourly labels repeated for each day, and a grid whose cells are highlighted
 * from server data. initView(View) finds and fills the views once the layout exists. After that,
 * initData and the event handler both show a loading dialog and call getMyScheduleList. That
 * method posts the user's counselorId and, on a success code, stores the response's data object in
 * the object field and hands off to getData. getData parses the "video" array into mScheduleBeen
 * and binds a fixed grid of placeholder cells, colouring each cell that a schedule entry maps to.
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
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class VideoFragment extends BaseFragment {
    /**
     * Parsed schedule entries in the order the server lists them; index i is used as the day
     * offset when mapping values to grid cells.
     */
    private List<MyScheduleListBean> mScheduleBeen;
    private MyGridView gv;
    /**
     * Set in onAttach and used as the context for adapters, the dialog and analytics; it is null
     * until the fragment is attached.
     */
    private Activity mActivity;
    private TextView tv_mon,tv_thur,tv_wed,tv_tues,tv_fri,tv_satur,tv_sun;
    private TextView tv_mon_day,tv_thur_day,tv_wed_day,tv_tues_day,tv_fri_day,tv_satur_day,tv_sun_day;
    /**
     * Three rows of seven header labels; each row's columns are filled with offsets 0 to 6 in
     * declaration order.
     */
    private TextView tv_mon_libai,tv_thur_libai,tv_wed_libai,tv_tues_libai,tv_fri_libai,tv_satur_libai,tv_sun_libai;

    /**
     * 头标题左侧循环的List
     */
    private List<MyScheduleTimeListBean> strTime;
    /**
     * Loading dialog, created lazily by showDialog and set back to null by closeDialog, so the
     * next show builds a new one.
     */
    private Dialog dialog;
    private My_ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view-taking initView overload does the real setup here; the no-argument initView
        // override is left empty.
        initView(view);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected  void initData() {

        // Shows the loading dialog before the request; getMyScheduleList's callbacks close it on
        // both success and error.
        showDialog(mActivity, "");
        getMyScheduleList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent mYeWuBaseEvent) {
        // Only the delete notification triggers a reload, and other event types are ignored;
        // running on the main thread lets the dialog be shown directly.
        if ("deleteMyMangerSchedule".equals(mYeWuBaseEvent.type)) {

            showDialog(mActivity, "");
            getMyScheduleList();

        }
    }
    /**
     * 主界面Views注册
     * */
    private void initView(View view) {
        // A new list each time the view is created, so time rows don't pile up across view
        // recreations.
        strTime = new ArrayList<>();
        gv = (MyGridView) view.findViewById(R.id.gv);
        mListView=(My_ListView)view.findViewById(R.id.all_order);//时间轴

        //日期
        tv_mon=(TextView) view.findViewById(R.id.tv_mon);
        tv_mon.setText(MyTools.afterMoth(0));
        tv_thur=(TextView) view.findViewById(R.id.tv_thur);
        tv_thur.setText(MyTools.afterMoth(1));
        tv_wed=(TextView) view.findViewById(R.id.tv_wed);
        tv_wed.setText(MyTools.afterMoth(2));
        tv_tues=(TextView) view.findViewById(R.id.tv_tues);
        tv_tues.setText(MyTools.afterMoth(3));
        tv_fri=(TextView) view.findViewById(R.id.tv_fri);
        tv_fri.setText(MyTools.afterMoth(4));
        tv_satur=(TextView) view.findViewById(R.id.tv_satur);
        tv_satur.setText(MyTools.afterMoth(5));
        tv_sun=(TextView) view.findViewById(R.id.tv_sun);
        tv_sun.setText(MyTools.afterMoth(6));
        //时间
        tv_mon_day=(TextView) view.findViewById(R.id.tv_mon_day);
        tv_mon_day.setText(MyTools.afterNDay(0));
        tv_thur_day=(TextView) view.findViewById(R.id.tv_thur_day);
        tv_thur_day.setText(MyTools.afterNDay(1));
        tv_wed_day=(TextView) view.findViewById(R.id.tv_wed_day);
        tv_wed_day.setText(MyTools.afterNDay(2));
        tv_tues_day=(TextView) view.findViewById(R.id.tv_tues_day);
        tv_tues_day.setText(MyTools.afterNDay(3));
        tv_fri_day=(TextView) view.findViewById(R.id.tv_fri_day);
        tv_fri_day.setText(MyTools.afterNDay(4));
        tv_satur_day=(TextView) view.findViewById(R.id.tv_satur_day);
        tv_satur_day.setText(MyTools.afterNDay(5));
        tv_sun_day=(TextView) view.findViewById(R.id.tv_sun_day);
        tv_sun_day.setText(MyTools.afterNDay(6));
        //礼拜
        tv_mon_libai=(TextView) view.findViewById(R.id.tv_mon_libai);
        tv_mon_libai.setText(MyTools.afterLiBai(0));
        tv_thur_libai=(TextView) view.findViewById(R.id.tv_thur_libai);
        tv_thur_libai.setText(MyTools.afterLiBai(1));
        tv_wed_libai=(TextView) view.findViewById(R.id.tv_wed_libai);
        tv_wed_libai.setText(MyTools.afterLiBai(2));
        tv_tues_libai=(TextView) view.findViewById(R.id.tv_tues_libai);
        tv_tues_libai.setText(MyTools.afterLiBai(3));
        tv_fri_libai=(TextView) view.findViewById(R.id.tv_fri_libai);
        tv_fri_libai.setText(MyTools.afterLiBai(4));
        tv_satur_libai=(TextView) view.findViewById(R.id.tv_satur_libai);
        tv_satur_libai.setText(MyTools.afterLiBai(5));
        tv_sun_libai=(TextView) view.findViewById(R.id.tv_sun_libai);
        tv_sun_libai.setText(MyTools.afterLiBai(6));
        //左边的时刻表
        for (int i = 0; i <7; i++) {
            for (int i2 = 0; i2 < timeArray.length; i2++) {
                MyScheduleTimeListBean myScheduleTimeListBean = new MyScheduleTimeListBean();
                myScheduleTimeListBean.setName(timeArray[i2]);
                strTime.add(myScheduleTimeListBean);

            }
        }
        MyScheduleGridviewListAdapter timeAdapter = new MyScheduleGridviewListAdapter(strTime, mActivity, R.layout.item_my_schedule_time_item);
        mListView.setAdapter(timeAdapter);

    }



    private void getMyScheduleList() {
        // The user id comes from the shared user info and is sent as the only POST parameter.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // Tagging the request with this fragment lets it be looked up or cancelled by tag through
        // OkGo.
        PostRequest scheduleRequest = OkGo.post(AllUrl.DEBUG + "/api_schedule/exhibition_list_android")
                .tag(this)
                .params("counselorId", counselorId);
        scheduleRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Closed before parsing, so the dialog goes away even when the body is null or
                // parsing fails.
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The code arrives as a string field and is parsed to an int; only 2000
                        // counts as success, and anything else shows the server's message as a
                        // toast.
                        int code = Integer.parseInt(jsonObject.getString("code"));
                        if (code == 2000) {
                            jsonObject = jsonObject.getJSONObject("data");
                            // The data object is kept in a field because getData reads it from
                            // there rather than taking a parameter.
                            object = jsonObject;
                            getData();
                        } else {

                            Toast.makeText(getActivity(),
                                    jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }
    /**
     * 获取后台数据，将数据处理成可以展示的格式
     */
    private void getData() throws JSONException {
         // Replaces the previous entries, so a reload after a delete shows only the current server
         // state.
         mScheduleBeen = JsonUtils.getListFromJSON(MyScheduleListBean.class, object.getJSONArray("video").toString());
        //实例化适配器
        final List<Object> cells = getList(96 * 7);
        gv.setAdapter(new CommonAdapter<Object>(cells, mActivity, R.layout.item_my_schedule_item) {

            @Override
            public void convert(ViewHolder helper, Object item) {
                TextView textView = helper.getView(R.id.tv_begin_time);
                // indexOf scans the list and matches by reference, since plain Object equality is
                // identity; this recovers the cell's position on each bind.
                int position = cells.indexOf(item);
                // A reused cell may come marked from another slot.
                textView.setBackground(null);
                int size = mScheduleBeen.size();
                // Every value of every day is checked for each cell bound, so a cell is coloured
                // if any value maps to it.
                for (int i = 0; i < size; i++) {
                    int size2 = mScheduleBeen.get(i).getDataList().size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        // Cell index is value + 1 + day * 96. For example, day 1 with value 5
                        // gives 102, matched by the cell at position 102.
                        Integer integer = new Integer(mScheduleBeen.get(i).getDataList().get(i2) + 1 + i * 96);
                        // The Integer is unboxed, so this compares numbers; for example, day 0
                        // with value 0 gives 0 + 1 + 0 = 1 and colours cell 1.
                        if (integer == position){
                            textView.setBackgroundColor(0xFFF6B37F);
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds count distinct placeholder objects; the grid uses them only to size itself and to
     * recover positions, not for content.
     */
    public List<Object> getList(int count) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Object());
        }
        return list;
    }

    private String[] timeArray = { "00:00","01:00",
            "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00",
            "23:00"};
    /**
     * Holds the last successful data object and stays an empty object until the first successful
     * response.
     */
    JSONObject object=new JSONObject();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity for later use as a context; onResume and onPause also pass it to the
        // analytics agent.
        mActivity = activity;
    }

    protected void showDialog(Context context, String msg) {
        // Created only when absent, so repeated calls before closeDialog reuse and re-show the
        // same dialog.
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, msg);
        }
        dialog.show();
    }

    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared after dismiss so that a second closeDialog call does nothing.
            dialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mActivity);
    }

}
