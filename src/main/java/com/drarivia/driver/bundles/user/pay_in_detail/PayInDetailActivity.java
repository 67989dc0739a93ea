/*
 * Shows the details of one income fee record. initData reads the driver_fee_id extra from the
 * launching intent and asks the presenter to fetch that record. The presenter hands the result
 * back through findIncomBillDetailBack, which fills the layout's text views, so the screen keeps
 * no state beyond the id it was opened with.
 */
package com.drarivia.driver.bundles.user.pay_in_detail;

import android.view.View;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.IntentUtils;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.user.module.DriverFee;

public class PayInDetailActivity extends BaseMvpActivity<PayInDetailContract.View, PayInDetailPresenter> implements PayInDetailContract.View {
    private final int RESULT_CODE_RESET_PASSWORD = 1;
    /**
     * The "0" default is overwritten in initData by the intent extra, and that value goes to the
     * presenter unchanged.
     */
    private String driver_fee_id = "0";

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
        return R.layout.activity_pay_in_detail;
    }

    @Override
    protected void initData() {
        driver_fee_id = IntentUtils.getStringExtra(getIntent(), "driver_fee_id");
        mPresenter.findIncomBillDetail(driver_fee_id);
    }

    @Override
    protected void initView() {


    }


    @Override
    protected PayInDetailPresenter createPresenter() {
        return new PayInDetailPresenter();

    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view) {
        finish();
    }

    @Override
    public void findIncomBillDetailBack(DriverFee data) {
        // Only the fee change gets a currency sign; prefixing an empty string turns each other
        // value, numeric or not, into the text setText takes.
        helper.setText(R.id.fee_change,"￥" + data.getFee_change());
        helper.setText(R.id.carriage_fee,"" + data.getCarriage_fee());
        helper.setText(R.id.upstairs_fee,"" + data.getUpstairs_fee());
        helper.setText(R.id.install_fee,"" + data.getInstall_fee());
        helper.setText(R.id.add_fee,"" + data.getAdd_fee());

        helper.setText(R.id.waybil_no,"" + data.getWaybil_no());
        helper.setText(R.id.create_time,"" + data.getCreate_time());
        helper.setText(R.id.is_check,"" + data.getIs_check());
        // The is_mark view shows the fee_mark field.
        helper.setText(R.id.is_mark,"" + data.getFee_mark());

    }
}
