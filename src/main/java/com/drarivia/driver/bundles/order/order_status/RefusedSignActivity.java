/*
 * Lets the driver refuse delivery of some goods: it lists the delivery's goods with editable
 * counts, offers a fixed set of refusal reasons, and submits both through
 * OrderStatusPresenter.doDeliveryNoSign. Callers start it with callActivity, whose extras initData
 * reads to prefill an OrderStatusBean with the ids, the driver and the current location. onCommit
 * turns the adapter's goods into refused lines, checks that goods and a reason are chosen, and
 * sends one request at a time using mCanSign, which the success and error callbacks reset. On
 * success a dialog sets RESULT_OK and finishes.
 */
package com.drarivia.driver.bundles.order.order_status;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.bundles.order.module.OrderStatusBean;
import com.drarivia.driver.common.util.AppUtil;
import com.drarivia.driver.common.util.QJDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RefusedSignActivity extends BaseMvpActivity<OrderStatusContract.View, OrderStatusPresenter> implements OrderStatusContract.View {

    /**
     * Request code the caller sees in onActivityResult after callActivity starts this screen for a
     * result.
     */
    public static final int requestCode = 100;

    private RecyclerView goodsRecyclerView;
    private RecyclerView reasonRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private UnSignGoodsListAdapter goodsListAdapter;
    private UnSignReasonListAdapter reasonListAdapter;

    EditText etRemark;
    Button btnCommit;

    private UserInfo vUserInfo;

    private long waybill_id;
    private long delivery_id;
    private ArrayList<OrderStatusBean.OrderGoodsList>  goods_list;

    /**
     * Starts empty and changes only when a reason row is tapped, so onCommit can tell that no
     * reason was chosen.
     */
    private String failureReason = "";

    ArrayList<GoodsItems> goodsItemsList;
    List<UnSignReasonListAdapter.Reason> reasonList;
    OrderStatusBean orderStatusBean;

    /**
     * Extra keys must match those read in initData, where ids missing from the intent read as 0.
     */
    public static void callActivity(Activity context, long waybill_id, long delivery_id, ArrayList<GoodsItems> goodsItems){
        Intent intent = new Intent(context, RefusedSignActivity.class);
        intent.putExtra("waybill_id",waybill_id);
        intent.putExtra("delivery_id",delivery_id);
        intent.putParcelableArrayListExtra("goodsItems",goodsItems);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
        goods_list = new ArrayList<>();
        goodsItemsList = new ArrayList<>();
        waybill_id = getIntent().getLongExtra("waybill_id",0);
        delivery_id = getIntent().getLongExtra("delivery_id",0);
        // The goods list from the intent replaces the empty list created above. setNewData relies
        // on goodsListAdapter, which initRecycleView builds, so initView has to have run before
        // this.
        goodsItemsList = getIntent().getParcelableArrayListExtra("goodsItems");

        goodsListAdapter.setNewData(goodsItemsList);

        orderStatusBean = new OrderStatusBean();
        orderStatusBean.setDelivery_id(delivery_id);
        orderStatusBean.setDriver_id(AppUtil.parseLong(vUserInfo.getDriver_id()));
        orderStatusBean.setWaybill_id(waybill_id);
        // Address and coordinates are read once here, so the request carries where the screen was
        // opened, not where Commit was pressed.
        orderStatusBean.setPosition(BaiduLocationUtil.getInstance().getLocation().getAddress());
        // Coordinates are sent as longitude, then latitude, joined by a comma.
        orderStatusBean.setBdmap_latilongi(BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," +
                BaiduLocationUtil.getInstance().getLocation().getLatitude());

    }

    @Override
    protected void initView() {
        btnCommit = helper.getView(R.id.btn_unsign_commit);
        goodsRecyclerView = helper.getView(R.id.rv_goods_list);
        reasonRecyclerView = helper.getView(R.id.rv_reason);
        etRemark = helper.getView(R.id.et_remark);
        // initReasonList must come first, because initRecycleView hands reasonList to the reason
        // adapter.
        initReasonList();
        initRecycleView();
    }

    @Override
    protected OrderStatusPresenter createPresenter() {
        return new OrderStatusPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_unsign;
    }

    private void initRecycleView(){
        goodsListAdapter = new UnSignGoodsListAdapter(this,goodsItemsList);
        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        goodsRecyclerView.setAdapter(goodsListAdapter);
        // Rows fill the list's width and wrap their height.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
        goodsRecyclerView.setHasFixedSize(true);
        goodsRecyclerView.setNestedScrollingEnabled(false);

        reasonListAdapter = new UnSignReasonListAdapter(this,reasonList);
        reasonListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one reason selected: every flag is cleared, the tapped row is set,
                // the adapter redraws, and that row's label becomes failureReason.
                reasonList = adapter.getData();
                for (int i= 0 ;i<reasonList.size();i++){
                    reasonList.get(i).setSelect(false);
                }
                reasonList.get(position).setSelect(true);
                adapter.setNewData(reasonList);
                failureReason = reasonList.get(position).getReason();
            }
        });
        reasonRecyclerView.setAdapter(reasonListAdapter);
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reasonRecyclerView.setLayoutManager(linearLayoutManager);
        reasonRecyclerView.setHasFixedSize(true);
        reasonRecyclerView.setNestedScrollingEnabled(false);
    }

    public void onButtonBackClick(View view){
        // Going back also reports RESULT_OK, the same result as a successful refusal.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeliveryCollectSuccess() {

    }

    @Override
    public void onDeliverySignSuccess() {
        mCanSign = true;
    }

    @Override
    public void onDeliveryNoSignSuccess() {
        mCanSign = true;
        QJDialogUtil.showDrariviaSingleDialog(RefusedSignActivity.this, R.mipmap.ic_dialog_success, "提交成功", "确认", new QJDialogUtil.SingleDialogInterface() {
            @Override
            public void onCenterProcess() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onDeliverySignError() {
        mCanSign = true;
    }

    /**
     * Cleared when a refusal is sent and set again by the success or error callbacks, so repeated
     * taps on Commit can't send a second request while one is pending.
     */
    private boolean mCanSign = true;

    public void onCommit(View view){
        // Rebuilds the refused lines from the adapter rows on each commit, so the latest edited
        // counts are used.
        goods_list = translateData((ArrayList<GoodsItems>) goodsListAdapter.getData());
        // Both a goods line that passes hasSelectGoods and a non-empty reason are required.
        // Otherwise a warning dialog is shown and nothing is sent.
        if (hasSelectGoods() && !AppUtil.strIsNull(failureReason)){
            orderStatusBean.setFailure_reason(failureReason);
            orderStatusBean.setNoreceive_remark(etRemark.getText().toString());
            orderStatusBean.setGoods_list(goods_list);

            if(mCanSign){
                mCanSign = false;
                mPresenter.doDeliveryNoSign(orderStatusBean);
            }
            else{
                // A tap while a request is pending only shows a toast.
                DialogUtil.makeToast(this,"正在拒签中，请稍后");
            }
        }else {
            QJDialogUtil.showDrariviaSingleDialog(RefusedSignActivity.this, R.mipmap.ic_dialog_warning, "请填写拒签货品/拒签原因", "确认",null);

        }
    }

    private void initReasonList(){
        reasonList = new ArrayList<>();
        reasonList.add(new UnSignReasonListAdapter.Reason(false,"数量不符"));
        reasonList.add(new UnSignReasonListAdapter.Reason(false,"货物不符"));
        reasonList.add(new UnSignReasonListAdapter.Reason(false,"货物损坏"));
        reasonList.add(new UnSignReasonListAdapter.Reason(false,"其他"));
    }

    /**
     * Maps each row by index to a refused line holding the product code, the batch, the delivered
     * count as text, and the delivered count minus the count entered in the row. For 10 delivered
     * and 3 entered, that last value is 7. Null or empty input yields an empty list. The delivered
     * count for the subtraction comes from goodsItemsList at the same index, so both lists must
     * line up.
     */
    private ArrayList<OrderStatusBean.OrderGoodsList> translateData(ArrayList<GoodsItems> goodsItems){
        ArrayList<OrderStatusBean.OrderGoodsList> goodsLists = new ArrayList<>();
        if(goodsItems!=null&&goodsItems.size()!=0){
            for (int i=0;i<goodsItems.size();i++){
                goodsLists.add(new OrderStatusBean.OrderGoodsList(
                        goodsItems.get(i).getPro_code(),
                        goodsItems.get(i).getBatch_name(),
                        ""+goodsItems.get(i).getDelivery_count(),
                        goodsItemsList.get(i).getDelivery_count() - goodsItems.get(i).getSign_count()));
            }
        }
        return goodsLists;
    }


    // true as soon as any goods line has a non-zero count entered
    private boolean hasSelectGoods(){
        boolean isSelect = false;
        // Walks goods_list and goodsItemsList by the same index and stops at the first line whose
        // delivered count minus that line's sign count is positive.
        for (int i = 0; i< goods_list.size();i++){
            if((goodsItemsList.get(i).getDelivery_count() - goods_list.get(i).getSign_count())>0) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

}
