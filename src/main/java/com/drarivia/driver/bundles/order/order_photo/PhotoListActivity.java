/*
 * Shows an order's photos in three 3-column grids, one each for the OrderConfig types
 * PIC_TYPE_COLLECT, PIC_TYPE_SIGN and PIC_TYPE_YICHANG. Opened through callActivity, it reads the
 * order extras in initData and asks OrderPhotoPresenter for the picture list, and
 * onGetPictureListSuccess sorts the reply into the three adapters. Tapping a photo opens
 * PhotoViewActivity. Tapping its delete icon, shown only when deleteShow is true, sends a delete
 * request, and the success callback removes that picture id from the grids locally without
 * reloading.
 */
package com.drarivia.driver.bundles.order.order_photo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.OrderConfig;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.common.photo.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

//按图片类型 L、S、Y 分组显示订单照片
public class PhotoListActivity extends BaseMvpActivity<OrderPhotoContract.View, OrderPhotoPresenter> implements OrderPhotoContract.View {
    /**
     * Reassigned for each grid in initRecycleView, because a layout manager can be attached to
     * only one RecyclerView; afterwards it holds the third grid's manager.
     */
    private GridLayoutManager gridLayoutManager;
    private PhotoListAdapter ls_photoListAdapter;
    private PhotoListAdapter qs_photoListAdapter;
    private PhotoListAdapter yc_photoListAdapter;
    private String order_no;
    private String order_id;
    private String order_type;
    private TextView lsTitle;
    private TextView qsTitle;
    private RecyclerView ls_photoRecyclerView;
    private RecyclerView qs_photoRecyclerView;
    private RecyclerView yc_photoRecyclerView;

    /**
     * Per-type buckets, rebuilt from scratch on every list reply and handed to the adapters.
     */
    private List<PhotoBean.PhotoInfo> lsList;
    private List<PhotoBean.PhotoInfo> qsList;
    private List<PhotoBean.PhotoInfo> ycList;
    private List<PhotoBean.PhotoInfo> detailList;

    /**
     * Flag from the caller, false when the extra is absent; passed to all three adapters to show
     * or hide each cell's delete icon.
     */
    private boolean deleteShow;

    /**
     * Packs the order ids, type and delete flag as extras under the same keys initData reads back.
     */
    public static void callActivity(Context context, String order_id, String order_no, String order_type, boolean deleteShow) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("order_no", order_no);
        intent.putExtra("order_type", order_type);
        intent.putExtra("deleteShow", deleteShow);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Missing string extras become empty strings, so the presenter calls below never receive
        // null.
        order_type = getIntent().getStringExtra("order_type") == null ? "" : getIntent().getStringExtra("order_type") ;
        order_id = getIntent().getStringExtra("order_id") == null ? "" : getIntent().getStringExtra("order_id") ;
        order_no = getIntent().getStringExtra("order_no") == null ? "" : getIntent().getStringExtra("order_no") ;
        deleteShow = getIntent().getBooleanExtra("deleteShow", false);

