/*
 * Shows each goods row with its name, unit and an editable count, and writes what the driver types
 * back into the matching GoodsItems as its sign count. Each bound EditText keeps its current
 * TextWatcher in a view tag, so a recycled row can detach the previous item's watcher before it
 * binds the next item.
 */
package com.drarivia.driver.bundles.order.order_status;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.common.util.AppUtil;

import java.util.ArrayList;

public class UnSignGoodsListAdapter extends BaseQuickAdapter<GoodsItems, BaseViewHolder> {

    TextView tvGoodsName;
    TextView tvGoodsType;
    EditText etGoodsCount;

    public UnSignGoodsListAdapter(Context context, ArrayList<GoodsItems> data) {

        super(R.layout.item_unsign_order_goods, data);
        this.mContext = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsItems item) {
        if (item != null) {

            etGoodsCount = helper.getView(R.id.et_goods_count);
            helper.setText(R.id.tv_goods_name , item.getPro_desc());
            helper.setText(R.id.tv_goods_type,item.getCount_unit());
            // A reused row drops the watcher of the goods it showed before and shows this one's count.
            etGoodsCount.removeTextChangedListener((TextWatcher) etGoodsCount.getTag(R.id.et_goods_count));
            // Text is set while no watcher is attached, so rebinding doesn't write this row's text
            // into any item. A count of 0 shows as empty.
            etGoodsCount.setText(item.getSign_count() > 0 ? "" + item.getSign_count() : "");
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Updates every data entry with the same product code and batch, not just the
                    // bound position.
                    for (int i=0 ; i< getData().size();i++){
                        if (getData().get(i).getPro_code().equals(item.getPro_code())&& getData().get(i).getBatch_name().equals(item.getBatch_name())){
                                // Counts above the delivered amount are clamped. Typing 8 against
                                // 5 delivered replaces the text with 5, the replacement runs this
                                // watcher again, and 5 is then stored.
                                if (AppUtil.parseInt(s.toString()) > item.getDelivery_count()){
                                    s.replace(0,s.toString().length(),""+item.getDelivery_count());
                                }
                                getData().get(i).setSign_count(AppUtil.parseInt(s.toString()));
                                Log.d("unsign",s.toString());
                        }
                    }
                }
            };
            etGoodsCount.addTextChangedListener(watcher);
            etGoodsCount.setTag(R.id.et_goods_count, watcher);
            // Registers the count field as a clickable child, which routes taps on it to the
            // activity's child-click listener.
            helper.addOnClickListener(R.id.et_goods_count);
        }
    }
}
