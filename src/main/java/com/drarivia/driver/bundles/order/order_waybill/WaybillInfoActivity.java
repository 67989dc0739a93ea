/*
 * Shows one waybill to the driver (its number, delivery count, fees, list of deliveries and a map
 * of its planned route) and lets the driver navigate, phone, photograph, collect, sign or refuse
 * each delivery. initView builds the map, list adapter and popup menu; initData then reads the
 * intent extras and asks WaybillInfoPresenter to load the waybill, whose success callback fills
 * the header, the adapter and the map. Each row button tap stores the tapped row in deliveryInfo,
 * which the later photo and status callbacks read, so those callbacks act on the last row tapped.
 * Collect and sign requests go through a separate OrderStatusPresenter, and their success
 * callbacks reload the whole waybill to refresh the screen.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.FileUtils;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.OrderConfig;
import com.drarivia.driver.bundles.order.module.DeliveryList;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.bundles.order.module.RoutePlantItem;
import com.drarivia.driver.bundles.order.module.WaybillInfo;
import com.drarivia.driver.bundles.order.order_delivery.DeliveryInfoActivity;
import com.drarivia.driver.bundles.order.order_photo.PhotoListActivity;
import com.drarivia.driver.bundles.order.order_status.OrderStatusContract;
import com.drarivia.driver.bundles.order.order_status.OrderStatusPresenter;
import com.drarivia.driver.bundles.order.order_status.RefusedSignActivity;
import com.drarivia.driver.common.baidumap.DrivingRouteOverlay;
import com.drarivia.driver.common.baidumap.OverlayManager;
import com.drarivia.driver.common.photo.PhotoUtil;
import com.drarivia.driver.common.util.AppUtil;
import com.drarivia.driver.common.util.MapToastUtil;
import com.drarivia.driver.common.util.QJDialogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for WaybillInfoPresenter (loading and picture upload) and for
 * OrderStatusPresenter (collect and sign). It also listens for list child clicks, picture checks,
 * Baidu route planning results and the popup menu.
 */
