/*
 * RecyclerView adapter for the message list on BaseQuickAdapter; each UserMsg is bound into an
 * item_user_msg row, with title, content and time each in its own text view.
 */
package com.drarivia.driver.bundles.user.user_msg;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.user.module.UserMsg;

import java.util.List;

public class UserMsgAdapter extends BaseQuickAdapter<UserMsg, BaseViewHolder> {

    public UserMsgAdapter(Context context, List<UserMsg> data) {
        super(R.layout.item_user_msg, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMsg item) {
        // A null entry leaves the row's views untouched, so a recycled row keeps the text of the
        // message it showed before.
        if (item != null) {
            helper.setText(R.id.tv_msg_title, item.getTitle());
            helper.setText(R.id.tv_msg_content, item.getContent());
            helper.setText(R.id.tv_msg_time, item.getCreate_time());
        }
    }
}
