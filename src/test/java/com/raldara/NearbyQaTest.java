package com.raldara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.JsonObject;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.SearchSiteActivity;
import com.raldara.fragment.ZhouBianFragment;
import com.raldara.utils.MyTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;
import stubserver.Store;

/** N1-N8: the Nearby tab, choosing its place, the combined search and the neighbourhood Q&A. */
@RunWith(RobolectricTestRunner.class)
public class NearbyQaTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.login("1001");
        place("31.2351", "121.3790");
    }

    @After
    public void tearDown() {
        PoiSearch.setPlaces(Collections.<PoiInfo>emptyList());
    }

    private static void place(String lat, String lng) {
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "lat", lat);
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "lng", lng);
    }

    private static String pref(String key) {
        return MyTools.getSharePreStr(RuntimeEnvironment.getApplication(), "USER_DATE", key);
    }

    /** The Nearby tab's view, opened from the main screen. */
    private static View nearbyTab() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RadioButton) menu.findViewById(R.id.rd_zhou_bian)).performClick();
        AppTestSupport.advance(100);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZhouBianFragment) return f.getView();
        }
        throw new AssertionError("no Nearby tab");
    }

    private static int rows(View view) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private JsonObject addQuestion(String userId, String title, String lat, String lng, long date) {
        synchronized (server.store()) {
            return server.store().insert("viciQuestions", Store.obj("userId", userId, "title", title, "content", "内容",
                    "type", "life", "img", "", "see", false, "lat", lat, "lng", lng, "lookCount", "0", "createDate", date)).deepCopy();
        }
    }

    @Test
    public void nearbyTabListsQuestionsNearThePlaceAPageAtATime() {
        for (int i = 0; i < 10; i++) addQuestion("1002", "问题" + i, "31.24", "121.38", 1765000000000L - i);
        View tab = nearbyTab();
        AppTestSupport.waitFor(() -> rows(tab) == 10);
        String first = AppTestSupport.texts(tab);
        assertTrue(first, first.contains("孩子晚上总睡不着怎么办？") && first.contains("距离"));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        list.scrollToPosition(10);
        AppTestSupport.waitFor(() -> rows(tab) == 12);
        list.scrollToPosition(11);
        AppTestSupport.advance(100);
        // the last of the near questions; the one in another city is not listed
        assertTrue(AppTestSupport.texts(list).contains("问题9"));
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(com.raldara.activity.WenDaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppTestSupport.record("viciQuestions", "title", "问题9").get("id").getAsString(), detail.getStringExtra("id"));
    }

    @Test
    public void choosePlaceThroughThePlaceSearchStoresItAndReloadsTheTab() {
        PoiInfo wangjing = new PoiInfo();
        wangjing.name = "望京SOHO";
        wangjing.address = "北京市朝阳区望京街";
        wangjing.city = "北京市";
        wangjing.location = new LatLng(39.9965, 116.4805);
        PoiSearch.setPlaces(Collections.singletonList(wangjing));
        View tab = nearbyTab();
        AppTestSupport.waitFor(() -> rows(tab) == 2);
        tab.findViewById(R.id.tv_site).performClick();
        Intent open = AppTestSupport.nextStarted();
        assertEquals("上海市", open.getStringExtra("city"));
        SearchSiteActivity site = AppTestSupport.start(SearchSiteActivity.class, open);
        site.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择地址", AppTestSupport.toast());

        ((EditText) site.findViewById(R.id.et_search)).setText("望京");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(site.findViewById(R.id.recycler_view)).contains("望京SOHO"));
        site.findViewById(R.id.tv_confirm).performClick();
        assertTrue(site.isFinishing());
        assertEquals("39.9965", pref("lat"));
        assertEquals("116.4805", pref("lng"));
        assertEquals("望京SOHO", ((TextView) tab.findViewById(R.id.tv_site)).getText().toString());
        AppTestSupport.waitFor(() -> rows(tab) == 1);
        assertTrue(AppTestSupport.texts(tab).contains("望京附近有推荐的心理咨询室吗？"));
    }
}
