/*
 * Builds a debug menu in which each add call registers one labeled entry with BaseTestActivity,
 * launching a screen, a prepared intent or a dialog. Entries cover a web page, main-screen tabs,
 * module pages, registration, orders, dialogs and profile screens. Tabs are turned off.
 */
package yt.co.app.activity;

import android.content.Intent;

import lib.ut.activity.CostOrderDetailActivity;
import lib.ut.activity.NewProfileActivity;
import lib.ut.activity.ProfileActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ui.activity.dialog.ServDialogActivity;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.api.ApiUrls;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.test.BaseTestActivity;

import yt.co.app.R;
import yt.co.app.activity.me.CompanyProfileListActivity;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.activity.user.Register1Activity;
import yt.co.app.activity.user.Register2Activity;
import yt.co.app.activity.user.Register3Activity;
import yt.co.app.activity.vip.VipCostActivity;
import yt.co.app.activity.vip.VipSelectableActivity;
import app.dialog.EvaluateDialog;
import app.dialog.InviteTipDialog;

public class TestActivity extends BaseTestActivity {

    @Override
    public void initData() {
        // 生产环境
        Intent intent = WebViewActivity.buildIntent(this, null,
                "http://api.app.example/h5/#/introduceProduct?channelId=25&id=19&productId=19&identifyCode=11111&uid=4f065c73-7f2c-484b-8899-3006b2ea5916&zrProductId=22222&time=" + System.currentTimeMillis(), "60");
        // The web entry carries isCanShare and a share_url built from the API root URL, so the web
        // view can be tested with sharing.
        intent.putExtra("isCanShare", true);
        intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
        addIntentItem("生产环境", intent);

        // 主页
        addClassItem("商家主页", NewProfileActivity.class);
        addClassItem("计算器式主页", MainCalcActivity.class);
        // Each tab entry opens MainActivity with vp_item 0, 1 or 2.
        openMainTab("首页(服务厅)", 0);
        openMainTab("首页(消息)", 1);
        openMainTab("首页(我的)", 2);

        // 模块页面
        addClassItem("需求编辑", DemandEditActivity.class);
        addClassItem("会员费支付", VipCostActivity.class);
        addClassItem("系统消息", ChatSystemActivity.class);

        // 选择国别
        addIntentItem("国别选择", VipSelectableActivity.newIntent(1, R.string.title_country_select, true));

        // 查看合同
        addIntentItem("查看合同", WebViewActivity.buildIntent(this, null, "https://t1.u.app.example/index.php?s=api/contract/get_contract_html&contract_id=185", "60"));

        // 注册
        addClassItem("企业工商信息", Register2Activity.class);
        addClassItem("完善企业信息", Register3Activity.class);

        // 订单详情
        addClassItem("订单详情", CostOrderDetailActivity.class);

        // 评价对话框
        addDialogItem("评价_对话框", new EvaluateDialog(this).getDialog());

        // 图片选择对话框
        addClassItem("图片选择_对话框", PhotoSourcePickActivity.class);

        // 我的界面
        addClassItem("商家资料", ProfileActivity.class);
        addClassItem("登录", LoginActivity.class);
        addClassItem("注册", Register1Activity.class);

        // 邀请相关
        InviteTipDialog dialog = new InviteTipDialog(this);
        // The dialog is built and filled when the menu is built, not when the entry is tapped.
        dialog.setContent("大地方了实际发送简单来决定是否是的发送到发送东方闪电");
        addDialogItem("邀请提示", dialog.getDialog());

        // 测试页面
        addClassItem("测试", TestActivity3.class);

        // 商家推荐
        addClassItem("商家推荐", CompanyProfileListActivity.class);
    }

    @Override
    protected Boolean isTabEnabled() {
        return false;
    }

    /**
     * Registers an entry that opens MainActivity with the given vp_item.
     */
    private void openMainTab(String name, int vpItem) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("vp_item", vpItem);
        addIntentItem(name, intent);
    }

    /**
     * Opens ServDialogActivity for a result, with id 11 as an extra and 11 as the request code.
     */
    private void openServDialog() {
        Intent intent = new Intent(this, ServDialogActivity.class);
        intent.putExtra("id", 11);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