public class WaybillInfoActivity extends BaseMvpActivity<WaybillInfoContract.View ,WaybillInfoPresenter> implements  WaybillInfoContract.View ,
        BaseQuickAdapter.OnItemChildClickListener , PhotoUtil.onCheckPictureListener , OrderStatusContract.View , OnGetRoutePlanResultListener,
        PopupMenu.OnMenuItemClickListener , PopupMenu.OnDismissListener {

    protected BDLocation bdLocation;
    /**
     * Intent ids, "" when absent, reused unchanged for every reload of the waybill.
     */
    private String waybill_id;
    private String waybill_no;
    private String deliveryStatus;
    /**
     * Path of the last chosen or captured picture, filled in onActivityResult just before it is
     * compressed and uploaded.
     */
    protected String mCurrentPhotoPath = null;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    // 覆盖物相关
    BitmapDescriptor point1 = BitmapDescriptorFactory.fromResource(R.mipmap.map_green_point1);
    /**
     * point1 marks a route plan start whose begin point type is "B"; point2 marks every other plan
     * start and the route's final point. Both are recycled in onDestroy.
     */
    BitmapDescriptor point2 = BitmapDescriptorFactory.fromResource(R.mipmap.map_green_point2);
    /**
     * option1 is reassigned for every marker; the options list built in addMapMarker is what keeps
     * all of them.
     */
    private OverlayOptions option1,option2;
    /**
     * Holds only the polyline drawn last, since drawLine overwrites it for each route plan.
     */
    private Polyline mPolyline;
    /**
     * The value "NO" hides the menu button in initData; the value is also handed to the list
     * adapter and to DeliveryInfoActivity.
     */
    private String mInType = "";
    private boolean mCanSign;//避免多次点击签收

    private PopupMenu popupMenu;
    /**
     * Tracks whether the menu is open so onPopMenuClick can toggle it; onDismiss resets it however
     * the menu closes.
     */
    boolean popupMenuShow=false;

    /**
     * Logged-in user cached once in initData; its driver id and name go into the collect, sign and
     * upload requests.
     */
    private UserInfo vUserInfo;


    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
        // The status presenter is built here rather than through createPresenter, so it is
        // attached to this view by hand before any collect or sign result can report back.
        statusPresenter = new OrderStatusPresenter();
        if (!statusPresenter.isViewAttached()) {
            statusPresenter.attachView(this);

        }
        mCanSign = true;

        // Each extra falls back to "" so the later equals call and the load requests never see
        // null.
        waybill_id = getIntent().getStringExtra("waybill_id") == null ? "" : getIntent().getStringExtra("waybill_id");
        waybill_no = getIntent().getStringExtra("waybill_no") == null ? "" : getIntent().getStringExtra("waybill_no");
        mInType = getIntent().getStringExtra("in_type") == null ? "" : getIntent().getStringExtra("in_type");

        // Relies on initView having already created waybillListAdapter; if initData ran first this
        // line would throw a NullPointerException.
        waybillListAdapter.mInType = mInType;

        // deliveryInfo starts as an empty DeliveryList so callbacks that read it before any row
        // tap do not hit null; billInfo stays null until the first load succeeds.
        detailList = new ArrayList<>();
        deliveryInfo = new DeliveryList();
        billInfo = null;
        mPresenter.findWaybillByInfo(waybill_id, waybill_no);

        if (mInType.equals("NO"))
        {
            helper.setVisible(R.id.button_menu,false);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initView() {
        // Starts location updates early, because the collect and sign actions read the latest
        // location from this same BaiduLocationUtil instance.
        BaiduLocationUtil.getInstance().start();
        mMapView = helper.getView(R.id.map_waybill);
        waybillRecyclerView = helper.getView(R.id.rv_waybill);
        initRecycleView();
        // Route search results come back through onGetDrivingRouteResult and the other listener
        // methods below; mSearch is destroyed in onDestroy.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mBaiduMap =  mMapView.getMap();

        Button btn_menu = helper.getView(R.id.button_menu);
        //绑定到这个view上
        popupMenu = new PopupMenu(this, btn_menu);
///设置菜单的点击事件
        popupMenu.setOnMenuItemClickListener(this);
//设置菜单
        popupMenu.inflate(R.menu.waybill_menu);
        //菜单关闭事件
        popupMenu.setOnDismissListener(this);


        //反射强制显示 Icon
        try {
            // Reads the support PopupMenu's private mPopup helper. MenuPopupHelper is a restricted
            // API, hence the RestrictedApi suppression on initView. If the field is missing or of
            // another type, the exception is only printed and the menu shows without icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected WaybillInfoPresenter createPresenter() {
        return new WaybillInfoPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_waybill_info;
    }

    private List<DeliveryList> detailList;
    private DeliveryList deliveryInfo;
    private WaybillListAdapter waybillListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView waybillRecyclerView;
    private WaybillInfo billInfo;
    private OrderStatusPresenter statusPresenter;

    private void initRecycleView() {
        // Given the call order above, detailList is still null here; the real rows arrive later
        // through setNewData.
        waybillListAdapter = new WaybillListAdapter(this, detailList);
        waybillListAdapter.mInType = mInType;
        waybillListAdapter.setOnItemChildClickListener(this);
        waybillListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // billInfo is set by the time a row is tapped, because rows only exist after a
                // successful load. The delivery id is turned into a string with "" + before it is
                // passed on.
                DeliveryList delivery = ((DeliveryList) adapter.getData().get(position));

                DeliveryInfoActivity.callActivity(WaybillInfoActivity.this,billInfo.getWaybill_id(),
                        billInfo.getWaybil_no(),""+ delivery.getDelivery_id(), delivery.getDelivery_code(),billInfo.getWaybill_status_id(),mInType);

            }
        });
        waybillRecyclerView.setAdapter(waybillListAdapter);
        // Overridden so each row defaults to full width and wrap-content height.
        linearLayoutManager = new LinearLayoutManager(this) {
//          默认布局参数：宽度填满，高度自适应
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        waybillRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not scroll separately from the parent it sits
        // in.
        waybillRecyclerView.setHasFixedSize(true);
        waybillRecyclerView.setNestedScrollingEnabled(false);

    }

    public void onButtonBackClick(View view) {
        finish();
    }

    @Override
    public void onFindWaybillInfoSuccess(WaybillInfo data) {
        helper.setText(R.id.tv_order_no,"运单号："+data.getWaybil_no());
        helper.setText(R.id.tv_order_num,"交货单数："+data.getDelivery_amount());
        helper.setText(R.id.tv_fee_total,data.getTotal_fee());
        helper.setText(R.id.tv_fee_freight,"运费："+data.getCarriage_fee());
        helper.setText(R.id.tv_fee_carriage,"搬运费："+data.getUpstairs_fee());
        helper.setText(R.id.tv_fee_add,"奖励："+data.getAdd_fee());

        // Kept for later item taps, status calls and the cancel menu. The status id is set before
        // setNewData so it is in place when the new rows are bound.
        billInfo = data;
        waybillListAdapter.setWaybill_status_id(data.getWaybill_status_id());
        waybillListAdapter.setNewData(data.getDeliveryList());
        // Redraws the map from the route plan list; addMapMarker clears old overlays first, so
        // reloads do not stack markers.
        addMapMarker(data.getRoute_plant_list());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d("xmx", "position:" + position);
        // Remembered for the photo upload, picture check and status callbacks that fire later.
        deliveryInfo = ((DeliveryList) adapter.getData().get(position));
        deliveryInfo.getAddressList();
        int vClickId = view.getId();
        switch (vClickId) {
            case R.id.btn_start_send_msg:
                // Store buttons carry their GoodsItems in the view tag; a missing tag makes the
                // tap do nothing.
                GoodsItems vAddItem = (GoodsItems) view.getTag();
                if (vAddItem != null){
                    // The store coordinate is a "lon,lat" string that getLatLng turns into a
                    // LatLng for the map chooser dialog.
                    String vPos = vAddItem.getStore_bdmap_latilongi();
                    MapToastUtil.showSelectMapDialog(this,getLatLng(vPos));
                }
                break;
            case R.id.btn_start_call_phone:
                GoodsItems vAddItemCall = (GoodsItems) view.getTag();
                if (vAddItemCall != null){
                    String vPos = vAddItemCall.getStore_send_tel();
                    AppUtil.callPhone(this,vPos);
                }
                break;
            case R.id.btn_end_send_msg:
                MapToastUtil.showSelectMapDialog(this,getLatLng(deliveryInfo.getBdmap_latilongi()));
                break;

            case R.id.btn_end_call_phone:
                AppUtil.callPhone(this,deliveryInfo.getLink_tel());
                break;
            case R.id.btn_photo_1:
            case R.id.btn_photo_2:
                // Registers this activity for the picture check callback before showing the image
                // source dialog; the chosen image comes back through onActivityResult.
                PhotoUtil.setOnCheckPictureList(this);
                PhotoUtil.showSelectImageDialog(this);
                break;
            case R.id.btn_collect:
                // Sends the current address plus "longitude,latitude", e.g. "121.47,31.23",
                // reading the location from BaiduLocationUtil three times.
                statusPresenter.doDeliveryCollect(AppUtil.parseLong(vUserInfo.getDriver_id()),billInfo.getWaybill_id(),deliveryInfo.getDelivery_id(), BaiduLocationUtil.getInstance().getLocation().getAddress(),BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
                break;
            case R.id.btn_sign:
                // mCanSign is cleared before the request and set back only by
                // onDeliverySignSuccess, onDeliverySignError or onDeliveryNoSignSuccess. Taps in
                // between only show a wait toast.
                if (mCanSign) {
                    mCanSign = false;
                    statusPresenter.doDeliverySign(AppUtil.parseLong(vUserInfo.getDriver_id()),billInfo.getWaybill_id(),deliveryInfo.getDelivery_id(),BaiduLocationUtil.getInstance().getLocation().getAddress(),BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
                } else {
                    DialogUtil.makeToast(this, "正在签收中，请稍后");
                }
                break;
            case R.id.btn_refused_sign:
                // The refusal screen returns through onActivityResult with
                // RefusedSignActivity.requestCode, where an OK result reloads the waybill.
                RefusedSignActivity.callActivity(this, billInfo.getWaybill_id(), deliveryInfo.getDelivery_id(), deliveryInfo.getGoodsItems());
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PhotoUtil.FROM_ALBUM:
            case PhotoUtil.FROM_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Album and camera results both resolve a file path through the same PhotoUtil
                    // helper. The upload takes the picture type from the current delivery's status
                    // via OrderConfig.getPicType, and the file is compressed to Base64 with the
                    // limit 1000.
                    mCurrentPhotoPath = PhotoUtil.onActivityResultAboveL(this, requestCode, data);
                    // 上传图片
                    mPresenter.onOrderPictureUpdate(OrderConfig.ORDER_TYPE_DELIVERY, deliveryInfo.getDelivery_code(), OrderConfig.getPicType(deliveryInfo.getDelivery_status_id()), FileUtils.compressBase64(mCurrentPhotoPath, 1000), vUserInfo.getDriver_id(),vUserInfo.getDriver_name());
                }
                break;

            case RefusedSignActivity.requestCode:
                if (resultCode == RESULT_OK) {
                    mPresenter.findWaybillByInfo(waybill_id, waybill_no);
                }
                break;
        }
    }

    @Override
    public void onGetPictureListSuccess(PhotoBean photoBean , String pic_type) {
        // Lets the next step run only when the list holds the picture the type needs: a collect
        // picture for PIC_TYPE_COLLECT, or a sign picture for PIC_TYPE_SIGN or PIC_TYPE_UNSIGN. A
        // null, empty or unmatched list shows the same take-a-photo warning.
        if (photoBean != null) {
            if (photoBean.getData_list().size() > 0) {
                // 允许进行下一步的条件
                if (pic_type.equals(OrderConfig.PIC_TYPE_COLLECT) && OrderConfig.hasCollectPic(photoBean.getData_list())) {
                    statusPresenter.doDeliveryCollect(AppUtil.parseLong(vUserInfo.getDriver_id()),billInfo.getWaybill_id(),deliveryInfo.getDelivery_id(),BaiduLocationUtil.getInstance().getLocation().getAddress(),BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());

                } else if (pic_type.equals(OrderConfig.PIC_TYPE_SIGN) && OrderConfig.hasSingPic(photoBean.getData_list())) {
                    statusPresenter.doDeliverySign(AppUtil.parseLong(vUserInfo.getDriver_id()),billInfo.getWaybill_id(),deliveryInfo.getDelivery_id(),BaiduLocationUtil.getInstance().getLocation().getAddress(),BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
                } else if (pic_type.equals(OrderConfig.PIC_TYPE_UNSIGN) && OrderConfig.hasSingPic(photoBean.getData_list())) {
                    // A refusal with a sign picture opens the refusal screen instead of calling
                    // the status presenter.
                    RefusedSignActivity.callActivity(this, billInfo.getWaybill_id(), deliveryInfo.getDelivery_id(), deliveryInfo.getGoodsItems());
                } else {
                    QJDialogUtil.showDrariviaSingleDialog(this, R.mipmap.ic_dialog_warning, "请先拍照", "确认", null);
                }
            } else {
                QJDialogUtil.showDrariviaSingleDialog(this, R.mipmap.ic_dialog_warning, "请先拍照", "确认", null);
            }
        } else {
            QJDialogUtil.showDrariviaSingleDialog(this, R.mipmap.ic_dialog_warning, "请先拍照", "确认", null);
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
    public void onCheckPictureList() {
        // Opens the picture list of the delivery last tapped, as a delivery-type order.
        PhotoListActivity.callActivity(this, ""+deliveryInfo.getDelivery_id(), deliveryInfo.getDelivery_code(), OrderConfig.ORDER_TYPE_DELIVERY, true);
    }


    @Override
    public void onDeliveryCollectSuccess() {
        DialogUtil.makeToast(this, "揽收成功");
        // Reloads so the list shows the delivery's new status.
        mPresenter.findWaybillByInfo(waybill_id, waybill_no);
    }

    @Override
    public void onDeliverySignSuccess() {
        // Re-enables signing before showing the sign dialog and reloading.
        mCanSign = true;
        QJDialogUtil.showSignDialog(this);
        mPresenter.findWaybillByInfo(waybill_id, waybill_no);
    }

    @Override
    public void onDeliveryNoSignSuccess() {
        mCanSign = true;
    }

    @Override
    public void onDeliverySignError() {
        // Without this reset, a failed sign request would leave every later sign tap stuck on the
        // wait toast.
        mCanSign = true;
    }

    @Override
    protected void onDestroy() {
        // The route search is released first and the map view gets its own destroy call. The
        // marker bitmaps are recycled only after super.onDestroy, once the map is torn down.
        if (mSearch != null) {
            mSearch.destroy();
        }
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();

        point1.recycle();
        point2.recycle();
    }

    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    private void addMapMarker(List<RoutePlantItem> route_plant_list){
        // Clearing first removes markers and lines from the previous load; a null or empty list
        // leaves the map blank.
        mBaiduMap.clear();
        if (route_plant_list == null || route_plant_list.size() == 0)
            return;

        List<OverlayOptions> options = new ArrayList<OverlayOptions>();

        List<LatLng> linePoints = new ArrayList<LatLng>();

        for (int i = 0;i<route_plant_list.size();i++)
        {
            RoutePlantItem vPlantItem = route_plant_list.get(i);
            // Each route plan is a ";"-separated list of "lon,lat" pairs. linePoints is emptied
            // per plan, so each plan becomes its own polyline.
            String[] vPlantList = vPlantItem.getRoute_plant().split(";");
            linePoints.clear();

            for (int j = 0;j<vPlantList.length;j++) {
                String[] vPosition = vPlantList[j].split(",");
                // Tokens that do not split into exactly two parts are skipped; e.g.
                // "116.40,39.90;bad;116.41,39.91" yields two points.
                if (vPosition.length == 2) {
                    // The second part is used as latitude and the first as longitude, then
                    // bdEncrypt shifts the pair into Baidu coordinates.
                    LatLng vBdLan = getLatLngGdToBd(vPlantList[j]);
                    linePoints.add(vBdLan);

                    // Only token index 0 gets a start marker, so a plan whose first token is
                    // malformed gets none. The marker is point1 when the begin point type is "B"
                    // and point2 otherwise.
                    if (j == 0)
                    {
                        if (vPlantItem.getBegin_point_type().equals("B"))
                        {
                            option1 = new MarkerOptions().position(vBdLan).icon(point1);
                            options.add(option1);
                        }else{
                            option1 = new MarkerOptions().position(vBdLan).icon(point2);
                            options.add(option1);
                        }
                    }
                    // The last token of the last plan gets a point2 end marker, but only if that
                    // token is itself a valid pair.
                    if (i == route_plant_list.size() - 1 && j == vPlantList.length - 1)
                    {
                        option1 = new MarkerOptions().position(vBdLan).icon(point2);
                        options.add(option1);
                    }
                }

            }

            drawLine(linePoints);
        }

        // All markers are added in one call after every polyline, and the view is then fitted to
        // the markers alone.
        mBaiduMap.addOverlays(options);
        zoomToSpan(options);
    }


    /**
     * 高德经纬度 转百度经纬度
     *
     * @param gg_lat
     *            高德纬度
     * @param gg_lon
     *            高德经度
     * @return 百度坐标
     */
    public LatLng bdEncrypt(double gg_lat, double gg_lon) {
        // x_pi is pi times 3000/180 and scales the coordinates inside the small sine and cosine
        // corrections.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gg_lon, y = gg_lat;
        // The point is treated in polar form: radius z and angle theta get tiny corrections, then
        // the fixed offsets 0.0065 and 0.006 are added. For input (0, 0), z = 0 and theta =
        // 0.000003, so the result is latitude 0.006, longitude 0.0065.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }


    /**
     * 对地图覆盖物进行适应级别操作，该方法需要在覆盖物绘制完成之后进行，不然无效。
     * @param options
     */
    private void zoomToSpan(List<OverlayOptions> options){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Every entry is cast to MarkerOptions. This holds because addMapMarker puts only markers
        // in the list; any other option type would throw ClassCastException.
        for (OverlayOptions info : options) {
            builder.include(((MarkerOptions) info).getPosition());
        }
        LatLngBounds bounds = builder.build();
        // The area to fit is half the map view's current width and height.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds, mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * 绘制线路
     */
    private void drawLine(List<LatLng> points){
        // 添加路线（折线）
        if (points != null && points.size() > 1) {
            // Lists with fewer than two points are skipped, since a line needs two. The colour is
            // opaque blue in ARGB form.
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(0xFF0088FF).points(points);
            mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
        }
    }

    private LatLng getLatLng(String mLatLng){
        LatLng lng;
        // Parses "lon,lat" into LatLng(lat, lon); e.g. "121.5,31.2" becomes latitude 31.2,
        // longitude 121.5. Null, empty or single-part input gives (0, 0), and non-numeric parts
        // throw NumberFormatException.
        if (mLatLng != null && !"".equals(mLatLng)) {
            String[] latArray = mLatLng.split(",");
            if (latArray.length > 1) {
                lng = new LatLng(Double.parseDouble(latArray[1]),Double.parseDouble(latArray[0]));
            } else {
                lng = new LatLng(0, 0);
            }
        } else {
            lng = new LatLng(0, 0);
        }
        return lng;
    }

    private LatLng getLatLngGdToBd(String mLatLng){
        LatLng lng;
        // Same parsing and fallbacks as getLatLng, but the pair goes through bdEncrypt; the (0, 0)
        // fallback is returned unconverted.
        if (mLatLng != null && !"".equals(mLatLng)) {
            String[] latArray = mLatLng.split(",");
            if (latArray.length > 1) {
                lng = bdEncrypt(Double.parseDouble(latArray[1]),Double.parseDouble(latArray[0]));
            } else {
                lng = new LatLng(0, 0);
            }
        } else {
            lng = new LatLng(0, 0);
        }
        return lng;
    }


    RoutePlanSearch mSearch;
    /**
     * route and routeOverlay keep the last driving route shown. useDefaultIcon decides whether
     * MyDrivingRouteOverlay supplies start and end icons, and nothing here sets it true.
     */
    RouteLine route = null;
    OverlayManager routeOverlay = null;
    boolean useDefaultIcon = false;

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // 获取路径规划结果
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getRouteLines().size() > 0 ) {
                // Only the first route line is drawn. The overlay also becomes the map's marker
                // click listener, replacing any earlier one.
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
            }

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Only chooses the route's start and end icons; with useDefaultIcon false, both methods return
     * null.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_en);
            }
            return null;
        }
    }



    /**
     * Public with a single View parameter, the signature Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void onPopMenuClick(View vView)
    {
        if (!popupMenuShow) {
            popupMenu.show();
            popupMenuShow = true;
        }else{
            popupMenu.dismiss();
            popupMenuShow = false;
        }

    }

    @Override
    public void onDismiss(PopupMenu menu) {
        // Keeps popupMenuShow in sync when the menu closes, so the next button tap opens it again
        // instead of calling dismiss.
        popupMenuShow = false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        // The cancel screen opens only after the waybill has loaded; before that the tap does
        // nothing but is still reported as handled.
        if(item.getItemId() == R.id.menu_cancel)
        {
            if (billInfo != null) {
                Intent vIntent = new Intent(this, WaybillInfoCancelActivity.class);
                vIntent.putExtra("waybill_id", "" + billInfo.getWaybill_id());
                vIntent.putExtra("waybill_no", waybill_no);
                startActivity(vIntent);
            }
            handled = true;
        }else if (item.getItemId() == R.id.menu_connect_server) {
            //连接客服
            Intent intent = new Intent("android.intent.action.DIAL");

            // The support phone is read fresh from the stored user, and an empty value asks the
            // driver to log in again. The DIAL action opens the dialer with the number filled in
            // but does not place the call.
            String vPhone = LoginUtil.getUserInfo().getCall_phone();
            if (vPhone.equals("")) {
                Toast.makeText(this, "请重新登录获取客服电话", Toast.LENGTH_SHORT).show();
            } else {
                Uri data = Uri.parse("tel:" + vPhone);
                intent.setData(data);
                startActivity(intent);
            }
            handled = true;
        }
        return handled;
    }
}
