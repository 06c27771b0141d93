/*
 * Lists saved contacts for an activity registration. The user can tick contacts to buy tickets for
 * and can delete contacts who have not yet paid. Each checkbox change updates this adapter's
 * selection maps and then writes the static price and quantity and the total label on
 * Registration_information_Activity. That activity's static purchasing view, enrollType, userId,
 * activeId and jiage must be set before rows are used. Deleting posts to delete_history and, on
 * code 2000, fetches select_history again and replaces this adapter's list.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.IWantToJoinActivity;
import com.raldara.activity.add_activity.Registration_information_Activity;
import com.raldara.contants.AllUrl;
import com.raldara.entity.f_select_history;
import com.raldara.entity.userInfoJosn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ContactPersonAdapter extends BaseAdapter {
    /**
     * Set on every checkbox change: the deposit amount when one applies, otherwise the unit price
     * times the number of ticked rows.
     */
    public static double price;

    public static List<userInfoJosn> list = new ArrayList<>();
    /**
     * Number of rows ticked after the most recent checkbox change.
     */
    public static int quantity = 0;
    private Context context;
    private LayoutInflater layoutInflater;
    //点控件获得总金额
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Positions of rows already paid for, filled as those rows are bound; it counts toward the
     * purchase limit.
     */
    private Map<Integer, Boolean> mapYiBuy = new HashMap<Integer, Boolean>();
    /**
     * Maps each ticked position to its contact, so the selected contacts can be read from outside
     * the adapter.
     */
    public HashMap<Integer, f_select_history.DataEntity> state = new HashMap<>();
    private int buyCount = 0;
    private String listsrc;
    private List<f_select_history.DataEntity> objects;

    public ContactPersonAdapter(Context context, List<f_select_history.DataEntity> objects) {
        this.context = context;
        this.objects = objects;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (objects==null||objects.isEmpty()){
            return 0;
        }
        return objects.size();
    }

    @Override
    public f_select_history.DataEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.contact_person, null);
            viewHolder.scb = (CheckBox) convertView.findViewById(R.id.scb);//选择
            viewHolder.f_phone = (TextView) convertView.findViewById(R.id.f_phone);
            viewHolder.f_name = (TextView) convertView.findViewById(R.id.f_name);
            viewHolder.f_yigoumai = (TextView) convertView.findViewById(R.id.f_yigoumai);
            viewHolder.deleting = (ImageView) convertView.findViewById(R.id.deleting);// 删除
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final f_select_history.DataEntity entity = getItem(position);

        viewHolder.f_name.setText(entity.getName());
        viewHolder.f_phone.setText(entity.getCellphone());

        //判断状态，已买显示状态，选择状态隐藏
        if (entity.isExtPay()) {
            viewHolder.f_yigoumai.setVisibility(View.VISIBLE);
            viewHolder.scb.setVisibility(View.GONE);
            viewHolder.deleting.setVisibility(View.INVISIBLE);
            if (entity.isExtPay()) {
                mapYiBuy.put(position, true);
            }
        } else {
            viewHolder.deleting.setVisibility(View.VISIBLE);
            viewHolder.f_yigoumai.setVisibility(View.GONE);
            viewHolder.scb.setVisibility(View.VISIBLE);
        }

        //点击删除删除
        viewHolder.deleting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete URL is built on the AllUrl.DEBUG base.
                String url = AllUrl.DEBUG+"/active_manage/delete_history";
                OkGo.post(url).tag(this)
                        .params("cellphone", entity.getCellphone())
                        .params("userId", entity.getUserId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                f_select_history select_history = new Gson().fromJson(s, new TypeToken<f_select_history>() {
                                }.getType());
                                // The code is parsed as an int, so a non-numeric code throws
                                // NumberFormatException here.
                                int code = Integer.parseInt(select_history.getCode());
                                switch (code) {
                                    case 2000:
                                        //删除成功，重新刷新
                                        String url = AllUrl.DEBUG+"/active_manage/select_history";
                                        // The reload uses the registration ids held in static
                                        // fields on Registration_information_Activity.
                                        OkGo.post(url).tag(this)
                                                .params("enrollType", Registration_information_Activity.enrollType)
                                                .params("userId", Registration_information_Activity.userId)
                                                .params("activeId", Registration_information_Activity.activeId)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        f_select_history select_history = new Gson().fromJson(s, f_select_history.class);
                                                        if (select_history.isSuccess()) {
                                                            // The list is replaced only when the response has at
                                                            // least one entry.
                                                            if (select_history.getData() != null && select_history.getData().size() > 0) {
                                                                //这里是请求成功返回的数据
                                                                objects = new ArrayList<>();
                                                                objects.addAll(select_history.getData());
                                                                notifyDataSetChanged();
                                                            }
                                                        }
                                                    }
                                                });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });

        //查看选择过的CheckBox是那一个
        viewHolder.scb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    map.put(position, true);
                    state.put(position, entity);
                    // Ticked rows plus paid rows may not go above five. For example, with 2 paid
                    // and 3 ticked, ticking a fourth gives 6, so the box is unticked. That untick
                    // calls this listener again with checked false, which also removes the
                    // position from state.
                    if ((map.size() + mapYiBuy.size()) > 5) {
                        // 超值
                        compoundButton.setChecked(false);
                        Toast.makeText(context, "你已达到购买上限", Toast.LENGTH_SHORT).show();
                        map.remove(position);
                    }

                } else {
                    state.remove(position);
                    map.remove(position);
                }
                // When a deposit applies, price is the deposit itself whatever the count, and the
                // total shows zero.
                if (IWantToJoinActivity.mianfeijia>0){
                    price = IWantToJoinActivity.mianfeijia;
                    quantity = map.size();
                    Registration_information_Activity.purchasing.setText("总金额：￥0.00（" + price + "定金）");
                }else {
                    price = Registration_information_Activity.jiage;
                    quantity = map.size();
                    // Example: a unit price of 50 with 3 ticked rows gives 150.0.
                    price = Registration_information_Activity.jiage * map.size();
                    Registration_information_Activity.purchasing.setText("总金额：￥" + price + "（0定金）");
                }
            }
        });
        return convertView;
    }

    /**
     * Filled field by field in getView when a row is first inflated.
     */
    protected class ViewHolder {
        private TextView f_name;
        private TextView f_yigoumai;
        private TextView f_phone;
        private ImageView deleting;

        private CheckBox scb;

    }
}
