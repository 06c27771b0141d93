/*
 * Shows a promotional detail page whose bridge web view renders HTML passed in the "detail" intent
 * extra, or a placeholder when that HTML has no text once tags are stripped. When the "whereType"
 * extra is "courseDetail", it reads a course entity from the intent. It builds the share title,
 * link, description and image from that entity and enables a header button that opens a share
 * dialog. Each dialog choice passes the same four fields to ShareUtils with one listener that
 * toasts success, failure or cancel. The left header image finishes the activity through
 * onViewClicked.
 */
package com.raldara.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.contants.AllUrl;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;

public class ZhengNianHtmlMoreActivity extends BaseActivity {

  private ShareUrlDiaog shareDiaog;
  private String shareurl;
  private String title;
  private String text;
  private String imageUrl;
  /**
   * The share fields are read when an option is tapped, so initView must fill them before the
   * dialog opens; only the course branch fills them.
   */
  private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
    @Override
    public void shareWechat() {
      ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
    }

    @Override
    public void sharePyq() {
      ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
    }

    @Override
    public void shareQQ() {
      ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
    }

    @Override
    public void shareQzone() {
      ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
    }

    @Override
    public void saveToPhone() {
      // The copy option copies only the link, not the title or text.
      ShareUtils.copyUrl(shareurl, mContext);
      Utils.showToast(mContext, "复制成功");
    }
  };
  PlatformActionListener platformActionListener = new PlatformActionListener() {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
      Utils.showToast(mContext, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
      Utils.showToast(mContext, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
      Utils.showToast(mContext, "分享取消");
    }
  };
  ImageView mIvHeaderLeft;
  TextView mTvCenter;
  BridgeWebView mBridgeWebView;
  ImageView mIvHeaderRight;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zheng_nian_html_more);
    // Binding must follow setContentView so the views exist, and must come before initView, which
    // uses them.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    mTvCenter.setText("宣传详情介绍");
    // Tags are stripped only for the emptiness check; the raw HTML is what gets loaded. So markup
    // with no text, such as "<p></p>", shows the placeholder.
    if (!Utils.isNullAndEmpty(Utils.delHTMLTag(getIntent().getStringExtra("detail")))) {
      Utils.initWebView(mBridgeWebView, getIntent().getStringExtra("detail"));

    } else {
      Utils.initWebView(mBridgeWebView, "暂无介绍");
    }
    if ("courseDetail".equals(getIntent().getStringExtra("whereType"))) {
      mIvHeaderRight.setVisibility(View.VISIBLE);
      // The course extra is cast directly, so this branch needs a DataEntity stored under
      // "courseEntity".
      OnlineCourseBean.DataEntity serializableExtra = (OnlineCourseBean.DataEntity) getIntent
          ().getSerializableExtra("courseEntity");
      title = "我从示例平台推荐一门有用的视频宣传给你：" + serializableExtra.getSeriesName();
      shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/videoClass.html?id=" + serializableExtra.getId();
      imageUrl = serializableExtra.getImgUrl();
      // Clears the title set at the top, so course pages show an empty header text.
      mTvCenter.setText("");
      text = Utils.delHTMLTag(serializableExtra.getSeriesDesc());
      // Outside this branch the right header image gets neither a visibility change nor a
      // listener.
      mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A new dialog is built on each tap, and the field keeps only the latest one.
          shareDiaog = new ShareUrlDiaog(mContext);
          shareDiaog.builder().show();
          shareDiaog.setShareClickListener(shareClickListener);
        }
      });
    }

  }

  /**
   * Only the left header image is handled; other ids fall through with no effect.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_left:
        finish();
        break;
    }
  }
}
