/*
 * Binds DriverFee records to item_user_account rows for the account list, in one of two modes
 * chosen by setPayIn. Income mode shows the record's fee type and check status; withdrawal mode
 * shows a fixed type label and the pay status. Both modes show the creation time and a signed,
 * coloured amount.
 */
package com.drarivia.driver.bundles.user.user_account;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.user.module.DriverFee;
import com.drarivia.driver.common.util.MathUtil;

import java.util.List;

public class UserAccountAdapter  extends BaseQuickAdapter<DriverFee, BaseViewHolder> {
    /**
     * Changed by the activity before each reload; setPayIn triggers no redraw, so only rows bound
     * afterwards use the new mode.
     */
    private boolean mIsPayIn = true;

    public UserAccountAdapter(Context context, List<DriverFee> data) {
        super(R.layout.item_user_account, data);
        // mContext is the BaseQuickAdapter field that convert reads colours from.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverFee item) {
        if (item != null) {
            // Amounts above zero are drawn grey and zero or below red, so a zero amount shows in
            // red.
            if(item.getFee_change()>0 ){
                helper.setTextColor(R.id.fee_happend, mContext.getResources().getColor(R.color.gray_33));
            }else {
                helper.setTextColor(R.id.fee_happend, mContext.getResources().getColor(R.color.red));
            }
            if(mIsPayIn){
                helper.setText(R.id.fee_tyep,item.getFee_type());
                helper.setText(R.id.create_time,item. getCreate_time());
                helper.setText(R.id.is_pay,item. getIs_check());
                // Positive amounts get an explicit plus before the doubleToString2 text; zero and
                // negatives are shown as formatted, keeping their own minus.
                if(item.getFee_change()>0 ){
                    helper.setText(R.id.fee_happend,"+"+MathUtil.doubleToString2(item.getFee_change()));
                }else {
                    helper.setText(R.id.fee_happend,""+MathUtil.doubleToString2(item.getFee_change()));
                }


            }else {

                // Withdrawal rows always show the fixed label, never the record's fee type.
                helper.setText(R.id.fee_tyep,"提现");
                helper.setText(R.id.create_time,item. getCreate_time());
                helper.setText(R.id.is_pay,item. getIs_pay());
                if(item.getFee_change()>0 ){
                    helper.setText(R.id.fee_happend,"+"+MathUtil.doubleToString2(item.getFee_change()));
                }else {
                    helper.setText(R.id.fee_happend,""+MathUtil.doubleToString2(item.getFee_change()));
                }

            }

        }

    }

    public void setPayIn(boolean inPayIn) {
        mIsPayIn = inPayIn;
    }
}
