/*
 * Builds form parameters for the app's backend POST calls and sends each one through
 * OkGoHelper.requestPost with the caller's Context and OkGoCallback, so results come back only
 * through that callback. Callers get the one shared instance from getInstance and call one method
 * per endpoint. Every method replaces the shared mParams field with a new HttpParams, fills it,
 * and posts it. Most methods read the current user's id, counselorId or sceId from YeWuBaseUtil at
 * call time instead of taking them as arguments. Some methods pick the endpoint, or leave out
 * optional fields, depending on whether an argument passes Utils.isNullAndEmpty.
 */
package com.raldara.model.Model;

import android.content.Context;
import android.os.Build;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.lzy.okgo.model.HttpParams;

public class AllModel {

    /**
     * Holds the parameters of the request being built. Each method assigns a fresh HttpParams
     * before putting values, so nothing from an earlier call is sent again, and the object is
     * handed to OkGoHelper as soon as it is filled.
     */
    private HttpParams mParams;

    // 单例
    private static AllModel instance;

    /**
     * Creates the single instance lazily. The outer null check lets calls after creation skip the
     * lock. The second check inside the synchronized block stops two threads that both saw null
     * from each creating an instance.
     */
    public static AllModel getInstance() {
        if (instance == null)
            synchronized (AllModel.class) {
                if (instance == null)
                    instance = new AllModel();
            }
        return instance;
    }

    /**
     * 咨询类型查询
     */
    public void selectEstimateTagList(Context context, OkGoCallback lisetener) {
        // No fields are put, so the request carries an empty parameter set; unlike most methods
        // here it does not send the user id.
        mParams = new HttpParams();

        // Except my_sce and advertisement, every endpoint in this class is AllUrl.DEBUG joined
        // with a controller path such as /SceCourseController/.
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/selectEstimateTagList", mParams, lisetener);
    }

