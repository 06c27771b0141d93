/*
 * Lets the user write a text topic of at most 500 characters, attach up to six pictures, and post
 * it to the save_topic endpoint for the cricleId taken from the launching intent. Picker and
 * preview results come back through onActivityResult into loadAdpater, which refills imagePaths,
 * the list the grid adapter shares. Pressing the header's right view uploads each picture with
 * saveImg and appends each server-returned value to newimages; the upload that completes that list
 * calls saveTopic with the values joined. With no pictures saveTopic runs at once, and a reply
 * code of "2000" sets RESULT_OK and closes the screen.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子话题发布
 */
public class ActivityQuanziTopicRelease extends BaseActivity {

    /**
     * Assigned by ActivityQuanziTopicRelease_ViewBinding when ButterKnife.bind runs, so these are
     * null until then; clicks on the back image, add-picture image and header right view are
     * routed to onViewClicked.
     */
    ImageView mIvLeftImg;
    TextView mHeaderCenter;
    LinearLayout mHeaderLeft;
    EditText mEtPutContent;
    TextView mTvTextNum;
    ImageView mIvAddImg;
    GridView mGridView;
    TextView mHeaderRight;
    private View ic_match_consultant;
    private Context mContext;
    private Intent mIntent;
    /**
     * Character limit for the content field; afterTextChanged shows num minus the current length
     * as the remaining count.
     */
    private int num = 500;
    /**
     * 选择照片的请求标识
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * 预览的请求标识
     */
    private static final int REQUEST_PREVIEW_CODE = 22;

    /**
     * Paths of the chosen pictures; null until the first picker or preview result, so submit
     * treats null like an empty list. GridAdapter holds this same list object, so it must be
     * refilled in place, not replaced.
     */
    private ArrayList<String> imagePaths = null;
    private GridAdapter gridAdapter;
    /**
     * Side length in pixels of each square grid cell, computed once in initView and read by
     * GridAdapter.getView.
     */
    private int columnWidth;

    private String cricleId = "";
    private String userId = "";

