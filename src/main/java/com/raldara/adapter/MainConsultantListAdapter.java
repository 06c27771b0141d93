/*
 * Binds each MainConsultantBean to a consultant card with name, job and skill, city, counts,
 * photo, skill labels, an enterprise badge and four service buttons. The bean's service list
 * decides whether the rl_phone, rl_xianshang and rl_xianxia buttons are painted white and report
 * taps, or painted gray and show a toast. Taps that get through go to the ItemOnClickListener with
 * a code from "1" to "4", the consultant name, the parent id and the bean. A listener must be set
 * before any button is tapped.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.MainConsultantBeanMethodsItem;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainConsultantListAdapter extends CommonAdapter<MainConsultantBean> {
	public List<MainConsultantBean> mDatas;
	Context mContext;
	Intent mIntent;
	/**
	 * These three fields are shared by all rows. Each bind writes them from the current bean's
	 * service list, and convert copies them into finals before building the click handlers.
	 */
	boolean phone;
	boolean xianshang;
	boolean xianxia;

	private int type;
	/**
	 * 接口回调
	 */
	public interface ItemOnClickListener{
		/**
		 * methods is the button code: "1" for rl_free, and "2", "3" and "4" for the buttons whose
		 * service types carry the same codes in convert.
		 */
		void itemOnClickListener(String methods, String member, String parentId, MainConsultantBean bean);
	}
	private ItemOnClickListener mItemOnClickListener;

	public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
		this.mItemOnClickListener = mItemOnClickListener;
	}

	public MainConsultantListAdapter(List<MainConsultantBean> datas, Context context, int layoutId, int type) {
		super(datas, context, layoutId);
		this.mContext = context;
		this.mDatas = datas;
		this.type = type;
		mIntent = new Intent();
	}


	@Override
	public void convert(ViewHolder holder, MainConsultantBean item) {
		LinearLayout zixun_bg = holder.getView(R.id.ll_zixun_bg);
		zixun_bg.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#30000000",0,0,0,0,5,5,5,5));
		LabelsView labelsView = holder.getView(R.id.labels_view);

		ImageView iv_img = holder.getView(R.id.iv_consultant_img);
		TextView tv_address = holder.getView(R.id.tv_consultant_address);
		TextView tv_zixun = holder.getView(R.id.tv_consultant_zixun);
		TextView tv_fans = holder.getView(R.id.tv_consultant_fans);
		TextView tv_good = holder.getView(R.id.tv_consultant_good);

		TextView tv_name = holder.getView(R.id.tv_consultant_name);
		TextView tv_dengji = holder.getView(R.id.tv_consultant_dengji);
		TextView tv_title = holder.getView(R.id.tv_consultant_title);

		RelativeLayout rl_free = holder.getView(R.id.rl_consultant_free);
		RelativeLayout rl_phone = holder.getView(R.id.rl_consultant_phone);
		RelativeLayout rl_xianshang = holder.getView(R.id.rl_consultant_xianshang);
		RelativeLayout rl_xianxia = holder.getView(R.id.rl_consultant_xianxia);

		ImageView iv_qiye_tag = holder.getView(R.id.iv_qiye_tag);

		tv_name.setText(item.getName());
		// For example, a job name "A" with skill name "B C" shows as "A(B C)".
		tv_dengji.setText(item.getJobName()+"("+item.getSkillName()+")");
		tv_address.setText(item.getCityName());
		tv_zixun.setText(item.getConsultCount()+"人咨询过");
		tv_fans.setText(item.getFansCount()+"个粉丝");
		// The praise count is shown as a percentage, so 98 reads "98%好评".
		tv_good.setText(item.getPraiseCount()+"%好评");
		tv_title.setText(item.getSendWord());
		String path = item.getLiveUrl();
		YeWuBaseUtil.getInstance().loadPic(mContext, path, iv_img,5);

		// When Utils.isNullAndEmpty reports the skill name, the labels view is hidden. Otherwise
		// the name is split on single spaces, so "B C" becomes two labels, B and C.
		if (!Utils.isNullAndEmpty(item.getSkillName())) {
			labelsView.setVisibility(View.VISIBLE);
			ArrayList<String> arrayList = new ArrayList<>();
			arrayList.addAll(Arrays.asList(item.getSkillName().split(" ")));
			labelsView.setLabels(arrayList);
		}else {
			labelsView.setVisibility(View.GONE);
		}

		if (item.isEpCounselor()) {
			iv_qiye_tag.setVisibility(View.VISIBLE);
		}else {
			iv_qiye_tag.setVisibility(View.GONE);
		}

		// Each service entry of type "2", "3" or "4" sets its field and paints its button white
		// when visible and gray when not. Other types are ignored, and a later entry of the same
		// type overwrites an earlier one.
		if (item.getaServiceList()!=null) {
			for (int i=0; i<item.getaServiceList().size(); i++) {
				if ("2".equals(item.getaServiceList().get(i).getType())) {
					phone = item.getaServiceList().get(i).isVisable();
					if (!phone) {
						rl_phone.setBackgroundColor(0xFF999999);
					}else {
						rl_phone.setBackgroundColor(0xFFFFFFFF);
					}
				}else if ("3".equals(item.getaServiceList().get(i).getType())) {
					xianshang = item.getaServiceList().get(i).isVisable();
					if (!xianshang) {
						rl_xianshang.setBackgroundColor(0xFF999999);
					}else {
						rl_xianshang.setBackgroundColor(0xFFFFFFFF);
					}
				}else if ("4".equals(item.getaServiceList().get(i).getType())) {
					xianxia = item.getaServiceList().get(i).isVisable();
					if (!xianxia) {
						rl_xianxia.setBackgroundColor(0xFF999999);
					}else {
						rl_xianxia.setBackgroundColor(0xFFFFFFFF);
					}
				}
			}
		}


		// These copies are taken now so each row's click handlers test the state from this bind,
		// not values a later row writes into the shared fields.
		final boolean rowPhone = phone;
		final boolean rowXianshang = xianshang;
		final boolean rowXianxia = xianxia;

		// The rl_free button has no enabled check and always reports code "1".
		rl_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mItemOnClickListener.itemOnClickListener("1",item.getName(),item.getParentId(), item);
			}
		});
		rl_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A disabled service shows a toast instead of calling the listener.
				if (!rowPhone) {
					Toast.makeText(mContext,"暂未开通，敬请期待!",Toast.LENGTH_SHORT).show();
				}else{
					mItemOnClickListener.itemOnClickListener("2",item.getName(),item.getParentId(), item);
				}

			}
		});

		rl_xianshang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!rowXianshang) {
					Toast.makeText(mContext,"暂未开通，敬请期待!",Toast.LENGTH_SHORT).show();
				}else{
					mItemOnClickListener.itemOnClickListener("3",item.getName(),item.getParentId(), item);
				}
			}
		});

		rl_xianxia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!rowXianxia) {
					Toast.makeText(mContext,"暂未开通，敬请期待!",Toast.LENGTH_SHORT).show();
				}else{
					mItemOnClickListener.itemOnClickListener("4",item.getName(),item.getParentId(), item);
				}

			}
		});

	}
}
