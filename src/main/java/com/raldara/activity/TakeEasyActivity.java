/*
 * Shows a list screen whose rows come from TakeEasyAdapter, which is built with this activity
 * passed as both of its first two arguments and 0 as the third. The header image with id
 * iv_left_immg closes the screen through onClick, and that is the only click the screen handles.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldara.R;
import com.raldara.adapter.TakeEasyAdapter;

/**轻松一刻*/
public class TakeEasyActivity extends BaseActivity implements View.OnClickListener {
    ListView lv_takeeasy;
    private Context mContext;
    private ImageView iv_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeeasy);
        mContext = TakeEasyActivity.this;
        initView();
    }
    private void initView() {
         lv_takeeasy= (ListView) findViewById(R.id.lv_takeeasy);

        //返回键
        iv_left_img = (ImageView) findViewById(R.id.iv_left_immg);
        // Registering the activity itself as the listener routes this click to onClick below,
        // where iv_left_immg calls finish().
        iv_left_img.setOnClickListener(this);

        // The activity hands the adapter nothing but these three arguments, so every row it shows
        // is produced inside TakeEasyAdapter.
        TakeEasyAdapter adapter = new TakeEasyAdapter(this,this,0);
        lv_takeeasy.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_immg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
