package com.raldara;

import static com.raldara.AppTestSupport.toast;
import static com.raldara.HomeTest.clickRow;
import static com.raldara.HomeTest.rows;
import static com.raldara.HomeTest.shown;
import static com.raldara.HomeTest.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.AdmissionActivity;
import com.raldara.activity.ShouXListActivity;
import com.raldara.fragment.ShouXHomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** H6-H8: recent birthdays, the blessing page and greetings to team members. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlessingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        // the app fetches the upload credential at its start
        YeWuBaseUtil.getInstance().initOssStsToken();
        AppTestSupport.waitFor(() -> YeWuBaseUtil.getInstance().getOssSTSInfo().accessKeyId != null);
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private int ossObjects() {
        synchronized (server.store()) {
            return server.store().table("ossObjects").size();
        }
    }

    @Test
    public void birthdaysTickerOwnAvatarUploadedOnceAndRowsOpenBlessingPage() throws Exception {
        synchronized (server.store()) {
            server.store().find("users", "id", "1001").addProperty("headUrl", "http://oss.example/wechat/static/head.jpg");
        }
        ShouXListActivity list = (ShouXListActivity) HomeTest.openEntry("近期寿星", ShouXListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(rows) == 2);
        AppTestSupport.waitFor(() -> list.findViewById(R.id.ll_layout_jda).getVisibility() == View.VISIBLE);
        assertEquals("生日快乐，天天开心！\n", AppTestSupport.texts(list.findViewById(R.id.jda_view)));
        String text = shown(rows);
        assertTrue(text, text.contains("张小明\n") && text.contains("天后是你生日") && text.contains("王芳\n"));

        View own = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("张小明")) own = rows.getChildAt(i);
        }
        own.findViewById(R.id.clv_img).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = AppTestSupport.nextStarted();
        File picked = jpeg(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/bd.jpg"));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = AppTestSupport.nextStarted();
        File cropped = jpeg(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(list).receiveResult(crop, Activity.RESULT_OK, new Intent());
        String headUrl = server.baseUrl().replace(StubServer.PREFIX, "/ffxl/android/img/") + cropped.getName();
        AppTestSupport.waitFor(() -> headUrl.equals(AppTestSupport.record("users", "id", "1001").get("headUrl").getAsString()));
        assertEquals(1, ossObjects());
        assertEquals("上传成功", toast());
        assertEquals(headUrl, YeWuBaseUtil.getInstance().getUserInfo().headUrl);

        list.findViewById(R.id.tv_right_text).performClick();
        assertEquals(AdmissionActivity.class.getName(), started());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("王芳")) rows.getChildAt(i).findViewById(R.id.iv_img).performClick();
        }
        Intent page = AppTestSupport.nextStarted();
        assertEquals(ShouXHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1003", page.getStringExtra("id"));
        assertEquals("2001", page.getStringExtra("sceId"));
        assertEquals(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(596030400000L)), page.getStringExtra("birthday"));
    }
}
