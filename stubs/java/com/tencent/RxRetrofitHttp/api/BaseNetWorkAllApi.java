// Stands for com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi (outside library, not served): the endpoint paths,
// relative to EasyHttp's base URL. The backend stand-in registers its routes under these same constants.
package com.tencent.RxRetrofitHttp.api;

public class BaseNetWorkAllApi {
    // sign-in
    public static final String APP_LOGIN = "app/login";
    // circle
    public static final String CIRCLE_STATISTICS = "app/circleStatistics";
    public static final String APP_CIRCLE_NOTICE = "app/circleNotice";
    public static final String APP_CIRCLE_ORDER = "app/circleOrder";
    public static final String APP_CIRCLE_GUARD_MODIFY = "app/circleGuardModify";
    public static final String APP_CIRCLE_GUARD_RANKING = "app/circleGuardRanking";
    public static final String APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH = "app/circleRecommendRefresh";
    // group and red pack
    public static final String GROUP_PREVIEW_DETAIL = "app/groupPreviewDetail";
    public static final String APPLY_GROUP_FREE_JOIN = "app/applyGroupFreeJoin";
    public static final String APPLY_GROUP_PAY_JOIN = "app/applyGroupPayJoin";
    public static final String APP_GROUP_NOTICE = "app/groupNotice";
    public static final String GROUP_OPEN_RED_PACK = "app/groupOpenRedPack";
    public static final String APP_GROUP_INFO = "app/groupInfo";
    public static final String APP_GROUP_QUIT = "app/groupQuit";
    public static final String GROUP_RED_PACK_INFO = "app/groupRedPackInfo";
    // home and mine
    public static final String APP_LIVEMANAGEMENTSTANDARD = "app/liveManagementStandard";
    public static final String APP_PLATFORMCONDUCTSTANDARD = "app/platformConductStandard";
    public static final String APP_LIVESERVICEAGREEMENT = "app/liveServiceAgreement";
    public static final String APP_VIP_LIST = "app/vipList";
    public static final String APP_openVip = "app/openVip";
    public static final String HTML_VIP_AGREEMENT = "h5/vipAgreement.html";
    public static final String APP_RECOMMENTLIST = "app/recommendList";
    public static final String APP_appfujinren_list = "app/nearbyPeopleList";
    public static final String mj_recommend = "app/recommendHeads";
    public static final String APP_fensilsit = "app/fansList";
    public static final String APP_appguanzhuandfensi = "app/followOrUnfollow";
    // profile, dynamics, rank, zone
    public static final String APP_getTdongtai = "app/dynamicList";
    public static final String APP_updateDongtaiLike = "app/dynamicLike";
    public static final String APP_DYNAMIC_TOP = "app/dynamicTop";
    public static final String APP_getTgiftQiang = "app/giftList";
    public static final String APP_beckoningGift = "app/beckoningGift";
    public static final String APP_RankList = "app/rankList";
    public static final String APP_USERAUTHSTATUS = "app/userAuthStatus";
    public static final String getUserOnLine = "app/userOnline";
    public static final String APP_ZONE_DYNAMIC_RELEASE = "app/zoneDynamicRelease";
    public static final String APP_ZONE_DYNAMIC_LIST = "app/zoneDynamicList";
    public static final String APP_DYNAMIC_DETAIL = "app/dynamicDetail";
    public static final String APP_DYNAMIC_COMMENT_LIST = "app/dynamicCommentList";
    public static final String APP_COMMENT_LIKE = "app/commentLike";
    public static final String APP_COMMENT_DELETE = "app/commentDelete";
    public static final String APP_COMMENT_REPLY_LIST = "app/commentReplyList";
    // voice room (app's own screens)
    public static final String APP_VOICE_ROOM_INFO = "app/voiceRoomInfo";
    public static final String APP_VOICE_ROOM_USER = "app/voiceRoomUser";
    public static final String APP_VOICE_GIFTS = "app/voiceGifts";
    public static final String APP_VOICE_SEND_GIFT = "app/voiceSendGift";
    public static final String APP_REPORT = "app/report";
}
