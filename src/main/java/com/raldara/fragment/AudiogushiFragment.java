/*
 * Shows a paged list of type-1 audio items from the fm_list endpoint inside a pull-to-refresh
 * scroll view, and opens a details screen for a tapped row. findView builds the scroll view and
 * embeds the list, initView adds the click handler, and onCreateView then shows a loading dialog
 * and requests page 1. Pulling down resets pageNo to 1 and discards the adapter through reBack, so
 * the next response builds a new one. Pulling up advances pageNo, and that response is appended. A
 * failed or rejected request calls rollBackPage, so pageNo steps back to the last page that
 * loaded.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.Audio.AudioGuShiHuiDetailsActivity;
import com.raldara.adapter.AudiogushiAdapter;
import com.raldara.bean.AudioGushiBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频播放(故事会/心情电台 )
 */

public class AudiogushiFragment extends Fragment {

    private Dialog dialog;
    /**
     * Pattern with a two-digit year, used for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;

    private My_ListView all_order;
    private AudiogushiAdapter mAdapter;
    private List<AudioGushiBean> mItemBeen;
    private Activity mActivity;
    /**
     * One Intent is reused for every click; its audioId extra is overwritten each time.
     */
    Intent mIntent;
    /**
     * Last page requested. Callbacks use the page string they were sent with, because this field
     * may have moved on by the time a response arrives.
     */
    private int pageNo = 1;
    private RelativeLayout include_audio_data_null;
    private TextView tv_title_null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated anew on every call, so each view creation also shows the dialog and fetches
        // page 1 again.
        View view = inflater.inflate(R.layout.activity_audio_scrollview_pulltorefresh, null);
        // findView must run first, because initView attaches its listener to all_order, which
        // findView creates.
        findView(view);
        initView(view);

        // mActivity is set in onAttach, which runs before onCreateView.
        showDialog(mActivity, "");
        getAudioGushiList("1");
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v) {
        mIntent = new Intent();
        include_audio_data_null = v.findViewById(R.id.include_audio_data_null);
        tv_title_null = v.findViewById(R.id.tv_title_null);

        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the adapter the list shows, which stays set while reBack's
                // refresh is under way.
                mIntent.putExtra("audioId", ((AudioGushiBean) parent.getItemAtPosition(position)).getId());
                mIntent.setClass(mActivity, AudioGuShiHuiDetailsActivity.class);
                startActivity(mIntent);
            }
        });
    }

    private void findView(View view) {
        mRefreshScrollView = view.findViewById(R.id.audio_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // reBack runs before the request, so the page-1 response finds no adapter and
                // installs a fresh one.
                pageNo = 1;
                reBack();
                getAudioGushiList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advanced before the request; rollBackPage undoes this if the page fails.
                pageNo++;
                getAudioGushiList(String.valueOf(pageNo));
            }
        });
        // 上拉加载更多
        mRefreshScrollView.setPullLoadEnabled(true);
        // 滚动时自动加载更多
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);

        // The list layout is inflated without a parent and added as the scroll view's child, so
        // the pull-to-refresh wraps the whole list.
        View listView = LayoutInflater.from(mActivity).inflate(R.layout.activity_all_pulltorefresh_list, null, false);
        all_order = listView.findViewById(R.id.all_order);
        all_order.setDividerHeight(0);
        mScrollView.addView(listView);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    /**
     * 更新最后刷新时间
     */
    private void setLastUpdateTime() {
        // Called from onAfter, so the label shows when the last request finished, whether or not
        // it succeeded.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label rather than a formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取心情电台,故事会列表
     */
    private void getAudioGushiList(final String pageNO) {
        OkGo.<String>post(AllUrl.DEBUG + "/api_fm/fm_list").tag(this)
                .params("type", 1)
                .params("pageNo", pageNO)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();

                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only code 2000 counts as success; any other code rolls the page
                                // back and shows the server's message.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    String dataList = jsonObject1.getJSONArray("dataList").toString();
                                    mItemBeen = JsonUtils.getListFromJSON(AudioGushiBean.class, dataList);
                                    // The adapter is null on the first load and after reBack; in
                                    // that case one is built from this page and attached.
                                    // Otherwise a page above 1 is appended and page 1 replaces the
                                    // rows: page 3, for example, adds to the rows from pages 1 and
                                    // 2.
                                    if (mAdapter == null) {
                                        mAdapter = new AudiogushiAdapter(mItemBeen, mActivity, R.layout.item_audio_gushihui);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        if (Integer.parseInt(pageNO) > 1) {
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        } else {
                                            mAdapter.mDatas = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // Visibility is decided by this page's rows: if it has any,
                                    // the list stays visible.
                                    if (mItemBeen.size() != 0) {
                                        include_audio_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        // If the page is empty and nothing is shown at all, the
                                        // placeholder replaces the scroll view. If the page is
                                        // empty after earlier rows, only an end message appears
                                        // and pageNo stays on the empty page.
                                        if (mAdapter.mDatas.size() == 0) {
                                            include_audio_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("抱歉暂无相关结果!");
                                        } else {
                                            include_audio_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mActivity, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    rollBackPage(pageNO);
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A malformed body is treated as a failed page.
                                rollBackPage(pageNO);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        rollBackPage(pageNO);
                        closeDialog();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        // Both directions are completed because the callback does not know which
                        // gesture started the request.
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Empties the current rows and drops the adapter, so the next successful response creates and
     * sets a new one.
     */
    private void reBack() {
        if (mItemBeen != null) {
            mItemBeen.clear();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }

    }

    /**
     * Steps back only when the failed page is above 1 and still the current one. A failed page 3
     * while pageNo is 3 leaves 2; if a pull-down reset pageNo to 1 in the meantime, it stays at 1.
     * Page 1 is never rolled back, so pageNo never drops below 1.
     */
    private void rollBackPage(String pageNO) {
        int requested = Integer.parseInt(pageNO);
        if (requested > 1 && requested == pageNo) {
            pageNo--;
        }
    }

    protected void showDialog(Context context, String str) {
        // Created lazily with the given context and reused while it is still held.
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, str);
        }
        dialog.show();
    }

    /**
     * 关闭对话框
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next showDialog builds a new dialog instead of reshowing a dismissed
            // one.
            dialog = null;
        }
    }
}
