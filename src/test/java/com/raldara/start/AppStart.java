package com.raldara.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.raldara.AppTestSupport;
import com.raldara.SplashIndexActivity;
import com.raldara.utils.MyTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start (README): Robolectric hosts the app. It starts the launcher activity,
 * runs the main looper so that the screens it starts come up, prints the texts of the screen
 * it reaches and writes that screen to target/start-screen.png. With -Dstart.agreed=true the
 * privacy consent of an earlier launch is kept, so the start goes on past the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        if (Boolean.getBoolean("start.agreed")) {
            MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE_FIRST", "agreeZC329", "agreed");
        }
        Activity current = Robolectric.buildActivity(SplashIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashIndexActivity.class)).setup().get();
        for (int hop = 0; hop < 6; hop++) {
            AppTestSupport.advance(3000);
            Intent next = AppTestSupport.nextStarted();
            if (next == null) {
                long end = System.currentTimeMillis() + 3000;
                while (next == null && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    AppTestSupport.advance(500);
                    next = AppTestSupport.nextStarted();
                }
            }
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
        }
        AppTestSupport.advance(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        System.out.println("Screen reached: " + current.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " (with a dialog)" : ""));
        System.out.println(AppTestSupport.texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }
}
