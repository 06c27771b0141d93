package com.raldara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.bean.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared set-up of the tests: one stub server for the test JVM on the port that surefire's
 * allurl.debug setting names, the main looper run until the server's replies have arrived,
 * and the logged-in user stored the way the app stores it.
 */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /** The stub server, with its records seeded afresh. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 18089));
            // A reply that comes in after its test has ended runs in the next test's start-up, on a
            // screen of the ended test while no app is there: such replies are dropped.
            try {
                java.lang.reflect.Field delivery = com.lzy.okgo.OkGo.class.getDeclaredField("delivery");
                delivery.setAccessible(true);
                delivery.set(com.lzy.okgo.OkGo.getInstance(), new android.os.Handler(Looper.getMainLooper()) {
                    @Override
                    public void dispatchMessage(android.os.Message message) {
                        if (RuntimeEnvironment.getActivityThread() != null) {
                            super.dispatchMessage(message);
                        }
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Requests of an earlier test may still be under way: let them end before the records are
        // seeded afresh, and drop the replies they posted, so that they reach no screen of this test.
        // This test's app start asked for the upload credential among them: the start runs again below.
        for (int i = 0; i < 500 && !repliesIn(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        server.reset();
        // A test that made the WeChat app available leaves it so for the handles made later, and a
        // pay result that it set and did not use would pay in the next test.
        com.tencent.mm.sdk.openapi.WXAPIFactory.setAppAvailable(false);
        com.tencent.mm.sdk.openapi.WXAPIFactory.setNextPayResult(null);
        com.tsy.sdk.pay.weixin.WXPay.setNextResult(null);
        com.tsy.sdk.pay.alipay.Alipay.setNextResult(null);
        com.alipay.sdk.app.PayTask.setNextResult(null);
        com.lzy.okgo.OkGo.getInstance().getDelivery().removeCallbacksAndMessages(null);
        RuntimeEnvironment.getApplication().onCreate();
        // A test that ends right after a butterknife click leaves its debounce shut: the looper that
        // would open it again is dropped between tests.
        try {
            java.lang.reflect.Field open = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            open.setAccessible(true);
            open.setBoolean(null, true);
            // Screens of earlier tests are never destroyed: a fresh bus keeps them from hearing this test's events.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // The app's repeat guards keep the last tap's time on the clock of an earlier test.
            for (String guard : new String[]{"pre", "preSecond"}) {
                java.lang.reflect.Field tap = YeWuBaseUtil.class.getDeclaredField(guard);
                tap.setAccessible(true);
                tap.setLong(YeWuBaseUtil.getInstance(), Long.MIN_VALUE / 2);
            }
            java.lang.reflect.Field tap = com.raldara.utils.MyTools.class.getDeclaredField("lastClickTime");
            tap.setAccessible(true);
            tap.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A device gives the app a native library folder; Fresco's SoLoader reads it at start.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                System.getProperty("java.io.tmpdir");
        // FileProvider keeps each authority's folders for the JVM; each test has folders of its own.
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s; the app's clock moves on
     * 50 ms a round, so that its delayed work runs too. Once it holds, the clock moves on one more
     * frame: a reply handled at the end of a round has its views laid out only at the next frame.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            advance(50);
            if (condition.getAsBoolean()) {
                advance(20);
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** True when no request of the app is under way: the replies are then posted to the main looper. */
    public static boolean repliesIn() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Runs the main looper for the given time of the app's clock (postDelayed work). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores the server's user as the app stores a logged-in user. */
    public static UserInfoBean login(String userId) {
        UserInfoBean bean;
        synchronized (server.store()) {
            bean = new Gson().fromJson(server.store().find("users", "id", userId), UserInfoBean.class);
        }
        YeWuBaseUtil.getInstance().setUserInfo(bean);
        return bean;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Starts the app's menu on the Me tab and returns that tab's view (other tabs reuse some ids). */
    public static View meTab() {
        com.raldara.activity.MenuActivity menu = Robolectric.buildActivity(com.raldara.activity.MenuActivity.class).setup().get();
        menu.findViewById(R.id.rd_my).performClick();
        advance(100);
        for (android.support.v4.app.Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The next started activity of this type (skipping others the app started meanwhile), or null. */
    public static Intent nextStarted(Class<?> type) {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The next activity that the app has asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the latest toast: the app's toasts reuse one Toast with a view of their own. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast_content);
        return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A consultation order of 1001's with 李华 for tomorrow, booked a minute ago and still to pay; its id. */
    public static String unpaidOrder(String payChannel) {
        synchronized (server.store()) {
            long now = System.currentTimeMillis();
            return server.store().insert("orders", stubserver.Store.obj("orderNo", "CO" + now, "orderType", "consult", "userId", "1001",
                    "counselorId", "3001", "serviceId", "3201", "serviceType", "2", "serviceName", "电话咨询", "duration", "50",
                    "startBespeakDay", now + 86400000L, "startTime", "09:00", "endTime", "09:50", "realName", "张小明", "cellphone", "13800000001",
                    "payAmount", "200.00", "payChannel", payChannel, "payStatus", "unpaid", "orderStatus", "new", "createDate", now - 60000)).get("id").getAsString();
        }
    }

    /** A copy of the server's record, or null. */
    public static JsonObject record(String table, String field, String value) {
        synchronized (server.store()) {
            JsonObject row = server.store().find(table, field, value);
            return row == null ? null : row.deepCopy();
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
