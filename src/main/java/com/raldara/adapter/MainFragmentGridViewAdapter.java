/*
 * Fills a grid with activity cards built from activities_of_city.DataEntity items, showing name,
 * view count, start date, price, a state icon and a network image. Each call inflates a fresh item
 * view. Tapping the image opens ActiveDetailActivity with the activity id under the key "id".
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.entity.activities_of_city;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainFragmentGridViewAdapter extends BaseAdapter {
	Context context;
	SimpleDraweeView draweeView;
	ImageView iv_state;

	private LayoutInflater mInflater;
	private List<activities_of_city.DataEntity> listis;

	public MainFragmentGridViewAdapter(Context context, List<activities_of_city.DataEntity> listis) {
		this.mInflater = LayoutInflater.from(context);
		this.listis = listis;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listis.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		//获得View（对应的那个条目）
		View item = mInflater.inflate(R.layout.item_mainfragment, null);
		// draweeView and iv_state are fields, so after each call they point at the views of the
		// item built most recently.
		draweeView = (SimpleDraweeView) item.findViewById(R.id.my_image_view);
		iv_state = (ImageView) item.findViewById(R.id.iv_state);

		TextView tv_classname = (TextView) item.findViewById(R.id.tv_classname);
		TextView tv_date = (TextView) item.findViewById(R.id.tv_date);
		TextView tv_money = (TextView) item.findViewById(R.id.tv_money);
		TextView tv_yl = (TextView) item.findViewById(R.id.yulang);

		activities_of_city.DataEntity city = listis.get(position);

		int yulang = city.getViewCount();
		tv_yl.setText(yulang+"");
		tv_classname.setText(city.getActiveName());
		// beginTime is read as milliseconds since the epoch and shown as yyyy/MM/dd in the device
		// time zone.
		tv_date.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(city.getBeginTime())));
		// Putting the literal first keeps a null enroll type from throwing. Any type other than
		// exactly "gratis" shows ￥ followed by the price.
		if ("gratis".equals(city.getEnrollType())) {
			tv_money.setText("￥免费");
		} else {
			tv_money.setText("￥"+city.getPrice());
		}

		// A null type or status becomes an empty string, so the contains checks below cannot
		// throw.
		String enrolltype = city.getEnrollType()!=null?city.getEnrollType():"";
		String activestatus = city.getActiveStatus()!=null?city.getActiveStatus().toString():"";
		// An activity whose status contains "end" gets the mian_f icon whatever its type.
		// Otherwise a type containing "gratis" gets mian_f and any other type gets jing_f.
		if (activestatus.contains("end")) {
			iv_state.setImageResource(R.mipmap.mian_f);
		}else {
			if (enrolltype.contains("gratis")) {
				iv_state.setImageResource(R.mipmap.mian_f);
			}else {
				iv_state.setImageResource(R.mipmap.jing_f);
			}
		}

		//加载网络图片
		Uri uri = Uri.parse(listis.get(position).getActiveImg1());
		draweeView.setImageURI(uri);
		//item的点击事件
		draweeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ActiveDetailActivity.class);
				Bundle bundle=new Bundle();
				// listis is read when the tap happens, so the id comes from whatever item sits at
				// this position at that moment.
				bundle.putString("id", listis.get(position).getId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return item;
	}

	OnItemClickLintener mListener;
	public void setOnListener(OnItemClickLintener listener) {
		mListener = listener;
	}

	public interface OnItemClickLintener {
		void clickListener(int position);
	}

}
