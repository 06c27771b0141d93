/*
 * Drives the counsellor application form and a counsellor's own profile editors in Robolectric
 * against a stub server, then checks both the screens and the records the server stored.
 * Sub-screens that a form asks for with startActivityForResult are started by hand from the form's
 * shadow. Their results go back through handBack, so each edit reaches the form through its
 * onActivityResult. The field pending carries the request intent from opened to handBack, so the
 * two must be called in that order, for one child at a time. ownProfile is also used by
 * CounselorManageTest.
 */
package com.raldara;

import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.UserApplyEnterActivity;
import com.raldara.activity.UserApplyEnterDetailsActivity;
import com.raldara.activity.ZhouBianAllSearchActivity;
import com.raldara.activity.consultant.MyMessageActivity;
import com.raldara.activity.consultant.MyMessageAdeptTagActivity;
import com.raldara.activity.consultant.MyMessageDetailsActivity;
import com.raldara.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Applying to become a counsellor, and a counsellor editing own tags, profile texts and head photo. */
@RunWith(RobolectricTestRunner.class)
public class CounselorApplyTest {
    /**
     * The stub server from AppTestSupport; the tests read its store directly, and its SMS codes,
     * to check what the screens sent.
     */
    private StubServer server;
    /**
     * Set by opened and read by handBack: the intent the form used to request the current
     * sub-screen, which receiveResult needs to match the result to that request. A second call to
     * opened before handBack overwrites it.
     */
    private Intent pending;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView or a subclass of it.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }



    /** Starts the screen that the form asked for with startActivityForResult. */
    private <T extends Activity> T opened(Activity form, Class<T> type) {
        // Takes the request the last click recorded on the form, so each call pairs with exactly
        // one click that started a screen for a result.
        ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        // Fails at once if the click requested a screen other than the one the caller expects,
        // instead of failing later on a missing view.
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        pending = next.intent;
        return AppTestSupport.start(type, next.intent);
    }

    /** Gives the finished screen's result to the form, as its onActivityResult. */
    private void handBack(Activity form, Activity child) {
        // A screen's result is only final once it finishes; asserting this keeps a rejected edit
        // from being handed back as if it were saved.
        assertTrue(child.isFinishing());
        // Passes the child's code and data to the form as the reply to the pending request.
        shadowOf(form).receiveResult(pending, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Opens the form row's text editor, types the value and presses save. The editor stays open
     * when it refuses the value, so only a finished editor is handed back. Callers check
     * isFinishing on the returned editor to tell a refused value from an accepted one.
     */
    private Activity editField(Activity form, int row, String value) {
        form.findViewById(row).performClick();
        UserApplyEnterDetailsActivity editor = opened(form, UserApplyEnterDetailsActivity.class);
        ((EditText) editor.findViewById(R.id.et_all_modification_details)).setText(value);
        editor.findViewById(R.id.iv_header_right).performClick();
        if (editor.isFinishing()) {
            handBack(form, editor);
        }
        return editor;
    }

    @Test
    public void applyToBecomeCounsellorSubmitsFormThenShowsUnderReview() {
        // The bean returned by login goes to the form as the userBean extra, and the form fills
        // the phone row from it.
        UserInfoBean user = AppTestSupport.login("1001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UserApplyEnterActivity.class).putExtra("userBean", user);
        UserApplyEnterActivity form = AppTestSupport.start(UserApplyEnterActivity.class, start);
        assertEquals("13800000001", text(form, R.id.tv_user_phone_num));

        editField(form, R.id.rl_name, "王小明");
        assertEquals("王小明", text(form, R.id.tv_user_name));
        // Picks the female option; the stored record's sex is later checked as F.
        form.findViewById(R.id.ll_girl_layout).performClick();
        // the editor takes ages up to 150, the submit only up to 99
        assertFalse(editField(form, R.id.rl_age, "151").isFinishing());
        // A refused age leaves the editor open and shows this toast; the form's age row is not
        // updated.
        assertEquals("年龄输入有误", toast());
        // 120 gets past the editor, so the same toast seen after commit comes from the submit's
        // own age check.
        editField(form, R.id.rl_age, "120");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("年龄输入有误", toast());
        editField(form, R.id.rl_age, "030");
        // The value typed as 030 comes back to the form as 30, so the leading zero is dropped
        // before display.
        assertEquals("30", text(form, R.id.tv_user_age));
        assertFalse(editField(form, R.id.rl_emil, "wang@mail").isFinishing());
        // wang@mail, with no dot after the @, is refused by the editor; the next address is
        // accepted.
        assertEquals("邮箱格式不正确", toast());
        editField(form, R.id.rl_emil, "wang@mail.example");

        // the phone row changes the account's phone and brings the new number back
        form.findViewById(R.id.rl_phone_num).performClick();
        BindCellPhoneActivity phone = opened(form, BindCellPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000009");
        // Asking for a code makes the stub server record one for the number. The request runs
        // asynchronously, so the test polls until the code exists before typing it.
        phone.findViewById(R.id.tv_get_code).performClick();
        AppTestSupport.waitFor(() -> server.lastSmsCode("13900000009") != null);
        ((EditText) phone.findViewById(R.id.et_code)).setText(server.lastSmsCode("13900000009"));
        phone.findViewById(R.id.bt_login).performClick();
        // The bind screen finishes only after the server reply arrives, so the test waits before
        // handing its result back.
        AppTestSupport.waitFor(phone::isFinishing);
        handBack(form, phone);
        // The form's phone row now shows the number returned by the bind screen, and that number
        // is what the submit sends.
        assertEquals("13900000009", text(form, R.id.tv_user_phone_num));

        form.findViewById(R.id.tv_commit).performClick();
        // The form closes only after the server accepts the submission.
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("资料提交成功,请等待审核!", toast());
        JsonObject applied = record("counselors", "userId", "1001");
        // The six stored fields are joined into one string, so a single assertion shows every
        // value when one of them differs.
        assertEquals("王小明|F|30|13900000009|wang@mail.example|wait_audit", String.join("|",
                applied.get("name").getAsString(), applied.get("sex").getAsString(), applied.get("age").getAsString(),
                applied.get("cellphone").getAsString(), applied.get("email").getAsString(), applied.get("status").getAsString()));

        // with a counselorId but not yet an expert the form is read-only
        user = AppTestSupport.login("1001");
        // Reuses the first intent with the freshly logged-in bean replacing the userBean extra.
        form = AppTestSupport.start(UserApplyEnterActivity.class, start.putExtra("userBean", user));
        assertEquals("审核中", text(form, R.id.tv_commit));
        // performClick returns false when no click listener is attached, so the commit button and
        // the name row no longer respond.
        assertFalse(form.findViewById(R.id.tv_commit).performClick());
        assertFalse(form.findViewById(R.id.rl_name).performClick());
        // the combined search neither lists nor counts an applicant under review
        NearbyQaTest.nearbyTab().findViewById(R.id.tv_search).performClick();
        Activity search = AppTestSupport.start(ZhouBianAllSearchActivity.class, AppTestSupport.nextStarted(ZhouBianAllSearchActivity.class));
        NearbyQaTest.search(search.findViewById(R.id.et_search), search.findViewById(R.id.recycler_view_tag), "王小明", "咨询师/0");
    }

    /** A counsellor's own profile, as the Me tab's 咨询管理 opens it. */
    static ConselorDetailsActivity ownProfile() {
        // Logs in as user 1002, whose counsellor record in the stub data is id 3001 in the tests
        // that follow.
        AppTestSupport.login("1002");
        AppTestSupport.meTab().findViewById(R.id.ll_layout_zi_xun_manager).performClick();
        ConselorDetailsActivity page = AppTestSupport.start(ConselorDetailsActivity.class,
                AppTestSupport.nextStarted(ConselorDetailsActivity.class));
        // Returns only once rl_si_xin is enabled, so callers start working on the page after that
        // point.
        AppTestSupport.waitFor(() -> page.findViewById(R.id.rl_si_xin).isEnabled());
        return page;
    }

    @Test
    public void counsellorEditsSkillTagsAndProfileTexts() {
        ConselorDetailsActivity profile = ownProfile();
        // Row 0 of the page's list is the profile header, which holds the edit entries.
        View head = CounselorTest.row(profile, R.id.recycler_view_wen_da_list, 0);
        head.findViewById(R.id.tv_shan_chang).performClick();
        MyMessageAdeptTagActivity tags = AppTestSupport.start(MyMessageAdeptTagActivity.class,
                AppTestSupport.nextStarted(MyMessageAdeptTagActivity.class));
        GridView all = tags.findViewById(R.id.gridView1);
        // The grid gets its adapter only after the tag list has arrived from the server.
        AppTestSupport.waitFor(() -> all.getAdapter() != null);
        assertEquals(6, all.getAdapter().getCount());
        all.performItemClick(null, 0, 0);
        all.performItemClick(null, 1, 0);
        tags.findViewById(R.id.tv_ok_tag).performClick();
        assertEquals("请选择标签", toast());
        // After positions 4 and 2 are clicked, the saved codes read 5|3: they follow the click
        // order, and in this stub data each code is one more than its grid position.
        all.performItemClick(null, 4, 0);
        all.performItemClick(null, 2, 0);
        tags.findViewById(R.id.tv_ok_tag).performClick();
        AppTestSupport.waitFor(tags::isFinishing);
        JsonObject c = record("counselors", "id", "3001");
        assertEquals("5|3", c.get("skillCode").getAsString());
        assertEquals("人际关系,亲子教育", c.get("skillName").getAsString());

        // a summary text
        head.findViewById(R.id.tv_conselor_detail_info).performClick();
        MyMessageDetailsActivity texts = AppTestSupport.start(MyMessageDetailsActivity.class,
                AppTestSupport.nextStarted(MyMessageDetailsActivity.class));
        EditText field = texts.findViewById(R.id.et_all_modification_details);
        // The editor opens with the current personalExperience text from the record.
        assertEquals("从业十年", field.getText().toString());
        field.setText("  ");
        texts.findViewById(R.id.iv_header_right).performClick();
        // A text of two spaces is refused like an empty one, so the editor trims before its
        // emptiness check.
        assertEquals("修改内容不能为空", toast());
        field.setText("从业十二年");
        texts.findViewById(R.id.iv_header_right).performClick();
        AppTestSupport.waitFor(texts::isFinishing);
        // The summary texts live in the nested profieListModel object of the counsellor record,
        // not at its top level.
        assertEquals("从业十二年", record("counselors", "id", "3001").getAsJsonObject("profieListModel")
                .get("personalExperience").getAsString());

        // the page reloads on the change; the send word goes to the counsellor record
        AppTestSupport.waitFor(() -> AppTestSupport.texts(head).contains("从业十二年"));
        head.findViewById(R.id.tv_conselor_send_word).performClick();
        texts = AppTestSupport.start(MyMessageDetailsActivity.class, AppTestSupport.nextStarted(MyMessageDetailsActivity.class));
        ((EditText) texts.findViewById(R.id.et_all_modification_details)).setText("慢慢来");
        texts.findViewById(R.id.iv_header_right).performClick();
        AppTestSupport.waitFor(texts::isFinishing);
        assertEquals("慢慢来", record("counselors", "id", "3001").get("sendWord").getAsString());
        // the send word's second editor tag saves the same field
        texts = AppTestSupport.start(MyMessageDetailsActivity.class, new Intent().putExtra("adTag", 1002)
                .putExtra("summaryId", record("counselors", "id", "3001").getAsJsonObject("profieListModel").get("id").getAsString()));
        ((EditText) texts.findViewById(R.id.et_all_modification_details)).setText("别着急");
        // This editor was started directly with adTag 1002 and the summary id read from the
        // record. The sendWord field changing from 慢慢来 to 别着急 shows that this tag writes the same
        // field.
        texts.findViewById(R.id.iv_header_right).performClick();
        AppTestSupport.waitFor(texts::isFinishing);
        assertEquals("别着急", record("counselors", "id", "3001").get("sendWord").getAsString());
    }

    @Test
    public void counsellorReturnedCropIsSavedAsTheHeadOnlyOnceTheServerTakesIt() {
        AppTestSupport.login("1002");
        // Opened directly rather than from the Me tab, then left until AppTestSupport::repliesIn
        // holds, before a crop is handed to it.
        MyMessageActivity mine = AppTestSupport.start(MyMessageActivity.class, new Intent());
        AppTestSupport.waitFor(AppTestSupport::repliesIn);
        MeTest.returnCrop(mine);
        AppTestSupport.waitFor(() -> "修改成功".equals(toast()));
        // The stored headUrl must end in .jpg, and the same value must reach the logged-in user's
        // info held by YeWuBaseUtil.
        String head = record("counselors", "id", "3001").get("headUrl").getAsString();
        assertTrue(head, head.endsWith(".jpg"));
        assertEquals(head, YeWuBaseUtil.getInstance().getUserInfo().headUrl);
        AppTestSupport.waitFor(AppTestSupport::repliesIn); // the page reloads the record

        // The store is locked while the record is removed, so the change does not interleave with
        // a request the server is handling.
        synchronized (server.store()) {
            server.store().table("counselors").remove(server.store().find("counselors", "id", "3001"));
        }
        // Clearing old toasts keeps the wait below from matching a toast left over from the first
        // upload.
        org.robolectric.shadows.ShadowToast.reset();
        MeTest.returnCrop(mine);
        AppTestSupport.waitFor(() -> "咨询师不存在".equals(toast()));
        // When the server refuses the upload, the user info keeps the head from the earlier
        // successful upload.
        assertEquals(head, YeWuBaseUtil.getInstance().getUserInfo().headUrl);
    }
}
