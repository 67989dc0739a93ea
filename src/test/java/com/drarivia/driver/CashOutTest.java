/*
 * Drives the cash-out screen against the replacement backend and checks three things: what the
 * screen shows, what it sends, and what the server's state holds afterwards. Each test logs a
 * driver in through loginAs, opens the screen and waits for the balance the server reports before
 * clicking, because the figures load in the background. Amounts are typed straight into the amount
 * field and submitted by clicking the shown button texts. Results are read from toasts, dialogs
 * and the server's state.
 */
package com.drarivia.driver;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.user.cash_out.CashOutActivity;
import com.drarivia.driver.bundles.user.user_account.UserAccountActivity;
import com.drarivia.driver.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cash out to WeChat, and WeChat binding. */
public class CashOutTest extends UserTestBase {

    /**
     * Waiting for the exact balance text makes later clicks act on loaded data; for example,
     * driver 1001 shows 1280.5.
     */
    private CashOutActivity openCashOut(String driverId, final String balance) {
        loginAs(driverId);
        final CashOutActivity cash = open(CashOutActivity.class, new Intent(app, CashOutActivity.class));
        waitUntil(() -> text(cash, R.id.balance).equals(balance));
        return cash;
    }

    /**
     * Sets the field directly, with no key events, so the next click reads whatever text is there.
     */
    private static void amount(CashOutActivity cash, String text) {
        ((EditText) cash.findViewById(R.id.out_balance)).setText(text);
    }

    @Test
    public void cashOutToTheBoundWechatAccount() {
        CashOutActivity cash = openCashOut("1001", "1280.5");
        // The withdraw-all button fills the field with the whole balance at two decimals, so
        // 1280.5 becomes 1280.50.
        clickText(cash, "全部提现");
        assertEquals("1280.50", text(cash, R.id.out_balance));
        amount(cash, "100");
        clickText(cash, "提现到微信");
        assertEquals(View.VISIBLE, cash.findViewById(R.id.layout_weixin_has_user).getVisibility());
        assertEquals("老王", text(cash, R.id.TextView_Weixin_nickname));
        waitUntil(() -> ((ImageView) cash.findViewById(R.id.ImageView_Weixin_head)).getDrawable() != null);

        clickText(cash, "确认提现");
        // 1280.5 minus 100 is 1180.5, and the screen shows it only once the server has answered.
        waitUntil(() -> text(cash, R.id.balance).equals("1180.5"));
        assertEquals("提现申请成功", toast());
        // The newest bill is first in the server's list, and its fee_change is negative for a
        // withdrawal.
        JsonObject bill = server.state().bills("1001").get(0);
        assertEquals("-100.0 提现到微信 1180.5", bill.get("fee_change") + " " + bill.get("fee_mark").getAsString()
                + " " + server.state().driver("1001").get("balance"));

        UserAccountActivity account = open(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        RecyclerView list = account.findViewById(R.id.recycle_view);
        clickText(account, "提现明细");
        // The pay-out tab held two entries before, so this withdrawal makes three, and the
        // requested total rises from 100 to 200.
        waitUntil(rows(list, 3));
        assertEquals("-100.00", rowText(list, 0, R.id.fee_happend));
        waitUntil(() -> text(account, R.id.has_out_money).equals("已申请提现金额:￥200.00"));
    }

    @Test
    public void withdrawalChecks() {
        CashOutActivity cash = openCashOut("1001", "1280.5");
        clickText(cash, "提现到微信");
        assertEquals("请输入提现金额", toast());
        amount(cash, ".");
        clickText(cash, "提现到微信");
        assertEquals("请输入正确的提现金额", toast());
        amount(cash, "1280.6");
        clickText(cash, "提现到微信");
        // 1280.6 exceeds the 1280.5 balance, so the app refuses it itself and nothing reaches the
        // server.
        assertEquals("提现金额大于余额，不能提现", toast());
        // within the balance but above balance minus deposit: the app sends it, the server refuses
        amount(cash, "1080.6");
        // The withdrawable limit is 1280.5 minus the 200 deposit, which is 1080.5, so 1080.6
        // passes the local check but is 0.1 too much.
        clickText(cash, "提现到微信");
        clickText(cash, "确认提现");
        waitUntil(() -> "提现金额超过可提现金额".equals(dialogMessage()));
        amount(cash, ".");
        clickText(cash, "确认提现");
        assertEquals("请输入正确的提现金额", toast());
        // Zero passes the local format check and is refused by the server as a dialog; after all
        // these refusals the balance is still 1280.5.
        amount(cash, "0");
        clickText(cash, "确认提现");
        waitUntil(() -> "提现金额必须大于0".equals(dialogMessage()));
        assertEquals(1280.5, server.state().driver("1001").get("balance").getAsDouble(), 0.001);

        amount(cash, "1080.5");
        // While the test holds the server state's lock, the first request stays unanswered, so the
        // second submit meets the app's in-flight guard and gets a toast. Once the lock is
        // released, the exact limit 1080.5 goes through and leaves 200.0.
        synchronized (server.state()) {
            clickText(cash, "确认提现");
            clickText(cash, "提现到微信");
            assertEquals("正在请求服务，请稍后提交", toast());
        }
        waitUntil(() -> text(cash, R.id.balance).equals("200.0"));
    }

    @Test
    public void bindWechatThroughItsSignInAnswer() {
        // Driver 1002 has no WeChat account bound, so choosing WeChat shows the unbound layout.
        CashOutActivity cash = openCashOut("1002", "300.0");
        amount(cash, "10");
        clickText(cash, "提现到微信");
        assertEquals(View.VISIBLE, cash.findViewById(R.id.layout_weixin_no_user).getVisibility());
        clickText(cash, "绑定微信");
        // With no WeChat package installed, the bind action stops at a toast.
        assertEquals("您还未安装微信客户端", toast());

        // Registering a package under WeChat's name, with a signature, makes the app see the
        // client as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1, 2})};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        clickText(cash, "提现到微信");
        clickText(cash, "绑定微信");
        // The sign-in answer reaches the app through its entry activity. An errCode of 0 is the
        // SDK's success code, and the code is what the app passes on for binding.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1002";
        entry.onResp(resp);

        waitUntil(() -> text(cash, R.id.TextView_Weixin_nickname).equals("卫东")
                && cash.findViewById(R.id.layout_weixin_has_user).getVisibility() == View.VISIBLE);
        // The server stores the open id for that code, and the new nickname also lands in the
        // locally saved user info.
        assertEquals("oWx-1002-li", server.state().driver("1002").get("weixin_open_id").getAsString());
        assertEquals("卫东", LoginUtil.getUserInfo().getWeixin_nick_name());
    }
}
