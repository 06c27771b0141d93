/*
 * Lets the user build a mood card from a background photo, a short text and one of four templates,
 * then share a snapshot of it. On start it posts one request for photo and text lists, fills a
 * grid and a list from the reply, and preselects a photo and the first text. The fields
 * templateTag and chosenText carry the current template and text between the list click handler,
 * the template buttons and the bottom tab buttons, so a picked text lands in whichever template's
 * text field is active. A gallery photo goes through the system crop screen, which writes to
 * imageUri, and onActivityResult reads that file back as the card background. Sharing draws the
 * card view into a bitmap, saves it and hands its path to OnekeyShare.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raldara.R;
import com.raldara.adapter.MoodCardGridviewAdapter;
import com.raldara.adapter.MoodCardListViewAdapter;
import com.raldara.bean.MoodCardPhotoBean;
import com.raldara.bean.MoodCardTextBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.utils.FileUtils;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.WheelUtils;
import com.raldara.widgets.DrawEdxtView;
import com.raldara.widgets.MyGridView;
import com.raldara.widgets.My_ListView;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the one click listener for the header, the four bottom tabs, the template thumbnails
 * and the font controls; onClick branches on the view id.
 */
public class MakeMoodCarActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private TextView header_center;
    private LinearLayout header_left;
    private TextView header_right;
    Intent mIntent;
    RequestParams params;
    private LinearLayout ll_chick_text;
    private LinearLayout ll_chick_photo;
    private LinearLayout ll_chick_type;
    private LinearLayout ll_chick_ercode;
    private ImageView iv_photo_img;
    private ImageView iv_text_img;
    private ImageView iv_type_img;
    private ImageView iv_ercode_img;
    private ImageView iv_moodcard_bg;
    private RelativeLayout rl_gushi_buttom;
    private MyGridView my_gd_moodcard;
    private My_ListView lv_moodcard;
    private TextView tv_static_text;
    private DrawEdxtView drawEdit;
    private LinearLayout ll_type_layout;
    private RelativeLayout rl_make_card;
    private ImageView iv_left_img;
    private LinearLayout tv_ercode_layout;
    private View ic_moodcard_layout;
    private Button tv_time;
    private Button tv_date;
    RestTemplate mRestTemplate;
    private List<MoodCardPhotoBean> mCardPhotoBeen;
    private List<MoodCardTextBean> mMoodCardTextBeen;
    private MoodCardGridviewAdapter mAdapter;
    private MoodCardListViewAdapter mListViewAdapter;

    private LinearLayout ll_two_layout_bg;//模板2
    private RelativeLayout rl_card_two_text_layout;
    private TextView tv_two_day, tv_two_month, tv_two_time;
    private ImageView iv_template_one, iv_template_two, iv_template_three, iv_template_four;//4个模板选择
    private EditText tv_template_two_text;
    private RelativeLayout rl_template_one, rl_template_two, rl_template_three, rl_template_four;//4个模板选择
    private ImageView iv_ercode;//二维码内容
    private RelativeLayout ll_make_card_one;//模板1
    private RelativeLayout rl_make_card_three;//模板3
    private RelativeLayout rl_make_card_four;//模板4
    private LinearLayout ll_three_layout_bg;//模板3
    private TextView tv_three_day, tv_three_month, tv_three_time;
    private EditText et_text_three;
    private LinearLayout ll_four_layout_bg;//模板4
    private TextView tv_four_month, tv_four_time, tv_four_day;
    private ImageView iv_ercode_four;
    private EditText et_text_four;
    private TextView tv_word_black, tv_word_white, tv_word_big;
    private RelativeLayout rl_font_size_layout;

    /**
     * The crop intent is told to write its output here, and onActivityResult decodes from the same
     * URI, so both steps meet at one file. It is parsed from a compile-time constant declared
     * further down, which already holds its value when this instance field is set.
     */
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_mood_card);
        mContext = this;
        initView();
        // The loading dialog opens before the request; the request callback closes it in both
        // onSuccess and onError.
        showDialog(mContext, "");
        // Must run after initView, because the response handler writes into the grid, the list and
        // et_text_three that initView binds.
        getPhotoAndTextList();
    }

    /**
     * Drag bounds for the date button in template 1, set once in initView.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Binds every view and registers click listeners. It also fills template 3's date fields and
     * computes the drag bounds.
     */
    private void initView() {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_right = (TextView) findViewById(R.id.header_right);
        ic_moodcard_layout = findViewById(R.id.ic_moodcard_layout);
        rl_gushi_buttom = (RelativeLayout) findViewById(R.id.rl_gushi_buttom);
        ll_chick_text = (LinearLayout) findViewById(R.id.ll_chick_text);
        ll_chick_photo = (LinearLayout) findViewById(R.id.ll_chick_photo);
        ll_chick_type = (LinearLayout) findViewById(R.id.ll_chick_type);
        ll_chick_ercode = (LinearLayout) findViewById(R.id.ll_chick_ercode);
        iv_photo_img = (ImageView) findViewById(R.id.iv_photo_img);
        iv_text_img = (ImageView) findViewById(R.id.iv_text_img);
        iv_type_img = (ImageView) findViewById(R.id.iv_type_img);
        iv_ercode_img = (ImageView) findViewById(R.id.iv_ercode_img);
        iv_moodcard_bg = (ImageView) findViewById(R.id.iv_moodcard_bg);
        tv_static_text = (TextView) findViewById(R.id.tv_static_text);
        drawEdit = (DrawEdxtView) findViewById(R.id.drawEdit);
        ll_type_layout = (LinearLayout) findViewById(R.id.ll_type_layout);
        tv_time = (Button) findViewById(R.id.tv_begin_time);
        tv_date = (Button) findViewById(R.id.tv_date);
        rl_make_card = (RelativeLayout) findViewById(R.id.rl_make_card);

        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        tv_ercode_layout = (LinearLayout) findViewById(R.id.tv_ercode_layout);

        //模板2
        ll_two_layout_bg = (LinearLayout) findViewById(R.id.ll_two_layout_bg);
        rl_card_two_text_layout = (RelativeLayout) findViewById(R.id.rl_card_two_text_layout);
        tv_two_day = (TextView) findViewById(R.id.tv_two_day);
        tv_two_month = (TextView) findViewById(R.id.tv_two_month);
        tv_two_time = (TextView) findViewById(R.id.tv_two_time);
        //4个模板选择
        iv_template_one = (ImageView) findViewById(R.id.iv_template_one);
        iv_template_one.setOnClickListener(this);
        iv_template_two = (ImageView) findViewById(R.id.iv_template_two);
        iv_template_two.setOnClickListener(this);
        iv_template_three = (ImageView) findViewById(R.id.iv_template_three);
        iv_template_three.setOnClickListener(this);
        iv_template_four = (ImageView) findViewById(R.id.iv_template_four);
        iv_template_four.setOnClickListener(this);

        tv_template_two_text = (EditText) findViewById(R.id.tv_template_two_text);
        //4个模板
        rl_template_one = (RelativeLayout) findViewById(R.id.rl_template_one);
        rl_template_two = (RelativeLayout) findViewById(R.id.rl_template_two);
        rl_template_three = (RelativeLayout) findViewById(R.id.rl_template_three);
        rl_template_four = (RelativeLayout) findViewById(R.id.rl_template_four);

        iv_ercode = (ImageView) findViewById(R.id.iv_ercode);
        ll_make_card_one = (RelativeLayout) findViewById(R.id.ll_make_card_one);
        rl_make_card_three = (RelativeLayout) findViewById(R.id.rl_make_card_three);
        rl_make_card_four = (RelativeLayout) findViewById(R.id.rl_make_card_four);

        //模板3
        ll_three_layout_bg = (LinearLayout) findViewById(R.id.ll_three_layout_bg);
        tv_three_day = (TextView) findViewById(R.id.tv_three_day);
        tv_three_month = (TextView) findViewById(R.id.tv_three_month);
        tv_three_time = (TextView) findViewById(R.id.tv_three_time);
        et_text_three = (EditText) findViewById(R.id.et_text_three);

        ll_four_layout_bg = (LinearLayout) findViewById(R.id.ll_four_layout_bg);
        tv_four_month = (TextView) findViewById(R.id.tv_four_month);
        tv_four_time = (TextView) findViewById(R.id.tv_four_time);
        tv_four_day = (TextView) findViewById(R.id.tv_four_day);
        iv_ercode_four = (ImageView) findViewById(R.id.iv_ercode_four);
        et_text_four = (EditText) findViewById(R.id.et_text_four);


        header_center.setText("制作心情卡");
        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        // The right header item gets the share icon; its click captures the card and opens the
        // share sheet.
        header_right.setBackgroundResource(R.mipmap.share_red);
        header_center.setTextColor(Color.BLACK);
        ll_chick_text.setOnClickListener(this);
        ll_chick_photo.setOnClickListener(this);
        ll_chick_type.setOnClickListener(this);
        ll_chick_ercode.setOnClickListener(this);
        header_right.setOnClickListener(this);
        ic_moodcard_layout.setBackgroundColor(getResources().getColor(R.color.all_f5));
        // Alpha 240 of 255 leaves the bottom bar about 94% opaque.
        rl_gushi_buttom.getBackground().setAlpha(240);

        // templateTag starts at 3, so only template 3's date, month and time are filled here; the
        // other templates fill theirs when their thumbnail is tapped.
        drawEdit.setText("");
        tv_three_time.setText(MyTools.getCurrentTime());
        tv_three_month.setText(MyTools.getCurrentMonth() + ".");
        tv_three_day.setText(MyTools.getCurrentToday() + "");

        // Example: a 1080x1920 display gives screenWidth 1080 and screenHeight 1920 / 2 - 50 =
        // 910, so the dragged date button stays in the upper part of the screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels / 2 - 50;
        // These calls only attach item listeners; adapters are set later, when the list response
        // arrives.
        initGridview();
        initListView();
        initTextDetails();
    }

    /**
     * tv_word_big gets no listener. It only shows the chosen size, and the tap target for the size
     * wheel is rl_font_size_layout.
     */
    private void initTextDetails() {
        tv_word_black = (TextView) findViewById(R.id.tv_word_black);
        tv_word_black.setOnClickListener(this);
        tv_word_white = (TextView) findViewById(R.id.tv_word_white);
        tv_word_white.setOnClickListener(this);
        tv_word_big = (TextView) findViewById(R.id.tv_word_big);
        rl_font_size_layout = (RelativeLayout) findViewById(R.id.rl_font_size_layout);
        rl_font_size_layout.setOnClickListener(this);
    }

    /**
     * 加载相片 GridView
     */
    private void initGridview() {
        my_gd_moodcard = (MyGridView) findViewById(R.id.my_gd_moodcard);
        my_gd_moodcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 never loads a URL. It opens the gallery picker with
                // IMAGE_REQUEST_CODE, so the result is routed to the crop step.
                if (position != 0) {
                    // The grid position travels as the message's what value, and handleMessage
                    // uses it as an index into mCardPhotoBeen. This works because the grid adapter
                    // is built over that same list, including the placeholder at index 0.
                    mHandler.sendEmptyMessage(position);
                    // Marks the tapped cell as selected in the adapter; the notify call redraws
                    // the highlight.
                    mAdapter.setSeclection(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Built during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Entries with an empty URL, such as the placeholder at index 0, show the default
            // loading image instead of a remote photo.
            String imgUrl = mCardPhotoBeen.get(msg.what).getImgUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                // Both branches resize to 300x300, so the background is always loaded square.
                Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_moodcard_bg);
            } else {
                Picasso.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_moodcard_bg);
            }
        }
    };

    /**
     * 加载text ListView
     */
    private void initListView() {
        lv_moodcard = (My_ListView) findViewById(R.id.lv_moodcard);
        lv_moodcard.setDividerHeight(0);
        lv_moodcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped row is stored so the text tab can mark the same row again when it is
                // reopened.
                textPositon = position;
                // Calls initDate with the list, then marks the tapped row true in the adapter's
                // selection map and redraws.
                mListViewAdapter.initDate(mMoodCardTextBeen);
                mListViewAdapter.getIsSelected().put(textPositon, true);
                mListViewAdapter.notifyDataSetChanged();

                String nameString = mMoodCardTextBeen.get(position).getName();
                // The text goes only into the active template's field. A templateTag outside 1 to
                // 4 writes to no field, but chosenText below is still updated.
                if (templateTag == 1) {
                    drawEdit.setText(nameString);
                } else if (templateTag == 2) {
                    tv_template_two_text.setText(nameString);
                } else if (templateTag == 3) {
                    et_text_three.setText(nameString);
                } else if (templateTag == 4) {
                    et_text_four.setText(nameString);
                }
                // chosenText is reused when a template thumbnail or the QR code tab is tapped, so
                // the picked text follows the user across templates.
                chosenText = nameString;
            }
        });
    }

    /**
     * Eighteen sizes from 14 to 48 in steps of 2. A wheel position is an index into this array.
     */
    private String[] sizeAry = {"14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36", "38", "40", "42", "44", "46", "48"};
    private ArrayList<String> mSizeList;

    /**
     * File URI for the cropped photo, shared by the crop output and the decode step.
     */
    static final String IMAGE_FILE_LOCATION = "file:///sdcard/moodcard.jpg";

    /**
     * Starts at 0, so the first text row is the one marked after the initial load.
     */
    private int textPositon = 0;//选择的文本内容位置
    /**
     * The request codes tell the two activity results apart: 0 for the gallery pick and 2 for the
     * crop.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED is ignored, so backing out of the picker or the crop screen changes
        // nothing.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case RESULT_REQUEST_CODE:
                    // data is only checked for null here. The picture itself is read from
                    // imageUri, because the crop intent was told to write its output there.
                    if (data != null) {
                        if (imageUri != null) {
                            // decodeUriAsBitmap returns null when the file cannot be opened, and
                            // that null is passed straight to setImageBitmap.
                            Bitmap image = decodeUriAsBitmap(imageUri);
                            iv_moodcard_bg.setImageBitmap(image);
                        }
                    }
                    break;
                case IMAGE_REQUEST_CODE:
                    // The picker returns the chosen image's URI in data. It goes to the crop
                    // screen, whose result comes back under RESULT_REQUEST_CODE.
                    startPhotoZoom(data.getData());
                    break;
            }
        }
    }

    /**
     * Starts empty, so a template tapped before the list loads or before a row is chosen gets an
     * empty text field.
     */
    private String chosenText = "";
    /**
     * Checked against 1, 2, 3 and 4 across the class. It chooses which text field receives list
     * picks, which overlays the tabs show and which view the share button captures.
     */
    private int templateTag = 3;//模板的标记位,默认为3

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with 360x360 output asks the crop screen for a square image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        // return-data also asks the crop screen to put the bitmap in the result extras. This code
        // ignores those extras and reads the file at EXTRA_OUTPUT instead.
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The result comes back to onActivityResult under RESULT_REQUEST_CODE, which decodes
        // imageUri.
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Opens the URI through the ContentResolver, so both file and content URIs can be read. It
     * returns null when the file is missing, and decodeStream also yields null for data it cannot
     * decode. There is no sampling: a 360x360 crop decodes at the default ARGB_8888 to 360 * 360 *
     * 4 = 518,400 bytes.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 获取文本，图片
     */
    private void getPhotoAndTextList() {
        // POST with no body to the base URL in AllUrl.DEBUG plus the list path. The tag ties the
        // request to this activity so OkGo can cancel it by tag.
        String url = AllUrl.DEBUG + "/api_card/img_list";
        OkGo.<String>post(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // The dialog is closed before any early return or parse step, so an empty
                        // or unparsable reply does not leave it showing.
                        closeDialog();
                        if (json == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The code field is read as a string and parsed to an int. Only 2000
                            // counts as success; any other code shows the reply's message field.
                            int code = Integer.parseInt(jsonObject.getString("code"));
                            if (code == 2000) {
                                // The expected reply holds code, message and a data object with an
                                // img array and a text array.
                                String img = jsonObject.getJSONObject("data").getJSONArray("img").toString();
                                String text = jsonObject.getJSONObject("data").getJSONArray("text").toString();
                                mCardPhotoBeen = JsonUtils.getListFromJSON(MoodCardPhotoBean.class, img);
                                // A placeholder with an empty URL is inserted at index 0, so grid
                                // position 0 becomes the gallery entry and server photos start at
                                // 1. Example: three server photos give a list of size 4 with
                                // photos at positions 1 to 3.
                                MoodCardPhotoBean photoBean = new MoodCardPhotoBean();
                                photoBean.setImgUrl("");
                                mCardPhotoBeen.add(0, photoBean);
                                // The adapter is created on the first successful reply; later
                                // replies only call notifyDataSetChanged on the existing one.
                                if (mAdapter == null) {
                                    mAdapter = new MoodCardGridviewAdapter(mContext, mCardPhotoBeen);
                                    my_gd_moodcard.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // A size above 2 means at least two server photos. Example: one
                                // server photo gives size 2 and nothing is preselected; two give
                                // size 3, and index 1, the first server photo, is loaded and
                                // highlighted.
                                if (mCardPhotoBeen.size() > 2) {
                                    String imgUrl = mCardPhotoBeen.get(1).getImgUrl();
                                    Picasso.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_default_loading).into(iv_moodcard_bg);
                                    mAdapter.setSeclection(1);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The text list is parsed separately. It is null-checked below
                                // before its adapter state is touched.
                                mMoodCardTextBeen = JsonUtils.getListFromJSON(MoodCardTextBean.class, text);
                                if (mListViewAdapter == null) {
                                    mListViewAdapter = new MoodCardListViewAdapter(mContext, mMoodCardTextBeen);
                                    lv_moodcard.setAdapter(mListViewAdapter);
                                } else {
                                    mListViewAdapter.notifyDataSetChanged();
                                }
                                if (mMoodCardTextBeen != null) {
                                    mListViewAdapter.initDate(mMoodCardTextBeen);
                                    // textPositon is 0 on the first load, so the first row is
                                    // marked, which matches chosenText being set to the first name
                                    // below.
                                    mListViewAdapter.getIsSelected().put(textPositon, true);
                                    mListViewAdapter.notifyDataSetChanged();

                                    if (!mMoodCardTextBeen.isEmpty()) {
                                        chosenText = mMoodCardTextBeen.get(0).getName();
                                        // The first text is written only into et_text_three,
                                        // because template 3 is the default.
                                        et_text_three.setText(chosenText);
                                    }
                                }

                            } else {
                                // Shows the server's own message for any code other than 2000.
                                Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the loading dialog on network failure as well, so it is dismissed
                        // on both callback paths.
                        closeDialog();
                    }
                });
    }


    /**
     * Allocates an ARGB_8888 bitmap the size of the view and draws the view's current rendering
     * into it. The view must be laid out, because createBitmap throws IllegalArgumentException for
     * a zero width or height. Example: a 1080x1080 view takes 1080 * 1080 * 4 = 4,665,600 bytes.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_right:
                View view1;
                // Template 1 is captured from rl_make_card; templates 2, 3 and 4 are all captured
                // from ll_make_card_one.
                if (templateTag == 1) {
                    view1 = rl_make_card;
                } else {
                    view1 = ll_make_card_one;
                }
                Bitmap bitmap = createViewBitmap(view1);//获取到页面需要截图的部分
                // The file is named after the current time in milliseconds, so each share writes a
                // new file. A null return means the save failed, and the break skips the share
                // sheet.
                File imageFile = FileUtils.saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()));
                if (imageFile == null) {
                    Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                String shotPath = imageFile.getPath();
                // Of the share fields, only the image path and the site name carry content; the
                // rest are set to empty strings.
                OnekeyShare oks = new OnekeyShare();
                // title标题，微信、QQ和QQ空间等平台使用
                oks.setTitle("");
                //QQ和QQ空间使用
                oks.setTitleUrl("");
                // text是分享文本，所有平台都需要这个字段
                oks.setText("");
                //本地路径的图片 在没有网络的状态下 也可以分享图片
                oks.setImagePath(shotPath);
                // url仅在微信（包括好友和朋友圈）中使用
                oks.setUrl("");
                // comment是我对这条分享的评论，仅在人人网和QQ空间使用
                oks.setComment("");
                // site是分享此内容的网站名称，仅在QQ空间使用
                oks.setSite(getString(R.string.app_name));
                // siteUrl是分享此内容的网站地址，仅在QQ空间使用
                oks.setSiteUrl("");
                oks.show(this);
                break;
            // Each of the four tabs highlights its own icon, resets the other three, and shows
            // only its own panel.
            case R.id.ll_chick_text:
                // The list adapter exists only after a successful load. Before that, the tab
                // switches panels without marking a row.
                if (mListViewAdapter != null) {
                    mListViewAdapter.initDate(mMoodCardTextBeen);
                    mListViewAdapter.getIsSelected().put(textPositon, true);
                    mListViewAdapter.notifyDataSetChanged();
                }
                iv_text_img.setImageResource(R.mipmap.moodcard_edit_text_chick);
                iv_photo_img.setImageResource(R.mipmap.moodcard_edit_photo_nochick);
                iv_type_img.setImageResource(R.mipmap.moodcard_edit_type_nochick);
                iv_ercode_img.setImageResource(R.mipmap.moodcard_edit_ercode_nochick);
                my_gd_moodcard.setVisibility(View.GONE);
                lv_moodcard.setVisibility(View.VISIBLE);
                tv_static_text.setVisibility(View.VISIBLE);
                ll_type_layout.setVisibility(View.GONE);
                tv_ercode_layout.setVisibility(View.GONE);
                // The template 3 and 4 overlays are set from templateTag: 3 shows only the
                // template 3 overlay, 4 shows only the template 4 overlay, and 1 or 2 hide both.
                // The same block repeats in the other three tabs.
                if (templateTag == 1) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 2) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 3) {
                    rl_make_card_three.setVisibility(View.VISIBLE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 4) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_chick_photo:
                iv_photo_img.setImageResource(R.mipmap.moodcard_edit_photo_chick);
                iv_text_img.setImageResource(R.mipmap.moodcard_edit_text_nochick);
                iv_type_img.setImageResource(R.mipmap.moodcard_edit_type_nochick);
                iv_ercode_img.setImageResource(R.mipmap.moodcard_edit_ercode_nochick);

                // The photo grid is shown and every other panel is hidden. Tapping a cell then
                // changes the background through mHandler or starts the gallery pick.
                my_gd_moodcard.setVisibility(View.VISIBLE);
                lv_moodcard.setVisibility(View.GONE);
                tv_static_text.setVisibility(View.GONE);
                ll_type_layout.setVisibility(View.GONE);
                tv_ercode_layout.setVisibility(View.GONE);
                if (templateTag == 1) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 2) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 3) {
                    rl_make_card_three.setVisibility(View.VISIBLE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 4) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_chick_type:
                iv_type_img.setImageResource(R.mipmap.moodcard_edit_type_chick);
                iv_photo_img.setImageResource(R.mipmap.moodcard_edit_photo_nochick);
                iv_text_img.setImageResource(R.mipmap.moodcard_edit_text_nochick);
                iv_ercode_img.setImageResource(R.mipmap.moodcard_edit_ercode_nochick);
                // Shows ll_type_layout and relabels tv_static_text. The text tab makes the label
                // visible but does not set its wording back.
                ll_type_layout.setVisibility(View.VISIBLE);
                my_gd_moodcard.setVisibility(View.GONE);
                lv_moodcard.setVisibility(View.GONE);
                tv_static_text.setVisibility(View.VISIBLE);
                tv_ercode_layout.setVisibility(View.GONE);
                tv_static_text.setText("编辑文字");
                if (templateTag == 1) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 2) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 3) {
                    rl_make_card_three.setVisibility(View.VISIBLE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 4) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_chick_ercode:
                iv_ercode_img.setImageResource(R.mipmap.moodcard_edit_ercode_chick);
                iv_type_img.setImageResource(R.mipmap.moodcard_edit_type_nochick);
                iv_photo_img.setImageResource(R.mipmap.moodcard_edit_photo_nochick);
                iv_text_img.setImageResource(R.mipmap.moodcard_edit_text_nochick);
                tv_ercode_layout.setVisibility(View.VISIBLE);
                my_gd_moodcard.setVisibility(View.GONE);
                lv_moodcard.setVisibility(View.GONE);
                tv_static_text.setVisibility(View.GONE);
                ll_type_layout.setVisibility(View.GONE);
                // Copies chosenText into template 2's field whichever template is active, so that
                // field matches the last picked text.
                tv_template_two_text.setText(chosenText);
                if (templateTag == 1) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 2) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 3) {
                    rl_make_card_three.setVisibility(View.VISIBLE);
                    rl_make_card_four.setVisibility(View.GONE);
                } else if (templateTag == 4) {
                    rl_make_card_three.setVisibility(View.GONE);
                    rl_make_card_four.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_left_img:
                this.finish();
                break;
            // Each template button sets templateTag, frames its own thumbnail with
            // shap_order_pay_bg, clears the other three with fully transparent 0x00000000, and
            // shows only that template's layers.
            case R.id.iv_template_one://模板1
                templateTag = 1;
                rl_template_one.setBackgroundResource(R.drawable.shap_order_pay_bg);
                rl_template_two.setBackgroundColor(0x00000000);
                rl_template_three.setBackgroundColor(0x00000000);
                rl_template_four.setBackgroundColor(0x00000000);
                // Template 1 is the only button that makes iv_ercode visible; template 4 shows its
                // own iv_ercode_four.
                iv_ercode.setVisibility(View.VISIBLE);
                rl_make_card_three.setVisibility(View.GONE);
                rl_make_card_four.setVisibility(View.GONE);
                ll_three_layout_bg.setVisibility(View.GONE);
                ll_four_layout_bg.setVisibility(View.GONE);
                iv_ercode_four.setVisibility(View.GONE);

                ll_two_layout_bg.setVisibility(View.GONE);
                rl_card_two_text_layout.setVisibility(View.GONE);
                tv_date.setText(MyTools.getCurrentDate());
                // Attaches the drag listener to template 1's date button. It stays attached after
                // switching to another template, and re-attaching replaces it with the same
                // listener.
                tv_date.setOnTouchListener(myOnTouchListener);
                // Templates 2, 3 and 4 clear drawEdit, tv_date and tv_time, so template 1's fields
                // are empty while hidden and are refilled here from chosenText and the current
                // date and time.
                drawEdit.setText(chosenText);
                tv_time.setText(MyTools.getCurrentTime());
                break;
            case R.id.iv_template_two://模板2
                templateTag = 2;
                ll_two_layout_bg.setVisibility(View.VISIBLE);
                rl_card_two_text_layout.setVisibility(View.VISIBLE);
                rl_template_two.setBackgroundResource(R.drawable.shap_order_pay_bg);
                rl_template_one.setBackgroundColor(0x00000000);
                rl_template_three.setBackgroundColor(0x00000000);
                rl_template_four.setBackgroundColor(0x00000000);
                iv_ercode.setVisibility(View.GONE);
                rl_make_card_three.setVisibility(View.GONE);
                rl_make_card_four.setVisibility(View.GONE);
                ll_three_layout_bg.setVisibility(View.GONE);
                ll_four_layout_bg.setVisibility(View.GONE);
                iv_ercode_four.setVisibility(View.GONE);

                tv_date.setText("");
                drawEdit.setText("");
                drawEdit.setHint("");
                tv_time.setText("");
                // Template 2 gets a fresh time, month with a trailing dot, and day each time it is
                // chosen.
                tv_two_time.setText(MyTools.getCurrentTime());
                tv_two_month.setText(MyTools.getCurrentMonth() + ".");
                tv_two_day.setText(MyTools.getCurrentToday() + "");
                tv_template_two_text.setText(chosenText);
                break;
            case R.id.iv_template_three://模板3
                templateTag = 3;
                rl_template_three.setBackgroundResource(R.drawable.shap_order_pay_bg);
                rl_template_two.setBackgroundColor(0x00000000);
                rl_template_one.setBackgroundColor(0x00000000);
                rl_template_four.setBackgroundColor(0x00000000);
                iv_ercode.setVisibility(View.GONE);
                rl_make_card_three.setVisibility(View.VISIBLE);
                rl_make_card_four.setVisibility(View.GONE);

                ll_three_layout_bg.setVisibility(View.VISIBLE);
                ll_four_layout_bg.setVisibility(View.GONE);
                iv_ercode_four.setVisibility(View.GONE);

                ll_two_layout_bg.setVisibility(View.GONE);
                rl_card_two_text_layout.setVisibility(View.GONE);
                tv_date.setText("");
                drawEdit.setText("");
                drawEdit.setHint("");
                tv_time.setText("");
                tv_three_time.setText(MyTools.getCurrentTime());
                tv_three_month.setText(MyTools.getCurrentMonth() + ".");
                tv_three_day.setText(MyTools.getCurrentToday() + "");
                // The picked text moves into template 3's own field.
                et_text_three.setText(chosenText);
                break;
            case R.id.iv_template_four://模板4
                templateTag = 4;
                rl_template_four.setBackgroundResource(R.drawable.shap_order_pay_bg);
                rl_template_two.setBackgroundColor(0x00000000);
                rl_template_one.setBackgroundColor(0x00000000);
                rl_template_three.setBackgroundColor(0x00000000);
                iv_ercode.setVisibility(View.GONE);
                rl_make_card_three.setVisibility(View.GONE);
                rl_make_card_four.setVisibility(View.VISIBLE);
                ll_three_layout_bg.setVisibility(View.GONE);
                ll_four_layout_bg.setVisibility(View.VISIBLE);
                iv_ercode_four.setVisibility(View.VISIBLE);
                // The picked text moves into template 4's own field, and the fresh date fields
                // follow below.
                et_text_four.setText(chosenText);

                ll_two_layout_bg.setVisibility(View.GONE);
                rl_card_two_text_layout.setVisibility(View.GONE);
                tv_date.setText("");
                drawEdit.setText("");
                drawEdit.setHint("");
                tv_time.setText("");
                tv_four_time.setText(MyTools.getCurrentTime());
                tv_four_day.setText(MyTools.getCurrentToday() + "");
                tv_four_month.setText(MyTools.getCurrentMonth() + ".");
                break;
            case R.id.rl_font_size_layout://字体大小
                // The list is rebuilt from sizeAry each time the wheel opens, so the callback
                // below indexes the list shown in this dialog.
                mSizeList = new ArrayList<String>(Arrays.asList(sizeAry));
                WheelUtils.alertBottomWheelOption(mContext, mSizeList, new WheelUtils.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Example: wheel position 3 reads "20" and gives a size of 20. The size is
                        // applied to all four text fields, whichever template is active.
                        int currentSize = Integer.parseInt(mSizeList.get(postion));
                        drawEdit.setTextSize(currentSize);
                        tv_template_two_text.setTextSize(currentSize);
                        et_text_three.setTextSize(currentSize);
                        et_text_four.setTextSize(currentSize);
                        tv_word_big.setText(currentSize + "");
                        ViewGroup.LayoutParams linearParams = tv_template_two_text.getLayoutParams();
                        // Template 2's text box width is derived from the size. Sizes 14 to 18
                        // give 64 to 68 pixels, and sizes 20 to 48 give 110 to 138. Example: 18
                        // gives 50 + 18 = 68, while 20 gives 90 + 20 = 110.
                        if (currentSize < 20) {
                            linearParams.width = 50 + currentSize;
                        } else {
                            linearParams.width = 90 + currentSize;
                        }
                        tv_template_two_text.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                    }
                });
                break;
            case R.id.tv_word_black://字体黑色
                // The chosen option is shown in 0xFF2FCCAB and the other in 0xFFA8A8A8, both fully
                // opaque. The black text colour reaches only template 1's time, date and text
                // views.
                tv_word_black.setTextColor(0xFF2FCCAB);
                tv_word_white.setTextColor(0xFFA8A8A8);
                tv_time.setTextColor(Color.BLACK);
                tv_date.setTextColor(Color.BLACK);
                drawEdit.setTextColor(Color.BLACK);
                drawEdit.setHintTextColor(Color.BLACK);
                break;
            case R.id.tv_word_white://字体白色
                tv_word_white.setTextColor(0xFF2FCCAB);
                tv_word_black.setTextColor(0xFFA8A8A8);
                // White text, like black, is applied only to template 1's time, date and text
                // views.
                tv_time.setTextColor(Color.WHITE);
                tv_date.setTextColor(Color.WHITE);
                drawEdit.setTextColor(Color.WHITE);
                drawEdit.setHintTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * 触摸事件
     */
    View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {

        // Kept between events in this one listener instance; only tv_date uses it.
        int lastX, lastY; // 记录移动的最后的位置

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // 获取Action
            String TAG = "TAG";
            int action = event.getAction();
            Log.i(TAG, "Touch:" + action);
            switch (action) {
                case MotionEvent.ACTION_DOWN: // 按下
                    // Raw screen coordinates are used because they do not shift as the view itself
                    // moves.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // dx and dy are the finger's movement since the last event, not since the
                    // press. Example: 500 then 530 gives dx = 30, and the view's edges all move 30
                    // pixels.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    // Each edge is clamped, and the opposite edge is recomputed from the view's
                    // size so the view is never stretched. Example: width 200 and screenWidth 1080
                    // with left moved to 950 gives right 1150, which becomes 1080, and left
                    // becomes 880.
                    if (left < 0) { // 到最左
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) { // 到最右
                        right = screenWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    // The bottom limit is screenHeight, about half the display height minus 50
                    // (910 on a 1920-pixel display).
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }

                    // 更新view的位置
                    v.layout(left, top, right, bottom);
                    Log.i("", "position：" + left + ", " + top + ", " + right + ", " + bottom);
                    // 记录移动后的位置
                    lastX = (int) event.getRawX();// raw屏幕参数位置
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Returning false leaves each event to the button's own touch handling. Because the
            // button is clickable, it claims the gesture, which keeps move events arriving.
            return false;
        }
    };

}