    /**
     * 查询完成预测评查询
     */
    public void selectAwardTime(Context context, String seriesId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // The user id is read from YeWuBaseUtil each time the method runs, so the request reflects
        // whoever is logged in at that moment, not when AllModel was created.
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("seriesId", seriesId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/selectAwardTime", mParams, lisetener);
    }

    /**
     * 签到
     */
    public void addUserSignLog(Context context, String seriesId, String seriesDetailId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("seriesId", seriesId);
        // Sign-in sends both the series id and the specific detail id, and neither is checked for
        // emptiness before being put.
        mParams.put("seriesDetailId", seriesDetailId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/addUserSignLog", mParams, lisetener);
    }

    /**
     * 获取签到信息
     */
    public void addUserSignInfo(Context context, String seriesId, String realName, String department, OkGoCallback lisetener) {
        // The realName and department values from the caller are put with no emptiness check, and
        // all four fields are always included.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("realName", realName);
        mParams.put("department", department);
        mParams.put("seriesId", seriesId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/addUserSignInfo", mParams, lisetener);
    }

    /**
     * 删除评论
     */
    public void deleteTalkById(Context context, String talkId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("talkId", talkId);

        // deleteTalkById and addTalkPraise build the same userId and talkId pair and differ only
        // in the endpoint path.
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/deleteTalkById", mParams, lisetener);
    }

    /**
     * 点赞
     */
    public void addTalkPraise(Context context, String talkId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("talkId", talkId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/addTalkPraise", mParams, lisetener);
    }

    /**
     * 发布讨论——发布一级讨论
     */
    public void addTalk(Context context, String seriesId, String talkId, String parentId, String sceId, String content, OkGoCallback lisetener) {
        // The same endpoint serves a top-level post and a reply. With talkId and parentId both
        // empty, only userId, seriesId, content and sceId are sent, which makes a first-level
        // discussion. talkId and parentId are each checked separately, so one can be sent without
        // the other.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("seriesId", seriesId);
        mParams.put("content", content);
        mParams.put("sceId", sceId);
        if (!Utils.isNullAndEmpty(talkId))
            mParams.put("talkId", talkId);              // (非空)——回复二级讨论用

        if (!Utils.isNullAndEmpty(parentId))
            mParams.put("parentId", parentId);          // (非空)——回复二级讨论用

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/addTalk", mParams, lisetener);
    }

    /**
     * 查询讨论列表
     */
    public void selectTalkList(Context context, String seriesId, String sceId, String talkId, int pageNo, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // The endpoint name starts as selectTalkList and changes to selectTalkDetail only when
        // talkId is non-empty. For example, talkId "" posts to /SceCourseController/selectTalkList
        // without a talkId field. talkId "42" posts to /SceCourseController/selectTalkDetail with
        // talkId, seriesId, sceId and pageNo.
        String url = "selectTalkList";
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("seriesId", seriesId);
        mParams.put("sceId", sceId);
        if (!Utils.isNullAndEmpty(talkId)) {
            mParams.put("talkId", talkId);                  // (非空)——二级讨论列表使用
            url = "selectTalkDetail";
        }
        // pageNo is put after the branch, so list and detail requests are paged in the same way.
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/" + url, mParams, lisetener);
    }

    /**
     * 系列课程详情
     */
    public void SceCourseController_serise_genre(Context context, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", sceId);

        // Same fields as serise_genre further down, but posted to SceCourseController instead of
        // ExamController.
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/serise_genre", mParams, lisetener);
    }

    /**
     * 报名考试/学习接口
     */
    public void joinSeriesStudy(Context context, String seriesId, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("seriesId", seriesId);
        // sceId is sent alongside seriesId, and neither is checked for emptiness.
        mParams.put("sceId", sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/joinSeriesStudy", mParams, lisetener);
    }

    /**
     * 添加学习记录
     */
    public void addUserStudyLog(Context context, String seriesDetailId, String seriesId, String type, String sceId, OkGoCallback lisetener) {
        // Returns before building any parameters when type is exam, text, fm or video, so for
        // those types no request is made and the listener is never called. Any other value,
        // including null, falls through and is sent as the type field. For example, type "audio"
        // posts all five fields, while type "video" does nothing.
        if ("exam".equals(type) || "text".equals(type) || "fm".equals(type) || "video".equals(type))
            return;

        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("seriesId", seriesId);
        mParams.put("seriesDetailId", seriesDetailId);
        mParams.put("sceId", sceId);
        mParams.put("type", type);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/addUserStudyLog", mParams, lisetener);
    }

    /**
     * 查询系列课程列表——》课程提示
     */
    /**
     * @param sourceId  APP串讲课 为空，百度课堂：百度的Id
     */
    public void selectSeriesCourseList(Context context, String sourceId, int pageSize, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sourceId", sourceId);                  // APP串讲课 为空，百度课堂：百度的Id
        // pageSize comes from the caller here, whereas sce_unline_counselor fixes it at 6.
        mParams.put("pageSize", pageSize);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/selectSeriesCourseList", mParams, lisetener);
    }

    /**
     * 首页点击开通在线课程弹窗(买了任何在线课程跳这个接口)
     */
    public void sce_online_course(Context context, String id, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("id", id);
        mParams.put("sceId", sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_homepage/sce_online_course", mParams, lisetener);
    }

    /**
     * 获取在线咨询师数和账户内优惠券数
     */
    public void sce_unline_counselor(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        // The sceCounselor flag and the page size are fixed, so every call sends false and 6 and
        // callers cannot change either.
        mParams.put("sceCounselor", false);
        mParams.put("pageSize", 6);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_homepage/sce_unline_counselor", mParams, lisetener);
    }

    /**
     * 获取日榜排行接口
     */
    public void sce_day_rank_list(Context context, String sceId, int pageNo, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", sceId);
        mParams.put("pageNo", pageNo);
        // sceId is put even when empty and only decides the path. A non-empty sceId posts to
        // sce_day_rank_list; an empty or null one posts to day_rank_list. Both send the same
        // userId, sceId and pageNo fields.
        if (!Utils.isNullAndEmpty(sceId))
            OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/sce_day_rank_list", mParams, lisetener);
        else
            OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/day_rank_list", mParams, lisetener);
    }

    /**
     * 机构排行帮数据接口（机构总分排行，第一名，积分）
     */
    public void sce_rank_data(Context context, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/sce_rank_data", mParams, lisetener);
    }

    /**
     * 查询所有系列课程列表——》题库列表
     */
    public void serise_list(Context context, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", sceId);

        // serise_list, serise_genre and sce_rank_data send identical userId and sceId fields and
        // differ only in the endpoint path.
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/serise_list", mParams, lisetener);
    }

    /**
     * 系列课程详情——》课程题库详情
     */
    public void serise_genre(Context context, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/serise_genre", mParams, lisetener);
    }

    /**
     * 考试成绩查询
     */
    public void selectUserJoinSeries(Context context, String sceId, int pageNo, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", sceId);
        // Paged by the caller's pageNo, like the ranking and talk lists.
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/selectUserJoinSeries", mParams, lisetener);
    }

    /**
     * 首页点击情绪接口
     */
    public void mood_log_list(Context context, String date, OkGoCallback lisetener) {
        // The date string is passed through as given; its format is not checked here.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("date", date);            // yyyy-mm-dd

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/mood_log_list", mParams, lisetener);
    }

    /**
     * 记录情绪
     */
    public void mood_record(Context context, String moodLvl, OkGoCallback lisetener) {
        // moodLvl: 1非常烦躁、2有点烦躁、3感觉平平、4感觉不错、5非常好
        mParams = new HttpParams();
        // moodLvl is sent as a string exactly as passed, with no check that it lies in the 1 to 5
        // range listed above.
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("moodLvl", moodLvl);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_homepage/mood_record", mParams, lisetener);
    }

    /**
     * 查询签到数据和贴纸
     */
    public void kalendar(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        // Both values come from the stored user info, so this method takes no sceId argument and
        // always uses the user's own sceId.
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/kalendar", mParams, lisetener);
    }

    /**
     * 获取百度BookId接口
     */
    public void selectBaiDuBookShow(Context context, OkGoCallback lisetener) {
        // Sends an empty parameter set, like selectEstimateTagList.
        mParams = new HttpParams();

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ExamController/selectBaiDuBookShow", mParams, lisetener);
    }

    /**
     * 离开飞帆呼吸放松情绪
     */
    public void remind(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_homepage/remind", mParams, lisetener);
    }

    /**
     * 获取banner列表
     */
    public void ffxl_banner_list(Context context, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();

        // A non-empty sceId selects sce_homepage/sce_banner and sends only sceId. Otherwise the
        // request goes to ffxl_banner/list with type fixed to home_page and no sceId. Neither
        // branch sends the user id.
        if (!Utils.isNullAndEmpty(sceId)) {
            mParams.put("sceId", sceId);
            OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_homepage/sce_banner", mParams, lisetener);
        } else {
            mParams.put("type", "home_page");
            OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ffxl_banner/list", mParams, lisetener);
        }
    }

    /**
     * 测试问卷（查询测试题目、选项内容）
     */
    public void test_detail_b(Context context, String testId, String sceId, OkGoCallback lisetener) {
        // All four fields are sent unconditionally; testId and sceId are not checked for
        // emptiness.
        mParams = new HttpParams();
        mParams.put("testId", testId);
        mParams.put("type", "ffxl_app");            //type 必传
        mParams.put("sceId", sceId);
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/fxf_test/test_detail_b", mParams, lisetener);
    }

    /**
     * 搜索——》搜索默认栏
     */
    public void mood_search_cood(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/user_center/mood_search_cood", mParams, lisetener);
    }

    /**
     * 搜索
     */
    public void selectColligateSearch(Context context, String serchCode, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("serchCode", serchCode);                                                            // 搜索文本
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        // Latitude and longitude are read from the USER_DATE shared-preference store under the
        // keys lat and lng at call time, so they reflect whatever was last saved there.
        mParams.put("userLat", MyTools.getSharePreStr(context, "USER_DATE", "lat"));        // 经纬度
        mParams.put("userLng", MyTools.getSharePreStr(context, "USER_DATE", "lng"));
        // sceId is optional: a null or empty value leaves the field out entirely instead of
        // sending it blank.
        if (!Utils.isNullAndEmpty(sceId)) mParams.put("sceId", sceId);               // 机构ID

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ColligateSearchController/selectColligateSearch", mParams, lisetener);
    }

    /**
     * 用户是否在指定的机构内
     */
    public void selectSceJoinLimit(Context context, String sceId, String sceCode, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // Neither id is required. Each is included only when non-empty, so if both are empty the
        // request is posted with no fields. No user id is sent.
        if (!Utils.isNullAndEmpty(sceCode)) mParams.put("sceCode", sceCode);
        if (!Utils.isNullAndEmpty(sceId)) mParams.put("sceId", sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ColligateSearchController/selectSceJoinLimit", mParams, lisetener);
    }

    /**
     * 搜索查找——》》机构id为空时
     */
    public void api_search_sounselor(Context context, String city, String skillCode, int beginPrice, int endPrice, int pageNo, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("city", city);                      // 当查询列表为百度课堂街道的时候传街道名称
        mParams.put("skillCode", skillCode);            // 当查询列表为百度课堂分类的时候传分类
        // The price range is passed as two ints without checking that beginPrice does not exceed
        // endPrice.
        mParams.put("beginPrice", beginPrice);
        mParams.put("endPrice", endPrice);
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_search_sounselor/search", mParams, lisetener);
    }

    /**
     * 获取机构的咨询师列表——》浮窗
     */
    public void vicinage_list(Context context, String type, int pageNo, OkGoCallback lisetener) {

        // Only type and pageNo are sent; no user or counselor id is attached.
        mParams = new HttpParams();
        mParams.put("type", type);
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/vicinage/list", mParams, lisetener);
    }

    /**
     * 机构卡信息
     */
    public void selectSceCard(Context context, String sceId, String serviceId, String quantity, OkGoCallback lisetener) {
        // quantity is a String here and is put as given, so the caller decides how the change
        // amount is written.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("serviceId", serviceId);         // 余额查询的时候传null
        mParams.put("sceId", sceId);
        mParams.put("quantity", quantity);        // 卡次数变动值

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/selectSceCard", mParams, lisetener);
    }

    /**
     * 查询咨询师所在机构可使用的房间
     */
    public void selectUserBindRoom(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // Looks up rooms by the counselorId from stored user info, not by the user id.
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/selectUserBindRoom", mParams, lisetener);
    }

    /**
     * 获取排班
     */
    /**
     *
     * @param counselorId 咨询师id
     * @param serviceId 服务类型id
     * @param roomId 房间id
     * @param day 查询日期（格式 yyy-MM-dd）
     * @param startTime 开始时间
     * @param duration 时长(秒)
     * @param sceId 机构id
     */
    public void check_selected(Context context, String counselorId, String serviceId, String roomId, String day, String startTime, int duration, String sceId, OkGoCallback lisetener) {
        // duration is an int of seconds here, while selectBindRoom takes it as a String. roomId is
        // the only optional field and is added after the others only when non-empty.
        mParams = new HttpParams();
        mParams.put("counselorId", counselorId);
        mParams.put("serviceId", serviceId);
        mParams.put("day", day);
        mParams.put("startTime", startTime);
        mParams.put("duration", duration);
        mParams.put("sceId", sceId);
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        if (!Utils.isNullAndEmpty(roomId)) mParams.put("roomId", roomId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_counselor/check_selected", mParams, lisetener);
    }

    /***
     * 获取时间
     */
    /**
     *
     * @param counselorId 咨询师id
     * @param serviceId 服务id
     * @param roomId 房间id
     */
    public void type_schedule(Context context, String counselorId, String serviceId, String roomId, OkGoCallback lisetener) {
        // roomId is optional in the same way as in check_selected, while counselorId and serviceId
        // are always sent.
        mParams = new HttpParams();
        mParams.put("counselorId", counselorId);
        mParams.put("serviceId", serviceId);
        if (!Utils.isNullAndEmpty(roomId)) mParams.put("roomId", roomId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_counselor/type_schedule", mParams, lisetener);
    }

    /**
     * 获取可用的房间
     */
    /**
     *
     * @param serviceId 服务id
     * @param counselorId 咨询师id
     * @param startTime  开始时间
     * @param duration 时长 秒
     * @param date 时间
     */
    public void selectBindRoom(final Context context, String serviceId, String counselorId, String startTime, String duration, String date, OkGoCallback lisetener) {

        // Unlike check_selected, duration and date arrive as Strings, all five are sent without
        // emptiness checks, and no user id is included.
        mParams = new HttpParams();
        mParams.put("counselorId", counselorId);
        mParams.put("serviceId", serviceId);
        mParams.put("startTime", startTime);
        mParams.put("duration", duration);
        mParams.put("date", date);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/selectBindRoom", mParams, lisetener);
    }

    /**
     * 查询某个服务是否可用
     */
    public void selectCounselorService(Context context, String counselorId, OkGoCallback lisetener) {

        // 查询某个服务是否可用 绑定成功之后可用
        mParams = new HttpParams();
        // counselorId is taken from the argument rather than from stored user info, so the caller
        // chooses which counselor's services are queried.
        mParams.put("counselorId", counselorId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/selectCounselorService", mParams, lisetener);
    }

    /**
     * 咨询支持弹窗——》文字课程、语音课程
     */
    public void unread_message(Context context, String type, OkGoCallback lisetener) {
        // Sends both the user's id and counselorId from stored info. type is added only when
        // non-empty, so an empty type leaves the field out.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);
        if (!Utils.isNullAndEmpty(type)) mParams.put("type", type);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/SceCourseController/unread_message", mParams, lisetener);
    }

    /**
     * 是否审核
     */
    public void amb_hide(Context context, OkGoCallback lisetener) {
        // Like kalendar, this reads both userId and sceId from the stored user info instead of
        // taking arguments.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/amb_serise/amb_hide", mParams, lisetener);
    }

    /**
     * 用户服务订单/用户历史订单
     */
    /**
     *
     * @param type 咨询服务类型
     */
    public void my_order(Context context, String type, String serviceType, int pageNo, OkGoCallback lisetener) {
        // type and serviceType are sent as given even if empty, unlike the optional fields checked
        // elsewhere in this class.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("type", type);
        mParams.put("serviceType", serviceType);        //服务项目名称
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_order/my_order", mParams, lisetener);
    }

    /**
     * 服务管理/历史管理
     */
    /**
     *
     * @param type  orderType
     */
    public void manage_service(Context context, String type, String orderStatus, int pageNo, OkGoCallback lisetener) {
        // Identifies the counselor by the stored counselorId rather than by user id; orderStatus
        // is passed through unchecked.
        mParams = new HttpParams();
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);      // 咨询师id
        mParams.put("type", type);
        mParams.put("orderStatus", orderStatus);
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_order/manage_service", mParams, lisetener);
    }

    /**
     * 咨询师绑定房间
     */
    public void bindRoom(Context context, String id, OkGoCallback lisetener) {
        // id  房间id
        mParams = new HttpParams();
        // bindRoom and removeBindRoom send the same room id and stored counselorId and differ only
        // in the endpoint path.
        mParams.put("id", id);
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);      // 咨询师id

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/bindRoom", mParams, lisetener);
    }

    /**
     * 咨询师取消绑定房间
     */
    public void removeBindRoom(Context context, String id, OkGoCallback lisetener) {
        // id  房间id
        mParams = new HttpParams();
        mParams.put("id", id);
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);      // 咨询师id

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/removeBindRoom", mParams, lisetener);
    }

    /**
     * 根据经纬度获取最近的房间列表
     *
     * @param context
     * @param pageNo
     * @param lisetener
     */
    public void getRoomsByLatAndLong(Context context, int pageNo, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);      // 咨询师id
        // The stored coordinates go out under the keys lng and lat here, whereas
        // selectColligateSearch sends the same stored values as userLng and userLat.
        mParams.put("lng", MyTools.getSharePreStr(context, "USER_DATE", "lng"));        // 经纬度
        mParams.put("lat", MyTools.getSharePreStr(context, "USER_DATE", "lat"));
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RoomController/getRoomsByLatAndLong", mParams, lisetener);
    }

    /**
     * 忘记密码—更改手机号
     */
    public void update_cellphone(Context context, String changePhone, String code, String password, String openId, String name, String headUrl, String sex, String type, String unionId, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // The current user is sent under the key id rather than userId.
        mParams.put("id", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("changePhone", changePhone);            // 更改的手机号
        mParams.put("code", code);                          // 验证码
        mParams.put("password", password);                  // 忘记密码修改的新密码
        mParams.put("openId", openId);
        mParams.put("name", name);
        mParams.put("headUrl", headUrl);
        mParams.put("sex", sex);
        mParams.put("type", type);
        mParams.put("deviceToken", MyTools.getSharePreStr(context, "USER_DATE", "token"));        // 设备信息
        // phoneType joins the brand and the Android release with no separator. For example, a
        // brand value "Brand" with release "10" gives "Brand10"; third_login sends the same pair
        // with a prefix.
        mParams.put("phoneType", Build.BRAND + Build.VERSION.RELEASE);

        // This method sends the key unionId, while third_login sends unionid in lower case.
        mParams.put("unionId", unionId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/third_login/update_cellphone", mParams, lisetener);
    }

    /**
     * 第三方登录
     */
    public void third_login(Context context, String openId, String name, String headUrl, String sex, String type, String unionid, OkGoCallback lisetener) {
        // No stored user id is sent; openId, unionid and type from the caller are the identifying
        // fields in this request.
        mParams = new HttpParams();
        mParams.put("openId", openId);
        mParams.put("name", name);
        mParams.put("headUrl", headUrl);
        mParams.put("sex", sex);
        mParams.put("type", type);
        mParams.put("deviceToken", MyTools.getSharePreStr(context, "USER_DATE", "token"));        // 设备信息
        // With a brand value "Brand" and release "10", phoneType becomes
        // "ffxl_android_app_Brand10".
        mParams.put("phoneType", "ffxl_android_app_" + Build.BRAND + Build.VERSION.RELEASE);

        mParams.put("unionid", unionid);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/third_login/login", mParams, lisetener);
    }

    /**
     * 根据房间id获取评估详情和房间详情
     */
    public void getRoomEstimate(Context context, String id, int pageNo, OkGoCallback lisetener) {
        // Sends only the room id and page number, with no user or counselor id.
        mParams = new HttpParams();
        mParams.put("id", id);
        mParams.put("pageNo", pageNo);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_room/getRoomEstimate", mParams, lisetener);
    }

    /**
     * 根据咨询师id获取房间详情
     */
    public void getRoomsById(Context context, String id, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("id", id);
        // The room id from the caller is sent alongside the stored counselorId.
        mParams.put("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_room/getRoomsById", mParams, lisetener);
    }

    /**
     * 更新用户token
     */
    public void updateUserToken(Context context, OkGoCallback lisetener) {

        mParams = new HttpParams();
        // Sends only the user id. No token value is read here, unlike third_login and
        // update_cellphone, which read the stored token from USER_DATE.
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_user/updateUserToken", mParams, lisetener);
    }

    /**
     * 录制视频
     */
    /**
     *
     * @param code code-->state  1 成功、 2 失败
     */
    public void video_record(Context context, String orderId, String code, OkGoCallback lisetener) {

        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("orderId", orderId);        // 订单id
        // code is sent as the caller's string; nothing here limits it to the two states described
        // above.
        mParams.put("code", code);        // 状态
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_order/video_record", mParams, lisetener);
    }

    /**
     * 上传异常信息
     */
    public void upload_error_log(Context context, String errorMsg, OkGoCallback lisetener) {
        // Reading the version name, building the parameters and posting all run in one try block.
        // Any exception is printed and swallowed, so none reaches the caller, and if it is thrown
        // before the post, nothing is sent.
        try {
            String versionName = MyTools.getVersionName(context);         // app version
            String phoneVersion = Build.VERSION.RELEASE;
            String brand = Build.BRAND;
            String model = Build.MODEL;

            mParams = new HttpParams();
            mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
            // The version name gets a v_ prefix, and then the phoneModel value adds appVersion_v
            // in front of it, so a version name of 1.2 is sent as appVersion_vv_1.2.
            versionName = "v_" + versionName;
            mParams.put("phoneModel", "appVersion_v" + versionName);
            mParams.put("phoneSystem", brand + "-" + model + "-" + phoneVersion);        // 手机系统信息
            mParams.put("errorMsg", errorMsg);        // 异常信息
            // phoneType and type are fixed strings, so every error report from this method carries
            // the same two values.
            mParams.put("phoneType", "android");
            mParams.put("type", "ffxl");
            OkGoHelper.requestPost(context, AllUrl.DEBUG + "/PhoneErrorMsgController/insertPhoneErrorMsg", mParams, lisetener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我的飞帆页面集团、机构列表
     *
     * @param context
     * @param lisetener
     */
    public void my_sce(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);

        // The full URL comes from the AllUrl.HOME_PAGE_MY_SCE_URL constant instead of AllUrl.DEBUG
        // plus a path.
        OkGoHelper.requestPost(context, AllUrl.HOME_PAGE_MY_SCE_URL, mParams, lisetener);
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param lisetener
     */
    public void GET_USERINFO(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // This endpoint takes the current user's id under the key id rather than userId.
        mParams.put("id", YeWuBaseUtil.getInstance().getUserInfo().id);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_user/info", mParams, lisetener);
    }

    /**
     * 获取启动页广告
     *
     * @param context
     * @param lisetener
     */
    public void advertisement(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // Only a fixed adType of start_page is sent, with no user id, and the URL is the
        // AllUrl.ADVERTISEMENT_URL constant.
        mParams.put("adType", "start_page");

        OkGoHelper.requestPost(context, AllUrl.ADVERTISEMENT_URL, mParams, lisetener);
    }

    /**
     * 咨询管家
     *
     * @param context
     * @param lisetener
     */
    public void zx_article(Context context, String sceId, OkGoCallback lisetener) {
        mParams = new HttpParams();

        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        // As in selectColligateSearch, sceId is left out when it is null or empty.
        if (!Utils.isNullAndEmpty(sceId)) mParams.put("sceId", sceId);               // 机构ID

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ambitus/zx_article", mParams, lisetener);
    }

    /**
     * 注销
     */
    public void userZhuXiao(Context context, OkGoCallback lisetener) {
        mParams = new HttpParams();
        // Sends only the stored user id to the BUserLogOutController logout path.
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);

        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/BUserLogOutController/logout", mParams, lisetener);
    }
}
