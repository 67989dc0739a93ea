/*
 * Shows the phone-and-password login screen and hands the trimmed entries to LoginPwdPresenter,
 * which answers through onLogined or onError. Both answers hide the loading indicator; onLogined
 * also opens HomeActivity. Two TextWatchers turn the login button on or off as the fields change,
 * and a focus listener shows a toast when the phone field loses focus without matching the
 * configured pattern. The watchers are built in initView but attached in onResume, and they are
 * detached around text changes made by the code, so those changes do not run the button checks.
 * Other buttons open the code login, registration and password reset screens, and the reset screen
 * sends its values back through onActivityResult.
 */
package com.drarivia.driver.bundles.login.login_pwd;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.CustomTextUtils;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.login.register.RegisterActivity;
import com.drarivia.driver.bundles.login.resetpwd.ResetActivity;
import com.drarivia.driver.config.DatasConfig;

public class LoginPwdActivity extends BaseMvpActivity<LoginPwdContract.View, LoginPwdPresenter> implements LoginPwdContract.View{

    /**
     * Request code that links the reset screen's result to the refill branch in onActivityResult.
     */
    private final int REQUEST_CODE_RESET_PASSWORD = 1;
    private EditText edit_phone;
    private EditText edit_pwd;
    private TextView btn_login;
    private Intent mIntent;
    private String regex_phone = "", regex_pwd = "";
    /**
     * phone and pwd are shared by the watchers, the focus listener and onLoginPwd; each overwrites
     * them with the latest trimmed text, so they hold whatever was read last.
     */
    private String phone;
    private String pwd;

    /**
     * Created once in initView; the same instances are removed and re-added later, which works
     * because removeTextChangedListener matches the exact instance.
     */
    private MyFocusChangeListener mMyFocusChangeListener = null;
    private PhoneTextWatcher mPhoneTextWatcher = null;
    private PwdTextWatcher mPwdTextWatcher = null;
    @Override
    protected void onDestroy() {
        // Detaching the watchers first keeps the two setText calls below from running the button
        // checks during teardown.
        removeListener();
        edit_phone.setText("");
        edit_pwd.setText("");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Removing before adding means repeated onResume calls leave each watcher attached once,
        // since a TextView would otherwise keep a second copy in its listener list.
        removeListener();
        addListener();
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initData() {
        // The phone pattern is read later by the focus listener when the phone field loses focus.
        regex_phone = DatasConfig.REGEX_PHONE;
        regex_pwd = DatasConfig.REGEX_PASSWORD;
    }

    @Override
    protected void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_pwd = findViewById(R.id.edit_pwd);
        btn_login = findViewById(R.id.btn_login);

        mMyFocusChangeListener = new MyFocusChangeListener();
        mPhoneTextWatcher = new PhoneTextWatcher();
        mPwdTextWatcher = new PwdTextWatcher();
        // Only the phone field gets the focus listener, so the pattern check never runs for the
        // password field; the text watchers are attached later, in onResume.
        edit_phone.setOnFocusChangeListener(mMyFocusChangeListener);
    }

    @Override
    public void onRecive(Intent intent) {
        // Closes the screen when the BACK_LOGOUT broadcast named by onRegister arrives; other
        // actions are ignored.
        if(intent.getAction().equals("BACK_LOGOUT")){
            finish();
        }
    }

    /**
     * 需要接受的广播
     * @return
     */
    @Override
    public String onRegister() {
        return "BACK_LOGOUT";
    }

    @Override
    protected LoginPwdPresenter createPresenter() {
        return new LoginPwdPresenter();
    }

    /**
     * 清除电话文本
     * @param v
     */
    public void clearPhone(View v){
        edit_phone.setText("");
    }

