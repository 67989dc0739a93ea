/*
 * Unit tests of the order rules, plus one screen test. They check how OrderConfig maps a waybill
 * status and a delivery status to a button layout code and a picture type. They check how
 * DeliveryInfo and DeliveryList group goods into pick-up points by store name. They also check
 * that the photo choice in DeliveryUnusualActivity reports a missing permission. The grouping
 * cases are parsed from JSON with Gson, and the permission case answers the RxPermissions request
 * by hand.
 */
package com.drarivia.driver.bundles.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drarivia.driver.bundles.order.delivery_unusual.DeliveryUnusualActivity;
import com.drarivia.driver.bundles.order.module.DeliveryInfo;
import com.drarivia.driver.bundles.order.module.DeliveryList;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissionsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderRulesTest extends OrderTestBase {

    @Test
    public void buttonsAndPictureTypesFollowTheStatuses() {
        // waybill taken (300 up to 700): collect at 700, sign at 1100, photo only otherwise; else nothing
        assertEquals("0", OrderConfig.getButtonLayoutType(200, 700));
        assertEquals("2", OrderConfig.getButtonLayoutType(300, 700));
        assertEquals("3", OrderConfig.getButtonLayoutType(500, 1100));
        assertEquals("1", OrderConfig.getButtonLayoutType(500, 1200));
        // A waybill at 700 gives "0" even with the delivery at 1100, so the taken range ends below
        // 700.
        assertEquals("0", OrderConfig.getButtonLayoutType(700, 1100));
        assertEquals("0", OrderConfig.getButtonLayoutType(900, 1200));
        // pictures: collect pictures before signing, sign pictures while to be signed
        assertEquals("L", OrderConfig.getPicType(700));
        assertEquals("S", OrderConfig.getPicType(1100));
        // 1300 falls back to "L" like 700, and only 1100 gives "S".
        assertEquals("L", OrderConfig.getPicType(1300));
    }

    @Test
    public void pickUpPointsAreGroupedByStore() {
        // Gson's default fromJson reads leniently, so unquoted keys and single-quoted strings
        // parse.
        String goods = "{goodsItems:[{pro_code:'a1',store_full_name:'A'},{pro_code:'a2',store_full_name:'A'},{pro_code:'b1',store_full_name:'B'}],"
                + "send_address:'仓库',send_man:'张三',send_tel:'13900000000'}";
        String none = "{goodsItems:[],send_address:'仓库',send_man:'张三',send_tel:'13900000000'}";
        DeliveryInfo info = new Gson().fromJson(goods, DeliveryInfo.class);
        // Stores come in order of first appearance, A then B, and both A items fall under A.
        assertStores(info.getAddressList(), "A", "B");
        assertEquals(2, info.getAddressGoodsList("A").size());
        assertEquals("b1", info.getAddressGoodsList("B").get(0).getPro_code());
        assertStores(new Gson().fromJson(goods, DeliveryList.class).getAddressList(), "A", "B");

        // without goods the sender is the one pick-up point
        List<GoodsItems> sender = new Gson().fromJson(none, DeliveryInfo.class).getAddressList();
        assertStores(sender, "仓库");
        // The sender's phone number is carried into the single pick-up point's store_send_tel.
        assertEquals("13900000000", sender.get(0).getStore_send_tel());
        assertStores(new Gson().fromJson(none, DeliveryList.class).getAddressList(), "仓库");
    }

    private static void assertStores(List<GoodsItems> stores, String... names) {
        // The size check comes first, so an extra or missing store fails before names are
        // compared.
        assertEquals(names.length, stores.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], stores.get(i).getStore_full_name());
        }
    }

    @Test
    public void photoChoiceNeedsCameraPermission() {
        loginAs("1001");
        // The camera permission is denied in the shadow, so choosing a photo has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, DeliveryUnusualActivity.class);
        intent.putExtra("delivery_id", "4005");
        intent.putExtra("waybill_id", "3004");
        intent.putExtra("delivery_code", "JH20261130001");
        DeliveryUnusualActivity a = open(DeliveryUnusualActivity.class, intent);
        // The control is found by its visible text and tapped.
        tap(withText(a.getWindow().getDecorView(), "拍照 / 照片"));
        RxPermissionsActivity ask = follow(RxPermissionsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Results match the requested permissions by index: the first is denied and the second
        // granted.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        // A single denial is enough for the permission toast, and no choice dialog is opened.
        assertEquals("没有相机或内存卡相关的权限", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
