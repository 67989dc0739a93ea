/*
 * Shows one delivery of a waybill to a driver and lets them act on it: call or navigate to the
 * receiver and to each sending store, take and upload photos, and collect, sign or refuse the
 * delivery. The launch extras carry the ids. initData asks the delivery-info presenter to load,
 * and onFindDeliveryInfoSuccess stores the result and rebuilds the address and goods views and the
 * bottom buttons. Collect and sign go through a second, order-status presenter, and its success
 * callbacks reload the info so the buttons follow the new status. Most actions read the stored
 * deliveryInfo, and collect and sign send the location from the utility started in initView.
 */
package com.drarivia.driver.bundles.order.order_delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.utils.DecimalUtils;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.FileUtils;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.OrderConfig;
import com.drarivia.driver.bundles.order.delivery_unusual.DeliveryUnusualActivity;
import com.drarivia.driver.bundles.order.module.DeliveryInfo;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.bundles.order.order_photo.PhotoListActivity;
import com.drarivia.driver.bundles.order.order_photo.PhotoMerchantListActivity;
import com.drarivia.driver.bundles.order.order_status.OrderStatusContract;
import com.drarivia.driver.bundles.order.order_status.OrderStatusPresenter;
import com.drarivia.driver.bundles.order.order_status.RefusedSignActivity;
import com.drarivia.driver.common.photo.PhotoUtil;
import com.drarivia.driver.common.util.AppUtil;
import com.drarivia.driver.common.util.MapToastUtil;
import com.drarivia.driver.common.util.QJDialogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DeliveryInfoActivity extends BaseMvpActivity<DeliveryInfoContract.View, DeliveryInfoPresenter>
        implements DeliveryInfoContract.View, View.OnClickListener, PhotoUtil.onCheckPictureListener, OrderStatusContract.View, PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener{

    /**
     * Stays null until the first successful load; onClick and the unusual menu item both check it
     * before using any delivery data.
     */
    private DeliveryInfo deliveryInfo = null;
    private LinearLayoutManager linearLayoutManager;
    protected String mCurrentPhotoPath = null;
    private List<GoodsItems> detailList;
    private String delivery_code;
    private String delivery_id;
    private String waybill_no;
    private long waybill_id;
    /**
     * Combined with the loaded delivery status to choose which bottom button row is shown.
     */
    private long waybill_status_id;
    /**
     * The value "NO" hides the menu button and every call-phone button; any other value, including
     * the empty default, leaves them shown.
     */
    private String mInType = "";
    /**
     * Guards against sending a second sign request while one is pending. onClick clears it, and
     * the sign success, no-sign success and sign error callbacks set it back.
     */
    private boolean mCanSign = true;

    private LinearLayout ll_bottom_btn1;
    private LinearLayout ll_bottom_btn2;
    private Button btn_collect;

    private UserInfo vUserInfo;
    private OrderStatusPresenter statusPresenter;
    private PopupMenu popupMenu;
    /**
     * 获取定位信息
     */
    protected BDLocation bdLocation;

    /**
     * Starts the screen with the ids it needs. The extra keys must match the ones read back in
     * initData.
     */
    public static void callActivity(Context context, long aWaybillId, String aWaybillNo, String aDeliveryId,
                                    String aDeliveryCode, long aWaybillStateId, String aInType){
        Intent intent = new Intent(context, DeliveryInfoActivity.class);
        intent.putExtra("waybill_id", aWaybillId);
        intent.putExtra("waybill_no", aWaybillNo);
        intent.putExtra("delivery_id", aDeliveryId);
        intent.putExtra("delivery_code", aDeliveryCode);
        intent.putExtra("waybill_status_id", aWaybillStateId);
        intent.putExtra("in_type", aInType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
        // A second presenter, separate from mPresenter, carries the collect and sign requests;
        // attaching this view lets its success and error callbacks reach this activity.
        statusPresenter = new OrderStatusPresenter();
        if (!statusPresenter.isViewAttached()){
            statusPresenter.attachView(this);
        }

        deliveryInfo = null;
        detailList = new ArrayList<>();

        // A missing string extra becomes an empty string, so later equals calls on these fields
        // never see null; missing longs become 0.
        delivery_id = getIntent().getStringExtra("delivery_id") == null ? "" : getIntent().getStringExtra("delivery_id");
        delivery_code = getIntent().getStringExtra("delivery_code") == null ? "" : getIntent().getStringExtra("delivery_code");
        waybill_id =  getIntent().getLongExtra("waybill_id", 0);
        waybill_no = getIntent().getStringExtra("waybill_no") == null ? "" : getIntent().getStringExtra("waybill_no");
        waybill_status_id = getIntent().getLongExtra("waybill_status_id", 0);
        mInType  = getIntent().getStringExtra("in_type") == null ? "" : getIntent().getStringExtra("in_type");


        // The load is asynchronous; its result arrives in onFindDeliveryInfoSuccess.
        mPresenter.findDeliveryByInfo(delivery_id, delivery_code);
        if (mInType.equals("NO")) {
            helper.setVisible(R.id.button_menu, false);
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initView() {
        // Location is started here so that collect and sign can later read a current address and
        // coordinates from the same singleton.
        BaiduLocationUtil.getInstance().start();

        ll_bottom_btn1 = helper.getView(R.id.ll_bottom_btn1);
        ll_bottom_btn2 = helper.getView(R.id.ll_bottom_btn2);
        btn_collect = helper.getView(R.id.btn_collect);

        helper.getView(R.id.btn_end_send_msg).setOnClickListener(this);
        helper.getView(R.id.btn_end_call_phone).setOnClickListener(this);

        helper.getView(R.id.btn_photo_1).setOnClickListener(this);
        helper.getView(R.id.btn_photo_2).setOnClickListener(this);
        helper.getView(R.id.btn_collect).setOnClickListener(this);
        helper.getView(R.id.btn_refused_sign).setOnClickListener(this);
        helper.getView(R.id.btn_sign).setOnClickListener(this);
        helper.getView(R.id.btn_show_pic).setOnClickListener(this);


        Button btn_menu = helper.getView(R.id.button_menu);
        // The menu is anchored to the menu button and is shown or hidden by onPopMenuClick.
        popupMenu = new PopupMenu(this, btn_menu);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.delivery_menu);
        popupMenu.setOnDismissListener(this);
        // Force the popup menu to show item icons via its hidden helper
        try {
            // The support PopupMenu keeps its MenuPopupHelper in a private field, so reflection is
            // the only way to reach setForceShowIcon. If the field is missing or the cast fails,
            // the exception is printed and the menu still works, just without icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper  = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initRecycleView();
    }

    @Override
    protected DeliveryInfoPresenter createPresenter() {
        return new DeliveryInfoPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_delivery_info;
    }

    private void initRecycleView(){
    }

    public void onButtonBackClick(View view) {
        finish();
    }

    @Override
    public void onFindDeliveryInfoSuccess(DeliveryInfo data) {
        if(null != data){
            // Storing the data here is what lets onClick and the other handlers act, since they
            // need deliveryInfo to be non-null.
            deliveryInfo = data;
            helper.setText(R.id.tv_delivery_code, "交货单号：" + data.getDelivery_code());
            helper.setText(R.id.tv_delivery_time, "提货时间：" + data.getCreate_time());
            helper.setText(R.id.tv_order_state, data.getDelivery_status_name());

            helper.setText(R.id.tv_end_address, "(" + data.getLink_man() + ")" + data.getAddress());
            helper.setText(R.id.tv_carriage_fee,"搬运费：" + data.getCarriage_fee());
            helper.setText(R.id.tv_carriage_service, "搬运服务：" + data.getHandling_service());
            helper.setText(R.id.tv_merchant_name, "商户名称：" + data.getMerchant_name());
            helper.setText(R.id.tv_remark, "备注：" + data.getRemark());

            // An empty reason means the delivery has no exception record, so the three exception
            // rows are hidden rather than shown with empty text.
            if (data.getReason().equals("")) {
                helper.setVisible(R.id.tv_reason, false);
                helper.setVisible(R.id.tv_driver_deal_method, false);
                helper.setVisible(R.id.tv_driver_deal_fee_string, false);
            } else {
                helper.setText(R.id.tv_reason, "异常原因：" + data.getReason());
                helper.setText(R.id.tv_driver_deal_method, "异常处理：" + data.getDriver_deal_method());
                helper.setText(R.id.tv_driver_deal_fee_string, "调节金额:：" + data.getDriver_deal_fee_string());
            }

            // Only the exact value "N" hides the view-photos button; any other value shows it.
            if (data.getHas_order_pic().equals("N")) {
                helper.setVisible(R.id.btn_show_pic, false);
            } else {
                helper.setVisible(R.id.btn_show_pic, true);
            }


            if (mInType.equals("NO")) {
                findViewById(R.id.btn_end_call_phone).setVisibility(View.GONE);
            }


            LayoutInflater inflater = LayoutInflater.from(this);
            List<GoodsItems> vAddressList = data.getAddressList();
            LinearLayout send_address_list = findViewById(R.id.send_address_list);
            // The list is cleared first because this method runs again after collect, sign and
            // refusal reloads; without it the store rows would be duplicated.
            send_address_list.removeAllViews();
            for (int j = 0; j < vAddressList.size(); j++){
                GoodsItems vAddItem = vAddressList.get(j);

                // Inflating with a null parent means the layout params of the row's root element
                // are not applied; addView gives the row default params.
                LinearLayout vAddLayout = (LinearLayout) inflater.inflate(R.layout.item_delivery_info_send_address_new, null);
                send_address_list.addView(vAddLayout);

                //  商户名称，位置
                TextView vTextView = vAddLayout.findViewById(R.id.tv_start_address);
                vTextView.setText("(" + vAddItem.getStore_send_man() + ") " + vAddItem.getStore_full_name());
                // 商户电话，地图
                if (mInType.equals("NO")) {
                    vAddLayout.findViewById(R.id.btn_start_call_phone).setVisibility(View.GONE);
                } else {
                    LinearLayout btn_start_call_phone = vAddLayout.findViewById(R.id.btn_start_call_phone);
                    // Each button carries its own store item as a tag, so the shared listener body
                    // reads the right phone number or coordinates when tapped.
                    btn_start_call_phone.setTag(vAddItem);
                    btn_start_call_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GoodsItems vInfo = (GoodsItems) view.getTag();
                            // An empty phone number makes the tap do nothing.
                            if (!vInfo.getStore_send_tel().equals(""))
                                AppUtil.callPhone(DeliveryInfoActivity.this, vInfo.getStore_send_tel());
                        }
                    });
                }
                LinearLayout btn_start_send_msg = vAddLayout.findViewById(R.id.btn_start_send_msg);
                btn_start_send_msg.setTag(vAddItem);
                btn_start_send_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsItems vInfo = (GoodsItems) view.getTag();
                        // The coordinates are kept as "longitude,latitude" and go through
                        // getLatLng before the map chooser opens.
                        if (!vInfo.getStore_bdmap_latilongi().equals("")) {
                            MapToastUtil.showSelectMapDialog(DeliveryInfoActivity.this, getLatLng(vInfo.getStore_bdmap_latilongi()));
                        }
                    }
                });

                //  商品名称，类别，数量，重量
                LinearLayout goods_layout = vAddLayout.findViewById(R.id.goods_layout);

                // Goods are picked per store by the store's full name, so each store row lists
                // only its own items.
                reShowGoodsInfo(j, goods_layout, data.getAddressGoodsList(vAddItem.getStore_full_name()));
            }

            // The layout is chosen from both the waybill status and the delivery status. "1" shows
            // the first row without the collect button. "2" shows the first row with it. "3" shows
            // only the second row, and anything else hides both rows.
            switch (OrderConfig.getButtonLayoutType(waybill_status_id, data.getDelivery_status_id())){
                case OrderConfig.BTN_TYPE_PHOTO:
                    ll_bottom_btn1.setVisibility(View.VISIBLE);
                    btn_collect.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
                case OrderConfig.BTN_TYPE_COLLECT:
                    ll_bottom_btn1.setVisibility(View.VISIBLE);
                    btn_collect.setVisibility(View.VISIBLE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
                case OrderConfig.BTN_TYPE_SIGN:
                    ll_bottom_btn1.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_bottom_btn1.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Rebuilds the goods rows under one store row. The index argument is not used here; the parent
     * is cleared first so repeated loads replace rows rather than add to them.
     */
    public void reShowGoodsInfo(int inAddresIndex, LinearLayout inLayoutParent, List<GoodsItems> inGoodsList){
        LayoutInflater inflater = LayoutInflater.from(this);

        inLayoutParent.removeAllViews();

        for (int i = 0; i < inGoodsList.size(); i++){
            GoodsItems vGoodItem = inGoodsList.get(i);

            LinearLayout vAddLayout = (LinearLayout)inflater.inflate(R.layout.item_order_send_goods, null);
            inLayoutParent.addView(vAddLayout);

            TextView tv_goods_name = vAddLayout.findViewById(R.id.tv_goods_name);
            // The name label shows the product code, not the description shown by the goods
            // adapter.
            tv_goods_name.setText("名称:" + vGoodItem.getPro_code());

            TextView tv_goods_type = vAddLayout.findViewById(R.id.tv_goods_type);
            tv_goods_type.setText("类别:" + vGoodItem.getCategory_name());

            TextView tv_goods_count = vAddLayout.findViewById(R.id.tv_goods_count);
            tv_goods_count.setText("数量:" + vGoodItem.getDelivery_count() + vGoodItem.getCount_unit());

            TextView tv_goods_value = vAddLayout.findViewById(R.id.tv_goods_value);
            // Whichever value is larger is shown, with two decimals. For example, weight 1.5 and
            // volume 0.8 show the weight in tons, while a tie, such as both zero, shows the volume
            // in m³.
            if (vGoodItem.getGross_weight() > vGoodItem.getVolume()) {
                tv_goods_value.setText("重量:" + DecimalUtils.get2Decimal(vGoodItem.getGross_weight()) + "吨");
            } else {
                tv_goods_value.setText("体积:" + DecimalUtils.get2Decimal(vGoodItem.getVolume()) + "m³");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The buttons do nothing until the delivery info has loaded.
        if (deliveryInfo == null) {
            return;
        }
        switch (view.getId()){
            case R.id.btn_collect:
                // The driver id is parsed to a long, and the coordinates are sent as
                // "longitude,latitude", the same order that getLatLng reads.
                statusPresenter.doDeliveryCollect(AppUtil.parseLong(vUserInfo.getDriver_id()), waybill_id,
                        deliveryInfo.getDelivery_id(), BaiduLocationUtil.getInstance().getLocation().getAddress(),
                        BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
                break;
            case R.id.btn_end_call_phone:
                if(!deliveryInfo.getLink_tel().equals(""))
                    AppUtil.callPhone(this, deliveryInfo.getLink_tel());
                break;
            case R.id.btn_end_send_msg:
                if (!deliveryInfo.getBdmap_latilongi().equals("")) {
                    MapToastUtil.showSelectMapDialog(this, getLatLng(deliveryInfo.getBdmap_latilongi()));
                }
                break;
            case R.id.btn_start_call_phone:
                if(!deliveryInfo.getSend_tel().equals(""))
                    AppUtil.callPhone(this, deliveryInfo.getSend_tel());
                break;
            case R.id.btn_start_send_msg:
                if (!deliveryInfo.getSendbdmap_latilongi().equals("")) {
                    MapToastUtil.showSelectMapDialog(this, getLatLng(deliveryInfo.getSendbdmap_latilongi()));
                }
                break;
            case R.id.btn_photo_1:
            case R.id.btn_photo_2:
                // This activity is registered as the picture-list listener, so choosing to view
                // pictures from the dialog ends in onCheckPictureList. A taken or chosen photo
                // comes back through onActivityResult.
                PhotoUtil.setOnCheckPictureList(this);
                PhotoUtil.showSelectImageDialog(this);
                break;
            case R.id.btn_refused_sign:
                // Refusal happens on its own screen. A RESULT_OK there triggers a reload in
                // onActivityResult.
                RefusedSignActivity.callActivity(this, waybill_id, deliveryInfo.getDelivery_id(), deliveryInfo.getGoodsItems());
                break;
            case R.id.btn_sign:
                // The flag is cleared before the request is sent, so a second tap while waiting
                // only shows a toast.
                if (mCanSign) {
                    mCanSign = false;
                    statusPresenter.doDeliverySign(AppUtil.parseLong(vUserInfo.getDriver_id()), waybill_id,
                            deliveryInfo.getDelivery_id(), BaiduLocationUtil.getInstance().getLocation().getAddress(),
                            BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
                } else {
                    DialogUtil.makeToast(this, "正在签收中，请稍后");
                }
                break;
            case R.id.btn_show_pic:
                PhotoMerchantListActivity.callActivity(this, "" + deliveryInfo.getDelivery_id(), deliveryInfo.getDelivery_code(), OrderConfig.ORDER_TYPE_DELIVERY, false);
                break;
        }
    }

    @Override
    public void onCheckPictureList() {
        // This is reached from the photo dialog opened by the photo buttons, which onClick handles
        // only after deliveryInfo has loaded.
        PhotoListActivity.callActivity(this, "" + deliveryInfo.getDelivery_id(), deliveryInfo.getDelivery_code(),OrderConfig.ORDER_TYPE_DELIVERY, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PhotoUtil.FROM_ALBUM:
            case PhotoUtil.FROM_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The resolved file path is compressed to Base64 and uploaded. The picture
                    // type is derived from the current delivery status, so the same button tags
                    // photos differently before and after collection.
                    mCurrentPhotoPath = PhotoUtil.onActivityResultAboveL(DeliveryInfoActivity.this, requestCode, data);
                    mPresenter.onOrderPictureUpdate(OrderConfig.ORDER_TYPE_DELIVERY, deliveryInfo.getDelivery_code(),
                            OrderConfig.getPicType(deliveryInfo.getDelivery_status_id()),
                            FileUtils.compressBase64(mCurrentPhotoPath, 1000),
                            vUserInfo.getDriver_id(), vUserInfo.getDriver_name());
                }
                break;
            case RefusedSignActivity.requestCode:
                if (resultCode == RESULT_OK) {
                    // A confirmed refusal changes the delivery, so the info is reloaded to refresh
                    // the status and the buttons.
                    mPresenter.findDeliveryByInfo(delivery_id, delivery_code);
                }
                break;
        }
    }

    @Override
    public void onGetPictureListSuccess(PhotoBean photoBean, String pic_type) {
        // A null or empty photo list asks the user to take a photo first. Otherwise the action
        // depends on pic_type: "L" collects and needs a collect photo, "S" signs and needs a
        // sign photo, and "U" opens refusal, also needing a sign photo. Any other case gets the
        // same prompt.
        if (photoBean == null || photoBean.getData_list().size() <= 0) {
            QJDialogUtil.showDrariviaSingleDialog(this, R.mipmap.ic_dialog_warning, "请先拍照", "确认", null);
        } else {
            if (pic_type.equals(OrderConfig.PIC_TYPE_COLLECT) && OrderConfig.hasCollectPic(photoBean.getData_list())) {
                // Collect and sign here use the same arguments as the direct button handlers in
                // onClick.
                statusPresenter.doDeliveryCollect(AppUtil.parseLong(vUserInfo.getDriver_id()), waybill_id,
                        deliveryInfo.getDelivery_id(), BaiduLocationUtil.getInstance().getLocation().getAddress(),
                        BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
            } else if (pic_type.equals(OrderConfig.PIC_TYPE_SIGN) && OrderConfig.hasSingPic(photoBean.getData_list())) {
                statusPresenter.doDeliverySign(AppUtil.parseLong(vUserInfo.getDriver_id()), waybill_id,
                        deliveryInfo.getDelivery_id(), BaiduLocationUtil.getInstance().getLocation().getAddress(),
                        BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
            } else if (pic_type.equals(OrderConfig.PIC_TYPE_UNSIGN) && OrderConfig.hasSingPic(photoBean.getData_list())) {
                RefusedSignActivity.callActivity(this, waybill_id, deliveryInfo.getDelivery_id(), deliveryInfo.getGoodsItems());
            } else {
                QJDialogUtil.showDrariviaSingleDialog(this, R.mipmap.ic_dialog_warning, "请先拍照", "确认", null);
            }
        }
    }

    @Override
    public void onOrderPictureUpdateSuccess() {
        DialogUtil.makeToast(this, "上传图片成功");
    }

    @Override
    public void onOrderPictureDeleteSuccess(String pic_id) {

    }

    @Override
    public void onDeliveryCollectSuccess() {
        DialogUtil.makeToast(this, "揽收成功");
        // Reloading after collect lets the button switch in onFindDeliveryInfoSuccess move to the
        // layout for the new status.
        mPresenter.findDeliveryByInfo(delivery_id, delivery_code);
    }

    @Override
    public void onDeliverySignSuccess() {
        QJDialogUtil.showSignDialog(this);
        // Re-enabling signing before the reload means a later sign attempt is not blocked once
        // this one has finished.
        mCanSign = true;
        mPresenter.findDeliveryByInfo(delivery_id, delivery_code);
    }

    @Override
    public void onDeliveryNoSignSuccess() {
        // A finished no-sign request also releases the sign guard.
        mCanSign = true;
    }

    @Override
    public void onDeliverySignError() {
        // A failed sign request releases the guard so the driver can try again.
        mCanSign = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Turns a "longitude,latitude" string into a LatLng, which takes latitude first. For example,
     * "116.40,39.91" gives LatLng(39.91, 116.40). Null, empty or comma-free input gives (0, 0),
     * parts past the second are ignored, and a non-numeric part throws NumberFormatException.
     */
    private LatLng getLatLng(String mLatLng) {
        LatLng latLng;
        if (mLatLng == null || "".equals(mLatLng)) {
            latLng = new LatLng(0, 0);
        } else {
            // stored as "longitude,latitude"
            String[] latArray = mLatLng.split(",");
            if (latArray.length > 1) {
                double latitude = Double.parseDouble(latArray[1]);
                double longtitude = Double.parseDouble(latArray[0]);
                latLng = new LatLng(latitude, longtitude);
            } else {
                latLng = new LatLng(0, 0);
            }
        }
        return latLng;
    }

    /**
     * Tracks whether the popup is open, so that the menu button toggles it.
     */
    boolean popupMenuShow = false;
    public void onPopMenuClick(View view) {

        if (!popupMenuShow) {
            popupMenu.show();
            popupMenuShow = true;
        } else {
            popupMenu.dismiss();
            popupMenuShow = false;
        }
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        popupMenuShow = false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.menu_unusual) {

            // The unusual screen opens only after the delivery has loaded. Note that waybill_id is
            // passed as a string here, unlike the long extra used by callActivity.
            if (deliveryInfo != null) {
                Intent vIntent = new Intent(this, DeliveryUnusualActivity.class);
                vIntent.putExtra("delivery_id", delivery_id);
                vIntent.putExtra("waybill_id", "" + waybill_id);
                vIntent.putExtra("delivery_code", delivery_code);
                startActivity(vIntent);
            }

        } else if (item.getItemId() == R.id.menu_connect_server) {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            String vPhone = LoginUtil.getUserInfo().getCall_phone();
            // The customer-service number comes from the current login info, and an empty one asks
            // the user to log in again.
            if (vPhone.equals("")) {
                Toast.makeText(this, "请重新登录获取客服电话", Toast.LENGTH_SHORT).show();
            } else {
                Uri data = Uri.parse("tel:" + vPhone);
                intent.setData(data);
                startActivity(intent);
            }

        } else {
            // Returning false for other items leaves them to any other menu handling.
            handled = false;
        }
        return handled;
    }
}
