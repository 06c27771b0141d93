/*
 * Shows a grid of activities fetched from the server, picking one of two list endpoints based on
 * the title passed in the launching intent. onCreate sets up the header, reads the title from the
 * "mz1" extra and fires an asynchronous POST. Then it builds the backing list and adapter for the
 * GridView. When the response arrives, the callback parses it with Gson. On code 2000 it replaces
 * the contents of the shared list in place and tells the adapter to redraw, so the adapter and
 * callback must share the same list instance.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adp.ActivitiesOfTheCityClassAdapter;
import com.raldara.contants.AllUrl;
import com.raldara.entity.activities_of_city;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//全部活动
public class activities_of_the_cityActivity extends BaseActivity implements View.OnClickListener{
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private ActivitiesOfTheCityClassAdapter adp;
    /**
     * Backing data for the grid, shared by reference with the adapter, so results clear and refill
     * it rather than reassigning it.
     */
    List<activities_of_city.DataEntity> list;
    private GridView listquanbuhuodong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_of_the_city);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.qb_ic_audio_ps);
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        // Requires the launching intent to carry extras with an "mz1" string; without them b or mz
        // is null and the following calls throw.
        Bundle b = this.getIntent().getExtras();
        String mz = b.getString("mz1");
        header_center.setText(mz);
        // The recommended label selects the recommended endpoint with no parameters; any other
        // title uses the nearby endpoint, which is sent a fixed latitude and longitude as strings.
        if (mz.equals("推荐活动")) {
            // tag(this) groups the request under this activity so OkGo can cancel it by tag.
            OkGo.post(AllUrl.DEBUG+"/ffxl_active_v202/list")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<activities_of_city>() {
                                }.getType();
                                activities_of_city activities_of_city = gson.fromJson(s, type);
                                String code = activities_of_city.getCode();
                                // A null or non-numeric code makes parseInt throw
                                // NumberFormatException here, before the success check.
                                int code1 = Integer.parseInt(code);
                                // Only code 2000 updates the grid; any other code leaves the
                                // previous contents showing.
                                if (Integer.parseInt(activities_of_city.getCode()) == 2000) {
                                    List<activities_of_city.DataEntity> data1 = activities_of_city.getData();
                                    // Clearing first means each successful response replaces what
                                    // the grid shows rather than appending; an empty data array
                                    // leaves an empty grid.
                                    list.clear();
                                    for (int i = 0; i < data1.size(); i++) {
                                        activities_of_city.DataEntity dataentity = data1.get(i);
                                        list.add(dataentity);
                                    }
                                    // The adapter reads this same list object, so this call is
                                    // what makes the new rows appear.
                                    adp.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        } else {
            OkGo.post(AllUrl.DEBUG+"/ffxl_active/nearby_list_202")
                    .tag(this)
                    .params("userLat","31.22")
                    .params("userLng","121.48")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<activities_of_city>() {
                                }.getType();
                                activities_of_city activities_of_city = gson.fromJson(s, type);
                                String code = activities_of_city.getCode();
                                int code1 =Integer.parseInt(code);
                                if (Integer.parseInt(activities_of_city.getCode()) == 2000) {
                                    List<activities_of_city.DataEntity> data1 = activities_of_city.getData();
                                    list.clear();
                                    for (int i = 0; i < data1.size(); i++) {
                                        activities_of_city.DataEntity dataentity = data1.get(i);
                                        list.add(dataentity);
                                    }
                                    adp.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
        // The callbacks above dereference list and adp, so both must be assigned by the time a
        // response is delivered.
        list = new ArrayList<activities_of_city.DataEntity>();
        listquanbuhuodong = (GridView) findViewById(R.id.listquanbuhuodong);
        adp = new ActivitiesOfTheCityClassAdapter(this, list);
        listquanbuhuodong.setAdapter(adp);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }
}
