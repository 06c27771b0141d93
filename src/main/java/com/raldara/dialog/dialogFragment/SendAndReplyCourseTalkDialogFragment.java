/*
 * Bottom input box that posts a course talk through AllModel.addTalk with the ids stored by
 * setParms. The hint shows whom the user is replying to, or a general prompt when replyName is
 * empty. The send button is enabled only while the trimmed text is non-empty, and it stays
 * disabled while a request is running. On success a toast shows, then two events are posted, count
 * first and then list refresh, before confirm() runs and the dialog is dismissed. On error the
 * button is enabled again and the message is shown.
 */
package com.raldara.dialog.dialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程讨论：发表讨论 / 回复讨论的底部输入框。
 * talkId and parentId empty post a first-level talk; otherwise the text is a reply to them.
 * On success the talk counts and lists are told through OnlineCourseEvent, then confirm() runs.
 */
public class SendAndReplyCourseTalkDialogFragment extends BaseDialogFragment {
    private Context mContext;
    private String seriesId;
    private String talkId;
    private String parentId;
    private String sceId;
    private String replyName;
    /**
     * May be null; every call on it is guarded.
     */
    private CurrencyDialogCallBack callBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Callers run this right after show(); the values are read when the send button is pressed.
     */
    public void setParms(String seriesId, String talkId, String parentId, String sceId, String replyName, CurrencyDialogCallBack callBack) {
        this.seriesId = seriesId;
        this.talkId = talkId;
        this.parentId = parentId;
        this.sceId = sceId;
        this.replyName = replyName;
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing true lets a touch outside the box cancel it.
        return inflateDialog(inflater, container, R.layout.fragment_comment_dialog_send_liu_yan, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        final TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        CheckBox cbNiMin = (CheckBox) view.findViewById(R.id.cb_ni_min);
        // The checkbox in this shared layout is hidden, and its state is never read here.
        cbNiMin.setVisibility(View.GONE);
        // For example, replyName "Li" gives the hint "回复Li:", while null or empty gives the
        // general prompt.
        if (Utils.isNullAndEmpty(replyName)) {
            etContent.setHint("说说你的想法...");
        } else {
            etContent.setHint("回复" + replyName + ":");
        }
        // Focus starts in the text box so the user can type at once.
        etContent.requestFocus();
        // Starts disabled because the box is empty; the watcher below enables it once there is
        // text.
        tvSubmit.setEnabled(false);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "  " keeps the button disabled, while " a" enables it.
                tvSubmit.setEnabled(s.toString().trim().length() > 0);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trim and empty check repeat the watcher's test at the moment of sending.
                String content = etContent.getText().toString().trim();
                if (Utils.isNullAndEmpty(content)) {
                    Utils.showToast(mContext, "输入内容不能为空");
                    return;
                }
                // Disabled while the request runs, so one tap posts once.
                tvSubmit.setEnabled(false);
                // Empty talkId and parentId go through unchanged, which posts a first-level talk.
                AllModel.getInstance().addTalk(mContext, seriesId, talkId, parentId, sceId, content, new OkGoCallback() {
                    @Override
                    public void success(String result) throws Exception {
                        Utils.showToast(mContext, "发布成功");
                        EventBus.getDefault().post(new OnlineCourseEvent("talkNumAdd", "addTalk,1"));
                        EventBus.getDefault().post(new OnlineCourseEvent("courseTalkListRefresh", ""));
                        if (callBack != null) {
                            callBack.confirm();
                        }
                        // Dismissed only after the events and confirm() have run, so listeners see
                        // the new talk first.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void error(String code, String msg) {
                        // Enabled again on failure so the same text can be sent again.
                        tvSubmit.setEnabled(true);
                        Utils.showToast(mContext, msg);
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 底部弹出，宽度充满屏幕，背景透明
        placeWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
