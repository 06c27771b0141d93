/*
 * A dialog fragment that collects a text comment and hands it to a listener. newInstance stores a
 * hint and a flag for the checkbox in the arguments, onCreateView removes the title and inflates
 * the layout, and onViewCreated wires the input, checkbox and send button. onStart then docks the
 * window at the bottom at full width. Tapping send passes the text and the checkbox state to the
 * listener given through setDialogListener, then dismisses the dialog.
 */
package com.raldara.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.globals.MyApplication;
import com.raldara.utils.Utils;

public class SendLiuYanCommentDialogFragment extends DialogFragment {

    /**
     * 输入框默认提示语
     */
    private static String MESSAGE_HINT = "";

    /**
     * Starts as true and follows the checkbox's checked state once the user toggles it;
     * sendComment receives it. If the checkbox is hidden or never touched, the listener gets true.
     */
    private boolean stateFlag = true;

    /**
     * 回调接口
     */
    private CommentDialogSendListener mDialogListener;

    /**
     * 设置回调接口
     *
     * @param mDialogListener 回调接口
     */
    public void setDialogListener(CommentDialogSendListener mDialogListener) {
        // The send click calls this listener directly, so set it before the user can submit.
        this.mDialogListener = mDialogListener;
    }


    /**
     * 初始化弹窗
     *
     * @param hint     提示语
     * @param state    是否显示匿名选项
     * @return 弹窗fragment
     */
    public static SendLiuYanCommentDialogFragment newInstance(String hint,boolean state) {
        SendLiuYanCommentDialogFragment fragment = new SendLiuYanCommentDialogFragment();
        Bundle bundle = new Bundle();
        // The hint goes under the MESSAGE_HINT key and the flag under "state"; onViewCreated reads
        // both back with the same keys.
        bundle.putString(MESSAGE_HINT, hint);
        bundle.putBoolean("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉系统 Dialog 的标题
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature has to run before content is added to the window, which is why it
            // comes here, ahead of inflation.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        //弹窗外默认为可点击状态 点击弹窗外的区域 弹窗消失

        getDialog().setCancelable(true);

        // A touch outside the dialog area cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);


        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_comment_dialog_send_liu_yan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //输入框
        final EditText editComment = (EditText) view.findViewById(R.id.et_content);
        //发送
        final TextView send = (TextView) view.findViewById(R.id.tv_submit);
        final CheckBox cb_ni_min = (CheckBox) view.findViewById(R.id.cb_ni_min);
        // The "state" argument decides whether the checkbox shows; GONE also removes its space
        // from the layout.
        if(getArguments().getBoolean("state")){
            cb_ni_min.setVisibility(View.VISIBLE);
        }else{
            cb_ni_min.setVisibility(View.GONE);
        }

        cb_ni_min.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the flag and the label in step: checked shows "匿名", unchecked shows "公开".
                stateFlag = isChecked;
                if(isChecked){
                    cb_ni_min.setText("匿名");
                }else{
                    cb_ni_min.setText("公开");
                }
            }
        });

        editComment.setHint(getArguments().getString(MESSAGE_HINT));
        //弹出软键盘
        editComment.requestFocus();
        // Posting defers the keyboard request until the view has been attached and laid out, after
        // the focus request above.
        editComment.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editComment, 0);
            }
        });

        //文本变化监听
        send.setEnabled(false);
        // The button starts disabled; once the trimmed text is non-empty, it is enabled and given
        // the yellow background. For example, " a " trims to "a" (length 1) and enables it, while
        // three spaces trim to length 0 and leave it unchanged.
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    send.setBackgroundResource(R.drawable.shape_fa_biao_yellow);
                    send.setEnabled(true);
                }
            }
        });

        //发布
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click rechecks the trimmed text, so blank input only shows a toast and the
                // dialog stays open.
                if (Utils.isNullAndEmpty(editComment.getText().toString().trim())) {
                    Utils.showToast(MyApplication.instance, "输入内容不能为空");
                } else {
                    //发布内容
                    String comment = editComment.getText().toString();
                    // The untrimmed text is passed on, so " hi " reaches the listener with its
                    // spaces.
                    mDialogListener.sendComment(SendLiuYanCommentDialogFragment.this, comment, stateFlag);
                    // The dialog closes only after the listener has returned.
                    getDialog().dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 底部弹出，宽度充满屏幕，背景透明
            window.setGravity(Gravity.BOTTOM);
            // The window's size and position are set in onStart, when the dialog window exists,
            // giving full width, height that wraps the content and a transparent background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 隐藏系统标题分割线
        Resources resources = getResources();
        // Looks up the platform's "titleDivider" id by name; getIdentifier returns 0 when no such
        // id exists, and the > 0 check then skips it.
        int dividerId = resources.getIdentifier("titleDivider", "id", "android");
        if (dividerId > 0) {
            View divider = getDialog().findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(resources.getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * 发布文字评论接口
     */
    public interface CommentDialogSendListener {
        /**
         * 发布文字
         *
         * @param dialog    DialogFragment
         * @param text      文字评论内容
         * @param stateFlag 匿名标识
         */
        void sendComment(SendLiuYanCommentDialogFragment dialog, String text,boolean stateFlag);
    }

}
