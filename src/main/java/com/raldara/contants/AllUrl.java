/*
 * Holds the app's server addresses and a few shared globals as static fields, all initialized when
 * the class loads. The base DEBUG comes from the system property allurl.debug and falls back to
 * the built-in address. SHARE_URL, ROOT and every constant written as DEBUG or AllUrl.DEBUG plus a
 * path are concatenated from it in declaration order. Constants that hold only a path, such as
 * USER_LOGIN, carry no host and must be joined to a base by the caller. H5 page addresses end in
 * an open query parameter for the caller to fill in. Numeric constants and mutable public statics
 * close the class and are shared process-wide.
 */
package com.raldara.contants;

public class AllUrl {

    /**
     * 开发是测试地址
     */
    public static String DEBUG = System.getProperty("allurl.debug", "https://app.example/ffyy_api");
    /**
     * Copies whatever DEBUG holds at class initialization; assigning DEBUG later changes neither
     * this field nor any URL already built from DEBUG.
     */
    public static String SHARE_URL = DEBUG;
    /**
     * Separate base address; none of the URLs built in this class are concatenated from it, so
     * changing it alone moves no request.
     */
    public static String ONLINE = "http://web.example:8080/ffyy_api";

    private static boolean ISDEBUG;


    public static String DEBUG_OSS = DEBUG + "/oss/token";//oss上传地址

    /**
     * Final yet not a compile-time constant, because DEBUG is not final; its value is computed
     * when the class initializes, so starting the process with -Dallurl.debug=X yields
     * X/api_user_v2p1/push_code.
     */
    public static final String SEND_CODE_LOGIN_URL = DEBUG + "/api_user_v2p1/push_code";//短信登录推送
    public static final String CODE_LOGIN_URL = DEBUG + "/api_user_v2p1/rong_code_register";//短信登录
    public static final String BIND_USER_URL = DEBUG + "/api_user_v2p1/bind_user";//绑定用户
    public static final String REMOVE_BIND_USER_URL = DEBUG + "/api_user_v2p1/remove_bind_user";//解除绑定
    public static final String GET_BIND_INFO_URL = DEBUG + "/api_user_v2p1/get_bind_info";//获取绑定信息


    /**
     * Home-page group; each entry is the DEBUG base plus a path under /sce_homepage or /sce.
     */
    public static final String HOME_PAGE_MY_SCE_URL = DEBUG + "/sce_homepage/my_sce";//主页用户selector
    /**
     * Same full address as HOME_PAGE_GENG_SELECTOR_URL; the two are independent fields, so editing
     * one path does not update the other.
     */
    public static final String HOME_PAGE_CHANGE_MY_SCE_URL = DEBUG + "/sce_homepage/edit_sce_pitch_on";//修改选中
    public static final String HOME_PAGE_JOIN_MY_SCE_URL = DEBUG + "/sce/join_sce";
    public static final String HOME_PAGE_SCE_RU_ZHU_URL = DEBUG + "/sce/enter_sce";
    public static final String HOME_PAGE_CALENDAR_URL = DEBUG + "/sce_homepage/kalendar";
    public static final String HOME_PAGE_MOOD_CARD_URL = DEBUG + "/sce_homepage/mood_record";
    public static final String HOME_PAGE_REMIND_URL = DEBUG + "/sce_homepage/remind";
    public static final String HOME_PAGE_BIRTHDAY_URL = DEBUG + "/sce_homepage/birthday_list";
    public static final String HOME_PAGE_TEST_URL = DEBUG + "/sce_homepage/sce_recommend_scl";
    public static final String HOME_PAGE_LIAN_ZAI_URL = DEBUG + "/sce_homepage/uptodate_Serialize";//连载文章
    public static final String HOME_PAGE_GENG_SELECTOR_URL = DEBUG + "/sce_homepage/edit_sce_pitch_on";//更换selector


