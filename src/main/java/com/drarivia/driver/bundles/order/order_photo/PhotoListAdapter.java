/*
 * Binds order photos into grid cells inflated from item_photo_info, loading each image by its
 * pic_name through GlideUtils. The activities set the delete flag before data arrives and handle
 * the iv_delete and iv_photo clicks that the adapter registers.
 */
package com.drarivia.driver.bundles.order.order_photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.common.glide.GlideUtils;

import java.util.List;

public class PhotoListAdapter extends BaseQuickAdapter<PhotoBean.PhotoInfo, BaseViewHolder> {
    /**
     * Hold the views of the cell bound most recently, replaced on each convert call.
     */
    private ImageView iv_photo;
    private ImageView iv_delete;

    private boolean deleteShow;

    /**
     * mContext is set for the Glide image load in convert.
     */
    public PhotoListAdapter(Context context, List<PhotoBean.PhotoInfo> data) {
        super(R.layout.item_photo_info, data);
        this.mContext = context;
    }

    /**
     * Does not refresh the list, so a change shows only on cells bound afterwards.
     */
    public void setDeleteShow(boolean deleteShow) {
        this.deleteShow = deleteShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean.PhotoInfo item) {
        // A null item leaves the cell as it was last bound.
        if (item == null) {
            return;
        }
        iv_photo = helper.getView(R.id.iv_photo);
        iv_delete = helper.getView(R.id.iv_delete);

        if (deleteShow) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        // Registering these makes taps reach the activity's OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_photo);

        GlideUtils.loadNetImage(mContext, item.getPic_name(), iv_photo);
    }
}
