/*
 * Collects the endpoint addresses used by this module as constant strings, each formed by
 * appending a relative path to the shared base PATH. Every field is a compile-time constant
 * expression, so Java copies the value into each class that uses it; changing PATH or a suffix
 * only takes effect in callers that are compiled again. The class has no methods or state, and
 * callers read its fields directly.
 */
package com.velnemex.mine.port;

/**
 * Holds only static constants, so an instance is never needed.
 */
@SuppressWarnings("unused")
public class PortMine {

    /**
     * Ends with a slash, so every suffix below starts without one; adding a leading slash to a
     * suffix would produce a double slash in the joined address.
     */
    private static final String PATH = "https://api.mall.example/Api/";

    //一键授权
    public static final String ACCOUNT = PATH + "channel/bind_channel_list";

    //一键授权 记录
    public static final String ACCOUNT_HISTORY = PATH + "channel/bind_log";

    //一键授权 重新授权
    public static final String ACCOUNT_REBIND = PATH + "channelpay/rebind";

    //刷新用户信息
    public static final String APPROVE = PATH + "user/refresh_user";

    //上传收款码资质
    public static final String APPROVE_IMAGE = PATH + "user/user_certificate";

    //修改上传收款码资质
    public static final String APPROVE_IMAGE_EDIT = PATH + "user/user_certificate_edit";

    //实名认证
    public static final String APPROVE_OCR0 = PATH + "user/user_auth";

    //人脸识别验证
    public static final String APPROVE_OCR1 = PATH + "user/cert_face";

    // 信用卡首页
    public static final String CREDIT = PATH + "credit/index";

    // 新建借记卡/信用卡
    public static final String CREDIT_ADD = PATH + "credit/newcard";

    // 解绑借记卡/信用卡
    public static final String CREDIT_DEL = PATH + "credit/unbind";

    // 用户资质审核
    public static final String DEPOSIT = PATH + "user/user_settle";

    //修改用户资质信息
    public static final String DEPOSIT_ACCOUNT = PATH + "user/user_settle_edit";

    //获取发展数据
    public static final String GENERALIZE = PATH + "user/promotion";

    //推广卡充值列表
    public static final String GENERALIZE_CARD = PATH + "specialView/card_profit";

    //获取发展数据库
    public static final String GENERALIZE_DATABASE = PATH + "user/promotion_repository";

    //获取推广详细数据
    public static final String GENERALIZE_DETAILS = PATH + "Detailed/profitDetails";

    //分享推广二维码
    public static final String GENERALIZE_QRCODE = PATH + "user/qrcode";

    //加油卡充值列表
    public static final String GENERALIZE_REFUEL = PATH + "specialView/gas_profit";

    //用户等级权益描述
    public static final String GRADE = PATH + "user/level";

    //等级礼包详情
    public static final String GRADE3_GIFT_DETAILS = PATH + "recharge/gtdetail";

    //等级礼包列表
    public static final String GRADE3_GIFT_LIST = PATH + "recharge/gtlist";

    //等级礼包确认
    public static final String GRADE3_GIFT_ORDER = PATH + "recharge/gtconfirm";

    //对接卡信息
    public static final String GRADE_CARD = PATH + "user/level_by_code";

    //获取等级详情
    public static final String GRADE_DETAILS = PATH + "SpecialView/wzf_vip";

    //等级好友列表
    public static final String GRADE_FRIENDS = PATH + "user/privilege";

    //邀请好友
    public static final String GRADE_FRIENDS_INVITE = PATH + "user/invite";

    //首次邀请好友
    public static final String GRADE_FRIENDS_INVITE_FIRST = PATH + "user/invite_pre";

    //升级等级激活礼包
    public static final String GRADE_GIFT = PATH + "recharge/gift";

    //升级等级
    public static final String GRADE_UPGRADE = PATH + "recharge/index";

    //升级等级 -- 创建订单
    public static final String GRADE_UPGRADE_ORDER = PATH + "recharge/order";

    //升级等级 -- 支付
    public static final String GRADE_UPGRADE_PAY = PATH + "recharge/pay";

    //我的 v2
    public static final String INDEX2 = PATH + "specialView/ucenter_youyouquan";

    //我的 v3
    public static final String INDEX3 = PATH + "specialView/ucnt679";

    //我的 v3 wyc
    public static final String INDEX3_WYC = PATH + "specialView/ucntwyc";

    //我的 v4
    public static final String INDEX4 = PATH + "specialView/uctcom";

    //我的
    public static final String INDEX_NEW = PATH + "template/user_index";

    //联系客服
    public static final String SERVICE = PATH + "user/customer_service";

    //团队
    public static final String TEAM = PATH + "user/team";

    //统计
    public static final String TEAM_COUNT = PATH + "user/teamcount";

    //会员详情
    public static final String TEAM_DETAIL = PATH + "user/detail";

    //下级团队
    public static final String TEAM_JUNIOR = PATH + "user/subteam";

    //用户详细资料修改
    public static final String USER_DETAILS_EDIT = PATH + "user/user_edit";
}