    /**
     * From here through QIANG_ZHI_CHONG_XING_LOGIN_URL the fields are public but not final, so any
     * code can reassign them at runtime; a new value affects only that one field.
     */
    public static String CROWD_FUNDING_JDA_VIEW_URL = DEBUG + "/ffxl_active_v202/crowdfunding_log_list";//查看更多JDA众筹
    public static String NOTIFICATION_CENTER_URL = DEBUG + "/active_manage/notice_list";//通知列表
    public static String SELECTOR_CHANG_CI_URL = DEBUG + "/ffxl_active_v202/get_programme_list";//场次
    public static String SELECTOR_PRICE_URL = DEBUG + "/ffxl_active_v202/get_programme_price";//场次价格
    public static String MY_ACTIVE_ORDER_LIST_URL = DEBUG + "/ffxl_active_v202/my_active";//我的活动列表
    public static String MY_ACTIVE_ORDER_DETAIL_URL = DEBUG + "/ffxl_active_v202/order_detail";//我的活动详情

    public static String ADVERTISEMENT_URL = DEBUG + "/ffxl_advertisement/advertisement";//广告图地址
    public static String APPLY_REFUND_URL = DEBUG + "/active_manage/order_refund";//申请退款
    public static String BECOME_SPONSOR_URL = DEBUG + "/ffxl_active/create_recommend_active";//成为发起人
    public static String ONE_READED_URL = DEBUG + "/active_manage/notice_read";//消息已读
    public static String ALL_READED_URL = DEBUG + "/active_manage/notice_all_read";//消息全部已读
    public static String REFUND_URL = DEBUG + "/ffxl_active_v202/gratis_refund_code";//无理由退款
    public static String QIANG_ZHI_CHONG_XING_LOGIN_URL = DEBUG + "/api_user/check_wechat_user ";//强制重新登录
    /**
     * Resolves to the same address as DEBUG plus GET_MY_ORDER_LIST, but the two are declared
     * separately.
     */
    public static final String GET_MY_CONSULT_ORDER_LIST = DEBUG + "/api_order/my_order";//我的咨询订单列表

    /**
     * H5
     */
    public static String ROOT = DEBUG;


    /**
     * 测试测评详情地址
     */
    public static final String TEST_DETAIL_URL = ROOT + "/jsp/ffxl/webview/testDetail.jsp?sclId=";

    /**
     * 代做小测试的链接
     */
    public static final String TEST_QUESTION_URL = ROOT + "/jsp/ffxl/webview/test.jsp?userId=";

    /**
     * 生成报告连接
     */
    public static final String TEST_REPORT_URL = ROOT + "/jsp/ffxl/webview/testResult.jsp?reportId=";

    /**
     * 看图文详情的连接
     */
    public static final String LOOK_IMAGE_TEXT_DETAIL_URL = ROOT + "/jsp/ffxl/webview/activityDetailWebview.html?id=";


    /**
     * 活动列表的地址
     */
    public static final String URL_activities_list = "/ffxl_active_v202/list";

    /**
     * 活动详情的接口
     */
    public static final String URL_activities_details = "/ffxl_active/detail";

    /**
     * 活动附近
     */

    public static final String URL_activities_of_city = "/ffxl_active/nearby_list_202";

    /**********************************配置地址 不能更改************************************************/
    public static final String APPID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String MIDIFICATION_CODE = "/api_user/password_code";//修改密码验证码
    public static final String USER_REGISTER = "/api_user/user_register";//用户注册
    public static final String URL_MODIFY_APK = "/app_version/check_update";//检查版本更新

    public static final String USER_PSWDCODE = "/api_user/password_code";//用户登录验证码

    /**
     * Relative login path; unlike the DEBUG-prefixed fields above, it does not pick up the
     * allurl.debug property until a caller joins it to a base.
     */
    public static final String USER_LOGIN = "/api_user/login";// 用户登录
    public static final String USER_MODIFICATIONPSWD = "/api_user/update_password";// 用户修改密码
    public static final String REGIST_CODE = "/api_user/register_code";//注册验证码

