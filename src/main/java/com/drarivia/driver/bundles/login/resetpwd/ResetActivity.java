/*
 * Collects a new password for the phone number passed in the launching intent's "phone" extra,
 * checks both entries, and asks ResetPresenter to submit it. When the presenter calls back
 * onResetPasswordSuccesss, the screen returns the phone and the trimmed new password to its caller
 * as RESULT_OK extras and closes. The button handlers are public methods that take a View, the
 * shape used by layout onClick handlers.
 */
package com.drarivia.driver.bundles.login.resetpwd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;

public class ResetActivity extends BaseMvpActivity<ResetContract.View, ResetPresenter> implements ResetContract.View {

    /**
     * Built only on success, to carry the result extras back to the caller.
     */
    private Intent mIntent;
    String phone_no;
    private TextView edit_phone;
    private EditText edit_pwd;
    private EditText edit_pwd1;

    @Override
    protected void onDestroy() {
        // Clears the entered text before the base-class teardown runs.
        edit_phone.setText("");
        edit_pwd.setText("");
        edit_pwd1.setText("");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_pwd = findViewById(R.id.edit_pwd);
        edit_pwd1 = findViewById(R.id.edit_pwd1);
        // Null if the launcher sent no "phone" extra; the same value is later sent to the server
        // and returned in the result.
        phone_no = getIntent().getStringExtra("phone");
        edit_phone.setText(phone_no);//设置手机号
    }

    @Override
    public void onRecive(Intent intent) {

    }

    @Override
    public String onRegister() {
        return "BACK_LOGOUT";
    }

    @Override
    protected ResetPresenter createPresenter() {
        return new ResetPresenter();
    }

    @Override
    public void onSentMessageSuccesss(String code) {
    }

    @Override
    public void onResetPasswordSuccesss() {
        DialogUtil.makeToast(this, "密码修改成功");
        mIntent = new Intent();
        mIntent.putExtra("phone", phone_no);
        // Read again from the field rather than kept from the submit step; it is trimmed the same
        // way as in onConfirmClick, so it matches what was sent.
        mIntent.putExtra("pwd", edit_pwd.getText().toString().trim());
        setResult(RESULT_OK, mIntent);
        finish();
    }

    public void onButtonBackClick(View view) {
        finish();
    }

    private boolean validate() {

        boolean result = false;

        String pwdStr = edit_pwd.getText().toString().trim();
        String pwdStr1 = edit_pwd1.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast shows. Both
        // empty cases use the same message. Values are trimmed first, so " abc " and "abc" count
        // as equal.
        if (TextUtils.isEmpty(pwdStr)) {
            DialogUtil.makeToast(this, R.string.empty_pwd);

        } else if (TextUtils.isEmpty(pwdStr1)) {
            DialogUtil.makeToast(this, R.string.empty_pwd);

        } else if (!pwdStr.equals(pwdStr1)) {
            DialogUtil.makeToast(this, "输入的密码不一致");

        } else {
            result = true;
        }

        return result;
    }

    public void onConfirmClick(View view) {

        if (!validate()) {
            return;
        }
        String pwdStr = edit_pwd.getText().toString().trim();
        // The new password fills both the pwd and identCode parameters.
        mPresenter.resetPassword(phone_no, pwdStr, pwdStr);
    }
}
