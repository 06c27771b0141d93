/*
 * Shows a slide image and, when it is tapped, opens PPTActivity with the presentation's details.
 * Six values arrive through the constructor: the image is loaded from pptUrl, while strings, type,
 * id, name and pptPptxUrl are only handed on as intent extras. All six are written to the saved
 * state and read back in onCreate, since a restored instance is built by the no-argument
 * constructor.
 */
package com.raldara.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.raldara.activity.PPTActivity;
import com.raldara.globals.MyApplication;
import com.raldara.utils.Utils;

@SuppressLint("ValidFragment")
public class CoursePPTFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    private String pptUrl;
    /**
     * Passed to PPTActivity as the "strings" extra; this class never reads its entries.
     */
    private String[] strings;
    private String type, id, name, pptPptxUrl;

    /**
     * Used when the system restores the fragment. The fields are then read back from the saved
     * state.
     */
    public CoursePPTFragment() {
    }

    public CoursePPTFragment(String pptUrl, String[] strings, String type, String id, String name, String pptPptxUrl) {
        this.pptUrl = pptUrl;
        this.strings = strings;
        this.type = type;
        this.id = id;
        this.name = name;
        this.pptPptxUrl = pptPptxUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys mirror those in onSaveInstanceState; a key that was never written reads back as
        // null.
        if (savedInstanceState != null) {
            pptUrl = savedInstanceState.getString("pptUrl");
            strings = savedInstanceState.getStringArray("strings");
            type = savedInstanceState.getString("type");
            id = savedInstanceState.getString("id");
            name = savedInstanceState.getString("name");
            pptPptxUrl = savedInstanceState.getString("pptPptxUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pptUrl", pptUrl);
        outState.putStringArray("strings", strings);
        outState.putString("type", type);
        outState.putString("id", id);
        outState.putString("name", name);
        outState.putString("pptPptxUrl", pptPptxUrl);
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
        // Loaded with the application context, so the request does not follow this fragment's
        // lifecycle.
        Glide.with(MyApplication.instance)
                .load(pptUrl)
                .apply(Utils.glideLoadApplyZhiJiao())
                .into(mIvImg);
        mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pptUrl is not forwarded; each of the five extras uses its field's name, so the
                // receiving activity must read them under those names.
                startActivity(new Intent(getActivity(), PPTActivity.class)
                        .putExtra("strings", strings).putExtra("type", type)
                        .putExtra("id", id).putExtra("name", name)
                        .putExtra("pptPptxUrl", pptPptxUrl));
            }
        });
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
        // Releases mIvImg; the click listener set in initView goes with the old view.
        unbinder.unbind();
    }
}