    public static final String GET_USERINFO = "/api_user/info";//获得个人基本数据
    public static final String UPDATE_USER_DATE = "/api_user/update";//修改个人基本数据
    public static final String FEED_BACK = "/api_user/send_feedback";//意见反馈
    public static final String ADDENTION = "/api_follow/follow";//添加关注
    public static final String GET_FANS_USER_LIST = "/api_follow/my_user_fans";//我的用户粉丝列表
    public static final String ADDLOVE = "/api_counselor/support";//点赞
    public static final String ADD_ARTICLE_LOVE = "/api_article/article_support";//文章点赞
    public static final String ADD_AUDIO_LOVE = "/api_fm/fm_support";//fm点赞
    public static final String URL_OTHER_LOGIN = "/api_sharesdk/login";//第三方登录接口
    public static final String UPLAD_PHOTO = "/api_user/upload_photo";//上传图片
    public static final String CHANGE_PHONE = "/api_user/update_cellphone";//修改手机号
    /**
     * Same path as URL_IMG_LIST further down.
     */
    public static final String HEART_TEST_BANNER = "/ffxl_banner/list";//用户 登录之后首页获取banner数据
    public static final String EXQUISITE_ARTICLE_URL = "/ffxl_banner/article_list";//推荐文章列表

    public static final String EXQUISITE_ARTICLE = "/ffxl_active/relevance_article";//查看更多的推荐文章
    public static final String MAIN_CONSULTANT = "/api_counselor/list";//获取主播数据列表
    public static final String MAIN_CONSULTANT_DETAILS = "/api_counselor/detail";//获取主播详细信息
    public static final String GET_MAIN_CONSULTANT_SCHEDULE = "/api_counselor/all_schedule";//获取主播全部日程
    public static final String ADD_SAVE_PROFIE = "/api_counselor/save_experience";//保存主播经历
    public static final String ADD_DELETE_PROFIE = "/api_counselor/delete_experience";//删除主播经历
    public static final String RED_NO_READ = "/api_counselor/consult_manage";//咨询管理未读
    /**
     * ARTICLE_DETAILS_LIST holds the identical path, so either name reaches the same endpoint.
     */
    public static final String ARTICLE_LIST = "/api_article/article_list";//获取文章列表
    public static final String ARTICLE_DETAILS = "/api_article/detail";//文章详情
    public static final String ARTICLE_CATEGORY_LIST = "/api_article/category_list";//文章分类列表
    public static final String ARTICLE_DETAILS_LIST = "/api_article/article_list";//获取文章列表
    public static final String CONSULTANT_SERVICE_SET = "/api_counselor/switch_service";//主播服务管理设置

    public static final String AUDIO_LIST = "/api_fm/fm_list";//获取fm列表
    public static final String ADD_REDA = "/api_fm/add_read";//fm添加阅读量
    public static final String AUDIO_DETAILS = "/api_fm/fm_detail";//fm详情
    public static final String CHANGE_MUSIC = "/api_fm/change";//fm换一换

