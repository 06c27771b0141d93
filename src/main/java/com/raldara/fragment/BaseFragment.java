/*
 * Base DialogFragment that inflates a subclass's layout once and keeps it, binds views with
 * ButterKnife, and registers with EventBus when the subclass carries BindEventBus. Visibility
 * comes either through setUserVisibleHint (pager use) or, when that has not run with a view,
 * through onViewCreated. Both routes call onFragmentVisibleChange, which runs initData on the
 * first visible event only. onDestroy resets the flags and unregisters from EventBus. It also
 * shows and hides one loading dialog and reports start and end events through Utils on resume and
 * pause.
 */
package com.raldara.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一重写EventBus处理
 * 实现懒加载
 */

public abstract class BaseFragment extends DialogFragment implements View.OnClickListener {

    protected Context mContext;
    /**
     * Inflated once and returned by every later onCreateView; setUserVisibleHint also uses it to
     * tell whether the view exists yet.
     */
    private View rootView;

    //=============================== 懒加载 ================================
    /**
     * 是否对用户可见
     */
    private boolean isFragmentVisible;
    /**
     * 是否是第一次可见
     */
    private boolean isFirstVisible;
    /**
     * 标志位，View已经初始化完成。
     */
    private boolean hasCreateView;

    /**
     * One dialog is shared by both show/dismiss pairs, so a dialog from showProgressDialog can be
     * closed by dismissDialog and the other way round.
     */
    private Dialog dialog;
    protected String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // userId is read again from the stored user info on every attach.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the default layout id 0, inflation, binding, EventBus registration and initView are
        // all skipped and null is returned.
        if (rootView == null && getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            // Registration happens only here, on first inflation; onDestroy unregisters under the
            // same annotation check.
            if (getClass().isAnnotationPresent(BindEventBus.class)) {
                EventBus.getDefault().register(this);
            }
            initView();
        }
        return rootView;
    }
    /**
     * 显示对话框
     */
    public void showProgressDialog() {
        // 如果此Fragment被添加到Activity当添加时 Activity已经执行了onDestroy";
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (null == dialog) {
            // Built on first show and nulled on dismiss, so the next show builds a new one.
            dialog = MyTools.createLoadingDialog(mContext, "");
        }
        dialog.show();
    }
    /**
     * 关闭对话框
     */
    public void dismissProgressDialog() {
        // 如果此Fragment被添加到Activity当添加时 Activity已经执行了onDestroy";
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Same behavior as showProgressDialog, using the same dialog field.
     */
    public void showDialog() {
        // 如果此Fragment被添加到Activity当添加时 Activity已经执行了onDestroy";
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (null == dialog) {
            dialog = MyTools.createLoadingDialog(mContext, "");
        }
        dialog.show();
    }
    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // 如果此Fragment被添加到Activity当添加时 Activity已经执行了onDestroy";
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     *
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before the view exists are ignored; onViewCreated then handles the first
        // visible state.
        if (rootView == null) {
            return;
        }
        hasCreateView = true;
        if (isVisibleToUser) {
            // Every visible hint calls this, but initData runs only on the first.
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Hidden is reported only after visible was reported.
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    /**
     * 未经setUserVisibleHint处理且当前可见时，在此触发第一次可见
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers use without a pager: if setUserVisibleHint hasn't run with a view yet, a visible
        // hint here triggers the first load.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
        isFirstVisible = true;
    }

    /**
     * 这里实现Fragment数据的懒加载：第一次可见时调用initData()。
     * <p>
     * onDestroy中重置成员变量
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        // isFirstVisible allows one initData call until initVariable resets it in onDestroy.
        if (isVisible && isFirstVisible) {
            isFirstVisible = false;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with TongJiEnd in onPause, both keyed by the subclass's simple name.
        Utils.TongJiBegin(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.TongJiEnd(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset makes initData run again on the next first visible event.
        initVariable();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * An empty default, so subclasses can pass this as a click listener and override it only when
     * needed.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Subclasses return their layout resource; 0 means no view is built.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void initData();

    protected abstract void initView();
}