        detailList = new ArrayList<>();
        // The adapters are created in initRecycleView, so initView must have run before this point
        // or these calls fail on null.
        ls_photoListAdapter.setDeleteShow(deleteShow);
        qs_photoListAdapter.setDeleteShow(deleteShow);
        yc_photoListAdapter.setDeleteShow(deleteShow);
        // The reply comes back through onGetPictureListSuccess, which fills the grids; the list is
        // looked up by order_no, while deletes use order_id.
        mPresenter.getOrderPictureList(order_no, order_type, "");
    }

    @Override
    protected void initView() {
        ls_photoRecyclerView = helper.getView(R.id.rv_ls_photo);
        qs_photoRecyclerView = helper.getView(R.id.rv_qs_photo);
        yc_photoRecyclerView = helper.getView(R.id.rv_yc_photo);

        lsTitle = helper.getView(R.id.tv_ls);
        qsTitle = helper.getView(R.id.tv_qs);

        initRecycleView();
    }

    @Override
    protected OrderPhotoPresenter createPresenter() {
        return new OrderPhotoPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_list;
    }

    private void initRecycleView() {
        // All three adapters start from detailList; each one gets its own list later from
        // setNewData.
        ls_photoListAdapter = new PhotoListAdapter(this, detailList);
        ls_photoRecyclerView.setAdapter(ls_photoListAdapter);

        qs_photoListAdapter = new PhotoListAdapter(this, detailList);
        qs_photoRecyclerView.setAdapter(qs_photoListAdapter);

        yc_photoListAdapter = new PhotoListAdapter(this, detailList);
        yc_photoRecyclerView.setAdapter(yc_photoListAdapter);

        // Three columns; items without their own layout params fill the cell width and wrap their
        // content height.
        gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        ls_photoRecyclerView.setLayoutManager(gridLayoutManager);
        // Adapter changes are declared not to change the grid's size, and nested scrolling is off
        // so the grid does not pass scroll events on to its parent.
        ls_photoRecyclerView.setHasFixedSize(true);
        ls_photoRecyclerView.setNestedScrollingEnabled(false);
        ls_photoListAdapter.bindToRecyclerView(ls_photoRecyclerView);
        // Child clicks arrive only for iv_delete and iv_photo, the two views PhotoListAdapter
        // registers in convert.
        ls_photoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoBean.PhotoInfo info = (PhotoBean.PhotoInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The id is sent in string form; the loading indicator stays up until
                        // onOrderPictureDeleteSuccess cancels it.
                        mPresenter.orderPictureDelete(order_id, order_type, "" + info.getPic_id());
                        showLoading();
                        break;

                    case R.id.iv_photo:
                        Intent intent = new Intent(PhotoListActivity.this, PhotoViewActivity.class);
                        // The picture name is handed to the viewer as the URL of the image to
                        // show.
                        intent.putExtra("photo_url", info.getPic_name());
                        startActivity(intent);
                        break;
                }
            }
        });
        // A fresh manager for the second grid, since reusing the first would attach one manager to
        // two views.
        gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        qs_photoRecyclerView.setLayoutManager(gridLayoutManager);
        qs_photoRecyclerView.setHasFixedSize(true);
        qs_photoRecyclerView.setNestedScrollingEnabled(false);
        qs_photoListAdapter.bindToRecyclerView(qs_photoRecyclerView);
        // Same handling as the first grid: delete by picture id, or open the photo viewer.
        qs_photoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoBean.PhotoInfo info = (PhotoBean.PhotoInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        mPresenter.orderPictureDelete(order_id, order_type, "" + info.getPic_id());
                        showLoading();
                        break;

                    case R.id.iv_photo:
                        Intent intent = new Intent(PhotoListActivity.this, PhotoViewActivity.class);
                        intent.putExtra("photo_url", info.getPic_name());
                        startActivity(intent);
                        break;
                }
            }
        });
        // Third manager, for the third grid.
        gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        yc_photoRecyclerView.setLayoutManager(gridLayoutManager);
        yc_photoRecyclerView.setHasFixedSize(true);
        yc_photoRecyclerView.setNestedScrollingEnabled(false);
        yc_photoListAdapter.bindToRecyclerView(yc_photoRecyclerView);
        yc_photoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoBean.PhotoInfo info = (PhotoBean.PhotoInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        mPresenter.orderPictureDelete(order_id, order_type, "" + info.getPic_id());
                        showLoading();
                        break;

                    case R.id.iv_photo:
                        Intent intent = new Intent(PhotoListActivity.this, PhotoViewActivity.class);
                        intent.putExtra("photo_url", info.getPic_name());
                        startActivity(intent);
                        break;
                }
            }
        });


    }

    /**
     * Closes the screen; the public signature taking a View fits a click handler.
     */
    public void onButtonBackClick(View view) {
        this.finish();
    }

    @Override
    public void onGetPictureListSuccess(PhotoBean response, String pic_type) {
        // Each photo goes to the bucket whose constant its pic_type equals, and a photo matching
        // none of the three is not shown; e.g. three photos typed PIC_TYPE_COLLECT, PIC_TYPE_SIGN,
        // PIC_TYPE_COLLECT give grids of 2, 1 and 0 photos.
        lsList = new ArrayList<>();
        qsList = new ArrayList<>();
        ycList = new ArrayList<>();
        // On a null response the grids keep whatever they showed before.
        if (response != null) {
            for (int i = 0; i < response.getData_list().size(); i ++) {
                if (response.getData_list().get(i).getPic_type().equals(OrderConfig.PIC_TYPE_COLLECT)){
                    lsList.add(response.getData_list().get(i));
                }
                if (response.getData_list().get(i).getPic_type().equals(OrderConfig.PIC_TYPE_SIGN)){
                    qsList.add(response.getData_list().get(i));
                }
                if (response.getData_list().get(i).getPic_type().equals(OrderConfig.PIC_TYPE_YICHANG)){
                    ycList.add(response.getData_list().get(i));
                }
            }

            // setNewData replaces each adapter's list and redraws its grid.
            ls_photoListAdapter.setNewData(lsList);
            qs_photoListAdapter.setNewData(qsList);
            yc_photoListAdapter.setNewData(ycList);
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
        // Clears the loading shown when delete was tapped, then removes the picture locally
        // instead of asking for the list again.
        cancelLoading();
        for (int i = 0; i < ls_photoListAdapter.getData().size(); i ++) {
            PhotoBean.PhotoInfo photoInfo = ls_photoListAdapter.getItem(i);
            // Ids are compared in string form, matching how the click handler sent them; e.g. a
            // pic id of 42 matches the string 42.
            if ((photoInfo.getPic_id() + "").equals(pic_id)) {
                ls_photoListAdapter.remove(i);
            }
        }

        // The same id is searched in every grid, because the callback does not say which grid held
        // it.
        for (int i = 0; i < qs_photoListAdapter.getData().size(); i ++) {
            PhotoBean.PhotoInfo photoInfo = qs_photoListAdapter.getItem(i);
            if ((photoInfo.getPic_id() + "").equals(pic_id)) {
                qs_photoListAdapter.remove(i);
            }
        }

        for (int i = 0; i < yc_photoListAdapter.getData().size(); i ++) {
            PhotoBean.PhotoInfo photoInfo = yc_photoListAdapter.getItem(i);
            if ((photoInfo.getPic_id() + "").equals(pic_id)) {
                yc_photoListAdapter.remove(i);
            }
        }
    }
}