    /**
     * Same path as GET_MATCHlIST_.
     */
    public static final String CONSULTANT_TAG_LIST = "/api_counselor/counselor_skill";//主播服务
    public static final String GET_CONSULTANT_SERVICE_LIST = "/api_counselor/service_list";//获取主播详情 服务
    public static final String GET_SHCEDULE_LSIT = "/api_schedule/list";//获取日程数据
    public static final String ADD_SCHEDULE = "/api_schedule/add";//新增日程
    public static final String DELETE_SCHEDULE = "/api_schedule/delete";//删除日程
    public static final String GET_MY_ATTENTION_LIST = "/api_follow/my_sc_follow";//获取我关注列表
    public static final String GET_FANS_CONSULTANT_LIST = "/api_follow/my_sc_fans";//获取我粉丝列表
    public static final String GET_COMMINT_LIST = "/api_counselor/estimate_list";//获取主播评论列表
    public static final String CONSULTANT_ENTER = "/api_counselor/enter";//成为主播
    public static final String UPDATE_CONSULTANT_DATE = "/api_counselor/update";//修改主播数据
    public static final String GET_MATCHlIST_ = "/api_counselor/counselor_skill";//选择 幸福伴侣 类型
    public static final String MATCH_CONSULTANT = "/api_counselor/marry_sc";//成为幸福伴侣
    public static final String ORDER_TIME_SELETE = "/api_counselor/type_schedule";//下单 选择日程
    public static final String ORDER_REGISTER_TIME = "/api_counselor/check_selected";//下单 选择日程录入
    /**
     * Payment creation and result-sync paths come in parallel sets per channel and order kind;
     * each _ROOMS variant differs from its plain one only by the room_order_ prefix on the first
     * path segment.
     */
    public static final String GREATE_PAY_WEIXIN = "/api_wechat_pay/create_order";//微信支付
    public static final String GREATE_PAY_WEIXIN_ROOMS = "/room_order_api_wechat_pay/create_order";//房间微信支付

    /**
     * Same path as ACTIVE_ORDER_WE_CHAT_URL below; GREATE_PAY_ALIL likewise matches
     * ACTIVE_PAY_ALI_URL.
     */
    public static final String GREATE_PAY_WEIXINL = "/active_order_wechat/create_order";//微信支付
    public static final String GREATE_PAY_ALI = "/api_ali_pay/create_order";//支付宝支付
    public static final String GREATE_PAY_ALI_ROOMS = "/room_order_api_ali_pay/create_order";//支付宝支付
    public static final String GREATE_PAY_ALIL = "/active_order_ali/create_order";//支付宝支付
    public static final String GREATE_PAY_RESULT_WEIXIN = "/api_wechat_pay/client_synchro_notify";//微信支付结果同步
    public static final String GREATE_PAY_RESULT_WEIXIN_ROOMS = "/room_order_api_wechat_pay/client_synchro_notify";//微信支付结果同步
    /**
     * Points at wechat_async_notify rather than client_synchro_notify and equals
     * ACTIVE_ORDER_ASYNC_WE_CHAT_URL; GREATE_PAY_RESULT_ALIL likewise equals ACTIVE_ASYNC_ALI_URL.
     */
    public static final String GREATE_PAY_RESULT_WEIXINL = "/active_order_wechat/wechat_async_notify";//微信支付结果同步
    public static final String GREATE_PAY_RESULT_ALI = "/api_ali_pay/client_synchro_notify";//支付宝支付结果同步
    public static final String GREATE_PAY_RESULT_ALIL = "/active_order_ali/ali_async_notify";//支付宝支付结果同步
    public static final String GREATE_PAY_RESULT_ALI_ROOMS = "/room_order_api_ali_pay/client_synchro_notify";//支付宝支付结果同步


    /**
     * Card list path; MOOD_CARD_URL below targets card_list_20 instead, a separate endpoint.
     */
    public static final String GET_MOOD_CARD = "/api_card/card_list";//获取心情卡
    public static final String GET_MOODCARD_PHOEO_LIST = "/api_card/img_list";//获得心情照列表
    public static final String GET_MY_SCHEDULE_LIST = "/api_schedule/exhibition_list_android";//获得日统计数据
    public static final String LOOK_SCHEDULE_FOR = "/api_schedule/detail";//查看日程安排详情

