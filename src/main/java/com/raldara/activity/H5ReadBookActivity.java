/*
 * Shows a book page in a bridge web view and reports the reading to the backend. On creation it
 * may record a statistic for the "sceId" extra, sends a read log for the book "id" extra, enables
 * the web view caches and loads the page for that id. On destruction it reads a start time from
 * shared preferences. If more than 59 seconds have passed, it posts the elapsed time in minutes
 * with the book's name and id. Neither request uses its response.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.globals.MyApplication;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/*****
 * 阅读书籍本地详情
 */
public class H5ReadBookActivity extends BaseActivity {

    private Context mContext;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.bridge_web_view)
    BridgeWebView mBridgeWebView;

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;//返回键
    @BindView(R.id.tv_center)
    TextView mTvCenter;//标题
    @BindView(R.id.include_head_layout)
    View include_head_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_read_book);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        // Nothing is recorded when the "sceId" extra is absent or empty.
        if(!Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))){
            Utils.sceDataTongJi(getIntent().getStringExtra("sceId"),
                    YeWuBaseUtil.getInstance().getUserInfo().id,"book");
        }
        include_head_layout.setBackgroundColor(Color.TRANSPARENT);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvCenter.setText("");
        // The read log is sent once per creation and its result is ignored, so a failed request
        // does not keep the page from loading.
        OkGo.post(AllUrl.DEBUG + "/baidu_book_off/book_read_log")
                .params("id", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });

        mBridgeWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //支持缓存

        // 开启Application Cache功能
        mBridgeWebView.getSettings().setDomStorageEnabled(true);
        mBridgeWebView.getSettings().setDatabaseEnabled(true);
        // The DOM database and the application cache share one folder under the app's private
        // files directory.
        String databasePath = this.getFilesDir().getAbsolutePath()+"/web_cache";
        mBridgeWebView.getSettings().setDatabasePath(databasePath);
        mBridgeWebView.getSettings().setAppCachePath(databasePath);
        mBridgeWebView.getSettings().setAppCacheEnabled(true);
        // The page address appends the "id" extra to a fixed path and query, so the page and the
        // read log above refer to the same book.
        Utils.loadUrlByWebView(mBridgeWebView,"https://yd.baidu.com/view/"+getIntent().getStringExtra("id")+"?fr=witwx",mProgressBar);

    }

    @Override
    protected void onDestroy() {
        try {
            // The pattern must match the stored start time string, or parse throws ParseException
            // and no time is reported.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            String time = MyTools.getSharePreStr(MyApplication.instance, "USER_DATE", "book_read_time");
            Date startTime = dateFormat.parse(time);
            // 阅读时长（毫秒），超过59秒才上报，单位换算为分钟
            Date endTime = new Date(System.currentTimeMillis());
            // If the stored time lies after now, the difference is negative and nothing is sent.
            long elapsedMillis = endTime.getTime() - startTime.getTime();
            Utils.loge(elapsedMillis+"/*/**/*/*"+elapsedMillis/1000/60);
            // Example: 150000 ms passes the check and gives 150000/1000/60 = 2 minutes; 59500 ms
            // also passes, but integer division gives 0.
            if(elapsedMillis > 59*1000){
                OkGo.post(AllUrl.DEBUG + "/baidu_book_off/save_book_log")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("bookName", getIntent().getStringExtra("name"))
                        .params("bookId", getIntent().getStringExtra("id"))
                        .params("extDown", "0")
                        .params("totalTime", elapsedMillis/1000/60+"")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This runs after the report attempt, also when parsing failed, because the ParseException
        // is caught above.
        super.onDestroy();
    }
}
