/*
 * Maps route commands to the fully qualified class names of the activities they open. WebRoute
 * resolves a command with valueOf, so each constant's name must match the command text exactly,
 * case included; for example "approveFace" matches but "approveface" does not. Several commands
 * point at the same class, such as the five order commands and the five QR-code commands, so the
 * class name alone does not say which command opened it. Constants built with the one-argument
 * constructor get canLogout false, while the two-argument constructor sets it explicitly.
 */
package com.velnemex.base.user.web;

public enum WebIdentifyName {

    // 主要界面
    mall(true, "com.velnemex.base.user.main.WannooMainActivity"),
    prom(true, "com.velnemex.mine.activity.generalize.MineGeneralizeActivity"),
    income(true, "com.velnemex.earnings.EarningsActivity"),
    ucenter(true, "com.velnemex.base.user.main.WannooMainActivity"),

    // 购物独立
    mucenter("com.velnemex.mall.UI.MallCenterActivity"),
    /**
     * The order0 to order5 commands differ only in their constant names; all five open the same
     * order list class.
     */
    order0("com.velnemex.mall.UI.OrderListIndexActivity"),        // 未付款
    order1("com.velnemex.mall.UI.OrderListIndexActivity"),        // 未发货 | 待发货
    order2("com.velnemex.mall.UI.OrderListIndexActivity"),        // 未收货 | 待收货
    order3("com.velnemex.mall.UI.OrderListIndexActivity"),        // 已收货 | 已完成
    order5("com.velnemex.mall.UI.OrderListIndexActivity"),        // 待评价
    /**
     * Class paths are plain strings and are not checked against the build, so a wrong path only
     * shows up when the screen is launched.
     */
    order41("com.callalio.mallcenter.UI.Buy9580RefundIndexActivity"),      // 退款
    address("com.velnemex.mall.UI.AddressActivity"),             // 收货地址
    cart("com.valravio.mall.shoppingCart.RrgShoppingCartActivity"),                      // 购物车
    collection("com.velnemex.mall.UI.CollectionIndexActivity"),   // 收藏宝贝
    goods("com.velnemex.mall.UI.GoodsDetailActivity"),            // 商品详情

    // 商城独立
    message("com.velnemex.base.user.message.WannooMessageActivity"),

    // 收益独立
    hdcashier("com.velnemex.jfpos.ui.JfposActivity"),
    cashier("com.velnemex.earnings.activity.gathering.EarningsGathering1Activity"),
    customer("com.callalio.customer.UI.CustomerValidationActivity"),
    bill("com.velnemex.earnings.activity.income.EarningsIncomeBillActivity"),
    trade("com.velnemex.earnings.activity.income.EarningsIncomeActivity"),

    // 我的独立
    level("com.velnemex.mine.activity.grade.MineGradeActivity"),  // 开通会员
    team("com.velnemex.mine.activity.team.MineTeamActivity"),     // 我的团队
    crdt("com.velnemex.mine.activity.account.MineCardActivity"),
    card("com.velnemex.mine.activity.account.MineAccountActivity"),
    credit("com.velnemex.mine.activity.credit.MineCreditActivity"),
    server(true, "com.velnemex.mine.activity.MineServiceActivity"),                // 我的服务
    setting(true, "com.velnemex.mine.activity.setting.MineSettingActivity"),              // 基本设置
    person("com.velnemex.mine.activity.details.MineDetailsActivity"),             // 个人信息

    // 认证充值独立
    upgrade("com.velnemex.mine.activity.grade.MineGradeActivity"),                  // 升级
    charge("com.velnemex.mine.activity.grade.MineGradeUpgradeActivity"),
    withdraw("com.velnemex.earnings.activity.income.EarningsIncomeWithdrawActivity"),

    // 分类独立
    category("com.velnemex.category.UI.CateGoryIndexActivity"),

    // 推广二维码
    qrcode("com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity"),
    /**
     * qrcode, bk, loan, mqr and gasqr all lead to the same full-screen QR-code class.
     */
    bk("com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity"),
    loan("com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity"),
    mqr("com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity"),
    gasqr("com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity"),

    // 已有推广素材
    cardprofit("com.velnemex.mine.activity.generalize.MineGeneralizeCardActivity"),
    gasprofit("com.velnemex.mine.activity.generalize.MineGeneralizeRefuelActivity"),
    imagetext("com.velnemex.mine.activity.generalize.MineGeneralizeDatabaseActivity"),

    // 预定项目
    book(true, "com.velnemex.index.custom.IndexCustomActivity"),

    // 身份认证
    approve("com.velnemex.approve3.ApproveActivity0"),
    approveFace("com.velnemex.approve.ApproveThirdActivity"),

    // 登录
    login("com.velnemex.base.user.login.WannooLoginActivity"),

    // 星际专享  生意详情
    project("com.velnemex.index.travel.IndexTravelDetailsActivity"),

    // 赚钱项目
    profit("com.velnemex.mine.activity.generalize.MineGeneralizeDetailsActivity"),
    ;

    private boolean canLogout;
    private String name;

    /**
     * canLogout keeps the default false for constants declared with only a class path.
     */
    WebIdentifyName(String name) {
        this.name = name;
    }

    WebIdentifyName(boolean canLogout, String name) {
        this.canLogout = canLogout;
        this.name = name;
    }

    /**
     * WebRoute.getActivityPath returns this value, and returns an empty string when no constant
     * matches.
     */
    public String getName() {
        return name;
    }

    /**
     * Each enum constant exists once per process, so renaming it here changes the path that every
     * later route lookup returns.
     */
    public void setName(String name) {
        this.name = name;
    }
}