    public static final String MY_TEST_LIST = "/ep_test_unused/test_list";//查看我的测试列表
    public static final String MY_TEST_RESULT_LIST = "/ep_test_unused/result_list";//查看我的测试结果列表
    public static final String GET_XINLI_TEST_DETAILS = "/ep_test_unused/test_detal";//信理测试详情
    public static final String TEST_DETAILS = "/ep_test_unused/test_value";//查看测试详情
    public static final String TEST_RESULT = "/ep_test_unused/test_result";//成绩单结果
    public static final String SAVE_TEST = "/ep_test_unused/save_test";//提交试卷
    /**
     * Coupon lists sit under /staff, a different prefix from the /ep_test_unused test paths just
     * above.
     */
    public static final String TEST_COUPON_NO_USE = "/staff/ticket";//获取未使用测试优惠券列表
    public static final String TEST_COUPON_USE = "/staff/ticket_used";//获取使用测试优惠券列表
    public static final String VOUCHER_NUM = "/staff/usable_ticket";//测试可用代金卷
    public static final String SAVE_TOPIC = "/cirlce_topic/save_topic";//发表话题
    public static final String GET_ARTICLE_COMMINT_LIST = "/cirlce_topic/get_topics_by_id";//获取话题 评论列表
    public static final String GET_CIRCLES_TOPICS_NEW_LIST = "/cirlce_topic/get_topics";//获取话题 最新主题列表
    public static final String GET_CIRCLES_TOPICS_HOT_LIST = "/cirlce_topic/get_hot_topics";//获取话题 热门主题列表

    public static final String ADD_LOVE = "/cirlce_topic/praise_answer_or_no";//话题点赞回复
    public static final String ADD_COMMINT = "/cirlce_topic/save_answer";//评论话题订单
    public static final String GET_CIRCLES_LIST = "/api_circle/get_circles";//获取用户圈子列表
    public static final String GET_MY_RREROMMS = "/api_room/getMyRreRooms";//获取/我关注的房间
    public static final String GET_ROOMS_COUNSELORS = "/api_room/getRoomsCounselors";//获取房间相关专家
    public static final String GET_ROOM_DETAILS = "/api_room/getRoomsById";//获取房间详情
    public static final String GET_ROOM_DETAILS_COMINT_LIST = "/api_room/getRoomEstimate";//获取房间评论列表
    public static final String GET_MY_SERVICE_ROOMS = "/api_room/getMyServiceRooms";//获取我常去的房间
    public static final String GET_ROOMS_BYLATANDLONG = "/api_room/getRoomsByLatAndLong";//获取附近的房间
    public static final String GET_MY_CONSULTANT_LIST = "/api_order/manage_service";//获取我的关注专家
    public static final String GET_HISTORY_ORDER_DEATILS = "/api_order/historical_name";//历史订单
    public static final String GET_ORDER_DEAILS = "/api_order/detail";//订单详情
    /**
     * Room orders use the /room_order path family, while the other order constants around it use
     * /api_order.
     */
    public static final String GET_ORDER_DEAILS_ROOMS = "/room_order/roomOrderDetail";//房间订单详情
    public static final String GET_MY_ORDER_LIST = "/api_order/my_order";//获取我的订单

    public static final String CENCLE_ROOMS_ORDER = "/room_order/updateRoomOrder";//取消时间请求
    public static final String CENCLE_ORDER = "/api_order/update";//取消时间请求
    public static final String ORDER_COMMENT = "/api_order/estimate";//订单评价

    /**
     * Refunds for general orders and for room orders go to different paths, so the constant must
     * match the order kind.
     */
    public static final String APPLICATION_REFUNNDS = "/api_order/order_cancelled";//申请退款
    public static final String APPLICATION_REFUNNDS_ROOMS = "/room_order/order_cancelled";//房间订单申请退款
    public static final String LOOK_ORDER_REFUNDS_PROGRESS = "/api_order/record_detail";//申请退款进度查询
    public static final String COMMENT_LIST_REPLY = "/api_order/order_reply";//评论列表回复
    public static final String REPORT_TEXT = "/fxf_question/shut_down";//咨询师缩短时间上报

