/*
 * Shows a centred dialog that asks for a real name and a department for a course series, then
 * sends them through AllModel.addUserSignInfo. setParms must run before the user submits, since
 * seriesId and callBack are read at that moment. Cancel calls close() and dismisses. A successful
 * send calls confirm() and then dismisses. An error enables submit again and shows the server's
 * message, so the user can retry.
 */
package com.raldara.dialog.dialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

/**
 * 课程首次签到：填写真实姓名和部门，提交 /SceCourseController/addUserSignInfo 成功后回调confirm()
 */
public class OnLineCourseSignInDialogFragment extends BaseDialogFragment {
    private Context mContext;
    private String seriesId;
    private CurrencyDialogCallBack callBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts and for the request, which both run after attach.
        mContext = context;
    }

    /**
     * Callers run this right after show(); the values are read on submit.
     */
    public void setParms(String seriesId, CurrencyDialogCallBack callBack) {
        this.seriesId = seriesId;
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle_2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false means an outside touch does not cancel, but the dialog stays cancelable,
        // so the back key still closes it.
        return inflateDialog(inflater, container, R.layout.dialog_course_sign_in, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText etName = (EditText) view.findViewById(R.id.et_name);
        final EditText etDepartment = (EditText) view.findViewById(R.id.et_department);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.close();
                }
                dismissAllowingStateLoss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty and fails
                // the checks below.
                String realName = etName.getText().toString().trim();
                String department = etDepartment.getText().toString().trim();
                if (Utils.isNullAndEmpty(realName)) {
                    Utils.showToast(mContext, "请输入真实姓名");
                    return;
                }
                if (Utils.isNullAndEmpty(department)) {
                    Utils.showToast(mContext, "请输入所在部门");
                    return;
                }
                // Disabled while the request runs, so repeated taps send only one sign-in.
                tvSubmit.setEnabled(false);
                AllModel.getInstance().addUserSignInfo(mContext, seriesId, realName, department, new OkGoCallback() {
                    @Override
                    public void success(String result) throws Exception {
                        // The caller sends the sign-in log itself in confirm().
                        if (callBack != null) {
                            callBack.confirm();
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void error(String code, String msg) {
                        // Enabled again on failure so the same input can be submitted a second
                        // time.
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
        // Sized to its content and centred, full width, on a transparent background.
        placeWindow(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
