/*
 * Displays the refusal reasons as rows with a label and an icon that shows whether each Reason's
 * flag is selected. Taps on either the icon or the label go to the activity's child-click
 * listener, which owns the single-selection logic.
 */
package com.drarivia.driver.bundles.order.order_status;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;

import java.util.List;

public class UnSignReasonListAdapter extends BaseQuickAdapter<UnSignReasonListAdapter.Reason, BaseViewHolder> {

    ImageView imageView;

    public UnSignReasonListAdapter(Context context, List<Reason> data) {

        super(R.layout.item_unsign_order_reason, data);
        this.mContext = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, Reason item) {
        if (item != null) {
            imageView = helper.getView(R.id.iv_select);
            helper.setText(R.id.tv_reason , item.getReason());
            if (item.isSelect()){
                imageView.setImageResource(R.mipmap.ic_unsign_select);
            }else{
                imageView.setImageResource(R.mipmap.ic_unsign_unselect);
            }

                // Both views are registered, so tapping the text selects the reason just as
                // tapping the icon does.
                helper.addOnClickListener(R.id.iv_select);
                helper.addOnClickListener(R.id.tv_reason);
        }
    }

    /**
     * Mutable holder pairing a reason label with its selected flag. The activity flips the flag
     * and sets the data again to redraw the rows.
     */
    static class Reason{
        boolean select;
        String reason;

        Reason(boolean select, String reason){
            this.select = select;
            this.reason = reason;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