    public static final String URL_PURCHASING = "/ffxl_active/get_by_type";//获取抢购列表
    public static final String URL_PURCHASINGS = "/ffxl_active/get_friend_list";//获取抢购列表
    public static final String URL_PURCHASINGSMY = "/active_manage/my_active";//我的活动
    public static final String URL_PURCHASINGSMYY = "/ active_manage/my_active_count";//我的许愿数量
    public static final String URL_PURCHASINGSMYL = "/active_manage/order_detail";//我的活动详情
    public static final String URL_SELECTHISTORY = "/active_manage/select_history";//搜索历史
    public static final String URL_ADD_HISTORY = "/active_manage/add_history";//添加搜索历史
    public static final String URL_DELETEHISTORY = "/active_manage/delete_history";//删除搜索历史
    /**
     * Search paths; HOT_TAG_LIST and SEARCH_Skill_LIST both point at the same skill_list endpoint.
     */
    public static final String SEARCH_LIST = "/api_search_sounselor/search";//查询列表搜索
    public static final String HOT_TAG_LIST = "/api_search_sounselor/skill_list";//热搜标签列表
    public static final String SEARCH_CITY_LIST = "/api_search_sounselor/city_list";//城市列表
    public static final String SEARCH_Skill_LIST = "/api_search_sounselor/skill_list";//主题列表
    public static final String MANAGEMENT_URL = "/active_manage/enroll";//活动参与管理
    /**
     * Test-order creation and client sync per payment channel; the wechat and ali paths differ
     * only in the channel segment of the first path part.
     */
    public static final String TEST_ORDER_WECHAT_URL = "/test_order_wechat/create_order";//创建测试订单-微信
    public static final String TEST_ORDER_ALI_URL = "/test_order_ali/create_order";//创建测试订单-支付宝
    public static final String TEST_ORDER_ASYNC_WECHAT_URL = "/test_order_wechat/client_synchro_notify";//创建测试订单-微信同步通知
    public static final String TEST_ORDER_ASYNC_ALI_URL = "/test_order_ali/client_synchro_notify";//创建测试订单-支付宝同步通知
    /**
     * Activity orders: creation paths end in create_order and notify paths in the channel's
     * async_notify, matching GREATE_PAY_WEIXINL and its related fields above.
     */
    public static final String ACTIVE_ORDER_WE_CHAT_URL = "/active_order_wechat/create_order";//创建活动订单-微信
    public static final String ACTIVE_ORDER_ASYNC_WE_CHAT_URL = "/active_order_wechat/wechat_async_notify";//活动订单-微信异步通知
    public static final String ACTIVE_PAY_ALI_URL = "/active_order_ali/create_order";//创建活动订单-支付宝
    public static final String ACTIVE_ASYNC_ALI_URL = "/active_order_ali/ali_async_notify";//活动订单-支付宝异步通知
    public static final String ACTIVE_ORDER_DELETE_URL = "/active_manage/order_delete";//删除订单
    public static final String ACTIVE_ORDER_CANCLE_URL = "/active_manage/order_cancel";//取消订单
    public static final String MY_PUBLISH_ACTIVE_URL = "/active_manage/enroll_active";//我发起的活动列表
    public static final String MY_MONEY_LIST = "/api_counselor/wallet";//钱包

