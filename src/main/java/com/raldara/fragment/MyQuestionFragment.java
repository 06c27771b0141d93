/*
 * Feeds PagedListFragment with the user's questions. post sends userId and pageNo, parse pulls out
 * the rows, and the adapter draws each question with its thumbnail, title, content, date and
 * answer count. Delete asks for confirmation, calls the server through NetRequest and, on success,
 * removes the row from the adapter's own data. Tapping a row opens WenDaDetailActivity. userId
 * comes from the base fragment and is shared by post and the delete call.
 */
package com.raldara.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.WenDaDetailActivity;
import com.raldara.bean.WenDaDetailBean;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的提问：the user's questions one page at a time (/user_center/my_question), the twin of
 * MyAnswerFragment. Refresh reloads page 1, load-more appends, a row opens the question and its
 * delete icon removes it.
 */
public class MyQuestionFragment extends PagedListFragment<WenDaDetailBean.DataEntity> {

    @Override
    protected void post(int pageNo, StringCallback callback) {
        // The callback comes from PagedListFragment, which replaces the list for page 1 and
        // appends rows for later pages.
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_question")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(callback);
    }

    /**
     * The data array of a "2000" reply; null for any other reply.
     */
    @Override
    protected List<WenDaDetailBean.DataEntity> parse(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // A "2000" reply with null data also yields null, which the base shows as the empty
            // view on first load or as a failure on load-more.
            if ("2000".equals(object.getString("code")) && !object.isNull("data")) {
                return GsonUtils.getListFromJSON(WenDaDetailBean.DataEntity.class, object.getJSONArray("data").toString());
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing code falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder> adapter() {
        return mBaseQuickAdapter;
    }

    /**
     * Built when the fragment is constructed, so adapter() returns a ready instance when the base
     * class wires the list.
     */
    private BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder>(R.layout.item_my_wen_da_answer) {
        @Override
        protected void convert(final BaseViewHolder helper, final WenDaDetailBean.DataEntity item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageView ivImgDelete = helper.getView(R.id.iv_img_delete);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAnswer = helper.getView(R.id.tv_answer);
            TextView tvDateFollowAnswer = helper.getView(R.id.tv_date_follow_answer);

            // img may hold several comma-separated URLs; the first one is shown.
            if (Utils.isNullAndEmpty(item.getImg())) {
                // Visibility is set on every bind, so a recycled row never shows the previous
                // item's picture for a question without images.
                ivImg.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);
                // For example, "a.jpg,b.jpg" loads a.jpg; a value with no comma loads whole.
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getImg().split(",")[0], ivImg, 5);
            }
            // Concatenating with "" always passes a String, so a null title shows as the text
            // "null".
            tvTitle.setText(item.getTitle() + "");
            tvAnswer.setText(item.getContent() + "");
            // A null or empty count shows as 0, giving text such as "…  0个回答".
            String ansCount = Utils.isNullAndEmpty(item.getAnsCount()) ? "0" : item.getAnsCount();
            // createDate is read as epoch milliseconds and formatted in the device's default time
            // zone.
            tvDateFollowAnswer.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getCreateDate())) + "  " + ansCount + "个回答");
            ivImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button sends the delete; close does nothing and leaves the
                    // row in place.
                    Utils.showNormalDialog(mContext, "确认删除此条提问？", "取消", "确认", new CurrencyDialogCallBack() {
                        @Override
                        public void confirm() {
                            // The request carries both the user id and the question id; the row is
                            // removed only in success.
                            NetRequest.deleteMyQuestion(mContext, userId, item.getId(), new OkGoCallback() {
                                @Override
                                public void success(String str) throws Exception {
                                    // Looked up again: rows may have moved since the tap.
                                    int index = mBaseQuickAdapter.getData().indexOf(item);
                                    // indexOf gives -1 if a refresh replaced the data while the
                                    // request ran, and then nothing is removed.
                                    if (index >= 0) {
                                        mBaseQuickAdapter.remove(index);
                                    }
                                    Utils.showToast(mContext, "删除成功");
                                }

                                @Override
                                public void error(String errNo, String msg) {
                                    // The server's message is shown and the row stays.
                                    Utils.showToast(mContext, msg);
                                }
                            });
                        }

                        @Override
                        public void close() {
                        }
                    });
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The question id goes to the detail screen as its "id" extra.
                    startActivity(new Intent(mContext, WenDaDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };
}
