/*
 * Puts a NewMyAllCounselorFragment list in a child container below a type label and a state label.
 * Each label opens a single AlertDialogSelectConselorTypeState with its option list and the tag
 * "myConselorType" or "myConselorState", flipping its arrow up. Matching ConselorInfoModifyEvents
 * rewrite the label text, mark the chosen bean, store the title and repost both titles as
 * "updateMyConselor". The "selectConselorTypeStateDialogDissmissMy" event only restores the arrow.
 * Both titles live in fields that initView seeds and every outgoing event reads.
 */
package com.raldara.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldara.R;
import com.raldara.bean.SelectConselorTypeStateBean;
import com.raldara.dialog.alertDialog.AlertDialogSelectConselorTypeState;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainToMyConselorFragment extends BaseFragment {
    /**
     * Shared by both click handlers. The old dialog is cancelled and dropped before a new one is
     * built, so only one is held.
     */
    private AlertDialogSelectConselorTypeState mAlertDialogSelectConselorTypeState;
    private List<SelectConselorTypeStateBean> mTypeList;
    /**
     * State options in display order. After a state choice, only the bean whose title matches has
     * select "1", and none does if no title matches.
     */
    private List<SelectConselorTypeStateBean> mStateList;
    TextView mTvConselorType;
    TextView mTvConselorState;
    LinearLayout mLlLayoutSelectType;
    Unbinder unbinder;
    /**
     * Read together by every "updateMyConselor" post as "type,state". initView seeds them so that
     * no post sees a null.
     */
    private String selectTypeTitle;
    private String selectStateTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_conselor_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The emptiness check ensures that a child already present in the container is not
        // duplicated.
        if (getChildFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            NewMyAllCounselorFragment newMyConselorFragment = new NewMyAllCounselorFragment();
            // commitAllowingStateLoss does not throw if state was already saved, but in that case
            // this add may not survive a restore.
            getChildFragmentManager().beginTransaction().add(R.id.frame_layout, newMyConselorFragment)// R.id.frame_layout 是要盛放fragment的父容器
                    .commitAllowingStateLoss();
        }

        mTypeList = new ArrayList<SelectConselorTypeStateBean>();
        mStateList = new ArrayList<SelectConselorTypeStateBean>();
        mTypeList.add(new SelectConselorTypeStateBean("全部", null));
        mTypeList.add(new SelectConselorTypeStateBean("电话咨询", null));
        mTypeList.add(new SelectConselorTypeStateBean("视频咨询", null));
        mTypeList.add(new SelectConselorTypeStateBean("线下咨询", null));

        mStateList.add(new SelectConselorTypeStateBean("全部", null));
        mStateList.add(new SelectConselorTypeStateBean("待付款", null));
        mStateList.add(new SelectConselorTypeStateBean("待确认", null));
        mStateList.add(new SelectConselorTypeStateBean("待咨询", null));
        mStateList.add(new SelectConselorTypeStateBean("咨询中", null));
        mStateList.add(new SelectConselorTypeStateBean("待评价", null));
        mStateList.add(new SelectConselorTypeStateBean("已完成", null));
        mStateList.add(new SelectConselorTypeStateBean("已取消", null));

        // Both labels start on "全部". These calls must come before any event so that the joined
        // message never carries null.
        initSelectStateListen("全部");
        initSelectTypeListen("全部");


        mTvConselorType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialogSelectConselorTypeState != null) {
                    mAlertDialogSelectConselorTypeState.cancle();
                    mAlertDialogSelectConselorTypeState = null;
                }
                // The up arrow stays until the dialog's dismiss event or a selection resets it.
                mTvConselorType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_circle_list_sort_top), null);
                mAlertDialogSelectConselorTypeState = new AlertDialogSelectConselorTypeState(mContext, "myConselorType", mTypeList, Utils.getViewHeight(mLlLayoutSelectType));
                mAlertDialogSelectConselorTypeState.builder().show();
            }
        });
        mTvConselorState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialogSelectConselorTypeState != null) {
                    mAlertDialogSelectConselorTypeState.cancle();
                    mAlertDialogSelectConselorTypeState = null;
                }
                mTvConselorState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_circle_list_sort_top), null);
                // "myConselorState" must match the string that onMessageEvent checks in both the
                // selection branch and the dismiss branch. The value Utils.getViewHeight returns
                // for the filter bar is passed as the last argument.
                mAlertDialogSelectConselorTypeState = new AlertDialogSelectConselorTypeState(mContext, "myConselorState", mStateList, Utils.getViewHeight(mLlLayoutSelectType));
                mAlertDialogSelectConselorTypeState.builder().show();
            }
        });


    }

    /**
     * Branches test event.type first, and the dismiss branches also check event.msg against the
     * dialog tag. At most one branch runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConselorInfoModifyEvent event) {
        if ("myConselorType".equals(event.type)) {
            selectTypeTitle = event.msg;
            initSelectTypeListen(event.msg);
            // equals is called on event.msg, so a selection event needs a non-null msg. Titles in
            // the list are distinct, so at most one bean is marked.
            for (SelectConselorTypeStateBean typeStateBean : mTypeList) {
                if (event.msg.equals(typeStateBean.title)) {
                    typeStateBean.select = "1";
                } else {
                    typeStateBean.select = null;
                }
            }
            // Example: picking type "电话咨询" while the state title is "全部" posts the msg "电话咨询,全部".
            EventBus.getDefault().post(new ConselorInfoModifyEvent("updateMyConselor", selectTypeTitle + "," + selectStateTitle));
        } else if ("myConselorState".equals(event.type)) {
            initSelectStateListen(event.msg);
            for (SelectConselorTypeStateBean typeStateBean : mStateList) {
                if (event.msg.equals(typeStateBean.title)) {
                    typeStateBean.select = "1";
                } else {
                    typeStateBean.select = null;
                }
            }
            EventBus.getDefault().post(new ConselorInfoModifyEvent("updateMyConselor", selectTypeTitle + "," + selectStateTitle));
        } else if ("selectConselorTypeStateDialogDissmissMy".equals(event.type) && "myConselorType".equals(event.msg)) {
            // Only the type dialog's dismiss turns the type arrow back down.
            mTvConselorType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_circle_list_sort_bottom), null);
        } else if ("selectConselorTypeStateDialogDissmissMy".equals(event.type) && "myConselorState".equals(event.msg)) {
            mTvConselorState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_circle_list_sort_bottom), null);
        }

    }

    private void initSelectTypeListen(String title) {
        selectTypeTitle = title;
        mTvConselorType.setText("咨询类型（" + title + "）");
        mTvConselorType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_circle_list_sort_bottom), null);
    }

    /**
     * Stores the state title, writes "订单状态（title）" into the label and resets its arrow to the down
     * icon.
     */
    private void initSelectStateListen(String title) {
        selectStateTitle = title;
        mTvConselorState.setText("订单状态（" + title + "）");
        mTvConselorState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_circle_list_sort_bottom), null);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the three view fields that initView and the click handlers touch.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null again, and this Unbinder cannot be reused.
        unbinder.unbind();
    }
}
