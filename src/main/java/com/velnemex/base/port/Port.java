/*
 * Lists the server endpoint addresses as string constants, grouped into nested classes for
 * account, identity verification and recharge calls. Each address is built only from constants, so
 * each is a compile-time constant that Java copies into the classes using it; changing PATH
 * requires recompiling those callers too. This PATH is declared separately from Info.PATH, so
 * editing one does not change the other.
 */
package com.velnemex.base.port;

public class Port {

    /**
     * Must end with a slash, because the paths below are appended without one. For example,
     * USER.LOGIN becomes PATH followed by public/login.
     */
    public static final String PATH = "https://shop.example/Api/";

    /**
     * Account endpoints: registration, login, SMS, password and withdrawal-password flows, bank
     * lookups and messages.
     */
    public static final class USER {

        // 更新
        public static final String UPDATE = PATH + "update/version";
        // 升级
        public static final String UPGRADE = PATH + "public/version";
        // 协议
        public static final String PROTOCOL = PATH + "public/register_agreement";
        // 服务条款
        public static final String CLAUSE = PATH + "public/ystk";
        // 上传图片
        public static final String UPLOAD = PATH + "file/upload";
        // 地区
        public static final String REGION = PATH + "region/index";

        // 注册
        public static final String REGISTER = PATH + "public/register";
        // 注册前置
        public static final String REGISTER0 = PATH + "public/register_prep";
        // 短信发送
        public static final String SMS = PATH + "sms/send_sms";
        // 登录
        public static final String LOGIN = PATH + "public/login";
        // 登录背景
        public static final String LOGIN_BACKGROUND = PATH + "public/login_bgimg";
        // 登出
        public static final String LOGOUT = PATH + "public/logout";

        // 忘记密码前置
        public static final String FORGET0 = PATH + "public/forget_phone";
        // 忘记密码
        public static final String FORGET = PATH + "public/forget_pwd";
        // 更换密码
        public static final String CHANGE = PATH + "public/edit_pwd";

        // 提现账户设置
        public static final String WITHDRAW_PASSWORD = PATH + "public/set_pay_pwd";
        // 提现账号忘记密码发送验证码
        public static final String WITHDRAW_PASSWORD_FORGET_SMS = PATH + "public/forget_pay_pwd_sms";
        // 提现账号忘记密码
        public static final String WITHDRAW_PASSWORD_FORGET = PATH + "public/forget_pay_pwd";
        // 更换提现密码
        public static final String WITHDRAW_PASSWORD_CHANGE = PATH + "public/edit_pay_pwd";

        // 重新认证
        public static final String VERIFICATION = PATH + "index/verify";

        // 关于我们
        public static final String ABOUT = PATH + "public/aboutus";

        // 银行卡列表
        public static final String BANK = PATH + "bank/bank_list";
        // 开户支行
        public static final String BRANCH = PATH + "bank/get_branch";
        // 获取银行信息通过银行卡号
        public static final String BANK_BY_NO = PATH + "bank/get_bank";

        // 消息中心
        public static final String MESSAGE= PATH + "MsgManage/index";
        // 消息
        public static final String MESSAGE_LIST = PATH + "MsgManage/msg_list";
        // 未读消息数
        public static final String MESSAGE_UNREAD = PATH + "msgManage/unread";

    }

    /**
     * Identity verification endpoints: the general approval call plus the face image, ID-card OCR
     * and remaining-attempts calls.
     */
    public static final class MINE {

        //  认证
        public static final String APPROVE = PATH + "user/user_auth";

        // 提交人脸图片
        public static final String APPROVE_FACE = PATH + "user/cert_face";
        // 身份证--读取文件并提交
        public static final String APPROVE_OCR = PATH + "ocr/send_ocr";
        // 查询剩余次数
        public static final String APPROVE_RESIDUE = PATH + "ocr/check_residue";
        // 新人认证脸部照片
        public static final String APPROVE_FACE2 = PATH + "ocr/send_face";

    }

    /**
     * Holds only the payment endpoint used when paying for a level upgrade.
     */
    public static final class RECHARGE {

        // 等级升级支付
        public static final String GRADE_UPGRADE_PAY = PATH + "recharge/pay";

    }

}
