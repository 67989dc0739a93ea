/*
 * Drives the first registration step: entering a phone number, requesting an SMS code with a 60
 * second resend countdown, picking a city, and accepting the agreement. initData asks the
 * presenter for the city list, and ongetCithListBack fills the picker strings. onGetCode checks
 * the phone format before asking for a code, and onSentMessageSuccesss starts the countdown on
 * btn_code. onRegisterNextClick runs validate, stores phone and city in mRegisterBean, and asks
 * the presenter to verify the code. registerIdentivyBack then saves the bean through LoginUtil and
 * opens RegisterInfoActivity.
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
import com.garrinex.commonlib.widget.WeelDialog;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.RegisterBean;
import com.drarivia.driver.bundles.login.register_info.RegisterInfoActivity;
import com.drarivia.driver.config.DatasConfig;
import com.drarivia.driver.webpager.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseMvpActivity<RegisterContract.View, RegisterPresenter>
        implements RegisterContract.View {


    private EditText edit_phone, edit_code;
    private TextView btn_next, btn_code;
    private CheckBox btn_cb;
    private PhoneTextWatcher mPhoneTextWatcher = null;
    private CodeTextWatcher mCodeTextWatcher = null;
    private CbCheckedChange mCbCheckedChange = null;

    /**
     * Seconds left before the code can be requested again; stopTimer always puts it back to 60.
     */
    private int timeCount = 60;
    /**
     * handler and runnable are non-null only while a countdown is running, and stopTimer clears
     * both.
     */
    private Handler handler = null;
    private Runnable runnable = null;
    private String phone;
    private String verifyCode;
    private String regex_phone = DatasConfig.REGEX_PHONE;
    private RegisterBean mRegisterBean;
    private Intent mIntent;
    private boolean mCanNext = false;
    private CityList mCityList = null;
    /**
     * Stays "" until a city is chosen or the list has exactly one entry, and validate rejects
     * registration while it is empty.
     */
    private String mCity = "";
    /**
     * Index-aligned with mCityList.getData_list(), which lets a picker position map straight to a
     * city name.
     */
    private List<String> mCityListStr;

    @Override
    protected void onDestroy() {
        // Watchers are removed before the fields are cleared so the clearing does not trigger
        // them. stopTimer drops any pending countdown tick so it cannot update btn_code after the
        // activity is gone.
        removeListener();
        edit_code.setText("");
        edit_phone.setText("");
        stopTimer();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        // Removing before adding keeps each watcher attached once, because initView has already
        // added them and an EditText keeps duplicate watchers.
        removeListener();
        addListener();
        super.onResume();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register1;
    }

    @Override
    protected void initData() {
        mRegisterBean = new RegisterBean();
        this.mCityListStr = new ArrayList<>();
        mPresenter.getCithList();
    }

    public void onCheckCityClick(View view) {

        // If the city list has not arrived yet, the picker opens with an empty list.
        WeelDialog.showWheelPicker(this, this.mCityListStr, onSelectCityListener).setText("选择注册城市");

    }

    @Override
    public void ongetCithListBack(CityList data) {
        this.mCityList = data;
        // Appends to mCityListStr in server order, which is what keeps picker positions aligned
        // with data_list.
        for (int i = 0; i < data.getData_list().size(); i++) {
            CityList.CityBean vItem = data.getData_list().get(i);
            this.mCityListStr.add(vItem.getCity());
        }

        // With a single city there is nothing to choose, so it is selected and shown right away.
        if (data.getData_list().size() == 1) {
            this.mCity = this.mCityListStr.get(0);
            helper.setText(R.id.text_view_city, mCity);
        }

    }


    // 监听返回Item
    private WeelDialog.OnWeelPickerClickListener onSelectCityListener = new WeelDialog.OnWeelPickerClickListener() {
        @Override
        public void onCancel() {}

        @Override
        public void onConfirm(int position) {
            // A confirm before the city list has loaded is ignored, and mCity stays as it was.
            if (mCityList != null) {
                mCity = mCityListStr.get(position);
                helper.setText(R.id.text_view_city, mCity);
            }
        }
    };


    @Override
    protected void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        btn_code = findViewById(R.id.btn_code);
        btn_next = findViewById(R.id.btn_next);
        btn_cb = findViewById(R.id.btn_cb);
        mCbCheckedChange = new CbCheckedChange();
        mPhoneTextWatcher = new PhoneTextWatcher();
        mCodeTextWatcher = new CodeTextWatcher();
        btn_cb.setOnCheckedChangeListener(mCbCheckedChange);
        addListener();
    }


    @Override
    public void onRecive(Intent intent) {
        // Closes this screen when a broadcast arrives whose action equals onRegister(), the string
        // "BACK_LOGOUT".
        if (intent.getAction().equals(onRegister())) {
            finish();
        }
    }

    @Override
    public String onRegister() {
        return "BACK_LOGOUT";
    }


    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }



    /**
     * Unlike onRegisterNextClick, this does not fill mRegisterBean before the verification
     * request.
     */
    public void onRegist(View view) {
        if (validate()) {
            mPresenter.registerIdentivy(phone, verifyCode);
        }
    }


    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);

    }

    public void onBack(View view) {
        this.finish();
    }

    public void onRead(View view) {
        Intent vIntent = new Intent(this, WebActivity.class);
        vIntent.putExtra("url", "http://app.example/tms-web/html/meAgreement");
        vIntent.putExtra("title", "司机注册协议");
        startActivity(vIntent);
    }


    public void clearPhone(View view) {
        edit_phone.setText("");
    }

    public void onGetCode(View view) {
        phone = edit_phone.getText().toString().trim();
        // The code is requested only for a number matching DatasConfig.REGEX_PHONE; otherwise a
        // toast is shown and focus returns to the field.
        if (!(CustomTextUtils.isMatches(phone, regex_phone))) {
            DialogUtil.makeToast(this, R.string.msg_phone);
            edit_phone.requestFocus();
        } else {
            mPresenter.getVerifyCode(phone);
        }
    }

    @Override
    public void onSentMessageSuccesss(String code) {
        // An empty code means no countdown: the button keeps its normal label.
        if (code.equals(""))
            btn_code.setText(R.string.txt_msg_yzm);
        else {
            // Any earlier countdown is cancelled first so two runnables never tick at once.
            stopTimer();
            setCodeStatus(false);
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: the first run at 0 ms turns 60 into 59, and each later run one second
                    // apart lowers it by one until the run that shows "0秒后重发". The next run, about
                    // 60 seconds in, takes this else branch and enables the button again.
                    if (timeCount > 0) {
                        timeCount--;
                        btn_code.setText(timeCount + "秒后重发");
                        handler.postDelayed(this, 1000);
                    } else {
                        // stopTimer sets the default label, and the next line then replaces it
                        // with the "send again" text.
                        stopTimer();
                        setCodeStatus(true);
                        btn_code.setText(R.string.txt_msg_yzm_again);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * Can be called when no countdown is running: the null checks cover a missing handler or an
     * unbound button.
     */
    private void stopTimer() {
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (btn_code != null)
            btn_code.setText(R.string.txt_msg_yzm);
        timeCount = 60;
        handler = null;
        runnable = null;
    }

    /**
     * Clickable, enabled and orange text go together for an active button, and gray for a disabled
     * one.
     */
    private void setCodeStatus(boolean value) {
        btn_code.setClickable(value);
        btn_code.setEnabled(value);
        if (value)
            btn_code.setTextColor(getResources().getColor(R.color.orange));
        else
            btn_code.setTextColor(getResources().getColor(R.color.gray9));
    }


    private void checkLoginStatus() {
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: phone present, phone
     * format, city chosen, code present, agreement ticked. As a side effect it refreshes the phone
     * and verifyCode fields from the inputs.
     */
    private boolean validate() {
        boolean valid = false;
        verifyCode = edit_code.getText().toString().trim();
        phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            DialogUtil.makeToast(this, R.string.empty_phone);
            // An empty phone also disables the code button, matching what PhoneTextWatcher does.
            setCodeStatus(false);
        } else if (!(CustomTextUtils.isMatches(phone, regex_phone))) {
            DialogUtil.makeToast(this, R.string.msg_phone);
        } else if (mCity.equals("")) {
            DialogUtil.makeToast(this, "请选择公司");
        } else if (TextUtils.isEmpty(verifyCode)) {
            DialogUtil.makeToast(this, R.string.empty_code);
            setLoginStatus(false);
        } else if (!btn_cb.isChecked()) {
            DialogUtil.makeToast(this, "请阅读司机注册协议");
            setLoginStatus(false);
        } else {
            valid = true;
        }
        return valid;
    }

    private void setLoginStatus(boolean value) {
    }

    private void removeListener() {
        edit_phone.removeTextChangedListener(mPhoneTextWatcher);
        edit_code.removeTextChangedListener(mCodeTextWatcher);
    }

    private void addListener() {
        edit_phone.addTextChangedListener(mPhoneTextWatcher);
        edit_code.addTextChangedListener(mCodeTextWatcher);
    }


    public void onRegisterNextClick(View view) {
        if (validate()) {
            // validate has just read these same values, and they are stored in mRegisterBean so
            // that registerIdentivyBack can save them.
            phone = edit_phone.getText().toString().trim();
            verifyCode = edit_code.getText().toString().trim();
            mRegisterBean.setPhone_mobile(phone);
            mRegisterBean.setCity(mCity);
            mPresenter.registerIdentivy(phone, verifyCode);
        }
    }


    @Override
    public void registerIdentivyBack() {
        // The bean is saved before the next screen opens; this activity is not finished, so back
        // navigation returns here.
        LoginUtil.savRegisterBean(mRegisterBean);
        mIntent = new Intent(this,RegisterInfoActivity.class);
        startActivity(mIntent);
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
            checkLoginStatus();
            // Keeps verifyCode in step with the code field on every edit.
            verifyCode = s.toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                setLoginStatus(false);
            } else {
                verifyCode = edit_code.getText().toString().trim();
                if (verifyCode.isEmpty()) {
                    setLoginStatus(false);
                } else {
                    setLoginStatus(true);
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
            phone = edit_phone.getText().toString().trim();
            // The code button is enabled for any non-empty phone text, and the format is only
            // checked when it is pressed.
            if (phone.isEmpty()) {
                setCodeStatus(false);
            } else {
                setCodeStatus(true);
            }
            checkLoginStatus();
        }
    }

    private class CbCheckedChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The agreement state is read directly from btn_cb in validate when the user tries to
            // continue.
            checkLoginStatus();
        }
    }
}
