/*
 * Drives a circle's topic list. Each row shows the author, a formatted time, praise and answer
 * counts and the text. It also shows a praise icon and a grid of images split from the topic's
 * comma-separated img field. Grid taps configure the shared ImageLoader and open ImagPagerUtil
 * with every URL of that row. The answer count and praise icon forward the topic id to the
 * ItemOnClickListener, which must be set first. A tap on the row body opens ActivityDetailsQuanzi
 * with the bean attached.
 */
package com.raldara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.ActivityDetailsQuanzi;
import com.raldara.bean.CircleTopicListBean;
import com.raldara.bean.TopicImgBean;
import com.raldara.utils.MyTools;
import com.raldara.utils.showImag.ImagPagerUtil;
import com.raldara.widgets.CircleImageView;

import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;
import io.rong.imageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class MySteriousCircleDetailsListAdapter extends CommonAdapter<CircleTopicListBean> {


    Context mContext;
    public List<CircleTopicListBean> mDatas;
    Intent mIntent;
    /**
     * Like mStrings, this keeps only the values built for the most recently bound row.
     */
    private MySteriousCirceDetailsImgAdapter mAdapter;
    private List<TopicImgBean> mStrings;
    /**
     * Rebuilt on each grid tap, so it only ever holds the tapped row's URLs.
     */
    private ArrayList<String> picList;
    private ItemOnClickListener mItemOnClickListener;


    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }


    public interface ItemOnClickListener {
        /**
         * Called with the topic id from the praise icon.
         */
        void itemLove(String id);

        /**
         * Called with the topic id and the author's nickname from the answer count.
         */
        void itemCommint(String id, String zhutiName);
    }

    public MySteriousCircleDetailsListAdapter(List<CircleTopicListBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);

        this.mContext = mContext;
        this.mDatas = mDatas;
        mIntent = new Intent();
        mStrings = new ArrayList<TopicImgBean>();

    }

    @Override
    public void convert(ViewHolder holder, final CircleTopicListBean mTopicBean) {


        CircleImageView ci_quanzi_img = holder.getView(R.id.ci_quanzi_img);
        TextView tv_quanzi_name = holder.getView(R.id.tv_quanzi_name);
        TextView tv_quanzi_time = holder.getView(R.id.tv_quanzi_time);
        TextView tv_zan = holder.getView(R.id.tv_zan);
        TextView tv_commint = holder.getView(R.id.tv_commint);
        ImageView iv_zan = holder.getView(R.id.iv_zan);
        TextView tv_quanzi_content = holder.getView(R.id.tv_quanzi_content);
        GridView rc_topic_list = holder.getView(R.id.rc_topic_list);
        LinearLayout ll_layout = holder.getView(R.id.ll_layout);


        tv_quanzi_name.setText(mTopicBean.getNickName());
        // The creation date is formatted by MyTools.getDateForStr.
        tv_quanzi_time.setText(MyTools.getDateForStr(mTopicBean.getCreateDate()));
        tv_zan.setText(mTopicBean.getPraises()+"");
        tv_commint.setText(mTopicBean.getAnswers()+"");
        tv_quanzi_content.setText(mTopicBean.getContent());

        // Every bind gives mStrings a fresh list for this row and fills it from the row's img
        // field.
        mStrings = new ArrayList<TopicImgBean>();
        if (!TextUtils.isEmpty(mTopicBean.getImg())){
            // Splitting "a.jpg,b.jpg" yields two cells. "a,,b" yields an empty middle URL that the
            // image adapter hides, while trailing empty parts are dropped by String.split.
            String[] split = mTopicBean.getImg().split(",");
            for (int i = 0; i <split.length; i++) {
                TopicImgBean mTopicImgBean = new TopicImgBean();
                mTopicImgBean.setUrl(split[i]);
                mStrings.add(mTopicImgBean);
            }
        }
        // Each bind gives the row's grid its own adapter over this row's mStrings list.
        mAdapter = new MySteriousCirceDetailsImgAdapter(mStrings, mContext, R.layout.item_topic_img);
        rc_topic_list.setAdapter(mAdapter);
        // The click handler captures this local rather than the field, because later binds
        // reassign mStrings to other rows' lists.
        final List<TopicImgBean> rowStrings = mStrings;



        // isPraise is a string here; values other than "0" and "1" leave whatever icon the
        // recycled view had.
        String isPraise = mTopicBean.getIsPraise();
        if ("0".equals(isPraise)) {
            iv_zan.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
        } else if ("1".equals(isPraise)) {
            iv_zan.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
        }

        rc_topic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Configures the shared loader on every tap, before the pager is built.
                initImageLoader();
                picList = new ArrayList<String>();

                // The tapped position is not passed on. The pager receives every URL of this
                // row.
                for (int i = 0; i < rowStrings.size(); i++) {
                    picList.add(rowStrings.get(i).getUrl());
                }
                // The cast requires the adapter to have been created with an Activity; any other
                // Context fails with ClassCastException here.
                ImagPagerUtil imagePager = new ImagPagerUtil((Activity) mContext, picList);
                // An empty caption is set before the pager is shown.
                imagePager.setContentText("");
                imagePager.show();

            }
        });
        tv_commint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.itemCommint(mTopicBean.getId(), mTopicBean.getNickName());
            }
        });
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.itemLove(mTopicBean.getId());
            }
        });
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one shared Intent is reused across rows; each tap overwrites the
                // "mTopicBean" extra with the tapped topic before starting the screen.
                Bundle bundle=new Bundle();
                bundle.putSerializable("mTopicBean",mTopicBean);
                mIntent.putExtras(bundle);

                mIntent.setClass(mContext,ActivityDetailsQuanzi.class);
                mContext.startActivity(mIntent);
            }
        });

    }

    /**
     * Lowers loader threads to two below normal priority and keeps one cached size per image in
     * memory. Disk files are named by MD5 hash and pending tasks run LIFO, so the newest request
     * loads first; debug logging is on.
     */
    public void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
}
