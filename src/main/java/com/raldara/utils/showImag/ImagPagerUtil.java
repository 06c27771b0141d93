/*
 * Shows the given image URLs full screen in a black dialog, one page per URL, with an "n/total"
 * counter on top and an optional text at the bottom. The constructor builds the whole dialog at
 * once, so setContentText can be called before or after show. The pager adapter creates an image
 * page as the pager asks for it and removes it when the pager lets it go. A tap on any image
 * closes the dialog.
 */
package com.raldara.utils.showImag;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 查看大图：a full-screen black dialog paging through the given image URLs, with "n/total" on top
 * and an optional text at the bottom. A tap on an image closes it.
 */
public class ImagPagerUtil {
    private Activity mActivity;
    private List<String> mPicList;
    private Dialog mDialog;
    private TextView tvIndex;
    private TextView tvContent;

    public ImagPagerUtil(Activity activity, List<String> picList) {
        this.mActivity = activity;
        this.mPicList = picList;
        init();
    }

    private void init() {
        // A full-screen theme without a title bar, so the images can use the whole screen.
        mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mActivity);
        root.setBackgroundColor(Color.BLACK);

        ViewPager viewPager = new ViewPager(mActivity);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvIndex = new TextView(mActivity);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        tvIndex.setPadding(0, 40, 0, 0);
        // Centred at the top, over the pager, because the frame stacks later children above
        // earlier ones.
        root.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        tvContent = new TextView(mActivity);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setTextSize(14);
        tvContent.setPadding(30, 20, 30, 40);
        tvContent.setVisibility(View.GONE);
        // Hidden until setContentText gets a non-empty text.
        root.addView(tvContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with the page the user has swiped to.
                setIndex(position);
            }
        });
        // The pager opens at position 0, so the counter starts at "1/total".
        setIndex(0);
        mDialog.setContentView(root);
    }

    private void setIndex(int position) {
        // Shows one-based positions: the third of five images shows "3/5".
        tvIndex.setText(mPicList.isEmpty() ? "" : (position + 1) + "/" + mPicList.size());
    }

    /**
     * Text under the images; empty hides it.
     */
    public void setContentText(String str) {
        tvContent.setText(str);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the text.
        tvContent.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        mDialog.show();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicList == null ? 0 : mPicList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, the one instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page closes the whole viewer.
                    mDialog.dismiss();
                }
            });
            // Glide tied to the activity stops this load when the activity is destroyed.
            Glide.with(mActivity).load(mPicList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager holds only the pages near the current one, so pages it drops must leave
            // the container.
            container.removeView((View) object);
        }
    }
}
