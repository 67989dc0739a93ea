/*
 * Shows the signed-in driver's name and phone on the profile home screen and opens sub-screens
 * from its menu entries. The name and phone come from the locally stored profile in initData,
 * while each onResume asks the presenter to reload the profile from the server. The presenter
 * saves that reply through LoginUtil, so later reads of the stored profile see the refreshed data.
 */
package com.drarivia.driver.bundles.user.user_home;

import android.content.Intent;
import android.view.View;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.month_include.MonthIncludeActivity;
import com.drarivia.driver.bundles.user.user_account.UserAccountActivity;
import com.drarivia.driver.bundles.user.user_info.UserInfoActivity;
import com.drarivia.driver.bundles.user.user_order.UserOrderActivity;
import com.drarivia.driver.bundles.user.user_set.UserSetActivity;

public class UserHomeActivity extends BaseMvpActivity<UserHomeContract.View, UserHomePresenter>
        implements UserHomeContract.View {

    private final int RESULT_CODE_RESET_PASSWORD = 1;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the screen returns to the front, e.g. after coming back
        // from the info screen; with no stored user, no request is made.
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        if (vUserInfo != null) {
            mPresenter.selectDriverInfo(vUserInfo.getDriver_id());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initData() {
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        if(vUserInfo != null)
        {
            // Reads only the cached copy; because selectDriverInfoBack does nothing, the refresh
            // started in onResume updates storage but not these fields.
            helper.setText(R.id.driver_name, vUserInfo.getDriver_name());
            helper.setText(R.id.driver_phone, vUserInfo.getLink_tel());
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected UserHomePresenter createPresenter() {
        // Each new presenter builds its own service instance in its constructor.
        return new UserHomePresenter();
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }


    /**
     * Closes this screen and returns to the previous one on the back stack.
     */
    public void onButtonBackClick(View view){
        finish();
    }


    public void onUserInfoClick(View view)//基础信息
    {
        // Each menu handler starts its screen with an explicit intent and leaves this one on the
        // back stack beneath it.
        Intent vIntent = new Intent(this,UserInfoActivity.class);
        startActivity(vIntent);
    }
    public void onMonthBillClick(View view)//月账信息
    {
        Intent vIntent = new Intent(this,MonthIncludeActivity.class);
        startActivity(vIntent);
    }
    public void onBillMoneyClick(View view)//收益信息
    {
        Intent vIntent = new Intent(this,UserAccountActivity.class);
        startActivity(vIntent);
    }
    public void onWaybillClick(View view)//运单信息
    {
        Intent vIntent = new Intent(this,UserOrderActivity.class);
        startActivity(vIntent);
    }
    public void onSetlick(View view)//设置
    {
        Intent vIntent = new Intent(this,UserSetActivity.class);
        startActivity(vIntent);
    }


    @Override
    public void getBillBack(UserInfo data) {

    }

    /**
     * The presenter has already stored this profile before calling back, so nothing more is done
     * with it here.
     */
    @Override
    public void selectDriverInfoBack(UserInfo data) {

    }
}
