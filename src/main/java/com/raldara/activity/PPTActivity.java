/*
 * Shows a course's slide images in a swipeable pager and lets the user download the current slide,
 * share a snapshot of the slide area, or copy the slide link and request it by email. initView
 * reads the slide URLs and ids from the launching Intent and builds one CoursePPTDetailFragment
 * per URL. It also keeps index in step with the selected page, so later actions work on
 * strings[index]. Sharing first renders mRlLayoutPpt into a JPEG and stores its path in imagePath,
 * and only then opens the dialog whose callbacks pass that path to ShareImageUtils. The email menu
 * leads to a popup that posts the address together with the type and id extras.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.R;
import com.raldara.bean.SendEmailBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.CoursePPTDetailFragment;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.weight.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PPTActivity extends BaseActivity {
    
    @BindView(R.id.iv_img_head_left)
    ImageView mIvImgHeadLeft;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_layout_ppt)
    RelativeLayout mRlLayoutPpt;
    @BindView(R.id.tv_page)
    TextView mTvPage;

    /**
     * Slide URLs from the "strings" extra, one per page; each one feeds a fragment and is the
     * download address for its page.
     */
    private String[] strings;
    private List<CoursePPTDetailFragment> fragmentList;
    /**
     * Zero-based position of the selected page, updated by onPageSelected and used to pick which
     * URL to download.
     */
    private int index = 0;
    @BindView(R.id.iv_img_send_email)
    ImageView mIvImgSendEmail;
    @BindView(R.id.iv_img_download)
    ImageView mIvImgDownload;
    @BindView(R.id.iv_img_share)
    ImageView mIvImgShare;
    private String name;
    private Context mContext;
    /**
     * Path of the last saved snapshot; it is set in the share branch before the share dialog is
     * created, so every share callback reads the current capture.
     */
    private String imagePath;
    private SelectPicPopupWindow menuWindow;
    PopupWindow mPopupWindow;
    private PopupWindow downloadPopupWindow;
    /**
     * The "id" and "type" extras, sent as sourceId and type in the email request.
     */
    private String id;
    private String type;
    ShareImgDiaog shareImgDiaog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        id = getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        // The "strings" extra must be present because the loop below iterates it directly; an
        // empty array leaves a pager with no pages and a "1/0" counter.
        strings = getIntent().getStringArrayExtra("strings");
        name = getIntent().getStringExtra("name");
        fragmentList = new ArrayList<>();
        for (String string : strings) {
            fragmentList.add(new CoursePPTDetailFragment(string));
        }
        // The counter starts on the first page, so with five slides it reads "1/5".
        mTvPage.setText("1/" + fragmentList.size());
        mViewPager.setCurrentItem(0);
        index = 0;
        // The cast holds because fragmentList was created as an ArrayList just above.
        mViewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), (ArrayList<CoursePPTDetailFragment>) fragmentList));
        mViewPager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based position to a one-based label: selecting position 2 of 5
                // shows "3/5".
                mTvPage.setText((i + 1) + "/" + fragmentList.size());
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    //适配器
    public class FragmentVPAdapter extends FragmentPagerAdapter {
        /**
         * The same list object as the activity's fragmentList, so the pages and the page counter
         * share one size.
         */
        private ArrayList<CoursePPTDetailFragment> fragments;

        FragmentVPAdapter(FragmentManager fm, ArrayList<CoursePPTDetailFragment> fy) {
            super(fm);
            fragments = fy;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        //ViewPager + fragment 动态刷新
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed when
            // notifyDataSetChanged is called, so it drops and re-creates them instead of keeping
            // the old fragments.
            return POSITION_NONE;
        }
    }

    @OnClick({R.id.iv_img_head_left, R.id.iv_img_send_email, R.id.iv_img_download, R.id.iv_img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img_head_left:
                finish();
                break;
            case R.id.iv_img_send_email:
                // Opens a bottom menu whose buttons are handled by itemsOnClick, which either
                // copies the link or goes on to the email popup.
                menuWindow = new SelectPicPopupWindow(PPTActivity.this, itemsOnClick);
                menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_img_download:
                // Downloads the slide under the current page through OkGo, tagged with the
                // activity; the success callback logs the saved file's path and shows a toast.
                OkGo.<File>get(strings[index])
                        .tag(this)
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                closeDialog();
                                Utils.showToast(mContext, "保存完成");
                                Utils.loge(file.getPath());
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            }
                        });
                break;
            case R.id.iv_img_share:
                // Names the snapshot from the current time in milliseconds, so each share writes a
                // new file instead of overwriting the previous one.
                String fileName = System.currentTimeMillis() + ".jpg";
                // The capture must finish before the dialog is shown, because every share callback
                // reads imagePath.
                imagePath = ImageUtils.saveBitmap(createViewBitmap(mRlLayoutPpt), mContext, fileName);
                shareImgDiaog = new ShareImgDiaog(mContext);
                shareImgDiaog.builder().show();
                shareImgDiaog.setShareClickListener(shareClickListener);
                break;
        }
    }

    private ShareImgDiaog.ShareClickListener shareClickListener = new ShareImgDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            // Each share target hands the same snapshot path and platformActionListener to
            // ShareImageUtils; the listener reports completion, error or cancel with a toast.
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            // Only shows a toast, because the snapshot file was already written when the share
            // icon was pressed.
            Utils.showToast(mContext, "保存成功");
        }
    };

    /**
     * Renders the view, as currently laid out, into a new ARGB_8888 bitmap at 4 bytes per pixel,
     * so a 1080x1920 area takes 8,294,400 bytes. The view must already be measured, because a zero
     * width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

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

    /**
     * ppt下载
     *
     * @param v
     */
    private void downloadPptPopupWindow(View v) {
        // Builds a centred popup that shows the course name in brackets; tapping its download row
        // shows the loading dialog and fetches strings[index], the slide selected at the moment of
        // the tap.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_download_ppt, null);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        RelativeLayout rl_layout_download = (RelativeLayout) popupView.findViewById(R.id.rl_layout_download);
        tv_name.setText("【" + name + "】");
        rl_layout_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(mContext, "");
                // Inside the anonymous listener, this refers to the listener, so the request is
                // tagged with the listener rather than with the activity.
                OkGo.<File>get(strings[index])
                        .tag(this)
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                closeDialog();
                                Utils.showToast(mContext, "下载完成");
                                Utils.loge(file.getPath());
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            }
                        });
            }
        });
        // The popup is created focusable; Utils.beijing gets 0.3 while it shows and 1 again from
        // the dismiss listener.
        downloadPopupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        downloadPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        Utils.beijing(mContext, 0.3f);//设置背景色
        downloadPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {//popWindow消失监听方法
                        downloadPopupWindow.dismiss();
                        Utils.beijing(mContext, 1f);
                    }
                });
    }

    private void sendEmailDialog(View v) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_send_email, null);
        // The email popup gets the same 0.3 and 1 calls to Utils.beijing around its lifetime, and
        // the dismiss listener restores 1 whichever button closes it.
        mPopupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        Utils.beijing(mContext, 0.3f);//设置背景色
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {//popWindow消失监听方法
                Utils.beijing(mContext, 1f);
            }
        });

        final EditText et_email = (EditText) popupView.findViewById(R.id.et_email);
        Button btn_cancle = (Button) popupView.findViewById(R.id.btn_cancle);
        Button btn_submit = (Button) popupView.findViewById(R.id.btn_submit);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is sent, so the outcome reaches the user
                // only as a toast.
                mPopupWindow.dismiss();
                OkGo.<String>post(AllUrl.DEBUG + "/user_center/send_email_ppt")
                        .tag(this)
                        .params("emailAccount", et_email.getText().toString().trim())
                        .params("type",type)
                        .params("sourceId",id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String response, Call call, Response response1) {
                                // Parses the body into SendEmailBean, and isSuccess chooses
                                // between the sent toast and the toast asking for a valid address.
                                SendEmailBean sendEmailBean = new Gson().fromJson(response, SendEmailBean.class);
                                if (sendEmailBean.isSuccess()) {
                                    Utils.showToast(mContext, "发送成功");
                                } else {
                                    Utils.showToast(mContext, "请输入正确的邮箱地址！");
                                }
                            }
                        });
            }
        });

    }
    /**
     * 复制链接或发送邮件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Closes the menu before acting on either button.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    Utils.showToast(mContext, "复制成功");
                    // Concatenating with "" turns a missing "pptPptxUrl" extra into the text
                    // "null" before it is copied.
                    ShareUtils.copyUrl("" + getIntent().getStringExtra("pptPptxUrl"), mContext);
                    break;
                case R.id.btn_pick_photo:
                    // Anchors the email popup on the send-email icon rather than on the tapped
                    // menu button.
                    sendEmailDialog(mIvImgSendEmail);
                    break;
            }
        }
    };


}
