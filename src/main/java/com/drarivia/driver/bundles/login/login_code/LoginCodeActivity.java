/*
 * Screen for signing in with a phone number and an SMS verification code. Click handlers read the
 * two fields, check them against DatasConfig.REGEX_PHONE and pass them to LoginCodePresenter,
 * which reports back through onSentMessageSuccesss, onLogined and onError. Text watchers and a
 * focus listener enable or grey out the code and login buttons as the user types. A Handler-driven
 * countdown keeps the code button disabled for about 60 seconds after a code is sent, and
 * stopTimer runs before leaving the screen so the countdown Runnable stops touching the views.
 */
package com.drarivia.driver.bundles.login.login_code;

import android.content.Intent;
import android.os.Handler;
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
import com.drarivia.driver.bundles.login.login_pwd.LoginPwdActivity;
import com.drarivia.driver.bundles.login.register.RegisterActivity;
import com.drarivia.driver.config.DatasConfig;
import com.drarivia.driver.loading.Loading;

/**
 * 登录
 *
 */

public class LoginCodeActivity extends BaseMvpActivity<LoginCodeContract.View, LoginCodePresenter> implements LoginCodeContract.View {

    /**
     * Filled from DatasConfig.REGEX_PHONE in initData; every phone check in this class matches
     * against it.
     */
    private String regex_phone = "";

    private EditText edit_phone, edit_code;
    private TextView btn_code, btn_login;

    /**
     * Seconds left in the resend countdown; stopTimer resets it to 60 for the next send.
     */
    private int timeCount = 60;
    private Handler handler = null;
    /**
     * Non-null only while a countdown is running; the focus listener checks this so it does not
     * re-enable the code button mid-countdown.
     */
    private Runnable runnable = null;

    private MyFocusChangeListener mMyFocusChangeListener = null;
    private PhoneTextWatcher mPhoneTextWatcher = null;
    private CodeTextWatcher mCodeTextWatcher = null;

    /**
     * Shared scratch fields overwritten by the watchers, the focus listener, validate and the
     * click handlers; they hold the last trimmed text any of them read.
     */
    private String phone, code;

    private Intent mIntent;

    @Override
    protected void onDestroy() {
        // Watchers are removed first so clearing the fields below does not fire them and toggle
        // buttons on a closing screen; stopTimer then cancels pending countdown posts.
        removeListener();
        edit_phone.setText("");
        edit_code.setText("");
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onResume runs on every return to the screen, so the watchers are removed before being
        // added again; a second registration would run each callback twice.
        removeListener();
        addListener();
        super.onResume();
    }

    public void clearPhone(View v) {
        edit_phone.setText("");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        btn_code = findViewById(R.id.btn_code);
        btn_login = findViewById(R.id.btn_login);
        mMyFocusChangeListener = new MyFocusChangeListener();
        mPhoneTextWatcher = new PhoneTextWatcher();
        mCodeTextWatcher = new CodeTextWatcher();
        // Only the phone field gets the focus listener here; the text watchers are attached in
        // onResume.
        edit_phone.setOnFocusChangeListener(mMyFocusChangeListener);
    }

    @Override
    protected void initData() {
        regex_phone = DatasConfig.REGEX_PHONE;
    }

    @Override
    public void onRecive(Intent intent) {
        // Reacts to the BACK_LOGOUT action that onRegister names: login is disabled and both
        // fields are emptied.
        if (intent.getAction().equals("BACK_LOGOUT")) {
            setLoginStatus(false);
            edit_phone.setText("");
            edit_code.setText("");
        }
    }

    @Override
    public String onRegister() {
        return "BACK_LOGOUT";
    }

    @Override
    protected LoginCodePresenter createPresenter() {
        return new LoginCodePresenter();
    }