    /**
     * Upload results collected in callback completion order, which need not match imagePaths
     * order; cleared on every submit so each submit counts from zero.
     */
    private ArrayList newimages = null;
    private boolean isOk = false;
    /**
     * Trimmed content captured at submit time; the upload callbacks read it later when they call
     * saveTopic.
     */
    private String strContent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_topic_release);
        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        this.mIntent = new Intent();
        newimages = new ArrayList();

        mHeaderCenter.setText("话题发布");
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderCenter.setTextColor(Color.WHITE);
        mHeaderRight.setVisibility(View.VISIBLE);
        mHeaderRight.setText("提交");
        mHeaderRight.setTextColor(Color.WHITE);

        this.ic_match_consultant = findViewById(R.id.ic_match_consultant);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        this.mEtPutContent.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole current text so afterTextChanged can compare its length with
                // num.
                this.temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count, e.g. 480 characters gives 500 - 480 = 20, shown as "20字".
                int number = ActivityQuanziTopicRelease.this.num - s.length();
                ActivityQuanziTopicRelease.this.mTvTextNum.setText(number + "字");
                this.selectionStart = ActivityQuanziTopicRelease.this.mEtPutContent.getSelectionStart();
                this.selectionEnd = ActivityQuanziTopicRelease.this.mEtPutContent.getSelectionEnd();

                // Only text longer than num is trimmed; exactly 500 characters is allowed.
                if (this.temp.length() > ActivityQuanziTopicRelease.this.num) {

                    Toast
                            .makeText(ActivityQuanziTopicRelease.this.mContext,
                                    "你输入的字数已经超过了限制！",
                                    Toast.LENGTH_SHORT)
                            .show();
                    // Removes from just before the cursor to the selection end. Example: 500
                    // characters plus one typed at the end gives length 501 with the cursor at
                    // 501, so delete(500, 501) drops the new character.
                    s.delete(this.selectionStart - 1, this.selectionEnd);
                    int tempSelection = this.selectionStart;
                    ActivityQuanziTopicRelease.this.mEtPutContent
                            .setText(s);
                    ActivityQuanziTopicRelease.this.mEtPutContent
                            .setSelection(tempSelection);
                }
            }
        });

        //9宫格
        int width = this.getResources().getDisplayMetrics().widthPixels
                / this.getResources().getDisplayMetrics().densityDpi;
        // The column count is screen width in pixels divided by densityDpi, i.e. the width in
        // whole inches, floored at 3. Example: 1080 px at 480 dpi gives 2, which is raised to 3.
        if (width < 3) {
            width = 3;
        }
        mGridView.setNumColumns(width);
        int gridviewWidth = this.getResources().getDisplayMetrics().widthPixels
                - this.getResources().getDimensionPixelOffset(R.dimen.space_size) * (width - 1);
        // Each column's share of the screen after taking out the space_size gaps between columns.
        // Example: 1080 px, 3 columns and a 10 px space_size give (1080 - 20) / 3 = 353 px.
        this.columnWidth = gridviewWidth / width;
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the preview at the tapped index over the full path list; its result
                // returns as REQUEST_PREVIEW_CODE and replaces imagePaths.
                PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
        getIntentData();
    }

    /**
     * 获取intent的值
     */
    private void getIntentData() {
        // userId comes from the singleton's stored user info; cricleId is null when the launching
        // intent lacks the "cricleId" extra.
        this.userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        this.cricleId = this.getIntent().getStringExtra("cricleId");
    }

    /**
     *  保存话题
     */
    private void saveTopic(String content, String img) {
        // Posts userBaseId, circleId, the joined picture string (empty when there are none) and
        // the content.
        OkGo.<String>post(AllUrl.DEBUG + "/cirlce_topic/save_topic")
                .tag(this)
                .params("userBaseId", this.userId)
                .params("circleId", this.cricleId)
                .params("img", img)
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only a "code" of "2000" counts as success; any other code shows
                                // the server's "message" and keeps the screen open.
                                if ("2000".equals(object.getString("code"))) {
                                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                    // RESULT_OK tells the caller a topic was posted.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged; the user sees no
                                // message.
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
     * 保存图片
     */
    private void saveImg(String path, final int i) {
        // Uploads one picture. i is its index in imagePaths. The topic is posted from the callback
        // that completes newimages, once every picture has been uploaded.
        File file = new File(path);
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/upload_photo")
                .tag(this)
                .params("fileName", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if ("2000".equals(object.getString("code"))) {

                                    newimages.add(object.getString("data"));
                                    // The size check makes the upload that fills the list the one
                                    // that posts the topic. Example: with three pictures, uploads
                                    // finishing in any order bring the size to 1, 2, then 3, and
                                    // the third posts. If one fails, the size never reaches three
                                    // and nothing is posted.
                                    if (newimages.size() == imagePaths.size()) {
                                        saveTopic(strContent, MyTools.listToString(newimages));
                                    }

                                } else {
                                    Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.iv_add_img:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(false); // 是否显示拍照
                intent.setMaxTotal(6); // 最多选择照片数量
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                break;
            case R.id.header_right:
                // Returns early when MyTools.isFastDoubleClick reports a repeated tap, so one tap
                // cannot start a second round of uploads.
                if (MyTools.isFastDoubleClick(this)) {
                    return;
                }
                strContent = mEtPutContent.getText().toString().trim();

                if (TextUtils.isEmpty(strContent)) {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // newimages is created in initView; clearing drops values left from an earlier
                // submit.
                if (newimages != null) {
                    newimages.clear();
                }
                // Without pictures the topic is posted at once with an empty img value.
                if (imagePaths == null || imagePaths.isEmpty()) {
                    saveTopic(strContent, "");
                } else {
                    // All uploads start together; none waits for the previous one to finish.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        saveImg(imagePaths.get(i), i);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or preview results are ignored, leaving the current selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择照片
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                // 预览
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        // Cleared and refilled rather than reassigned, because GridAdapter keeps a reference to
        // this same list object.
        imagePaths.clear();
        imagePaths.addAll(paths);
        try {
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is created on the first result only; later results just notify it that the
        // shared list changed.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(imagePaths);
            mGridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows each path in imagePaths as a square picture cell.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // New cells are inflated once and keep their ImageView in the tag, so recycled cells
            // skip findViewById; the columnWidth square size is set only when a cell is new.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(imageView);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        columnWidth, columnWidth));
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            // Every call loads the path at the current position, so a recycled cell is redrawn
            // with the right picture.
            Glide.with(mContext)
                    .load(getItem(position))
                    .apply(Utils.glideLoadApplyZhiJiao())
                    .into(imageView);
            return convertView;
        }
    }
}
