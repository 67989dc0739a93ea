package com.drarivia.driver.bundles.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivia.driver.AppTestBase;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.order_delivery.DeliveryInfoActivity;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the waybill and delivery tests: a logged-in driver, rows, toasts, dialogs. */
public abstract class OrderTestBase extends AppTestBase {

    protected WaybillInfoActivity waybill;

    /** Opens the waybill as "my orders" (in_type YES) or the hall and history (NO) do. */
    protected WaybillInfoActivity openWaybill(String id, String no, String inType) {
        Intent intent = new Intent(app, WaybillInfoActivity.class);
        intent.putExtra("waybill_id", id);
        intent.putExtra("waybill_no", no);
        intent.putExtra("in_type", inType);
        final WaybillInfoActivity a = open(WaybillInfoActivity.class, intent);
        waitUntil(() -> row(a, R.id.rv_waybill, 0) != null);
        return waybill = a;
    }

    /** Opens the waybill and taps the delivery row at the position. */
    protected DeliveryInfoActivity openDelivery(String waybillId, String waybillNo, String inType, int position) {
        openWaybill(waybillId, waybillNo, inType);
        row(waybill, R.id.rv_waybill, position).performClick();
        final DeliveryInfoActivity a = follow(DeliveryInfoActivity.class);
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.send_address_list)).getChildCount() > 0);
        return a;
    }

    /** The delivery with the id in the server's live state. */
    protected JsonObject delivery(String waybillId, String deliveryId) {
        for (JsonElement d : server.state().waybill(waybillId).getAsJsonArray("deliveryList")) {
            if (d.getAsJsonObject().get("delivery_id").getAsString().equals(deliveryId)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    protected int deliveryStatus(String waybillId, String deliveryId) {
        return delivery(waybillId, deliveryId).get("delivery_status_id").getAsInt();
    }

    /** The row view shown at the position of a RecyclerView, or null before it is laid out. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks an entry of the photo list dialog (拍照, 从相册选择, 查看已上传照片). */
    protected static void pickInPhotoDialog(int position) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.general_listview) != null;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.general_listview);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen's menu with its button and picks the item, as a tap on it would. */
    protected static void menu(Activity activity, int itemId) throws Exception {
        click(activity, R.id.button_menu);
        java.lang.reflect.Field field = activity.getClass().getDeclaredField("popupMenu");
        field.setAccessible(true);
        ((android.support.v7.widget.PopupMenu) field.get(activity)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the camera: writes a small JPEG through the FileProvider Uri the app handed over in EXTRA_OUTPUT. */
    protected void takePicture(Intent camera) throws Exception {
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertNotNull(out);
        android.os.ParcelFileDescriptor file = app.getContentResolver().openFileDescriptor(out, "w");
        writeJpeg(new FileOutputStream(file.getFileDescriptor()));
        try {
            file.close();
        } catch (RuntimeException alreadyClosedByTheStream) {
            // the JDK stream closed the descriptor; Android's close only marks it closed
        }
    }

    /** A small real JPEG (written with the JDK, as the camera or album would have it). */
    protected static void writeJpeg(OutputStream out) throws Exception {
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
    }
}
