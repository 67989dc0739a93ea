/*
 * Decides which screen the app opens on after the splash. onCreate builds the version checker,
 * permission helper and auto-login helper, then runs a chain of callbacks: version check, then
 * permission setup, then init. init reads the first-launch flag, the saved phone and password and
 * the cached user info, and picks the home, login or guide screen. It posts that choice to
 * mHandler with a 500 ms delay, and the handler starts the chosen activity and finishes the
 * splash.
 */
package com.drarivia.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garrinex.commonlib.base.BaseActivity;
import com.garrinex.commonlib.tbs.CallBack;
import com.garrinex.commonlib.utils.PrefUtils;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.init.AutoLogin;
import com.drarivia.driver.init.CustomPermission;
import com.drarivia.driver.init.VersionUpdate;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private AutoLogin    mLoginAuto;
    /**
     * Static reference to the running splash screen, set in initView and cleared in onDestroy only
     * if it still points at this instance, so a newer instance is not unset.
     */
    public static SplashActivity mainActivity;
    private VersionUpdate mVersionUpdate;
    private CustomPermission mCustomPermission;

    private static final int GO_HOME       = 0;
    private static final int GO_LOGIN      = 1;
    private static final int GO_GUIDE      = 2;
    private static final int SPLASH_DELAY_MILLILS = 500;
    private static Intent       mIntent;
    /**
     * Set by close; once true, cancel no longer restarts the permission step.
     */
    private        boolean      mClose = false;

    /**
     * Created while the activity is constructed, so messages run on that thread's looper; every
     * case finishes the splash so Back does not return to it.
     */
    private Handler mHandler = new Handler() {
        public void  handleMessage (Message msg) {
            switch (msg.what)
            {
                case GO_HOME:
                    mIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(mIntent);
                    finish();
                    break;
                case GO_LOGIN:
                    mIntent = new Intent(SplashActivity.this, LoginCodeActivity.class);
                    startActivity(mIntent);
                    finish();
                    break;
                case GO_GUIDE:
                    mIntent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(mIntent);
                    finish();
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initView();
        initData();
    }

    protected void initView () {
        mainActivity         = this;
        this.mVersionUpdate = new VersionUpdate(this);
        this.mCustomPermission = new CustomPermission(this);
        this.mLoginAuto         = new AutoLogin(this);
    }

    protected void  initData () {
        checkVersion();
    }

    private void checkVersion() {
        // The callback ignores its key and arguments, so permission setup follows whatever result
        // the version check reports.
        mVersionUpdate.checkVersion(new CallBack(){
            public void Do (int key, Object obj, Object... obj2) {
                initPermisson();
            }
        });
    }

    private void initPermisson() {
        mCustomPermission.initPermisson(new CallBack(){
            public void Do (int key, Object obj, Object... obj2) {
                init();
            }
        });
    }

    private void init () {
        // isFirst defaults to true, so a fresh install with no stored value goes to the guide
        // screen.
        SharedPreferences pre = getSharedPreferences("first_pre", MODE_PRIVATE);
        final String phone;
        final String password;
        phone = PrefUtils.getSettingString(this, PrefUtils.SettingsField.PHONE, "");
        password = PrefUtils.getSettingString(this, PrefUtils.SettingsField.USER_PWD, "");
        UserInfo vUserInfo = LoginUtil.getUserInfo();

        // Checks run in order: first launch goes to the guide; a cached user plus saved phone and
        // password try auto-login; otherwise the cached driver id decides. Example: user cached,
        // phone empty, driver_id "0" ends in GO_LOGIN.
        if (pre.getBoolean("isFirst", true)) {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLILS);
        } else if (null != vUserInfo && !phone.equals("") && !password.equals("")) {
            mLoginAuto.autoLogin(phone, password, new CallBack() {
                public void Do (int key, Object obj, Object... obj2) {
                    // Callback key 1 leads to home; any other key, including a failed login, leads
                    // to login.
                    mHandler.sendEmptyMessageDelayed(key == 1 ? GO_HOME : GO_LOGIN, SPLASH_DELAY_MILLILS);
                }
            });
        } else if(null==vUserInfo){
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLILS);
        }else {
            if(null ==vUserInfo.getDriver_id())
            {
                mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLILS);
            }
            else if (vUserInfo.getDriver_id().equals("") || vUserInfo.getDriver_id().equals("0") )
            {
                mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLILS);
            }
            else
            {
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLILS);
            }
        }

    }

    /**
     * Retries the permission step, which on success continues into init, unless close has already
     * marked the screen as closing.
     */
    public void cancel () {
        if (!mClose)
            initPermisson();
    }

    public void close () {
        this.mClose = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
