/*
 * Registration screen that collects a name, phone number and SMS code, enables the login button
 * only when these fields and an agreement checkbox are all filled in, and runs a resend countdown
 * on the code button. The text watchers and the checkbox listener all lead to checkLoginStatus or
 * setLoginStatus, which toggle that button. The watchers are attached in onResume and detached in
 * onDestroy. Code requests go from onGetCode to the presenter, and the reply arrives in
 * onSentMessageSuccesss, which starts a Handler-driven timer that stopTimer cancels and resets. A
 * register callback opens the code-login screen, and a BACK_LOGOUT intent closes this one.
 */
package com.drarivia.driver.bundles.login.register;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.CustomTextUtils;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.config.DatasConfig;
import com.drarivia.driver.webpager.WebActivity;

public class RegisterActivity1  extends BaseMvpActivity<RegisterContract.View, RegisterPresenter> implements  RegisterContract.View{

    private EditText edit_code,edit_phone,edit_name;
    private TextView btn_code,btn_login;
    private CheckBox btn_cb;
    private NameTextWatcher mNameTextWatcher = null;
    private PhoneTextWatcher mPhoneTextWatcher = null;
    private CodeTextWatcher mCodeTextWatcher = null;
    private CbCheckedChange mCbCheckedChange = null;
    /**
     * Cached trimmed field values. validate, checkLoginStatus and the watchers refresh them from
     * the EditTexts before use, so between events they can lag behind what is on screen.
     */
    private String phone,verifyCode,name;
    /**
     * Seconds left in the resend countdown; it starts at 60, and stopTimer puts it back to 60.
     */
    private int timeCount = 60;
    /**
     * Both are null whenever no countdown is running, because stopTimer clears them.
     */
    private Handler handler = null;
    private Runnable runnable = null;
    private String regex_phone = DatasConfig.REGEX_PHONE;
    private Intent mIntent;
    @Override
    protected void onDestroy() {
        // Listeners are removed first so the setText calls below do not fire the watchers and
        // recompute button state on a closing screen; stopTimer then drops any pending countdown
        // callback.
        removeListener();
        edit_name.setText("");
        edit_code.setText("");
        edit_phone.setText("");
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Removing before adding keeps exactly one copy of each watcher; addTextChangedListener
        // would otherwise add a duplicate on every resume.
        removeListener();
        addListener();
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        helper.setText(R.id.title,"商户注册");
        helper.getView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        btn_code = findViewById(R.id.btn_code);
        btn_login = findViewById(R.id.btn_login);
        btn_cb = findViewById(R.id.btn_cb);

        mCbCheckedChange = new CbCheckedChange();
        mNameTextWatcher = new NameTextWatcher();
        mPhoneTextWatcher = new PhoneTextWatcher();
        mCodeTextWatcher = new CodeTextWatcher();

        // Only the checkbox listener is set here; the three text watchers are created now but
        // attached in onResume.
        btn_cb.setOnCheckedChangeListener(mCbCheckedChange);
    }

    @Override
    public void onRecive(Intent intent) {
        // Finishes when the intent's action equals the name that onRegister() returns.
        if (intent.getAction().equals("BACK_LOGOUT")) {
            finish();
        }
    }

    @Override
    public String onRegister() {
        return "BACK_LOGOUT";
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return  new RegisterPresenter();
    }

    @Override
    public void registerIdentivyBack() {
        // Shows a toast and opens the code-login screen without finishing this activity, so it
        // stays on the back stack.
        DialogUtil.makeToast(this,"注册成功");
        mIntent = new Intent(this, LoginCodeActivity.class);
        startActivity(mIntent);

    }


