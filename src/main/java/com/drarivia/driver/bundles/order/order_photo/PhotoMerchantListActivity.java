/*
 * Shows only the merchant-type photos of an order in one 3-column grid, using the same presenter,
 * adapter and click handling as PhotoListActivity. Extras read in initData drive a picture-list
 * request, and onGetPictureListSuccess keeps the items whose pic_type equals
 * OrderConfig.PIC_TYPE_MERCHANT. Unlike PhotoListActivity, a successful delete does not edit the
 * grid locally but requests the whole list again, so the grid is redrawn from the server's reply.
 */
package com.drarivia.driver.bundles.order.order_photo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.OrderConfig;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.common.photo.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

//显示订单中类型为 M 的商家照片
public class PhotoMerchantListActivity extends BaseMvpActivity<OrderPhotoContract.View, OrderPhotoPresenter> implements OrderPhotoContract.View {
    /**
     * Holds the single grid's layout manager.
     */
    private GridLayoutManager gridLayoutManager;
    private PhotoListAdapter sj_photoListAdapter;
    private String order_no;
    private String order_id;
    private String order_type;

    private RecyclerView sj_photoRecyclerView;

    private List<PhotoBean.PhotoInfo> sjList;
    private List<PhotoBean.PhotoInfo> detailList;

    /**
     * Caller's flag, false when the extra is absent; decides whether cells show the delete icon.
     */
    private boolean deleteShow;

    /**
     * Extras use the same keys that initData reads back.
     */
    public static void callActivity(Context context, String order_id, String order_no, String order_type, boolean deleteShow) {
        Intent intent = new Intent(context, PhotoMerchantListActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("order_no", order_no);
        intent.putExtra("order_type", order_type);
        intent.putExtra("deleteShow", deleteShow);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Absent string extras become empty strings, so the presenter never gets null.
        order_type = getIntent().getStringExtra("order_type") == null ? "" : getIntent().getStringExtra("order_type") ;
        order_id = getIntent().getStringExtra("order_id") == null ? "" : getIntent().getStringExtra("order_id") ;
        order_no = getIntent().getStringExtra("order_no") == null ? "" : getIntent().getStringExtra("order_no") ;
        deleteShow = getIntent().getBooleanExtra("deleteShow", false);

        detailList = new ArrayList<>();
        // sj_photoListAdapter is built in initRecycleView, so initView has to run before this
        // point.
        sj_photoListAdapter.setDeleteShow(deleteShow);
        // Requests the list by order_no; the reply lands in onGetPictureListSuccess.
        mPresenter.getOrderPictureList(order_no, order_type, "");
    }

    @Override
    protected void initView() {
        sj_photoRecyclerView = helper.getView(R.id.rv_sj_photo);

        initRecycleView();
    }

    @Override
    protected OrderPhotoPresenter createPresenter() {
        return new OrderPhotoPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_merchant_photo_list;
    }

    private void initRecycleView() {
        sj_photoListAdapter = new PhotoListAdapter(this, detailList);
        sj_photoRecyclerView.setAdapter(sj_photoListAdapter);

        // Three columns; cells without their own params span the column width and wrap their
        // height.
        gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        sj_photoRecyclerView.setLayoutManager(gridLayoutManager);
        // Fixed size and no nested scrolling, as in PhotoListActivity.
        sj_photoRecyclerView.setHasFixedSize(true);
        sj_photoRecyclerView.setNestedScrollingEnabled(false);
        sj_photoListAdapter.bindToRecyclerView(sj_photoRecyclerView);
        // Handles taps on the two views the adapter registers: delete sends the picture id as a
        // string and shows loading until the delete callback, and the photo opens
        // PhotoViewActivity with pic_name as the URL.
        sj_photoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoBean.PhotoInfo info = (PhotoBean.PhotoInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        mPresenter.orderPictureDelete(order_id, order_type, "" + info.getPic_id());
                        showLoading();
                        break;

                    case R.id.iv_photo:
                        Intent intent = new Intent(PhotoMerchantListActivity.this, PhotoViewActivity.class);
                        intent.putExtra("photo_url", info.getPic_name());
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * Closes the screen.
     */
    public void onButtonBackClick(View view) {
        this.finish();
    }

    @Override
    public void onGetPictureListSuccess(PhotoBean response, String pic_type) {
        // Rebuilt on each reply, and photos of any other type are dropped; e.g. a reply of three
        // photos where one is PIC_TYPE_MERCHANT shows one cell.
        sjList = new ArrayList<>();

        // A null response leaves the previous grid in place.
        if (response != null) {
            for (int i = 0; i < response.getData_list().size(); i ++) {
                if (response.getData_list().get(i).getPic_type().equals(OrderConfig.PIC_TYPE_MERCHANT)){
                    sjList.add(response.getData_list().get(i));
                }
            }

            sj_photoListAdapter.setNewData(sjList);
        }
    }

    /**
     * Required by the view contract; this screen takes no action on it.
     */
    @Override
    public void onOrderPictureUpdateSuccess() {

    }

    @Override
    public void onOrderPictureDeleteSuccess(String pic_id) {
        // Hides the loading from the delete tap and reloads the full list, so the removal shows
        // once onGetPictureListSuccess runs again.
        cancelLoading();
        mPresenter.getOrderPictureList(order_no, order_type, "");

    }
}
