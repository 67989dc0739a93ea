/*
 * Shows a popup for a single new waybill offer and lets the driver take or dismiss it.
 * callActivity starts it with a waybill id, initData reads that id and asks the presenter for the
 * waybill, and onFindWaybillInfoSuccess fills the layout. The layout includes the straight-line
 * distance from the current location to the pickup point. A successful take, an error or the close
 * icon each finish the screen, and onDestroy then polls the shared new-order queue.
 */
package com.drarivia.driver.bundles.order.order_new;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.order.NewOrderQueue;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.module.DeliveryList;
import com.drarivia.driver.bundles.order.module.WaybillInfo;
import com.drarivia.driver.common.util.AppUtil;

import java.text.DecimalFormat;

/**
 * 弹窗通知页
 */

public class TransparentActivity extends BaseMvpActivity<NewOrderContract.View, NewOrderPresenter> implements
  NewOrderContract.View {

  /**
   * The radius is in kilometres; getDistance converts to metres only at the end.
   */
  private static double EARTH_RADIUS = 6378.137;
  protected UserInfo vUserInfo;

  private String waybill_id;


  public static void callActivity(Activity context, String waybillId) {
    Intent intent = new Intent(context, TransparentActivity.class);
    // initData reads this "waybill_id" extra back.
    intent.putExtra("waybill_id", waybillId);
    context.startActivity(intent);
  }

  @Override
  public void onFindWaybillInfoSuccess(WaybillInfo data) {

    // Both points are "longitude,latitude" strings, and the metres result is divided by 1000. For
    // example, 1113.2 m becomes 1.1132 km and shows as "1.1"; a missing or malformed point gives 0
    // and shows "0.0".
    double vDistance = getDistance(BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude(), data.getStart_bdmap_latilongi()) / 1000;

    DecimalFormat df = new DecimalFormat();//格式化小数，不足的补0
    String distanceText = "0.0";
    df.applyPattern("0.0");//保留1位小数
    distanceText = df.format(vDistance);//返回字符型

    // Only the next-day send type gets the next-day title, and every other value falls to the
    // prompt-delivery title.
    if (data.getSend_type().equals("次日达")) {
      helper.setText(R.id.TextViewTitle, "次日达，距您" + distanceText + "公里");
    } else {
      helper.setText(R.id.TextViewTitle, "及时送，距您" + distanceText + "公里");
    }
    helper.setText(R.id.tv_order_time, data.getPlan_format_sendGoodtime());
    helper.setText(R.id.tv_send_address, data.getStart_address());
    helper.setText(R.id.tv_get_address, data.getEnd_address());
    helper.setText(R.id.tv_weight, "重量:" + data.getCargo_total_weight() + "吨");
    helper.setText(R.id.tv_volume, "体积:" + data.getCargo_volume() + "立方米");
    helper.setText(R.id.tv_count_total, "数量:" + data.getDelivery_count_total());
    helper.setText(R.id.tv_fee_total, "预计收入:￥" + data.getTotal_fee());
    helper.setText(R.id.tv_category_names, "品类:" + data.getCategory_names());
    helper.setText(R.id.text_destance, "(全程" + data.getDistance() + "公里)");

    // Handling service and remark are set only when at least one delivery exists, and they come
    // from the first delivery only.
    if (data.getDeliveryList().size() > 0) {
      // 取第一条的搬运信息
      DeliveryList vDelivery = data.getDeliveryList().get(0);
      helper.setText(R.id.tv_service, "搬运:" + vDelivery.getHandling_service());
      helper.setText(R.id.tv_remark, "" + vDelivery.getRemark());
    }
  }

  @Override
  public void onWaybillTakingSuccess() {
    finish();
  }

  @Override
  public void onError(ErrorMessage err) {
    // Any failed request, whether the lookup or the take, closes the popup after the base class
    // has handled the error.
    super.onError(err);
    finish();
  }

  @Override
  protected void initData() {
    vUserInfo = LoginUtil.getUserInfo();

    waybill_id = getIntent().getStringExtra("waybill_id");
    // The waybill number is sent as an empty string, so the lookup carries only the id taken from
    // the intent.
    mPresenter.findWaybillByInfo(waybill_id, "");
  }

  @Override
  protected void initView() {
    ImageView iv_delete = helper.getView(R.id.iv_delete);
    Button tv_btn = helper.getView(R.id.btn_take_order);
    iv_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Taking sends the stored waybill id and the driver id from the login info read in initData.
    // It also sends the address and "longitude,latitude" read from the location helper at click
    // time.
    tv_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //接单
        mPresenter.doWaybillTaking(AppUtil.parseLong(vUserInfo.getDriver_id()),AppUtil.parseLong(waybill_id),
                BaiduLocationUtil.getInstance().getLocation().getAddress(),
                BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
      }
    });
  }

  @Override
  protected NewOrderPresenter createPresenter() {
    return new NewOrderPresenter();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.dialog_new_order;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs on every close path (close icon, successful take or error), so the queue is polled
    // whenever this popup goes away.
    NewOrderQueue.getInstance().queuePoll();
  }

  /**
   * 计算两点之间真实距离
   *
   * @return 米
   */
  public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
    // Haversine formula. Two equator points 0.01 degrees of longitude apart give b of about
    // 0.00017453 rad and s of about 1.113195 km, which rounds to 1.1132 km and is returned as
    // 1113.2 metres.
    double radLat1 = rad(lat1);
    double radLat2 = rad(lat2);
    double a = radLat1 - radLat2;
    double b = rad(lng1) - rad(lng2);

    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
      Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

    s = s * EARTH_RADIUS;
    // Rounds to four decimal places of a kilometre, that is to 0.1 metre, before converting to
    // metres.
    s = Math.round(s * 10000) / 10000.0;

    return s * 1000;
  }

  private static double rad(double d) {
    return d * Math.PI / 180.0;
  }

  /**
   * 计算两个定位点之间的距离
   */
  public static double getDistance(String send_map_lalatilongi, String receive_map_latilongi) {

    double distance = 0;
    // An empty point on either side returns 0 before the split and parse below are reached.
    if (send_map_lalatilongi.equals("") || receive_map_latilongi.equals("")) {
      return distance;
    }

    String[] vmap1 = send_map_lalatilongi.split(",");
    String[] vmap2 = receive_map_latilongi.split(",");

    if (vmap1.length != 2) { // 定位点有问题
      return distance;
    } else if (vmap2.length != 2) { // 定位点有问题
      return distance;
    } else {
      // Index 0 is the longitude and index 1 the latitude, matching the string built in
      // onFindWaybillInfoSuccess.
      double lat1 = Double.parseDouble(vmap1[1]);
      double lng1 = Double.parseDouble(vmap1[0]);

      double lat2 = Double.parseDouble(vmap2[1]);
      double lng2 = Double.parseDouble(vmap2[0]);

      distance = getDistance(lat1, lng1, lat2, lng2);

    }

    return distance;
  }
}
