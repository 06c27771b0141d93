/*
 * Binds user-related views and actions for wish and blessing lists: head images with an upload
 * shortcut, the thank button on a blessing, confirmed deletion of a blessing, and name and avatar
 * display with anonymity handling. Every method is static and reads the logged-in user from the
 * YeWuBaseUtil singleton to decide what the viewer sees or may do. Views are both filled and given
 * listeners here, so each branch clears the listener it does not need.
 */
package com.raldara.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.UploadHeadImgActivity;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.interfaceCallBack.GanXieCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class Controller3010Version {

    /**
     * There are three cases. An empty headImg shows the bundled default icon. If the logged-in
     * user's image equals Constants.mo_ren_netWork_head_img, the local icon is shown and a tap
     * opens UploadHeadImgActivity. Anyone else gets the URL loaded. Clearing the listener in the
     * other branches stops a tap set by an earlier bind on the same view from staying.
     */
    public static void uploadHeadImg(final Context mContext, final String id, final String headImg, final CircleImageView img_head) {
        if (Utils.isNullAndEmpty(headImg)) {
            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, img_head);
            img_head.setOnClickListener(null);
        } else {
            //当前登录用户
            if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().getUserInfo().id.equals(id)) {
                //当前登录用户默认头像
                if (Constants.mo_ren_netWork_head_img.equals(headImg)) {
                    YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, img_head);
                    img_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, UploadHeadImgActivity.class));
                        }
                    });
                } else {
                    img_head.setOnClickListener(null);
                    YeWuBaseUtil.getInstance().loadPic(mContext, headImg, img_head);
                }
            } else {
                img_head.setOnClickListener(null);
                YeWuBaseUtil.getInstance().loadPic(mContext, headImg, img_head);
            }
        }
    }


    //    extBless	感恩标识	true：已感恩false：未感恩
//    hideFlag	隐藏标识	true：隐藏false：不隐藏
//    fromUserId	祝福来自用户ID
//    wishUserId	我的感恩（被祝福用户）
    public static void ganXieTa(final Context mContext, final String id, final String extBless, final Boolean hideFlag, final String userName, final String fromUserId, final String wishUserId, final ImageView imageView, final GanXieCallBack callBack) {
        // Because && binds tighter than ||, the button is hidden when hideFlag is true or when the
        // logged-in user is not the recipient. For example, hideFlag null with wishUserId equal to
        // the login id shows it.
        String loginUserId = YeWuBaseUtil.getInstance().getUserInfo().id;
        //只针对自己的显示感恩
        if (hideFlag != null && hideFlag || !loginUserId.equals(wishUserId)) {
            imageView.setVisibility(View.GONE);
            return;
        } else {
            imageView.setVisibility(View.VISIBLE);

            //已感恩为红色，未感恩为灰色
            if ("true".equals(extBless)) {
                imageView.setBackgroundResource(R.mipmap.icon_gan_bei_red);
            } else {
                imageView.setBackgroundResource(R.mipmap.icon_gan_bei_gray);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.clearAnimation();
                    // The frame animation is loaded fresh from resources on each click and plays
                    // whatever extBless is; only the request below depends on that flag.
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.drawable_gan_bei);
                    imageView.setImageDrawable(mAnimationDrawable);
                    mAnimationDrawable.start();
                    if (!"true".equals(extBless)) {
                        // callBack.success() runs before the request is sent, so the caller
                        // updates its state without waiting for the server. The toast appears only
                        // on a successful response, and error replies are dropped.
                        callBack.success();
                        Model3010Version.thx_blessing(mContext, id, fromUserId, YeWuBaseUtil.getInstance().getUserInfo().name + "感谢了你", new OkGoCallback() {
                            @Override
                            public void success(String response) throws JSONException {
                                Utils.showToast(mContext, "感谢成功");
                            }

                            @Override
                            public void error(String code, String msg) {

                            }
                        });
                    }
                }
            });
        }
    }


    public static void deleteZHuFu(final Context mContext, final String id, final String fromUserId, final BaseQuickAdapter baseQuickAdapter, final int position) {
        // Nothing happens until the user confirms; closing the dialog leaves the list untouched.
        Utils.showNormalDialog(mContext, "确认删除该条祝福吗？", "取消", "确认", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                // The row is removed and success is shown before the request is sent. The
                // StringCallback does not inspect the reply, so the list change does not depend on
                // the server's answer.
                baseQuickAdapter.remove(position);
                Utils.showToast(mContext, "删除成功");

                OkGo.post(AllUrl.DEBUG + "/b_user_wish/delete_wish")
                        .params("id", id)
                        .params("fromUserId", fromUserId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String response, Call call, Response okHttpResponse) {

                            }
                        });
            }

            @Override
            public void close() {

            }
        });
    }


    /**
     * 设置昵称。匿名，入场，给  统一
     *
     * @param mContext
     * @param isWish     是否是心愿
     * @param anonymous
     * @param nickName1
     * @param headImg1
     * @param inTextName
     * @param inImageHead
     */
    public static void setAdmissionNickName(Context mContext, boolean isWish, Boolean anonymous, String nickName1, String headImg1, TextView inTextName, CircleImageView inImageHead, String type) {
        // A type of "out" puts 给 and two tabs before the name; "in" or any other value leaves no
        // prefix.
        String prefix = "";
        switch (type) {
            case "in":
                break;
            case "out":
                prefix = "给\t\t";
                break;
        }
        // A wish always shows the given name and image and ignores anonymous. Otherwise, anonymous
        // true replaces both with 匿名用户 and the bundled default icon, while null or false shows
        // them as for a wish.
        if (isWish) {
            inTextName.setText(prefix + nickName1);
            YeWuUtil.loadPic(headImg1, inImageHead);
        } else {
            if (anonymous != null && anonymous) {
                inTextName.setText("匿名用户");
                YeWuUtil.loadPic(R.mipmap.icon_mo_ren_head_img, inImageHead);
            } else {
                inTextName.setText(prefix + nickName1);
                YeWuUtil.loadPic(headImg1, inImageHead);
            }
        }
    }
}
