/*
 * Builds the app's home screen: a looping gallery of four images that opens the article or audio
 * screens, a carousel of consultant cards fetched from the server, and a mood-card popup. The
 * popup can be animated in and out, switched on or off for daily display, or shared as a
 * watermarked image. initView wires every view, shows a loading dialog and requests the consultant
 * list. That request's success callback closes the dialog, builds the carousel and, when the
 * stored daily flag is set, requests the mood card and shows the popup. One Intent is reused for
 * every screen launch, and each click starts a fresh AnimationSet that the popup animations add
 * to.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raldara.R;
import com.raldara.activity.ActivityMysteriousCircle;
import com.raldara.activity.ArticleActivity;
import com.raldara.activity.Audio.AudioActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.MakeMoodCarActivity;
import com.raldara.activity.MatchConsultantActivity;
import com.raldara.activity.room.AdvisoryRoomMapListActivity;
import com.raldara.adapter.ViewPagerAdapter;
import com.raldara.bean.MainMoodCardBean;
import com.raldara.bean.ShouyeConsultantListBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.listener.ShowMoodCard;
import com.raldara.utils.FileUtils;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.CenterTextView;
import com.raldara.widgets.MyGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private TextView iv_match_consultant;

    /**
     * Set once the consultant list arrives; wraps the page views built by createViews.
     */
    private PagerAdapter adapter;
    private int mScreenWidth;
    /**
     * Consultant page views in pager order, including the two wrap-around copies; stays empty
     * until the list loads.
     */
    private List<View> views;
    private MyGallery gallery;
    private ViewPager vp;
    RequestParams params;
    /**
     * Static hook that lets other code reopen the mood card popup: show() fetches the card again
     * and makes the popup visible. Reassigned each time initView runs.
     */
    public static ShowMoodCard smc;

    /**
     * Gallery images in display order; click handling maps positions with i % 4, which matches
     * these four entries.
     */
    private int[] imageResIDs = {R.mipmap.icon_main_vp_wenzhang, R.mipmap.icon_main_vp_zhengnian,
            R.mipmap.icon_main_vp_zhumian, R.mipmap.icon_main_vp_gushi};

    private ImageView iv_pop_xiala;
    private RelativeLayout rl_pop_layout;
    private LinearLayout ll_main_layout;
    /**
     * Rebuilt at the start of every onClick; chickAnimation and pullAnimation add to it, so they
     * need onClick to have created it first.
     */
    AnimationSet set;
    /**
     * Shared by every launch in this fragment; each use resets only the target class, so audioTag
     * extras put earlier stay on it.
     */
    Intent mIntent;
    private TextView tv_three_time, tv_three_month, tv_three_day, tv_test_quanzi, tv_test_room, tv_pop_close;
    private ImageView iv_add, iv_share;
    RestTemplate mRestTemplate;
    /**
     * Last mood card parsed by getMoodCardDetails.
     */
    private MainMoodCardBean mMoodCardBean;
    private CenterTextView et_text_three;
    /**
     * Null until showDialog creates it, and again after closeDialog.
     */
    private Dialog dialog;
    View mView;
    /**
     * Null until the consultant request succeeds; createViews reads it, and the page click
     * listeners look up consultant ids in it.
     */
    private List<ShouyeConsultantListBean> mConsultantBeen;
    private RelativeLayout rl_make_card;
    private ImageView iv_moodcard_bg;
    private Activity mActivity;
    boolean isopen;//心情卡片是否每日弹出

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, null);
        initView(view);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used as the Context by initView, the requests and Picasso; onAttach runs before
        // onCreateView, so it is set when initView reads it.
        mActivity = activity;

    }

    private void initView(View view) {
        // Daily-popup flag from shared preferences (file "USER_DATE", key "card_isopen"); the
        // consultant callback uses it to decide whether to open the mood card.
        isopen = MyTools.getSharePreBoolean(mActivity, "USER_DATE", "card_isopen");
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mActivity);
        params = new RequestParams();
        views = new ArrayList<View>();
        vp = (ViewPager) view.findViewById(R.id.vp_pager);
        header_center = (TextView) view.findViewById(R.id.header_center);
        iv_match_consultant = (TextView) view.findViewById(R.id.iv_match_consultant);
        header_left = (LinearLayout) view.findViewById(R.id.header_left);
        iv_left_img = (ImageView) view.findViewById(R.id.iv_left_img);
        //弹窗相关
        rl_pop_layout = (RelativeLayout) view.findViewById(R.id.rl_pop_layout);
        rl_pop_layout.setOnClickListener(this);
        ll_main_layout = (LinearLayout) view.findViewById(R.id.ll_main_layout);
        iv_pop_xiala = (ImageView) view.findViewById(R.id.iv_pop_xiala);
        iv_pop_xiala.setOnClickListener(this);
        tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        tv_pop_close.setOnClickListener(this);
        tv_three_time = (TextView) view.findViewById(R.id.tv_three_time);
        rl_make_card = (RelativeLayout) view.findViewById(R.id.rl_make_card);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_moodcard_bg = (ImageView) view.findViewById(R.id.iv_moodcard_bg);
        et_text_three = (CenterTextView) view.findViewById(R.id.et_text_three);
        tv_three_month = (TextView) view.findViewById(R.id.tv_three_month);
        tv_three_day = (TextView) view.findViewById(R.id.tv_three_day);
        tv_test_quanzi = (TextView) view.findViewById(R.id.tv_test_quanzi);
        tv_test_quanzi.setOnClickListener(this);
        tv_test_room = (TextView) view.findViewById(R.id.tv_test_room);
        tv_test_room.setOnClickListener(this);


        header_left.setVisibility(View.VISIBLE);

        iv_left_img.setImageResource(R.mipmap.icon_xinqingka);
        iv_left_img.setOnClickListener(this);
        header_center.setText(R.string.app_name);
        header_center.setTextColor(Color.WHITE);
        // An alpha of 127 out of 255 makes the popup background about half transparent.
        rl_pop_layout.getBackground().setAlpha(127);
        iv_match_consultant.setOnClickListener(this);

        tv_three_time.setText(MyTools.getCurrentTime());
        tv_three_month.setText(MyTools.getCurrentMonth() + ".");
        tv_three_day.setText(MyTools.getCurrentToday() + "");
        initGallery(view);
        // The dialog stays up until the consultant request below either succeeds or fails, since
        // both callbacks close it.
        showDialog(mActivity, "");//显示dialog
        getConsultantList("1");
        smc = new ShowMoodCard() {
            @Override
            public void show() {
                getMoodCardDetails();
                rl_pop_layout.setVisibility(View.VISIBLE);
            }
        };
    }

    private void initGallery(View view) {
        //mygallery相关
        gallery = (MyGallery) view.findViewById(R.id.mygallery);
        ImageAdapter adapter = new ImageAdapter();
        gallery.setAdapter(adapter);
        gallery.setSpacing(50);
        // 1073741823 % 4 is 3, so this selects 1073741820. That is a multiple of 4 near the middle
        // of the Integer.MAX_VALUE item count, so the first image shows and the user can scroll
        // far in both directions.
        gallery.setSelection(1073741823 - 1073741823 % imageResIDs.length);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reduces the huge gallery position to an image index. Position 0 opens articles,
                // while positions 1, 2 and 3 open the audio screen with audioTag 1, 3 and 2.
                switch (i % 4) {
                    case 0:
                        mIntent.setClass(mActivity, ArticleActivity.class);
                        break;
                    case 1:
                        mIntent.putExtra("audioTag", 1);
                        mIntent.setClass(mActivity, AudioActivity.class);
                        break;
                    case 3:
                        mIntent.putExtra("audioTag", 2);
                        mIntent.setClass(mActivity, AudioActivity.class);
                        break;
                    case 2:
                        mIntent.putExtra("audioTag", 3);
                        mIntent.setClass(mActivity, AudioActivity.class);
                        break;

                }
                startActivity(mIntent);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the displayed time current when the fragment comes back to the foreground.
        tv_three_time.setText(MyTools.getCurrentTime());
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests tagged with this fragment, so their callbacks don't write into
        // views being torn down.
        OkGo.getInstance().cancelTag(this);
        closeDialog();
        super.onDestroyView();
    }

    /**
     * On code 2000, parses data.dataList into mConsultantBeen, builds the pager and then opens or
     * hides the mood card popup according to isopen. Any other code shows the server's message in
     * a toast; malformed JSON is only logged and leaves the pager unbuilt.
     */
    private void getConsultantList(String page) {
        OkGo.post(AllUrl.DEBUG + "/api_counselor/list")
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // Closed before parsing, so the dialog goes away even when the body is
                        // null or malformed.
                        closeDialog();
                        if (data != null) {
                            try {
                                JSONObject _json = new JSONObject(data);
                                String _status = _json.getString("code");
                                // The code arrives as a string and is compared numerically; 2000
                                // marks success.
                                if (Integer.parseInt(_status) == 2000) {
                                    JSONObject mObject = _json.getJSONObject("data");
                                    String json = mObject.getJSONArray("dataList").toString();
                                    mConsultantBeen = JsonUtils.getListFromJSON(ShouyeConsultantListBean.class, json);
                                    initViewPager();
                                    // isopen here is the value read in initView, unless a
                                    // header-icon click has since read it again.
                                    if(isopen){
                                        getMoodCardDetails();
                                        rl_pop_layout.setVisibility(View.VISIBLE);
                                    }else{
                                        rl_pop_layout.setVisibility(View.GONE);
                                    }

                                } else {
                                    Toast.makeText(getActivity(), _json.getString("message"), Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failure also closes the dialog; the pager is not built.
                        closeDialog();
                    }

                });
    }

    /**
     * Fetches the current mood card and fills the popup: its text goes to et_text_three and its
     * image to iv_moodcard_bg. Codes other than 2000 toast the server message, and errors are left
     * to the default callback.
     */
    private void getMoodCardDetails() {
        OkGo.post(AllUrl.DEBUG + "/api_card/card_list")
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        if (data != null) {
                            try {
                                JSONObject _json = new JSONObject(data);
                                String _status = _json.getString("code");
                                if (Integer.parseInt(_status) == 2000) {
                                    JSONObject mObject = _json.getJSONObject("data");

                                    Gson gson = new Gson();
                                    mMoodCardBean = gson.fromJson(mObject.toString(), new TypeToken<MainMoodCardBean>() {
                                    }.getType());

                                    et_text_three.setText(mMoodCardBean.getContent());
                                    String imgUrl = mMoodCardBean.getImgUrl();
                                    // A null or empty URL loads the bundled card image; otherwise
                                    // that image is the placeholder until the download finishes.
                                    if(TextUtils.isEmpty(imgUrl)){
                                        Picasso.with(mActivity).load(R.mipmap.icon_make_card_tan).into(iv_moodcard_bg);

                                    }else{
                                        Picasso.with(mActivity).load(imgUrl).placeholder(R.mipmap.icon_make_card_tan).into(iv_moodcard_bg);

                                    }


                                } else {
                                    Toast.makeText(getActivity(), _json.getString("message"), Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    private void initViewPager() {
        //获取当前设备屏幕的像素尺寸
        mScreenWidth = MyTools.getScreenWidth(mActivity);

        //设置page间间距
        vp.setPageMargin(-mScreenWidth / 2);

        //创建各个咨询师页面
        createViews();

        // All pages stay attached, so none is rebuilt when pages scroll or jump.
        vp.setOffscreenPageLimit(views.size());//一次性加载图片张数与总共图片张数相同


        // Position is 0 for the centred page and -1 or 1 for its neighbours, and the scale is
        // |position| mapped through |s - 1| / 2 + 0.5. Position 0 gives 1.0 (full size), ±0.5
        // gives 0.75 and ±1 gives 0.5, so side pages appear at half size.
        vp.setPageTransformer(false, new ViewPager.PageTransformer() {
            //设置ViewPager的缩放动画
            public void transformPage(View view, float position) {
                //首先取position的绝对值，然后判断取值是否为1.0
                float scale = Math.abs(Math.abs(position) == 1.0f ? 1.0f : position);
                //动态计算每一个item应该为的缩放值，并赋值给所有Child Views
                scale = Math.abs(scale - 1) / 2 + 0.5f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        adapter = new ViewPagerAdapter(views, mActivity);
        vp.setAdapter(adapter);
        // Page 1 is the first real consultant; page 0 is the copy of the last.
        vp.setCurrentItem(1);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Last page settled on, updated by onPageSelected.
            int currentPosition;

            @Override
            public void onPageSelected(int position) {
                this.currentPosition = position;
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Once scrolling stops on a copy, jumps without animation to the real page it
                    // copies. With three consultants the pages are [c2, c0, c1, c2, c0]: stopping
                    // on page 0 jumps to page 3, and stopping on page 4 jumps to page 1, so
                    // swiping seems endless.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (currentPosition == 0) {
                            vp.setCurrentItem(views.size() - 2, false);
                            return;
                        }
                        if (currentPosition == views.size() - 1) {
                            vp.setCurrentItem(1, false);
                            return;
                        }
                        break;
                }
            }
        });

    }

    /**
     * Inflates one consultant card per pager slot into views and gives each a click that opens
     * ConselorDetailsActivity with that consultant's id. Requires mConsultantBeen to be set.
     */
    private void createViews() {
        LayoutInflater lf = LayoutInflater.from(mActivity);
        // One page is built per consultant, in list order, plus a copy of the last consultant
        // before the first and a copy of the first after the last. An empty list leaves the pager
        // with no pages.
        int count = mConsultantBeen.isEmpty() ? 0 : mConsultantBeen.size() + 2;
        for (int k = 0; k < count; k++) {
            // Shifts k back by one with wrap-around: for three consultants, k = 0..4 gives i = 2,
            // 0, 1, 2, 0. With an empty list the loop never runs, so the modulo by zero is never
            // reached.
            int i = (k + mConsultantBeen.size() - 1) % mConsultantBeen.size();
            View view = lf.inflate(R.layout.item_shouye_viewpager_one, null);
            ImageView iv_consultant_photo = (ImageView) view.findViewById(R.id.iv_consultant_photo);
            TextView tv_consultant_name = (TextView) view.findViewById(R.id.tv_consultant_name);
            TextView tv_consultant_title = (TextView) view.findViewById(R.id.tv_consultant_title);
            TextView tv_consultant_send_word = (TextView) view.findViewById(R.id.tv_consultant_send_word);
            String headUrl = mConsultantBeen.get(i).getHeadUrl();
            if (TextUtils.isEmpty(headUrl)) {
                // Photos load at 350 by 350 pixels; a missing URL uses the bundled default head
                // image.
                Picasso.with(mActivity).load(R.mipmap.icon_default_head_photo).resize(350, 350).into(iv_consultant_photo);
            } else {
                Picasso.with(mActivity).load(headUrl).placeholder(R.mipmap.icon_default_head_photo).resize(350, 350).into(iv_consultant_photo);

            }
            tv_consultant_name.setText(mConsultantBeen.get(i).getName());
            tv_consultant_title.setText(mConsultantBeen.get(i).getJobName());
            // Without a personal word, the view keeps the layout's text.
            if (mConsultantBeen.get(i).getPersonalWord() != null) {
                tv_consultant_send_word.setText(mConsultantBeen.get(i).getPersonalWord());
            }
            views.add(view);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mIntent.setClass(mActivity, ConselorDetailsActivity.class);
                    // i is captured per page, so a copy page opens the same consultant as the page
                    // it duplicates.
                    mIntent.putExtra("counselorId", mConsultantBeen.get(i).getId());
                    startActivity(mIntent);
                }
            });

        }

    }

    /**
     * Makes the popup visible, then over 800 ms scales it from nothing to full size around a point
     * 92% across and 47% down itself, while rotating it from 180 to 0 degrees. Fill-after keeps
     * the final scale.
     */
    private void chickAnimation() {
        rl_pop_layout.setVisibility(View.VISIBLE);
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.92f, Animation.RELATIVE_TO_SELF, 0.47f);
        sa.setDuration(800);
        sa.setFillAfter(true);
        set.addAnimation(sa);
        RotateAnimation ra1 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
        ra1.setDuration(800);
        set.addAnimation(ra1);
        rl_pop_layout.startAnimation(set);

    }

    /**
     * First moves the popup 50 pixels down over 200 ms. From 300 ms it shrinks the popup to
     * nothing and rotates it to 180 degrees over 800 ms, around the same pivots chickAnimation
     * uses, then sets the popup to gone.
     */
    private void pullAnimation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 50);
        ta.setDuration(200);
        set.addAnimation(ta);

        ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.92f, Animation.RELATIVE_TO_SELF, 0.47f);
        sa.setDuration(800);
        sa.setFillAfter(true);
        sa.setStartOffset(300);
        set.addAnimation(sa);
        RotateAnimation ra1 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
        ra1.setDuration(800);
        ra1.setStartOffset(300);
        set.addAnimation(ra1);

        rl_pop_layout.startAnimation(set);
        rl_pop_layout.setVisibility(View.GONE);
    }


    /**
     * Draws v's current content into a new ARGB bitmap of v's current size; v must be laid out,
     * since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 生成水印并返回Bitmap
     */
    private Bitmap createBitMap(Bitmap src, Bitmap watermark) {
        // Returns a copy of src with the watermark drawn at the bottom centre, or null when src is
        // null; watermark must not be null.
        Log.d("xx", "开始了，画图");
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        // create the new blank bitmap
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        // draw src into
        cv.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src
        // draw watermark into
        cv.drawBitmap(watermark, (w - ww) / 2, h - wh - wh / 2, null);//在src的底部居中画入水印
        // save all clip
        cv.save();//保存
        // store
        cv.restore();//存储
        return newb;
    }

    /**
     * Creates the dialog only when none exists, so repeated calls show the same dialog; title is
     * used only at creation.
     */
    protected void showDialog(Context mContext, String title) {
        if (dialog == null)
            dialog = MyTools.createLoadingDialog(mContext, title);
        dialog.show();

    }

    protected void closeDialog() {
        if (dialog != null) {
            // Cleared after dismissing, so the next showDialog builds a new dialog.
            dialog.dismiss();
            dialog = null;
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh set per click keeps animations from earlier clicks out of the next popup
        // animation; passing true makes its members share one interpolator.
        set = new AnimationSet(true);

        switch (v.getId()) {
            case R.id.iv_match_consultant:
                mIntent.setClass(mActivity, MatchConsultantActivity.class);
                startActivity(mIntent);
                break;
            case R.id.iv_left_img:
                // Reads the stored flag again so the close button's label reflects the current
                // setting. That label text is the only state the tv_pop_close case reads, so these
                // strings must match its comparison.
                isopen = MyTools.getSharePreBoolean(mActivity, "USER_DATE", "card_isopen");
                if (isopen) {
                    tv_pop_close.setText("关闭推荐,不再提醒");
                    tv_pop_close.setTextColor(0xff999999);
                } else {
                    tv_pop_close.setText("打开每日提醒");
                    tv_pop_close.setTextColor(0xff2fccab);
                }

                ll_main_layout.setFocusable(false);
                chickAnimation();

                break;
            case R.id.iv_pop_xiala:
                pullAnimation();
                break;
            case R.id.tv_pop_close:
                String statusName = tv_pop_close.getText().toString().trim();
                Log.d("123", statusName + "---close");
                // The label decides the new value: the "turn off" label writes false, and any
                // other label writes true. isopen itself is not changed here; it is read again on
                // the next header-icon click.
                if ("关闭推荐,不再提醒".equals(statusName)) {
                    MyTools.putSharePre(mActivity, "USER_DATE", "card_isopen", false);
                } else {
                    MyTools.putSharePre(mActivity, "USER_DATE", "card_isopen", true);

                }
                Log.d("123", isopen + "---clolse---isopen");

                pullAnimation();
                break;
            case R.id.iv_add:
                mIntent.setClass(mActivity, MakeMoodCarActivity.class);
                startActivity(mIntent);
                break;
            case R.id.iv_share:
                // Snapshots rl_make_card and saves it to a file named by the current time, then
                // reads it back, watermarks it, saves it again and hands it to OnekeyShare by
                // path. Either failed save shows a toast and stops.
                File shot = FileUtils.saveBitmap(createViewBitmap(rl_make_card), String.valueOf(System.currentTimeMillis()));
                if (shot == null) {
                    Toast.makeText(mActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                String path = shot.getPath();

                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A decode that yields null makes createBitMap return null.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_make_card_two_card);
                Bitmap newBitMap = createBitMap(bitmap, bitmap1);

                File shareFile = FileUtils.saveBitmap(newBitMap, String.valueOf(System.currentTimeMillis()));
                if (shareFile == null) {
                    Toast.makeText(mActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                String sharePath = shareFile.getPath();
                Log.d("123", sharePath + "....path水印");

                OnekeyShare mShare = new OnekeyShare();
                // Only the image path and site name are filled in; the other share fields are left
                // empty.
                mShare.setTitle("");
                mShare.setTitleUrl("");
                mShare.setText("");
                mShare.setImagePath(sharePath);
                mShare.setUrl("");
                mShare.setComment("");
                mShare.setSite(getString(R.string.app_name));
                mShare.setSiteUrl("");
                // Only errors are logged; completion and cancel do nothing.
                mShare.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.d("123", "onshare----" + throwable.toString());

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                mShare.show(mActivity);
                break;
            case R.id.tv_test_quanzi:
                mIntent.setClass(getActivity(), ActivityMysteriousCircle.class);
                startActivity(mIntent);
                break;
            case R.id.tv_test_room:
                mIntent.setClass(getActivity(), AdvisoryRoomMapListActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Feeds the gallery an effectively endless list that repeats the four images, mapping each
     * position to imageResIDs[position % 4].
     */
    public class ImageAdapter extends BaseAdapter {


        @Override
        public Object getItem(int position) {
            // For non-negative positions this equals position % length; for example, position
            // 1073741821 maps to 1, the second image.
            return position >= imageResIDs.length ? position % imageResIDs.length : position;
        }

        @Override
        public long getItemId(int position) {
            return position >= imageResIDs.length ? position % imageResIDs.length : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Reuses the recycled view when the gallery offers one, so scrolling does not create
            // an ImageView per position.
            if (convertView != null) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(getActivity());
            }

            position = position >= imageResIDs.length ? position % imageResIDs.length : position;
            imageView.setImageResource(imageResIDs[position]);
            // Each item is a fixed 300 by 240 pixels.
            imageView.setLayoutParams(new Gallery.LayoutParams(300, 240));
            return imageView;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE items make the gallery appear endless; initGallery's setSelection
            // starts near the middle.
            return Integer.MAX_VALUE;
        }
    }
}
