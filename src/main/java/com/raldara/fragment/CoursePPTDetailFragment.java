/*
 * Displays one slide image in mIvImg by loading pptUrl with Glide once the view exists. The URL
 * comes from the one-argument constructor and is carried across recreation by onSaveInstanceState
 * and onCreate; ButterKnife binds the image view in onCreateView and releases it in onDestroyView.
 */
package com.raldara.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.globals.MyApplication;
import com.raldara.utils.Utils;

/**
 * Shows one PPT page image. pptUrl arrives through the constructor, not through fragment
 * arguments, and is kept in the saved state for a restore.
 */
@SuppressLint("ValidFragment")
public class CoursePPTDetailFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    private String pptUrl;

    public CoursePPTDetailFragment(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public CoursePPTDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance comes through the no-argument constructor, so pptUrl stays null
        // until it is read back here under the key written in onSaveInstanceState.
        if (savedInstanceState != null) {
            pptUrl = savedInstanceState.getString("pptUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pptUrl", pptUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_course_ppt;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The application context ties the Glide request to the app rather than to this fragment's
        // lifecycle.
        Glide.with(MyApplication.instance)
                .load(pptUrl)
                .apply(Utils.glideLoadApplyZhiJiao())
                .into(mIvImg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind may run only once; it nulls mIvImg, which the next onCreateView binds again.
        unbinder.unbind();
    }
}
