/*
 * Read-only detail screen for one waybill. initData reads waybill_id and waybill_no from the
 * launching intent and asks the shared WaybillInfoPresenter to look the waybill up. The result
 * arrives in onFindWaybillInfoSuccess, which fills the header fees and builds one inflated card
 * per delivery, each holding its send-address rows and goods rows. Contact buttons are hidden on
 * every card, and tapping a card opens DeliveryInfoActivity for that delivery. The picture and
 * item-child callbacks come from the implemented interfaces and do nothing here.
 */
package com.drarivia.driver.bundles.user.user_waybill_detail;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.DeliveryList;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.bundles.order.module.WaybillInfo;
import com.drarivia.driver.bundles.order.order_delivery.DeliveryInfoActivity;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoContract;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoPresenter;

import java.util.List;

public class UserWaybillDetailActivity extends BaseMvpActivity<WaybillInfoContract.View, WaybillInfoPresenter> implements WaybillInfoContract.View, BaseQuickAdapter.OnItemChildClickListener {

    public static final String ORDER_TYPE_WAYBILL = "T";
    public static final String ORDER_TYPE_DELIVERY = "D";
    public static final String PIC_TYPE_COLLECT = "L";
    public static final String PIC_TYPE_SIGN = "S";

    private LinearLayoutManager linearLayoutManager;
    private List<DeliveryList> detailList;
    private String waybill_id, waybill_no;
    /**
     * Latest waybill received; the card click listeners read its ids and status at tap time, so a
     * later refresh changes what every existing listener passes on.
     */
    private WaybillInfo billInfo;

