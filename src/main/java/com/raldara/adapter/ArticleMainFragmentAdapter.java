/*
 * Lists article entries in a BaseAdapter that caches a ViewHolder for each row view, showing the
 * title, read and like counts, a type icon and a cover loaded by Glide. setDatas replaces the
 * backing list and refreshes the list view. Tapping the like icon posts the toggled like state for
 * the current user. On code "2000" it updates both the icon and the entry's own flag, so the next
 * tap toggles from the accepted state. Tapping the type icon opens ArticleTypeListActivity with
 * the entry's type and id.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ArticleTypeListActivity;
import com.raldara.bean.ExquisiteArticleBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleMainFragmentAdapter extends BaseAdapter {
    Context context;

    OnItemClickLintener mListener;

    /**
     * Starts empty, so getCount returns 0 until setDatas is called; setDatas replaces this
     * reference with the caller's list.
     */
    List<ExquisiteArticleBean.DataEntity> list = new ArrayList<ExquisiteArticleBean.DataEntity>();


    private LayoutInflater mInflater;


    public ArticleMainFragmentAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;

    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnListener(
            OnItemClickLintener listener) {
        this.mListener = listener;
    }

    /***
     * 接受数据
     *
     * @param list
     */
    public void setDatas(List<ExquisiteArticleBean.DataEntity> list) {
        this.list = list;
        // Makes the list view call getCount and getView again after the list reference changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ExquisiteArticleBean.DataEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //赋值
        final ViewHolder finalHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are cached in a ViewHolder stored as the tag; otherwise the holder is taken back
        // from the tag.
        if (convertView == null) {
            // 获得ViewHolder对象
            finalHolder = new ViewHolder();

            // Inflated without a parent view, so layout params set on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_articlemainfragment, null);
            //初始化控件
            finalHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            finalHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            finalHolder.readCount = (TextView) convertView.findViewById(R.id.tv_readcount);
            finalHolder.supportCount = (TextView) convertView.findViewById(R.id.tv_support_count);
            finalHolder.ivArticleType = (ImageView) convertView.findViewById(R.id.iv_article_type);
            finalHolder.ivArticleSupport = (ImageView) convertView.findViewById(R.id.iv_love);
            // 设置标记
            convertView.setTag(finalHolder);
        } else {
            // 如果有缓存的话，直接从tag中获取ViewHolder对象
            finalHolder = (ViewHolder) convertView.getTag();
        }
        final ExquisiteArticleBean.DataEntity dataEntity = getItem(position);
        finalHolder.title.setText(dataEntity.getTitle());
        // Appending "" turns the counts into text; if an int were passed directly, setText would
        // treat it as a string resource id.
        finalHolder.readCount.setText(dataEntity.getReadCount() + "");
        finalHolder.supportCount.setText(dataEntity.getSupportCount() + "");

        //设置支持按钮的状态
        if (dataEntity.isArticleSupport()) {
            //点赞
            finalHolder.ivArticleSupport.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
            //设置点赞颜色
            finalHolder.supportCount.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            //点赞
            finalHolder.ivArticleSupport.setImageResource(R.mipmap.love);
        }

        // On code "2000" the server message is shown, the icon and count colour change and
        // dataEntity keeps the new like state. The count number stays as it is.
        finalHolder.ivArticleSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // visible is the opposite of the entry's current flag; an entry not yet liked
                // (false) sends true.
                final boolean visible = !dataEntity.isArticleSupport();
                OkGo.<String>post(AllUrl.DEBUG + "/api_article/article_support")
                        .tag(this)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("articleId", dataEntity.getId())
                        .params("visible", visible)//是否点赞
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String data, Call call, Response response) {
                                if (data != null) {
                                    try {
                                        JSONObject object = new JSONObject(data);
                                        // The code is compared as text; any other code, or a
                                        // JSONException, leaves the icon, the colour and the flag
                                        // unchanged.
                                        if ("2000".equals(object.getString("code"))) {
                                            Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                            // The flag changes only after the server accepts, so
                                            // when the row is bound again its icon matches the
                                            // last accepted state.
                                            dataEntity.setArticleSupport(visible);
                                            if (visible) {
                                                //点赞
                                                finalHolder.ivArticleSupport.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                                                finalHolder.supportCount.setTextColor(context.getResources().getColor(R.color.app_color));
                                            } else {
                                                //取消点赞
                                                finalHolder.ivArticleSupport.setImageResource(R.mipmap.love);
                                                finalHolder.supportCount.setTextColor(context.getResources().getColor(R.color.all_six));
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
            }
        });

        //设置文章类型
        if ("serialize".equals(dataEntity.getArticleType())) {//连载文章
            // Any articleType other than these three sets no icon.
            finalHolder.ivArticleType.setImageResource(R.mipmap.lzwz);
        } else if ("active".equals(dataEntity.getArticleType())) {//攻略
            finalHolder.ivArticleType.setImageResource(R.mipmap.gong_lue);
        } else if ("consult".equals(dataEntity.getArticleType())) {//咨询
            finalHolder.ivArticleType.setImageResource(R.mipmap.zi_xun);
        }
        // Both extras come straight from the entry: its articleType string and its id.
        finalHolder.ivArticleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleTypeListActivity.class);
                intent.putExtra("articleType", dataEntity.getArticleType());
                intent.putExtra("articleId", dataEntity.getId());
                context.startActivity(intent);
            }
        });

        // Glide loads getImgUrl() into the holder's image view with the options from
        // Utils.glideLoadApplyZhiJiao.
        Glide.with(context)
                .load(dataEntity.getImgUrl())
                .apply(Utils.glideLoadApplyZhiJiao())
                .into(finalHolder.mImageView);
        return convertView;
    }

    /**
     * 点赞接口
     *
     * @param articleId
     */
    private void addLove(String articleId) {

    }


    /**
     * Holds one row's child views, so findViewById runs only when a row view is first inflated.
     */
    private class ViewHolder {
        /**
         * 图片
         */
        ImageView mImageView;
        /**
         * 标题
         */
        TextView title;
        /**
         * 浏览量
         */
        TextView readCount;
        /**
         * 点赞
         */
        TextView supportCount;
        /**
         * 文章类型
         */
        ImageView ivArticleType;
        /**
         * 文章支持
         */
        ImageView ivArticleSupport;

    }


    /**
     * item的监听
     */
    public interface OnItemClickLintener {
        void clickListener(int position);
    }

}
