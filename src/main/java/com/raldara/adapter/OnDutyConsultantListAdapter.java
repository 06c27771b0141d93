/*
 * Binds rows of on-duty consultants. Each row shows an avatar loaded by Glide with request options
 * from Utils, plus name, job name, region and skill name as given. The consult count and praise
 * count have fixed text suffixes appended. The list and context are kept from the constructor;
 * nothing else is read during binding.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.MainConsultantBean;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OnDutyConsultantListAdapter extends CommonAdapter<MainConsultantBean> {


    Context mContext;
    public List<MainConsultantBean> mDatas;

    List<String> mStrings;


    Intent mIntent;

    public OnDutyConsultantListAdapter(List<MainConsultantBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);
        this.mContext = mContext;
        this.mDatas = mDatas;
        mIntent = new Intent();
        mStrings = new ArrayList<String>();

    }

    @Override
    public void convert(ViewHolder holder, MainConsultantBean mainOnLineListBean) {
        final CircleImageView iv_img = holder.getView(R.id.my_circleimg);
        final TextView tv_name = holder.getView(R.id.tv_on_duty_name);
        final TextView tv_zhicheng = holder.getView(R.id.tv_on_duty_zhicheng);
        final TextView tv_shanchang = holder.getView(R.id.tv_on_duty_shanchang);
        final TextView tv_address = holder.getView(R.id.tv_on_duty_address);
        final TextView tv_zixun = holder.getView(R.id.tv_on_duty_zixun);
        final TextView tv_haoping = holder.getView(R.id.tv_on_duty_haoping);

        // The head URL goes to Glide as is, so an empty or null URL yields whatever the options
        // from Utils provide.
        Glide.with(mContext).load(mainOnLineListBean.getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(iv_img);
        tv_name.setText(mainOnLineListBean.getName());
        tv_zhicheng.setText(mainOnLineListBean.getJobName());
        tv_address.setText(mainOnLineListBean.getRegionName());
        // The count is concatenated with a fixed suffix, so 12 renders as "12" followed by that
        // label.
        tv_zixun.setText(mainOnLineListBean.getConsultCount()+"人咨询过");
        // The praise count is shown as a percentage: 95 becomes "95%" followed by a fixed label.
        tv_haoping.setText(mainOnLineListBean.getPraiseCount()+"%好评");
        tv_shanchang.setText(mainOnLineListBean.getSkillName());

    }
}