    @Override
    protected void initData() {
        // A missing extra becomes an empty string, so the presenter lookup is never given null;
        // both values go to findWaybillByInfo right after.
        waybill_id = getIntent().getStringExtra("waybill_id") == null ? "" : getIntent().getStringExtra("waybill_id");
        waybill_no = getIntent().getStringExtra("waybill_no") == null ? "" : getIntent().getStringExtra("waybill_no");

        // 刷新
        mPresenter.findWaybillByInfo(waybill_id, waybill_no);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected WaybillInfoPresenter createPresenter() {
        return new WaybillInfoPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_waybill_detail;
    }

    /***************************************************************************
     * 按钮事件
     ***************************************************************************/
    // 返回
    public void onButtonBackClick(View view) {
        this.finish();
    }


    /***************************************************************************
     * 接口反馈补充
     ***************************************************************************/

    // 信息查询
    @Override
    public void onFindWaybillInfoSuccess(WaybillInfo data) {
        // Called by the presenter when the lookup succeeds; all rendering happens in
        // initGetDataView.
        initGetDataView(data);
    }

    /**
     * Rebuilds the detail view from data. The header texts are set through the inherited helper,
     * then delivery_linear is emptied so that a repeated call replaces the cards instead of
     * appending to them. The delivery list and each card's address and goods lists are iterated
     * directly, so they must be non-null.
     */
    private void initGetDataView(WaybillInfo data) {
        billInfo = data;

        helper.setText(R.id.tv_order_no, "运单号：" + data.getWaybil_no());
        helper.setText(R.id.tv_order_num, "交货单数：" + data.getDelivery_amount());
        // The empty-string prefix turns the numeric total into text for setText.
        helper.setText(R.id.tv_fee_total, "" + data.getTotal_fee());
        helper.setText(R.id.tv_fee_freight, "运费：" + data.getCarriage_fee());
        helper.setText(R.id.tv_fee_carriage, "搬运费：" + data.getUpstairs_fee());
        helper.setText(R.id.tv_fee_add, "奖励：" + data.getAdd_fee());

        List<DeliveryList> vDeliveryList = billInfo.getDeliveryList();

        LayoutInflater inflater = LayoutInflater.from(this);

        LinearLayout linearLayout = findViewById(R.id.delivery_linear);
        linearLayout.removeAllViews();
        for (int i = 0; i < vDeliveryList.size(); i++) {
            final DeliveryList vDeliveryItem = vDeliveryList.get(i);

            // Inflating with a null parent means the card root's layout attributes from XML are
            // not applied; addView then gives it the container's default layout parameters.
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_user_waybill_delivery, null);
            linearLayout.addView(layout);

            // The delivery is kept as the card's tag and read back from the clicked view, so each
            // listener opens the delivery of its own card.
            layout.setTag(vDeliveryItem);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeliveryList vDeliveryItem = (DeliveryList) view.getTag();

                    // Passes the waybill id and number, the delivery id (turned into a string by
                    // concatenation) and code, the current waybill status and the literal flag NO.
                    DeliveryInfoActivity.callActivity(UserWaybillDetailActivity.this,
                            billInfo.getWaybill_id(),
                            billInfo.getWaybil_no(),
                            "" + vDeliveryItem.getDelivery_id(),
                            vDeliveryItem.getDelivery_code(),
                            billInfo.getWaybill_status_id(),
                            "NO");
                }
            });

            TextView vTextView = layout.findViewById(R.id.tv_delivery_code);
            // String concatenation turns a null field into the text null instead of throwing, so
            // missing values show up on screen as null.
            vTextView.setText("交货单号：" + vDeliveryItem.getDelivery_code());

            vTextView = layout.findViewById(R.id.tv_delivery_time);
            vTextView.setText("提货时间：" + vDeliveryItem.getPlan_sendGoodtime());

            vTextView = layout.findViewById(R.id.tv_order_state);
            vTextView.setText("" + vDeliveryItem.getDelivery_status_name());

            vTextView = layout.findViewById(R.id.tv_end_address);
            vTextView.setText("(" + vDeliveryItem.getLink_man() + ") " + vDeliveryItem.getAddress());

            vTextView = layout.findViewById(R.id.tv_weight);
            vTextView.setText("重量：" + vDeliveryItem.getCargo_total_weight());

            vTextView = layout.findViewById(R.id.tv_volume);
            vTextView.setText("体积：" + vDeliveryItem.getCargo_volume());

            // 搬运服务
            vTextView = layout.findViewById(R.id.handling_service);
            vTextView.setText("搬运服务：" + vDeliveryItem.getHandling_service());

            vTextView = layout.findViewById(R.id.remark);
            vTextView.setText("备注：" + vDeliveryItem.getRemark());

            Button btn_end_call_phone = layout.findViewById(R.id.btn_end_call_phone);
            // The call and message buttons are hidden on every card, so this screen offers no
            // contact actions for the receiving end.
            btn_end_call_phone.setVisibility(View.GONE);

            Button btn_end_send_msg = layout.findViewById(R.id.btn_end_send_msg);
            btn_end_send_msg.setVisibility(View.GONE);

            // 发货地址
            List<GoodsItems> vAddressList = vDeliveryItem.getAddressList();

            // Address rows go into the container of a freshly inflated card, so it needs no
            // clearing before the loop.
            LinearLayout send_address_list = layout.findViewById(R.id.send_address_list);
            for (int j = 0; j < vAddressList.size(); j++) {
                GoodsItems vAddItem = vAddressList.get(j);

                LinearLayout vAddLayout = (LinearLayout) inflater.inflate(R.layout.item_delivery_info_send_address, null);
                send_address_list.addView(vAddLayout);

                vTextView = vAddLayout.findViewById(R.id.tv_start_address);

                // Shown as the sender in brackets followed by the store's full name, and, like the
                // card's other buttons, the row's contact buttons are hidden below.
                vTextView.setText("(" + vAddItem.getStore_send_man() + ") " + vAddItem.getStore_full_name());

                Button btn_start_call_phone = vAddLayout.findViewById(R.id.btn_start_call_phone);
                btn_start_call_phone.setVisibility(View.GONE);

                Button btn_start_send_msg = vAddLayout.findViewById(R.id.btn_start_send_msg);
                btn_start_send_msg.setVisibility(View.GONE);
            }

            // 货物列表
            LinearLayout linearLayoutGoods = layout.findViewById(R.id.rv_goods_list);
            List<GoodsItems> vGoodsList = vDeliveryItem.getGoodsItems();

            // One item_waybill_goods row is added per goods item, in list order, into this card's
            // goods container.
            for (int j = 0; j < vGoodsList.size(); j++) {
                GoodsItems vGoodsItem = vGoodsList.get(j);

                LinearLayout vGoodItemLayout = (LinearLayout) inflater.inflate(R.layout.item_waybill_goods, null);
                linearLayoutGoods.addView(vGoodItemLayout);

                vTextView = vGoodItemLayout.findViewById(R.id.tv_goods_name);
                vTextView.setText("" + vGoodsItem.getPro_desc());

                vTextView = vGoodItemLayout.findViewById(R.id.tv_goods_num);

                // When some units are still unsigned, the row shows signed over delivered with the
                // signed count coloured: sign 3 and delivery 5 with unit pcs gives x3/5pcs. When
                // the signed count equals or exceeds the delivered count, only the delivered count
                // is shown, as x5pcs.
                if (vGoodsItem.getDelivery_count() - vGoodsItem.getSign_count() > 0) {
                    vTextView.setText(Html.fromHtml("x<font color='#6ab0b7'>" + vGoodsItem.getSign_count() + "</font>/" + vGoodsItem.getDelivery_count() + vGoodsItem.getCount_unit()));
                } else {
                    vTextView.setText(
                            "x" + vGoodsItem.getDelivery_count() + vGoodsItem.getCount_unit()
                    );
                }
            }
        }
    }

    /**
     * Required by WaybillInfoContract.View; this screen shows no pictures, so the picture
     * callbacks here and below do nothing.
     */
    @Override
    public void onGetPictureListSuccess(PhotoBean photoBean, String order_status) {

    }

    @Override
    public void onOrderPictureDeleteSuccess(String pic_id) {

    }

    /**
     * Required by OnItemChildClickListener; no adapter on this screen triggers it, because the
     * cards are plain inflated layouts with their own click listeners.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onOrderPictureUpdateSuccess() {

    }
}