    public static final String COUPONS_URL = "/active_manage/my_vouchers";//优惠券列表
    public static final String TRADING_DETAILS_URL = "/active_manage/order_flow";//交易流水
    public static final String SEND_EMAIL_URL = "/active_manage/send_email";//学习地址邮寄状态详情
    public static final String URL_IMG_LIST = "/ffxl_banner/list";//获取首页轮播图列表
    public static final String FFXL_TEST_URL = "/ffxl_scl/qstn_detail";//心理测试详情
    public static final String TASTE_TEST_URL = "/fxf_test/test_detail_b";//品位测试详情
    public static final String SAVE_TEST_URL = "/ffxl_scl/save_answer";//心理测试提交接口
    public static final String LOOK_REPORT_URL = "/fxf_test/test_result";//心理测试查看自己的生成的 报告
    public static final String LOOK_ALL_URL = "/api_article/all_serial_article";//查看全部 连载
    public static final String MOOD_CARD_URL = "/api_card/card_list_20";//获取心情卡
    /**
     * Same path as URL_activities_list and SEARCH_SELECT_URL; HOT_AND_NEW_URL is DEBUG plus this
     * same path.
     */
    public static final String FU_LI_TIE_URL = "/ffxl_active_v202/list";//获取福利贴列表
    public static final String IN_PUT_CODE_URL = "/ffxl_active_v202/validate_code";//验证扫码地址
    public static final String SCAN_URL = "/ffxl_active_v202/scanning";//扫码加粉
    public static final String SEARCH_SELECT_URL = "/ffxl_active_v202/list";//列表查询筛选
    /**
     * Holds the same path as MAJOR_TEST on the next line.
     */
    public static final String INTEREST_TEST = "/fxf_test/getHavingExam";//兴趣测试
    public static final String MAJOR_TEST = "/fxf_test/getHavingExam";//专业测试


    public static final String ENTERPRISE_VERIFICATION = "/user_valid/ep_validate";//企业认证
    public static final String CARD_VERIFICATION = "/user_valid/card_validate";//卡密 认证
    public static final String MOFIDY_INFO = "/staff/edit";//修改员工信息
    public static final String ENTERPRISE_LOOK_INFO = "/staff/info";//员工信息
    public static final String ENTERPRISE_CONSULTANT_LIST = "/ep_counselor/list";//企业咨询师列表
    public static final String ROOM_ORDER_SELECT_AORDER = "/room_order/select_aorder";//房间订单查询
    public static final String ROOM_SCHEDULE_TIME = "/room_schedule/time";//房间日程时间
    public static final String ROOM_IS_YUDIING = "/api_room/check_room_ext";//检查房间是否已预订
    public static final String VIDEO_RECORDING_INFO = "/api_order/video_record";//查看视频录像信息
    public static final String ALL_TEST_URL = "/active_manage/my_test";//查看全部测试
    public static final String ZHI_FU_BAO_ACTIVE_URL = AllUrl.DEBUG + "/active_order_ali_v202/create_order";//支付宝活动支付模块
    public static final String ZHI_FU_BAO_ACTIVE_HUI_DIAO_URL = AllUrl.DEBUG + "/ffxl_active_v202/ali_async_notify";//支付宝活动支付回调
    public static final String WE_CHAT_ACTIVE_URL = AllUrl.DEBUG + "/active_order_wechat_v202/create_order";//微信活动支付模块
    public static final String WE_CHAT_ACTIVE_HUI_DIAO_URL = AllUrl.DEBUG + "/active_order_wechat_v202/wechat_async_notify";//微信活动支付回调
    public static final String RONG_GET_info = AllUrl.DEBUG + "/api_user/message_info";
    public static final String HOT_AND_NEW_URL = AllUrl.DEBUG + "/ffxl_active_v202/list";//热门和最新地址
    public static final String MAIN_TUI_JIAN_ACTIVE_URL = AllUrl.DEBUG + "/ffxl_active_v202/recommend_list";//推荐活动列表地址
    public static final String EXCELLENT_COURSE_URL = AllUrl.DEBUG + "/ffxl_active_v202/pick_list";//精品推荐列表地址

    /**
     * Non-final literal, not derived from DEBUG, so the allurl.debug property does not move it.
     */
    public static String SHARE_LOGO_IMG = "http://assets.example/ffxl/android/logo.png";//分享logo图片
    /**
     * Fixed literal host ending in id=; a caller appends the topic id, e.g. 7 gives
     * topic.html?id=7.
     */
    public static final String SHARE_HUATI = "http://web.example/ffyy/fx/topic.html?id=";//分享话题

