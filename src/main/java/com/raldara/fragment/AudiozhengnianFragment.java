/*
 * Shows a paged list of audio items fetched from the server with type 2 inside a pull-to-refresh
 * scroll view, and opens a details screen when a row is tapped. onCreateView wires the views,
 * shows a loading dialog and requests page 1. Pulling down resets the page to 1, drops the adapter
 * and reloads. Pulling up asks for the next page. Each response either replaces or extends the
 * adapter's rows depending on the page it asked for, then switches between the list and an
 * empty-result panel; on failure, rollBackPage undoes the page step so the next pull retries it.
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
import com.raldara.activity.Audio.AudioZhengNianDetailsActivity;
import com.raldara.adapter.AudioZhengnianAdapter;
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

public class AudiozhengnianFragment extends Fragment {
    /**
     * One Intent is reused for every tap; each click overwrites both extras before starting the
     * details screen.
     */
    Intent mIntent;
    /**
     * 查看全部：全部 listView
     */
    private My_ListView all_order;
    /**
     * Created lazily by showDialog and set to null by closeDialog, so a later showDialog builds a
     * new one.
     */
    private Dialog dialog;
    private AudioZhengnianAdapter mAdapter;
    /**
     * Holds only the items parsed from the latest response; the rows shown so far live in the
     * adapter's mDatas.
     */
    private List<AudioGushiBean> mItemBeen;
    private Activity mActivity;
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    /**
     * 结果为空时的提示文字
     */
    private TextView tv_title_null;
    private RelativeLayout include_audio_data_null;

    /**
     * Two-digit year; used only for the pull-to-refresh last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_audio_scrollview_pulltorefresh, null);
        // findView must run before initView, because it creates all_order, the list that initView
        // attaches the click listener to.
        findView(view);
        initView(view);
        // Only this first load shows the dialog; pull refreshes don't call showDialog, and the
        // callbacks close it on success or error.
        showDialog(mActivity, "");
        getAudioZhengnianList("1");
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is set here, before onCreateView, which needs it for the dialog and for the
        // inflater in findView.
        mActivity = activity;
    }

    private void initView(View view) {
        mIntent = new Intent();
        include_audio_data_null = (RelativeLayout) view.findViewById(R.id.include_audio_data_null);
        tv_title_null = (TextView) view.findViewById(R.id.tv_title_null);
        //item条目点击事件
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Sends a 1-based position, so the first row sends 1. The id comes from the
                // adapter the list shows, so it matches the row that was tapped.
                mIntent.putExtra("audioPosition", position+1);
                mIntent.putExtra("audioId", ((AudioGushiBean) adapterView.getItemAtPosition(position)).getId());
                mIntent.setClass(mActivity, AudioZhengNianDetailsActivity.class);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Last page requested, shared by the pull listeners that move it and by rollBackPage, which
     * moves it back after a failed load.
     */
    private int pageNo = 1;

    private void findView(View view) {
        mRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.audio_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling down resets to page 1, and reBack drops the adapter so the next
                // successful response builds a fresh one instead of appending.
                pageNo = 1;
                reBack();
                getAudioZhengnianList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Incremented before the request; if the load fails, rollBackPage steps it back so
                // the next pull-up asks for the same page again.
                pageNo++;
                getAudioZhengnianList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // The list layout is inflated separately and placed inside the refreshable ScrollView.
        View audio = LayoutInflater.from(mActivity).inflate(R.layout.activity_all_pulltorefresh_list, null);
        all_order = (My_ListView) audio.findViewById(R.id.all_order);
        all_order.setDividerHeight(0);
        mScrollView.addView(audio);

        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * @param pageNo 页码
     */
    private void getAudioZhengnianList(String pageNo) {
        // The String parameter pageNo shadows the int field, so inside these callbacks pageNo is
        // the page this request asked for, not the field's current value.
        OkGo.post(AllUrl.DEBUG + "/api_fm/fm_list")
                .tag(this)
                .params("type", 2)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed before parsing, so a null body or a JSON error
                        // still clears it.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // 2000 is the only code treated as success; any other code rolls
                                // the page back and shows the server's message.
                                if (Integer.parseInt(object.getString("code")) == 2000) {
                                    JSONObject data = object.getJSONObject("data");
                                    String dataList = data.getJSONArray("dataList").toString();
                                    mItemBeen = JsonUtils.getListFromJSON(AudioGushiBean.class, dataList);
                                    // mAdapter is null on the first load and after reBack, so that
                                    // success builds the adapter and binds it to the list.
                                    if (mAdapter == null) {
                                        mAdapter = new AudioZhengnianAdapter(mItemBeen, mActivity,
                                                R.layout.item_audio_zhengnian);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        // Page 2 and later append to the rows already shown, and
                                        // page 1 replaces them; e.g. pages 1 and 2 of 10 items
                                        // each leave 20 rows, then a pull down that loads page 1
                                        // leaves 10.
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        } else {
                                            mAdapter.mDatas = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    if (mItemBeen.size() != 0) {
                                        include_audio_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        // An empty page with no rows at all shows the no-results
                                        // panel; an empty page after earlier rows keeps the list
                                        // and shows the end-of-list toast.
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
                                    rollBackPage(pageNo);
                                    Toast.makeText(mActivity, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A parse failure undoes the page step just as a bad code does,
                                // but shows no message.
                                rollBackPage(pageNo);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network or HTTP failure the page is stepped back and the dialog
                        // cleared.
                        rollBackPage(pageNo);
                        closeDialog();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs once the request is done, so the label updates and both refresh
                        // indicators stop whether the load worked or not.
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Clears the previous response's list, refreshes the adapter, then drops it so the next page-1
     * response recreates and re-sets the adapter.
     */
    private void reBack() {
        if (null != mItemBeen) {
            mItemBeen.clear();
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    private void rollBackPage(String requestedPage) {
        int requested = Integer.parseInt(requestedPage);
        // Steps back only when the failed page is above 1 and pageNo hasn't moved since; e.g. page
        // 3 fails and pageNo goes to 2, so the next pull-up asks for 3 again; if a pull down
        // already set pageNo to 1, nothing changes.
        if (requested > 1 && pageNo == requested) {
            pageNo = requested - 1;
        }
    }
    
    /**
     * 显示对话框
     */
    protected void showDialog(Context context, String msg) {
        // An existing dialog is reused rather than stacking a second one.
        if (null == dialog) {
            dialog = MyTools.createLoadingDialog(context, msg);
        }
        dialog.show();
    }

    /**
     * 关闭对话框
     */
    protected void closeDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
