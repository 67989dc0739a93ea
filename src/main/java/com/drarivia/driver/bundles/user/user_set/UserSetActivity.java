/*
 * Settings screen for the logged-in driver: it shows the activity_user_setting layout, closes on
 * back, opens the about screen, and on logout clears the stored user info, starts the code-login
 * screen and then calls ActivityUtil.exitActivity. It creates a UserSetPresenter, but no method
 * here calls it, and data and view setup are empty.
 */
package com.drarivia.driver.bundles.user.user_set;

import android.content.Intent;
import android.view.View;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.ActivityUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.user.user_about.UserAboutActivity;

public class UserSetActivity extends BaseMvpActivity<UserSetContract.View, UserSetPresenter> implements UserSetContract.View {

    private final int RESULT_CODE_RESET_PASSWORD = 1;   // 密码修改

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected UserSetPresenter createPresenter() {
        return new UserSetPresenter();
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view) {
        this.finish();
    }

    /**
     * The order of steps matters: user info is cleared before the login screen starts, so that
     * screen begins without the old session, and exitActivity runs only after startActivity has
     * queued the login screen.
     */
    public void onLogoutClick(View view) {
        LoginUtil.clearUserInfo();

        Intent vIntent = new Intent(this, LoginCodeActivity.class);
        startActivity(vIntent);
        ActivityUtil.exitActivity();
    }

    public void onAboutClick(View view) {
        Intent vIntent = new Intent(this, UserAboutActivity.class);
        startActivity(vIntent);
    }
}
