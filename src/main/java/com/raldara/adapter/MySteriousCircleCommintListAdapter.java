/*
 * Binds comment rows for an article: avatar, nickname, text, formatted date, praise count, a reply
 * count and a nested list of replies. Replies are rendered by MySteriousCircleCommintItemAdapter
 * over the comment's child list. Taps are not handled here. The reply count, each reply row and
 * the praise icon forward ids to the ItemOnClickListener. That listener must be set through
 * setmItemOnClickListener before any tap, since every handler calls it directly.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ArticleCommintBean;
import com.raldara.bean.ArticleCommintListBean;
import com.raldara.utils.MyTools;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.My_ListView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class MySteriousCircleCommintListAdapter extends CommonAdapter<ArticleCommintListBean> {


    Context mContext;
    public List<ArticleCommintListBean> mDatas;
    Intent mIntent;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * Holds only the nested adapter of the most recently bound row.
     */
    private MySteriousCircleCommintItemAdapter mAdapter;
    private List<ArticleCommintBean> mben;

    public interface ItemOnClickListener {
        /**
         * Both call sites pass true, an id, and a nickname in the type slot.
         */
        void itemCommint(boolean isLou, String hallId, String type);

        /**
         * The only call site passes the comment id and "list".
         */
        void itemLove(String hallId, String type);
    }

    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    public MySteriousCircleCommintListAdapter(List<ArticleCommintListBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);
        this.mContext = mContext;
        this.mDatas = mDatas;
        mIntent = new Intent();

    }


    @Override
    public void convert(ViewHolder holder, final ArticleCommintListBean bill) {

        CircleImageView ci_img = holder.getView(R.id.ci_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_date = holder.getView(R.id.tv_date);
        final TextView tv_zan_num = holder.getView(R.id.tv_zan_num);
        final TextView tv_commint_num = holder.getView(R.id.tv_commint_num);
        final TextView tv_zhuti = holder.getView(R.id.tv_zhuti);
        final ImageView tv_article_commint_zan_img = holder.getView(R.id.tv_article_commint_zan_img);
        My_ListView rc_commint_list = holder.getView(R.id.rc_commint_list);

        String headImg = bill.getHeadImg();
        // This isEmpty treats null and "" alike; either falls back to the bundled default head
        // image.
        if (TextUtils.isEmpty(headImg)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(ci_img);
        } else {
            Picasso.with(mContext).load(headImg).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(ci_img);
        }

        tv_name.setText(bill.getNickName());
        tv_zhuti.setText(bill.getContent());
        // The raw answer date goes through MyTools.getDateForStr before display.
        tv_date.setText(MyTools.getDateForStr(bill.getAnswerDate()));
        tv_zan_num.setText(bill.getPraises()+"");
        // The reply count is derived from the size of the child list, so it always matches the
        // nested list's row count.
        tv_commint_num.setText(bill.getChildList().size()+"");

        // Only 0 shows the not-praised icon; any other value shows the praised one.
        if (bill.getIsPraise() == 0) {
            tv_article_commint_zan_img.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
        } else {
            tv_article_commint_zan_img.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
        }

        // Each bind attaches a new listener capturing this row's bean, so recycled views act on
        // the entry now shown.
        tv_commint_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count targets the comment itself, passing its id and author
                // nickname.
                mItemOnClickListener.itemCommint(true, bill.getId(), bill.getNickName());
            }
        });

        tv_article_commint_zan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed "list" tag tells the listener the praise came from this list rather
                // than elsewhere.
                mItemOnClickListener.itemLove(bill.getId(),"list");
            }
        });

        // mben is reassigned on every bind, and each bind sets a nested adapter built on this
        // comment's replies.
        mben = bill.getChildList();
        mAdapter = new MySteriousCircleCommintItemAdapter(mben, mContext,R.layout.item_article_details_commint_item_item);
        rc_commint_list.setAdapter(mAdapter);

        rc_commint_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tapped reply row passes that reply's id and nickname, read from this
                // comment's child list at tap time.
                mItemOnClickListener.itemCommint(true, bill.getChildList().get(position).getId(), bill.getChildList().get(position).getNickName());
            }
        });

    }
}