    @Override
    public void ongetCithListBack(CityList data) {

    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onBack(View v) {
     finish();
    }

    public void onRead(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url","http://portal.example/tms-weix/html/about");
        intent.putExtra("title","商户注册协议");
        startActivity(intent);
    }

    public void clearPhone(View v) {
        edit_phone.setText("");
    }

    public void clearName(View v) {
        edit_name.setText("");
    }

    public void onGetCode(View v) {

        // Only the phone format is checked here, so a code can be requested before the name or
        // agreement are filled in.
        phone = edit_phone.getText().toString().trim();
        if(!CustomTextUtils.isMatches(phone, regex_phone)) {
            DialogUtil.makeToast(this, R.string.msg_phone);
            return;
        }
        mPresenter.getVerifyCode(phone);


    }

    public void onRegister(View v) {

        // validate shows the first failing rule as a toast; when all rules pass, the name and code
        // are read again into the fields.
        if (validate()) {
            name = edit_name.getText().toString().trim();
            verifyCode = edit_code.getText().toString().trim();

        }
    }
    @Override
    public void onSentMessageSuccesss(final String code) {
        // An empty code only restores the default button label and starts no countdown.
        if (code.equals("")) {
            btn_code.setText(R.string.txt_msg_yzm);
        } else {
            // Cancels any earlier countdown and resets timeCount to 60 before a new one is posted,
            // so two timers never run at once.
            stopTimer();
            setCodeStatus(false);
            handler = new Handler();
            // Counts down once per second until a new code may be requested
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: the first run happens at once and shows 59. Each later run, one
                    // second apart, shows one less, so 0 appears after about 59 seconds, and the
                    // next run, at about 60 seconds, takes the else branch.
                    if (timeCount > 0) {
                        timeCount--;
                        btn_code.setText(timeCount + "秒后重发");
                        handler.postDelayed(this, 1000);
                    } else {
                        // stopTimer writes the default label, and the line after it replaces that
                        // with the resend label; swapping the order would leave the default text
                        // on the button.
                        stopTimer();
                        setCodeStatus(true);
                        btn_code.setText(R.string.txt_msg_yzm_again);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        }
    }

    private void stopTimer() {
        // The null checks let this run when no countdown was ever started or before the views
        // exist, as can happen from onDestroy.
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (btn_code != null) {
            btn_code.setText(R.string.txt_msg_yzm);
        }
        timeCount = 60;
        handler = null;
        runnable = null;
    }
    /**
     * Sets clickable and enabled together and switches the label color between orange for usable
     * and gray9 for blocked.
     */
    private void setCodeStatus(boolean visiable) {
        btn_code.setClickable(visiable);
        btn_code.setEnabled(visiable);
        if (visiable) {
            btn_code.setTextColor(getResources().getColor(R.color.orange));
        } else {
            btn_code.setTextColor(getResources().getColor(R.color.gray9));
        }
    }

    /**
     * Enables login only when name, phone and code are all non-empty and the agreement box is
     * checked; the phone format is not checked here but in validate.
     */
    private void checkLoginStatus() {
        name = edit_name.getText().toString().trim();
        phone = edit_phone.getText().toString().trim();
        verifyCode = edit_code.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode) && btn_cb.isChecked()) {
            setLoginStatus(true);
        } else {
            setLoginStatus(false);
        }
    }

    /**
     * Checks in a fixed order and reports only the first failure as a toast: empty phone (which
     * also disables the code button), bad phone format, empty name, empty code, unchecked
     * agreement. Returns true only when every check passes, and also refreshes the name,
     * verifyCode and phone fields.
     */
    private boolean validate() {
        boolean flag = false;
        name = edit_name.getText().toString().trim();
        verifyCode = edit_code.getText().toString().trim();
        phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            DialogUtil.makeToast(this, R.string.empty_phone);
            setCodeStatus(false);
        } else {
            if (!CustomTextUtils.isMatches(phone, regex_phone)) {
                // A bad format only shows a toast and leaves both buttons as they are.
                DialogUtil.makeToast(this, R.string.msg_phone);
            }
            else if (TextUtils.isEmpty(name)) {
                DialogUtil.makeToast(this, R.string.empty_name);
                setLoginStatus(false);
            }
            else if (TextUtils.isEmpty(verifyCode)) {
                DialogUtil.makeToast(this, R.string.empty_code);
                setLoginStatus(false);
            } else if (!btn_cb.isChecked()) {
                DialogUtil.makeToast(this, R.string.msg_agreement);
                setLoginStatus(false);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void setLoginStatus(boolean visiable) {
        btn_login.setClickable(visiable);
        btn_login.setEnabled(visiable);
    }

    private class NameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkLoginStatus();
        }
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The code button depends on whether the phone field is empty, not on whether it
            // matches the format; onGetCode applies the format check when the button is pressed.
            phone = edit_phone.getText().toString().trim();
            if (phone.isEmpty()) {
                setCodeStatus(false);
            } else {
                setCodeStatus(true);
            }
            checkLoginStatus();
        }
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Decides only from the code field and the checkbox, while checkLoginStatus also looks
            // at name and phone. The editable and edit_code hold the same text, so the second read
            // gives the same result.
            verifyCode = editable.toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                setLoginStatus(false);
            } else {
                verifyCode = edit_code.getText().toString().trim();
                if (verifyCode.isEmpty()) {
                    setLoginStatus(false);
                } else if (!btn_cb.isChecked()) {
                    setLoginStatus(false);
                } else {
                    setLoginStatus(true);
                }
            }
        }
    }

    /**
     * Re-evaluates the login button each time the agreement box toggles.
     */
    private class CbCheckedChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            checkLoginStatus();
        }
    }

    /**
     * Both methods use the same watcher instances created in initView, which is what lets removal
     * find and detach them.
     */
    private void removeListener() {
        edit_name.removeTextChangedListener(mNameTextWatcher);
        edit_phone.removeTextChangedListener(mPhoneTextWatcher);
        edit_code.removeTextChangedListener(mCodeTextWatcher);
    }
    private void addListener() {
        edit_name.addTextChangedListener(mNameTextWatcher);
        edit_phone.addTextChangedListener(mPhoneTextWatcher);
        edit_code.addTextChangedListener(mCodeTextWatcher);
    }
}
