/*
 * Binds each DriverFee to one item_month_include row, filling four text views: creation time,
 * check flag, waybill number, and the fee amount after a currency sign.
 */
package com.drarivia.driver.bundles.user.month_include;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.user.module.DriverFee;

import java.util.List;

/**
 * @ClassName: MonthIncludeAdapter
 */
public class MonthIncludeAdapter extends BaseQuickAdapter<DriverFee,BaseViewHolder> {

    public MonthIncludeAdapter(Context context, List<DriverFee> data) {
        super(R.layout.item_month_include,data);
        // Keeps the context in the base adapter's mContext field.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverFee item) {
        // A null item sets no text, so the row keeps whatever its views already held.
        if (null != item) {
            helper.setText(R.id.create_time, item.getCreate_time());
            helper.setText(R.id.is_check, item.getIs_check());
            helper.setText(R.id.waybil_no, item.getWaybil_no());
            helper.setText(R.id.fee_change, "￥"+item.getFee_change());
        }

    }

}
