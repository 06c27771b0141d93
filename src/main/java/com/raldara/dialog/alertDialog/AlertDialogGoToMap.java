/*
 * Shows a centered, full-screen dialog offering three map options. Each option hands the stored
 * latitude, longitude and address to its own Utils navigation helper, and the cancel text closes
 * the dialog. builder() must be called first, because it creates and shows the dialog that show()
 * and cancle() act on.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.utils.Utils;

public class AlertDialogGoToMap implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    /**
     * Coordinates are kept as strings and passed unchanged to each Utils helper.
     */
    private String lat;//纬度
    private String lng;//经度
    private String address;//地址

    public AlertDialogGoToMap(Context context, String lat, String lng, String address) {
        this.context = context;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public AlertDialogGoToMap builder() {
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_2).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // Content is set after show(), so the dialog's own layout, built on first show, does not
        // replace it.
        window.setContentView(R.layout.dialog_go_map_select);


        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvBaiduMap = (TextView) window.findViewById(R.id.tv_bai_du_map);
        TextView tvGoogleMap = (TextView) window.findViewById(R.id.tv_google_map);
        TextView tvGaodeMap = (TextView) window.findViewById(R.id.tv_gao_de_map);

        // The dialog stays open after a map option is tapped; only the cancel text or cancle()
        // closes it.
        tvBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.baiduMapDaoHang(context, lat, lng, address);
            }
        });

        tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.googleMapDaoHang(context, lat, lng, address);
            }
        });

        tvGaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gaodeMapDaoHang(context, lat, lng, address);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        return this;
    }

    /**
     * builder() already shows the dialog; this re-shows it after cancle().
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                cancle();
                break;
        }
    }

    public interface ZhanDuiClickListener {
        public void zhanDui(String type);
    }

    private ZhanDuiClickListener zhanDuiClickListener;

    public void setShareClickListener(ZhanDuiClickListener zhanDuiClickListener) {
        this.zhanDuiClickListener = zhanDuiClickListener;
    }
}