    /**
     * Unlike the share pages below, which build on ROOT, this is a fixed literal and keeps the
     * app.example host even when allurl.debug is set.
     */
    public static final String ARTICLE_DETAIL_SHAR_URL = "http://app.example/ffyy_api/jsp/ffxl/share/articleDetail.jsp?id=";//文章详情
    /**
     * ROOT plus the share page with an open sclId parameter; appending 42 gives
     * ROOT/jsp/ffxl/share/testDetail.jsp?sclId=42.
     */
    public static final String TEST_DETAIL_SHAR_URL = ROOT + "/jsp/ffxl/share/testDetail.jsp?sclId=";//测试详情
    public static final String CUI_MIN_GU_SHI_SHAR_URL = ROOT + "/jsp/ffxl/share/bedTimeStory.jsp?id=";//催眠故事的分享页面地址
    public static final String CUI_MIN_QU_SHAR_URL = ROOT + "/jsp/ffxl/share/lullaby.jsp?id=";//催眠曲的分享页面的地址
    public static final String ZHENG_NIAN_FANG_SONG_SHAR_URL = ROOT + "/jsp/ffxl/share/relax.jsp?id=";//整念放松的分享页面地址
    public static final String TEST_REPORT_SHAR_URL = ROOT + "/jsp/ffxl/share/testResult.jsp?reportId=";//测试报告
    public static final String ACTIVE_DETAIL_SHAR_URL = ROOT + "/jsp/ffxl/share/welfare.jsp?id=";//活动详情
    /**
     * Create and delete favorite are separate paths under /ffxl_active_favorite, both on the DEBUG
     * base.
     */
    public static final String ACTIVE_COLLECT_URL = AllUrl.DEBUG + "/ffxl_active_favorite/create_favorite";//活动收藏
    public static final String ACTIVE_COLLECT_DELETE_URL = AllUrl.DEBUG + "/ffxl_active_favorite/delete_favorite";//取消收藏
    public static final String ACTIVE_DETAIL_URL = AllUrl.DEBUG + "/ffxl_active_v202/detail";//活动详情
    public static final String MY_COLLECT_URL = AllUrl.DEBUG + "/ffxl_active_favorite/favorite_list";//我的收藏


    public static final String GUAN_LIAN_ARTICLE_URL = AllUrl.DEBUG + "/ffxl_active/relevance_article_list";//关联文章地址


    /**
     * Built on DEBUG, unlike the relative /api_counselor paths earlier in the class.
     */
    public static final String UPDATE_CONSULTANT_SUMMARY = AllUrl.DEBUG + "/api_counselor/save_profie";//修改主播简介

    //数字常量
    public static final int MYZERO = 0;
    /**
     * Each int constant in this block is a compile-time constant, so its value is inlined into
     * calling classes; changing one requires recompiling those callers.
     */
    public static final int MYONE = 1;
    public static final int MYTWO = 2;
    public static final int MYTHREE = 3;
    public static final int MYFOUR = 4;
    public static final int MYFIVE = 5;
    public static final int MYSIX = 6;
    public static final int MYSEVEN = 7;
    public static final int MYNIGHT = 8;
    public static final int MYNICE = 9;
    public static final int MYTEN = 10;

    //筛选标记

    public static int filterTag;

    /**
     * Mutable global shared by every caller in the process, with no synchronization; starts as an
     * empty string rather than null.
     */
    public static String OpenId = ""; //全局变量 调取微信支付返回的openId
    /**
     * Also starts empty and keeps its last assigned value across screens until something
     * overwrites it.
     */
    public static  String consultantName ="";//全局变量标记 是在我的订单 选择 支付方式 主播的名字


    /**
     * Starts empty; like the fields above, it holds the last value assigned until overwritten.
     */
    public static String payTag = ""; //全局变量 支付来源标记

    /**
     * No initializer, so it is null until first assigned, unlike the empty-string globals above.
     */
    public static  String mtouxianglujing;//全局换头像


}