    @Override
    public void onSentMessageSuccesss(String msg) {
        // An empty message only resets the button label; any other message starts the resend
        // countdown.
        if (msg.equals("")) {
            btn_code.setText(R.string.txt_msg_yzm);
        } else {
            // Cancels any countdown still running, so two Runnables never decrement timeCount
            // together.
            stopTimer();
            setCodeStatus(false);
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: the first run is immediate and shows 59, each later run comes one
                    // second after the last, so 0 shows after about 59 seconds and the run at
                    // about 60 seconds re-enables the button.
                    if (timeCount > 0) {
                        timeCount--;
                        btn_code.setText(timeCount + "秒后重发");
                        handler.postDelayed(this, 1000);
                    } else {
                        // stopTimer sets the default label and resets the count, and the retry
                        // label below then replaces that text.
                        stopTimer();
                        setCodeStatus(true);
                        btn_code.setText(R.string.txt_msg_yzm_again);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public void onLogined() {
        // The presenter saves the user before calling this, so HomeActivity starts logged in;
        // finishing this screen keeps back navigation from returning to it.
        Loading.getInstance(this).close();
        stopTimer();
        finish();
        mIntent = new Intent(this, HomeActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onLoginedError() {
    }

    public void onRegistered(View v) {
        stopTimer();
        mIntent = new Intent(this, RegisterActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
        // Closes the spinner shown by onLoginCode, so a failed request does not leave it on
        // screen.
        Loading.getInstance(this).close();
    }

    public void onLoginCode(View v) {
        // 验证手机号和验证码
        if (validate()) {
            phone = edit_phone.getText().toString().trim();
            code = edit_code.getText().toString().trim();
            // The spinner is shown after the request is issued; onLogined or onError closes it.
            mPresenter.loginCode(phone, code);
            Loading.getInstance(this).show();
        }
    }

    public void onGetCode(View v) {
        phone = edit_phone.getText().toString().trim();
        // Only a phone number matching the regex reaches the presenter; otherwise a toast is
        // shown.
        if (!CustomTextUtils.isMatches(phone, regex_phone)) {
            DialogUtil.makeToast(this, R.string.msg_phone);
        } else {
            mPresenter.getVerifyCode(phone);
        }
    }

    public void onLoginPwd(View v) {
        stopTimer();
        mIntent = new Intent(this, LoginPwdActivity.class);
        startActivity(mIntent);
    }

    public void onSellerRegister(View v) {
        stopTimer();
        mIntent = new Intent(this, RegisterActivity.class);
        startActivity(mIntent);
    }

    /**
     * 验证
     */
    private boolean validate() {
        // Checks run in this order: phone empty, phone format, code empty. The first failure shows
        // a toast, disables the matching button and returns false; for example, a valid phone with
        // an empty code disables login and leaves the code button alone.
        phone = edit_phone.getText().toString().trim();
        code = edit_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            DialogUtil.makeToast(this, R.string.empty_phone);
            setCodeStatus(false);
        } else if (!CustomTextUtils.isMatches(phone, regex_phone)) {
            DialogUtil.makeToast(this, R.string.msg_phone);
            setCodeStatus(false);
        } else if (TextUtils.isEmpty(code)) {
            DialogUtil.makeToast(this, R.string.empty_code);
            setLoginStatus(false);
        } else {
            return true;
        }
        return false;
    }

    private void stopTimer() {
        // handler is null when no countdown has run, for example when onDestroy comes before any
        // code was sent.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (btn_code != null) {
            btn_code.setText(R.string.txt_msg_yzm);
        }
        timeCount = 60;
        handler = null;
        runnable = null;
    }

    private void removeListener() {
        edit_phone.removeTextChangedListener(mPhoneTextWatcher);
        edit_code.removeTextChangedListener(mCodeTextWatcher);
    }

    private void addListener() {
        edit_phone.addTextChangedListener(mPhoneTextWatcher);
        edit_code.addTextChangedListener(mCodeTextWatcher);
    }

    private void setCodeStatus(boolean enable) {
        // Sets both clickable and enabled, and switches the text colour by hand: orange when
        // usable, gray9 when not.
        btn_code.setClickable(enable);
        btn_code.setEnabled(enable);
        if (enable) {
            btn_code.setTextColor(getResources().getColor(R.color.orange));
        } else {
            btn_code.setTextColor(getResources().getColor(R.color.gray9));
        }
    }

    private void setLoginStatus(boolean enable) {
        btn_login.setClickable(enable);
        btn_login.setEnabled(enable);
    }

    private class MyFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The phone is checked only when its field loses focus; a valid number re-enables the
            // code button unless a countdown is running.
            if (!hasFocus && v.getId() == R.id.edit_phone) {
                phone = edit_phone.getText().toString().trim();
                if (!CustomTextUtils.isMatches(phone, regex_phone)) {
                    DialogUtil.makeToast(getApplicationContext(), R.string.msg_phone);
                    setCodeStatus(false);
                } else {
                    if (runnable == null) {
                        setCodeStatus(true);
                    }
                }

            }
        }
    }

    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables the code button before the number matches the regex; the
            // format is checked on focus loss and on click.
            phone = s.toString().trim();
            if (TextUtils.isEmpty(phone)) {
                setCodeStatus(false);
            } else {
                setCodeStatus(true);
            }
        }
    }

    private class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The login button follows whether a code has been typed; validate still runs its
            // checks on click.
            code = s.toString().trim();
            if (TextUtils.isEmpty(code)) {
                setLoginStatus(false);
            } else {
                setLoginStatus(true);
            }
        }
    }
}
