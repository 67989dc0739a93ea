package com.drarivia.driver.bundles.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.delivery_unusual.DeliveryUnusualActivity;
import com.drarivia.driver.bundles.order.order_delivery.DeliveryInfoActivity;
import com.drarivia.driver.bundles.order.order_photo.PhotoListActivity;
import com.drarivia.driver.common.photo.EnumListAdapter;
import com.drarivia.driver.common.photo.IdNameBean;
import com.drarivia.driver.common.photo.PhotoUtil;
import com.drarivia.driver.common.photo.PhotoViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoAndUnusualTest extends OrderTestBase {


    /** The delivery's pictures on the server, by type. */
    private List<String> pictures(String deliveryCode) {
        List<String> types = new ArrayList<>();
        for (JsonElement p : server.state().data().getAsJsonArray("pictures")) {
            if (p.getAsJsonObject().get("order_no").getAsString().equals(deliveryCode)) {
                types.add(p.getAsJsonObject().get("pic_type").getAsString());
            }
        }
        return types;
    }

    /** Taps the photo button, takes 拍照 and hands a picture back as the camera would. */
    private void takeAndUpload(Activity screen, View photoButton, final String code, final int expected) throws Exception {
        tap(photoButton);
        pickInPhotoDialog(0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("com.drarivia.driver.FileProvider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        takePicture(camera.intent);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> pictures(code).size() == expected && "上传图片成功".equals(toast()));
    }

    @Test
    public void photosAreTakenPickedListedViewedAndDeleted() throws Exception {
        loginAs("1001");
        openWaybill("3004", "YD20261130001", "YES");
        final View toSign = row(waybill, R.id.rv_waybill, 1);
        takeAndUpload(waybill, toSign.findViewById(R.id.btn_photo_2), "JH20261130002", 2);

        // from the album: the media store gives the picked picture's file
        File picked = new File(app.getCacheDir(), "picked.jpg");
        writeJpeg(new FileOutputStream(picked));
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        tap(toSign, R.id.btn_photo_2);
        pickInPhotoDialog(1);
        ShadowActivity.IntentForResult album = shadowOf(waybill).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(waybill).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitUntil(() -> pictures("JH20261130002").size() == 3);
        assertEquals("[L, S, S]", pictures("JH20261130002").toString());

        // the uploaded ones, in their groups
        tap(toSign, R.id.btn_photo_2);
        pickInPhotoDialog(2);
        final PhotoListActivity list = follow(PhotoListActivity.class);
        waitUntil(() -> row(list, R.id.rv_qs_photo, 1) != null && row(list, R.id.rv_ls_photo, 0) != null);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_yc_photo)).getAdapter().getItemCount());

        tap(row(list, R.id.rv_ls_photo, 0), R.id.iv_photo);
        final PhotoViewActivity view = follow(PhotoViewActivity.class);
        assertEquals("http://files.example:90/tms-service/pic/2.jpg", view.getIntent().getStringExtra("photo_url"));
        waitUntil(() -> ((ImageView) view.findViewById(R.id.iv_photo_view)).getDrawable() != null);

        tap(row(list, R.id.rv_qs_photo, 0), R.id.iv_delete);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_qs_photo)).getAdapter().getItemCount() == 1);
        assertEquals("[L, S]", pictures("JH20261130002").toString());

        // deleted meanwhile elsewhere: the refusal leaves the screen usable
        for (JsonElement p : server.state().data().getAsJsonArray("pictures")) {
            if (p.getAsJsonObject().get("pic_type").getAsString().equals("S")) {
                server.state().data().getAsJsonArray("pictures").remove(p);
                break;
            }
        }
        tap(row(list, R.id.rv_qs_photo, 0), R.id.iv_delete);
        waitUntil(() -> "图片不存在".equals(dialogMessage()));
        touch(withText(list.getWindow().getDecorView(), "〈 返回"));
        assertTrue(list.isFinishing());

        // an album answer without a row is taken without a crash
        Gallery.path = null;
        tap(toSign, R.id.btn_photo_2);
        pickInPhotoDialog(1);
        shadowOf(waybill).receiveResult(shadowOf(waybill).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // the camera's answer reaching a restarted process, which kept no path
        tap(toSign, R.id.btn_photo_2);
        pickInPhotoDialog(0);
        ReflectionHelpers.setStaticField(PhotoUtil.class, "mCurrentPhotoPath", null);
        shadowOf(waybill).receiveResult(shadowOf(waybill).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void thePickerListTakesRowsAfterBeingSetToNone() {
        EnumListAdapter rows = new EnumListAdapter(app, PhotoUtil.TYPE_DEFAULT);
        rows.setData(null);
        rows.add(new IdNameBean("0", "拍照"));
        assertEquals(1, rows.getCount());
    }

    /** A finger's tap at the view's centre, delivered through the window as the screen does. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    @Test
    public void unusualDeliveryIsReportedWithAPhotoAndShown() throws Exception {
        loginAs("1001");
        DeliveryInfoActivity delivery = openDelivery("3004", "YD20261130001", "YES", 0);
        menu(delivery, R.id.menu_unusual);
        final DeliveryUnusualActivity a = follow(DeliveryUnusualActivity.class);
        View root = a.getWindow().getDecorView();
        tap((View) a.findViewById(R.id.ImageView2).getParent());
        for (int i = 0; i < 5; i++) {
            int id = new int[]{R.id.ImageView0, R.id.ImageView1, R.id.ImageView2, R.id.ImageView3, R.id.ImageView4}[i];
            assertEquals(i == 2 ? R.mipmap.button_cycle_select : R.mipmap.button_cycle_noselect,
                    shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId());
        }
        tap(withText(root, "提交"));
        assertEquals("请输入异常原因", toast());

        // the camera closed without a picture: nothing goes up
        tap(withText(root, "拍照 / 照片"));
        pickInPhotoDialog(0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Thread.sleep(1000);
        idle(500);
        assertEquals("[]", pictures("JH20261130001").toString());

        takeAndUpload(a, withText(root, "拍照 / 照片"), "JH20261130001", 1);
        assertEquals("[Y]", pictures("JH20261130001").toString());

        ((EditText) a.findViewById(R.id.tv_reason)).setText("楼道太窄需要平移");
        tap(withText(root, "提交"));
        waitUntil(() -> "异常申报成功".equals(toast()));
        assertTrue(a.isFinishing());
        JsonObject d = delivery("3004", "4005");
        assertEquals("搬运服务不符", d.get("unusual_type").getAsString());

        final DeliveryInfoActivity again = openDelivery("3004", "YD20261130001", "YES", 0);
        assertEquals("异常原因：楼道太窄需要平移", text(again, R.id.tv_reason));
        assertEquals("异常处理：搬运服务不符，待处理", text(again, R.id.tv_driver_deal_method));
        assertTrue(again.findViewById(R.id.tv_reason).getVisibility() == View.VISIBLE);
    }
}