    @Override
    public void onLogined() {
        // Hides the loading shown by onLoginPwd, then finishes this screen before opening
        // HomeActivity, so pressing back from home does not return to the login form.
        cancelLoading();
        finish();
        mIntent = new Intent(this, HomeActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onError(ErrorMessage err) {
        // The base class handles the error first; the loading indicator is hidden either way, and
        // the form stays open for another try.
        super.onError(err);
        cancelLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password is cleared on every return, whatever the request or result. The watchers
        // are off during the clear and back on before the refill, so only the refilled values
        // update the button. Example: reset returns RESULT_OK with a phone and an 8-character pwd;
        // the pwd watcher sees length 8 and a non-empty phone and enables login.
        removeListener();
        edit_pwd.setText("");
        addListener();
        if (requestCode == REQUEST_CODE_RESET_PASSWORD && resultCode == Activity.RESULT_OK) {
            edit_phone.setText(data.getStringExtra("phone"));
            edit_pwd.setText(data.getStringExtra("pwd"));
        }
    }

    /**
     * 重置密码
     * @param v
     */
    public void onReset(View v){
        mIntent = new Intent(this, ResetActivity.class);
        // The trimmed phone is prefilled into the reset screen; on success onActivityResult reads
        // "phone" and "pwd" extras back from it.
        mIntent.putExtra("phone", edit_phone.getText().toString().trim());
        startActivityForResult(mIntent, REQUEST_CODE_RESET_PASSWORD);
    }

    /**
     * 验证码登录
     * @param v
     */
    public void onLoginCode(View v){
        mIntent = new Intent(this, LoginCodeActivity.class);
        startActivity(mIntent);
    }

    /**
     * 密码登录
     * @param v
     */
    public void onLoginPwd(View v){
        if(validate()){
            // Values are trimmed before sending, so leading or trailing spaces never reach the
            // presenter.
            phone = edit_phone.getText().toString().trim();
            pwd = edit_pwd.getText().toString().trim();
            mPresenter.loginPwd(phone, pwd);

            // Loading is shown after the request starts and is hidden only in onLogined or
            // onError.
            showLoading();
        }
    }

    /**
     * 注册
     * @param v
     */
    public void onSellerRegister(View v){
        mIntent = new Intent(this, RegisterActivity.class);
        startActivity(mIntent);
    }

    private boolean validate() {
        return true;
    }

    /**
     * Both flags are set together, so the button is never clickable while it is drawn disabled, or
     * the other way round.
     */
    private void setLoginStatus(boolean b){
        btn_login.setClickable(b);
        btn_login.setEnabled(b);
    }

    private void removeListener() {
        edit_phone.removeTextChangedListener(mPhoneTextWatcher);
        edit_pwd.removeTextChangedListener(mPwdTextWatcher);
    }

    private void addListener() {
        edit_phone.addTextChangedListener(mPhoneTextWatcher);
        edit_pwd.addTextChangedListener(mPwdTextWatcher);
    }

    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length branch decides the result, and an empty value also falls into its else
            // because 0 is below 6. Example: pwd "abc123" (6 chars) with phone "13800000000"
            // enables login; "abc12" or a 21-character pwd disables it; a 6-character pwd with an
            // empty phone disables it.
            pwd = s.toString().trim();
            if(TextUtils.isEmpty(pwd))
                setLoginStatus(false);

            if (pwd.length() >= 6 && pwd.length() <= 20) {
                phone = edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone))
                    setLoginStatus(false);
                else
                    setLoginStatus(true);
            } else {
                setLoginStatus(false);
            }
        }
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an 11-character phone re-evaluates the button, enabling it when pwd is
            // non-empty; any other non-empty length leaves the button state as it was. Example:
            // typing the 11th digit while pwd holds "secret1" enables login.
            phone = s.toString().trim();
            if(TextUtils.isEmpty(phone))
                setLoginStatus(false);
            if (phone.length() == 11) {
                pwd = edit_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd))
                    setLoginStatus(false);
                else
                    setLoginStatus(true);
            }
        }
    }

    private class MyFocusChangeListener implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {
            // The check runs only when focus leaves the field, so no toast appears while typing; a
            // mismatch only warns and does not change the button.
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.edit_phone:
                        phone = edit_phone.getText().toString().trim();
                        if(!CustomTextUtils.isMatches(phone, regex_phone))
                            DialogUtil.makeToast(getApplicationContext(), R.string.msg_phone);
                        break;
                }
            }
        }
    }
}
