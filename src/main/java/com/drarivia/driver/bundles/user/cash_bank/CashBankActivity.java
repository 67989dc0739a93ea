/*
 * Shows the logged-in driver's name, ID card and bank details from the locally stored user info,
 * and lets the driver edit and submit the bank account, bank and branch. initData fills the fields
 * once from LoginUtil.getUserInfo(). onBankChangeClick checks that the three edit fields are
 * non-empty, in order, and stops at the first empty one with a toast. It then hands the values to
 * the presenter. When the server call succeeds, updateDriverBankAccountBack shows a toast and
 * closes the screen.
 */
package com.drarivia.driver.bundles.user.cash_bank;

import android.view.View;
import android.widget.EditText;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

import org.json.JSONObject;

public class CashBankActivity extends BaseMvpActivity<CashBankContract.View, CashBankPresenter> implements CashBankContract.View{
    
    private final int RESULT_CODE_RESET_PASSWORD = 1;
    private String driver_id = "0";
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_cash_out_bank;
    }
    @Override protected void initData() {
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        // With no stored user info the fields keep their layout defaults and driver_id stays "0".
        if (vUserInfo != null) {
            driver_id = vUserInfo.getDriver_id();
            // Concatenating with "" turns a null getter result into the text "null" rather than
            // passing null to setText.
            this.helper.setText(R.id.driver_name, "" + vUserInfo.getDriver_name());
            this.helper.setText(R.id.IDCard, "" + vUserInfo.getIDCard());
            this.helper.setText(R.id.bank_account, "" + vUserInfo.getBank_account());
            this.helper.setText(R.id.bank_name, "" + vUserInfo.getBank_name());
            this.helper.setText(R.id.batch_bank_name, "" + vUserInfo.getBatch_bank_name());
            
        }
    }
    @Override protected void initView() {
    }
    @Override protected CashBankPresenter createPresenter() {
        return new CashBankPresenter();
    }
    @Override public void onError(ErrorMessage err) {
        super.onError(err);
    }
    

    public void onButtonBackClick(View view){
        finish();
    }
    public void onBankChangeClick(View view){
        EditText vBankAccountEdit = this.helper.getView(R.id.bank_account);
        if (vBankAccountEdit.getText() == null) {
            DialogUtil.makeToast(this, "请输入卡号");
            return;
        } else if(vBankAccountEdit.getText().toString().equals("")){
            DialogUtil.makeToast(this, "请输入卡号");
            return;
        }
        EditText vBankNameEdit = this.helper.getView(R.id.bank_name);
        if (vBankNameEdit.getText() == null) {
            DialogUtil.makeToast(this, "请输入银行");
            return;
        } else if(vBankNameEdit.getText().toString().equals("")){
            DialogUtil.makeToast(this, "请输入银行");
            return;
        }
        EditText vBatchBankNameEdit = this.helper.getView(R.id.batch_bank_name);
        if (vBatchBankNameEdit.getText() == null) {
            DialogUtil.makeToast(this, "请输入支行");
            return;
        } else if(vBatchBankNameEdit.getText().toString().equals("")){
            DialogUtil.makeToast(this, "请输入支行");
            return;
        }
        // Driver id and name are read again from LoginUtil rather than from the driver_id field.
        // Note that the presenter takes bank name before account, unlike the order the fields are
        // checked.
        mPresenter.updateDriverBankAccount(LoginUtil.getUserInfo().getDriver_id(),
                LoginUtil.getUserInfo().getDriver_name(),vBankNameEdit.getText().toString(),
                vBankAccountEdit.getText().toString(),vBatchBankNameEdit.getText().toString());
    }

    /**
     * Only the presenter's onNext calls this, so a failed request leaves the screen open with the
     * edited values.
     */
    @Override
    public void updateDriverBankAccountBack(JSONObject data) {
        DialogUtil.makeToast(this, "银行卡修改成功");
        finish();
    }
}
