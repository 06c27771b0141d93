/*
 * Lets a user post a rated, tagged review. initData fetches the tag list into mTagBeanList and the
 * adapter, and the user then picks stars, tags, text and anonymity. Listeners set in initView keep
 * the string fields starNum and see in step with the widgets. The adapter's click handler flips
 * each tag's select flag in mTagBeanList, which submit reads to build the request. Submit
 * validates the input and posts it with ids taken from the launching intent; a "2000" reply closes
 * the page.
 */
package com.raldara.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.customview.RatingBar;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.library.flowlayout.FlowLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论页面
 */
public class NewPushPingLunActivity extends BaseMoodActivity {

    /**
     * Filled by the matching binding class through ButterKnife.bind in onCreate, and null after
     * unbind.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RatingBar mRbStarOne;
    TextView mTvPingJiaText;
    RecyclerView mRecyclerViewTag;
    EditText mEditContent;
    TextView mTvCount;
    CheckBox mCbIsNiMing;
    TextView mTvSubmit;
    RelativeLayout mRlLayoutEditBg;

    /**
     * Kept as strings because they are sent unchanged as request parameters.
     */
    private String see = "0";//是否匿名 0:否 1:是
    private String starNum = "5";//评分
    /**
     * Replaced wholesale when the tag request succeeds; the adapter click handler and submit both
     * read this same list.
     */
    private List<TagBean> mTagBeanList = new ArrayList<> ();//评论标签

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        ButterKnife.bind ( this );
    }

    @Override
    protected int getLayoutId () {
        return R.layout.activity_new_push_ping_lun;
    }

    @Override
    protected void initView () {
        mTvCenter.setText ( "发表评价" );
        mIvHeaderLeft.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                finish ();
            }
        } );
        // FlowLayoutManager wraps the tag chips onto a new line when a row fills.
        FlowLayoutManager manager = new FlowLayoutManager ();
        //样式
        mRecyclerViewTag.setLayoutManager ( manager );
        mRecyclerViewTag.setAdapter ( tagAdapter );
        //默认星级
        mRbStarOne.setStar ( 5 );
        starNum = "5";
        mTvPingJiaText.setText ( "非常赞！" );
        //评论content
        mRlLayoutEditBg.setBackground ( YeWuBaseUtil.getInstance ().setCustomStyleBg ( mContext,"#FFF9F9F9",8 ) );
        mTvCount.setText ( "0/300" );
        //发表按钮
        mTvSubmit.setTextColor ( Color.parseColor ( "#FFFFFF" ) );
        mTvSubmit.setBackground ( YeWuBaseUtil.getInstance ().setCustomStyleBg ( mContext,"#D94546",15 ) );
        //监听最大字数
        mEditContent.addTextChangedListener ( new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void onTextChanged ( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void afterTextChanged ( Editable editable ) {
                // The counter updates on every edit, but text beyond 300 characters is not cut
                // off; only a toast warns, and submit rejects it later.
                mTvCount.setText ( editable.length () + "/300" );
                if (editable.length ()>300){
                    Utils.showToast ( mContext,"限制300字以内" );
                }
            }
        } );
        //评分点击 默认为5星
        mRbStarOne.setOnRatingChangeListener ( new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange ( float value ) {
                // The float is truncated, so 3.5 sends "3". Only whole values 1 to 5 change the
                // label, so 3.5 leaves the previous text showing.
                starNum = "" + (int) value;
                if (value==1){
                    mTvPingJiaText.setText ( "略感失望！" );
                }else if (value==2){
                    mTvPingJiaText.setText ( "一般" );
                }else if (value==3){
                    mTvPingJiaText.setText ( "还行！" );
                }else if (value==4){
                    mTvPingJiaText.setText ( "不错！" );
                }else if (value==5){
                    mTvPingJiaText.setText ( "非常赞！" );
                }
            }
        } );
        //是否匿名
        mCbIsNiMing.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged ( CompoundButton compoundButton, boolean b ) {
                if (b) {
                    see = "1";
                } else {
                    see = "0";
                }
            }
        } );
        //点击提交
        mTvSubmit.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                // The length checks use the trimmed text, while the request below sends the
                // untrimmed text.
                String content = mEditContent.getText ().toString ().trim ();
                // Empty content skips both length checks, so a review with no text passes. A
                // trimmed length of 1 to 9 is rejected: for example, "  good  " trims to 4.
                if (!Utils.isNullAndEmpty ( content ) && content.length () < 10) {
                    Utils.showToast ( mContext, "评论不少于10个字" );
                    return;
                }
                if (!Utils.isNullAndEmpty ( content ) && content.length () > 300) {
                    Utils.showToast ( mContext, "限制300字以内" );
                    return;
                }
                // Builds comma-separated id and name lists from the selected tags. index counts
                // tags already appended, so a comma goes before each tag after the first: tags 3
                // and 7 give "3,7".
                StringBuilder tagIds = new StringBuilder ();
                StringBuilder tagName = new StringBuilder ();
                int index = 0;
                // mTagBeanList stays empty until the tag request in initData succeeds, so no
                // tag is selected before then.
                for (TagBean item : mTagBeanList) {
                    if ("1".equals ( item.select )) {
                        if (index == 0) {
                            tagIds.append ( item.id );
                            tagName.append ( item.tagName );
                        } else {
                            tagIds.append ( "," );
                            tagIds.append ( item.id );
                            tagName.append ( "," );
                            tagName.append ( item.tagName );
                        }
                        index++;
                    }
                }
                // At least one tag must be selected, while text is optional.
                if (Utils.isNullAndEmpty ( tagIds.toString () )) {
                    Utils.showToast ( mContext, "请选择评价标签" );
                    return;
                }
                // sourceType, sceId and id come from the launching intent's extras. img is always
                // sent empty, and userId comes from the stored user info.
                OkGo.post ( AllUrl.DEBUG + "/ambitus/save_active_estimate" ).params ( "content", mEditContent.getText ().toString (), new boolean[0] )
                        .params ( "sourceType", getIntent ().getStringExtra ( "sourceType" ), new boolean[0] ).params ( "img", "", new boolean[0] )
                        .params ( "userId", YeWuBaseUtil.getInstance ().getUserInfo ().id, new boolean[0] ).params ( "see", see, new boolean[0] ).params ( "starNum", starNum, new boolean[0] )
                        .params ( "estimateTagIds", tagIds.toString (), new boolean[0] ).params ( "estimateTagNames", tagName.toString (), new boolean[0] )
                        .params ( "sceId", getIntent ().getStringExtra ( "sceId" ), new boolean[0] ).params ( "sourceId", getIntent ().getStringExtra ( "id" ), new boolean[0] ).execute ( new StringCallback() {
                    @Override
                    public void onSuccess ( String s, Call call, Response response ) {
                        if (s != null) {
                            try {
                                // The update event is posted before the response code is read, so
                                // listeners receive it for any non-null response, including one
                                // whose code is not "2000".
                                EventBus.getDefault ().post ( new OnlineCourseEvent ( "courseTrainCommentUpdate","" ) );
                                JSONObject object = new JSONObject ( s );
                                // On any code other than "2000", the server's message is shown and
                                // the page stays open.
                                if ("2000".equals ( object.getString ( "code" ) )) {
                                    Utils.showToast ( mContext, "评价发布成功" );
                                    finish ();
                                } else {
                                    Utils.showToast ( mContext, object.getString ( "message" ) );
                                    Utils.loge ( object.getString ( "message" ) );
                                }
                            } catch (JSONException e) {
                                e.printStackTrace ();
                            }
                        }
                    }
                } );
            }
        } );
    }

    @Override
    protected void initData () {
        //评论标签
        AllModel.getInstance ().selectEstimateTagList ( mContext, new OkGoCallback() {
            @Override
            public void success ( String data ) throws Exception {
                // The parsed list replaces both the field and the adapter data, so any tag
                // selections made earlier are dropped.
                mTagBeanList = new ArrayList<> ();
                mTagBeanList = GsonUtils.getListFromJSON ( TagBean.class, new JSONObject ( data ).getJSONArray ( "data" ).toString () );
                tagAdapter.setNewData ( mTagBeanList );
            }

            @Override
            public void error ( String data, String msg ) {

            }
        } );
    }

    /**
     * Created by a field initializer, so it exists before initView attaches it to the
     * RecyclerView.
     */
    private BaseQuickAdapter tagAdapter = new BaseQuickAdapter<TagBean, BaseViewHolder>( R.layout.item_ti_wen_tag_list ) {
        @Override
        protected void convert ( final BaseViewHolder helper, final TagBean item ) {
            final TextView tv_tag = helper.getView ( R.id.tv_tag );
            tv_tag.setText ( item.tagName );
            // Any select value other than "1", including null, is drawn as unselected.
            if (!"1".equals ( item.select )) {
                tv_tag.setTextColor ( Color.parseColor ( "#B1B1B1" ) );
                tv_tag.setBackground ( YeWuBaseUtil.getInstance ().setCustomStyleBg ( mContext,"#F0F0F0",3 ) );
            } else {
                tv_tag.setTextColor ( Color.parseColor ( "#D94546" ) );
                tv_tag.setBackground ( YeWuBaseUtil.getInstance ().setCustomStyleBg ( mContext,"#F7F0F0",3 ) );
            }
            helper.itemView.setOnClickListener ( new View.OnClickListener() {
                @Override
                public void onClick ( View v ) {
                    // Fetches the bean at the holder's current adapter position, but decides the
                    // new state from the bound item's flag.
                    TagBean bean = mTagBeanList.get ( helper.getAdapterPosition () );
                    if ("1".equals ( item.select )) {
                        bean.select = "0";
                        // Repaints this chip directly instead of notifying the adapter, so no
                        // rebind happens on click.
                        tv_tag.setTextColor ( Color.parseColor ( "#B1B1B1" ) );
                        tv_tag.setBackground ( YeWuBaseUtil.getInstance ().setCustomStyleBg ( mContext,"#F0F0F0",3 ) );
                    } else {
                        bean.select = "1";
                        tv_tag.setTextColor ( Color.parseColor ( "#D94546" ) );
                        tv_tag.setBackground ( YeWuBaseUtil.getInstance ().setCustomStyleBg ( mContext,"#F7F0F0",3 ) );
                    }
                    // Writes the toggled bean back at the same position so submit sees the new
                    // flag.
                    mTagBeanList.set ( helper.getAdapterPosition (), bean );
                }
            } );
        }

    };

    /**
     * Filled by Gson from the tag request's "data" array; select is "1" when the tag is chosen,
     * and any other value means not chosen.
     */
    private class TagBean {
        public String id;
        public String tagName;
        public String select;
    }
}
