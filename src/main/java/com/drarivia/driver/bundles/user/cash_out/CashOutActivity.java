/*
 * Withdrawal screen that fetches fresh driver info on every resume, shows the balance and lets the
 * driver withdraw to a bound Weixin account. onCashOutClick validates the amount and opens one of
 * two panels, depending on whether an open id is stored, and onWeixinOutClick submits the
 * withdrawal. Binding or rebinding starts Weixin authorization. The user info it returns arrives
 * as an EventBus event, is saved through the presenter and triggers another info fetch. mCanCommit
 * gates submission, and mCashWeixin marks that the next info result follows a bind and should
 * reopen a Weixin panel.
 */
package com.drarivia.driver.bundles.user.cash_out;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.common.glide.GlideUtils;
import com.drarivia.driver.common.util.MathUtil;
import com.drarivia.driver.wxapi.wxserver.WXPayHelper;
import com.drarivia.driver.wxapi.wxserver.WxUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashOutActivity extends BaseMvpActivity<CashOutContract.View, CashOutPresenter> implements CashOutContract.View{
    
    private final int RESULT_CODE_RESET_PASSWORD = 1;
    /**
     * Last balance from the server. Both withdrawal handlers reject any amount above it.
     */
    private double balance = 0;
    private String driver_id = "0";
    /**
     * Stays false until the first driver info arrives, so nothing can be submitted before the
     * balance is known. It is cleared while a withdrawal is in flight.
     */
    private boolean mCanCommit = false;
    /**
     * Set by both bind buttons and cleared by the selectDriverInfoBack call that consumes it.
     */
    private boolean mCashWeixin = false;
    private UserInfo mUserInfo = null;
    private LinearLayout layout_weixin_no_user, layout_weixin_has_user,layout_weixin_desc;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the balance and Weixin binding are
        // refreshed whenever the screen comes back. The result arrives in selectDriverInfoBack.
        mPresenter.selectDriverInfo(LoginUtil.getUserInfo().getDriver_id());
    }
    
    @Override public int getLayoutResource() {
        return R.layout.activity_cash_out;
    }
    @Override protected void initData() {
    }
    @Override protected void initView() {
    }
    @Override protected CashOutPresenter createPresenter() {
        return new CashOutPresenter();
    }
    @Override public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view){
        finish();
    }

    @Override
    public void selectDriverInfoBack(UserInfo data){
        mUserInfo = data;
        balance = data.getBalance();
        this.helper.setText(R.id.balance, "" + data.getBalance());
        driver_id = data.getDriver_id();
        // The fresh info replaces the stored login copy, so later LoginUtil.getUserInfo() calls
        // see the updated balance and open id.
        LoginUtil.saveUserInfo(data);
        // After a bind, the panel matching the new binding state is reopened and the typed amount
        // is kept.
        if (mCashWeixin) {
            if (mUserInfo.getWeixin_open_id().equals("")) {
                showWeixinInfo();
                this.helper.setVisible(R.id.layout_weixin_no_user, true);
            } else {
                showWeixinInfo();
                this.helper.setVisible(R.id.layout_weixin_has_user, true);
            }
            mCashWeixin = false;
        } else {
            // An ordinary refresh, such as the one after a successful withdrawal, clears the
            // amount field.
            this.helper.setText(R.id.out_balance, "");
        }
        
        mCanCommit = true;
    }

    public void onCashAllClick(View view) {
        // Fills the amount with the whole balance as formatted by MathUtil.doubleToString2.
        this.helper.setText(R.id.out_balance, MathUtil.doubleToString2(balance));
    }

    /**
     * Only validates and opens a panel; nothing is sent to the server from here. It shows the
     * has-user panel when an open id is stored, otherwise the no-user panel.
     */
    public void onCashOutClick(View view){
        EditText vbalanceEdit = this.helper.getView(R.id.out_balance);
        String vbalanceStr = vbalanceEdit.getText().toString();
        if (vbalanceStr == null) {
            DialogUtil.makeToast(this, "请输入提现金额");
            return;
        } else if (vbalanceStr.equals("")) {
            DialogUtil.makeToast(this, "请输入提现金额");
            return;
        }

        double vbalance;
        try {
            // For example, "12.5" parses to 12.5, while "abc" throws and shows the invalid-amount
            // toast.
            vbalance = Double.parseDouble(vbalanceStr);
        } catch (NumberFormatException e) {
            DialogUtil.makeToast(this, "请输入正确的提现金额");
            return;
        }
        // An amount equal to the balance passes: with a balance of 100.0, 100 is accepted and
        // 100.01 is rejected.
        if (vbalance > balance) {
            DialogUtil.makeToast(this, "提现金额大于余额，不能提现");
            return;
        }

        if (!mCanCommit) {
            DialogUtil.makeToast(this, "正在请求服务，请稍后提交");
            return;
        }
    
        if (mUserInfo == null) {
            DialogUtil.makeToast(this, "正在获取用户信息，请稍后提交");
            return;
        }
    
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            // Hides the soft keyboard before one of the Weixin panels is shown.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        if (!mUserInfo.getWeixin_open_id().equals("")) {
            showWeixinInfo();
            this.helper.setVisible(R.id.layout_weixin_has_user, true);
        } else {
            showWeixinInfo();
            this.helper.setVisible(R.id.layout_weixin_no_user, true);
        }
        
    }
    
    public void onWeixinNoUserCancel(View view) {
        this.helper.setVisible(R.id.layout_weixin_no_user, false);
    }

    public void onWeixinHasUserCancelClick(View view){
        this.helper.setVisible(R.id.layout_weixin_has_user, false);
    }

    /**
     * mCashWeixin is set before authorization starts so that the info refresh following the bind
     * reopens a panel.
     */
    public void onWeixinBindClick(View view){
        mCashWeixin = true;
        this.helper.setVisible(R.id.layout_weixin_no_user, false);
        weixinGetTokken(view);
    }

    /**
     * Sends a SendAuth request with the userinfo scope. The user info returns later through
     * onWXGetUserBack, not from this call.
     */
    public void weixinGetTokken(View view) {
        IWXAPI vWeixinApi = WXPayHelper.getInstance(this).getWeixinApi();
        if (!isWeChatAppInstalled(this)) {
            DialogUtil.makeToast(this, "您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            vWeixinApi.sendReq(req);
        }
    }

    public void onWeixinBindChangeClick(View view){
        mCashWeixin = true;
        this.helper.setVisible(R.id.layout_weixin_has_user, false);
        weixinGetTokken(view);
    }

    /**
     * Repeats the amount and mCanCommit checks from onCashOutClick before submitting. The panel is
     * hidden first, so after a failed check the driver must reopen it through onCashOutClick.
     */
    public void onWeixinOutClick(View view){
        this.helper.setVisible(R.id.layout_weixin_has_user, false);
        
        EditText vbalanceEdit = this.helper.getView(R.id.out_balance);
        String vbalanceStr = vbalanceEdit.getText().toString();
        if (vbalanceStr == null) {
            DialogUtil.makeToast(this, "请输入提现金额");
            return;
        } else if (vbalanceStr.equals("")) {
            DialogUtil.makeToast(this, "请输入提现金额");
            return;
        }
    
        double vbalance;
        try {
            vbalance = Double.parseDouble(vbalanceStr);
        } catch (NumberFormatException e) {
            DialogUtil.makeToast(this, "请输入正确的提现金额");
            return;
        }
        if (vbalance > balance) {
            DialogUtil.makeToast(this, "提现金额大于余额，不能提现");
            return;
        }

        if (!mCanCommit) {
            DialogUtil.makeToast(this, "正在请求服务，请稍后提交");
            return;
        }

        // Cleared before the request so a second tap cannot submit twice. The presenter sets it
        // back through performDriverWithdrawalBack or performDriverWithdrawalError.
        mCanCommit = false;
        mPresenter.performDriverWithdrawal(driver_id, vbalance, "W");
    }
    
    /**
     * Copies the nickname and avatar from mUserInfo into the panels. It does nothing while
     * mUserInfo is null and skips the image load for an empty URL.
     */
    private void showWeixinInfo() {
        if (mUserInfo != null) {
            this.helper.setText(R.id.TextView_Weixin_nickname, mUserInfo.getWeixin_nick_name());
            ImageView ImageView_Weixin_head = this.helper.getView(R.id.ImageView_Weixin_head);
            String pic_url = mUserInfo.getWeixin_user_pic();
            
            if (!pic_url.equals("")) {
                GlideUtils.loadNetImage(this, pic_url, ImageView_Weixin_head);
            }
        }
    }
    
    @Override
    public void performDriverWithdrawalBack(){
        // Clears the amount, reopens submission and refetches the info, so the shown balance
        // reflects the withdrawal.
        this.helper.setText(R.id.out_balance, "");
        mCanCommit = true;
        mPresenter.selectDriverInfo(LoginUtil.getUserInfo().getDriver_id());
        DialogUtil.makeToast(this, "提现申请成功");
    }
    
    @Override
    public void performDriverWithdrawalError() {
        mCanCommit = true;
    }
    
    /**
     * Returns true if the Weixin API reports the app installed. Otherwise it scans the installed
     * packages for com.tencent.mm, ignoring case.
     */
    public boolean isWeChatAppInstalled(Context context){
        IWXAPI api = WXPayHelper.getInstance(this).getWeixinApi();
        if(api.isWXAppInstalled()){
            return true;
        }else {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if(pinfo != null){
                for(int i = 0; i < pinfo.size(); i++){
                    String pn = pinfo.get(i).packageName;
                    if(pn.equalsIgnoreCase("com.tencent.mm")){
                        return true;
                    }
                }
            }
            return false;
        }
    }
    
    /**
     * Receives the Weixin user info on the main thread and saves its open id, nickname and avatar
     * URL through the presenter. Success leads to updateDriverWeixinInfoSucess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetUserBack(WxUserInfo inUserInfo){
        DialogUtil.makeToast(getApplicationContext(),"获取用户昵称成功回调:"+inUserInfo.getNickname());
        // Uses the driver_id field, which holds the id from the last selectDriverInfoBack, or "0"
        // before any has arrived.
        mPresenter.updateDriverWeixinInfo(
                driver_id,
                inUserInfo.getOpenid(),
                inUserInfo.getNickname(),
                inUserInfo.getHeadimgurl());
    }
    
    @Override
    public void updateDriverWeixinInfoSucess() {
        // The refetched info reaches selectDriverInfoBack while mCashWeixin is still true, so the
        // panel reopens showing the new binding.
        mPresenter.selectDriverInfo(LoginUtil.getUserInfo().getDriver_id());
    }
    
    public void onButtonDescClick(View view){
        this.helper.setVisible(R.id.layout_weixin_desc, true);
    }
    public void onRemarkCancelClick(View view){
        this.helper.setVisible(R.id.layout_weixin_desc, false);
    }

}
