/*
 * About screen that shows the installed app's version name and opens the driver agreement page in
 * WebActivity. The presenter does no work here; the content comes from the package manager and a
 * fixed web address.
 */
package com.drarivia.driver.bundles.user.user_about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.webpager.WebActivity;

public class UserAboutActivity extends BaseMvpActivity<UserAboutContract.View, UserAboutPresenter> implements UserAboutContract.View {
    private final int RESULT_CODE_RESET_PASSWORD = 1;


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
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        PackageManager vPackageManager = getPackageManager();
        String vVersionName = "";
        // If the package lookup fails, the stack trace is printed and the label shows an empty
        // version after its v prefix.
        try {
            PackageInfo vPackageInfo = vPackageManager.getPackageInfo(getPackageName(), 0);
            vVersionName = vPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.text_version, "速达服务 版本：v" + vVersionName);
    }

    @Override
    protected void initView() {
    }


    @Override
    protected UserAboutPresenter createPresenter() {
        return new UserAboutPresenter();

    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view) {
        finish();
    }

    /**
     * Passes the page address and the screen title to WebActivity as the url and title extras.
     */
    public void onDriverXieyiClick(View view) {
        Intent vIntent = new Intent(UserAboutActivity.this, WebActivity.class);
        vIntent.putExtra("url", "http://service.example/tms-web/html/meAgreement");
        vIntent.putExtra("title", "司机使用协议");
        startActivity(vIntent);

    }
}
