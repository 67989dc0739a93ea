/*
 * Drives driver registration end to end with Robolectric against the fake server that JobsTestBase
 * exposes as server. The flow runs from the login screen's register link to choosing a city on a
 * wheel, requesting and entering the SMS code, and ticking the agreement. It then uploads six
 * pictures through PicUploadActivity, picks labels and submits. Each step passes follow() the
 * class of the screen the previous step should have opened, so the calls must keep the order in
 * which the app opens screens. The first test checks the stored driver record and logs in with a
 * fresh code. The second walks the register form's checks field by field and opens the agreement
 * page.
 */
package com.drarivia.driver.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.login.pic_upload.PicUploadActivity;
import com.drarivia.driver.bundles.login.register.RegisterActivity;
import com.drarivia.driver.bundles.login.register_info.RegisterInfoActivity;
import com.drarivia.driver.bundles.login.register_label.RegisterLabelActivity;
import com.drarivia.driver.webpager.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driver registration and the agreement page. */
public class RegisterJobsTest extends JobsTestBase {


    /**
     * Reaches the register screen the way a user does, by tapping the register link on the login
     * screen, rather than building RegisterActivity directly.
     */
    private RegisterActivity registerScreen() {
        LoginCodeActivity login = open(LoginCodeActivity.class, new Intent(app, LoginCodeActivity.class));
        clickText(login, "成为司机，立即注册");
        return follow(RegisterActivity.class);
    }

    /** Opens the city wheel once the city list is in, turns it to the index and confirms. */
    private void pickCity(RegisterActivity screen, int index) {
        // The click listener sits on the row that holds the city text, so the parent row is
        // clicked, not the text view.
        View row = (View) screen.findViewById(R.id.text_view_city).getParent();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found wheel back to the code below.
        final NumberPicker[] wheel = new NumberPicker[1];
        // Until the city list is in, the wheel's max value is 0. Each try opens the dialog, and if
        // the wheel is still empty it dismisses it and tries again, so the dialog left open always
        // has a filled wheel.
        waitUntil(() -> {
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            wheel[0] = (NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class);
            if (wheel[0].getMaxValue() > 0) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        // The index is a wheel position: in the first test, index 1 gives 苏州市, as its assertion
        // checks.
        wheel[0].setValue(index);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle(0);
    }

    /**
     * Depth-first search that returns the first view, in child order and counting the root itself,
     * that is an instance of type, or null if none is. A view that is not a ViewGroup ends the
     * loop at once, because the instanceof test is part of the loop condition.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The wait holds until the code button shows its countdown text ending in 秒后重发, which is the
     * sign that the request was sent; only then can the code be read back from the fake server.
     */
    private void requestCode(Activity screen, String phone) {
        type(screen, R.id.edit_phone, phone);
        click(screen, R.id.btn_code);
        waitUntil(() -> text(screen, R.id.btn_code).endsWith("秒后重发"));
    }

    /** Uploads a picture for the row with the tag: PicUploadActivity, pick from the gallery, confirm. */
    private void upload(RegisterInfoActivity info, String tag, String done) {
        // Clears earlier toasts, so the wait for the done toast below can only match a toast from
        // this upload.
        ShadowToast.reset();
        info.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // The request intent is captured before following, so that the upload screen's result can
        // later be delivered back to info with it.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        PicUploadActivity pic = follow(PicUploadActivity.class);
        // The tag serves twice: as the "type" extra that the upload screen receives and as the
        // name of an id resource (see getId).
        assertEquals(tag, request.getStringExtra("type"));
        ((View) pic.findViewById(R.id.iv_photo).getParent()).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.general_listview);
        // Item 1 of the chooser list is the choice that starts a gallery pick, which the
        // ACTION_PICK assertion below confirms.
        shadowOf(choices).performItemClick(1);
        Intent pick = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
        // This content URI is served by the Gallery provider registered in the first test, which
        // hands out the JPEG written there.
        shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitUntil(() -> done.equals(toast()));
        clickText(pic, "确定");
        // The upload screen's result code and intent are handed back to info by hand, paired with
        // the original request, so info's result handling runs.
        shadowOf(info).receiveResult(request, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
        assertEquals("已上传", text(info, getId(tag)));
    }

    /**
     * Resolves the id resource whose name equals the tag, for example "driver_pic0" to
     * R.id.driver_pic0; getIdentifier gives 0 when no such name exists.
     */
    private int getId(String tag) {
        return app.getResources().getIdentifier(tag, "id", app.getPackageName());
    }

    @Test
    public void registerThenLogInWithSmsCode() throws Exception {
        // Writes a real 64×40 JPEG at quality 90 to the cache directory, so the picked gallery
        // item has a readable image behind it.
        File picture = new File(app.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getAbsolutePath();
        // The provider is registered under the authority "media", which matches the content URIs
        // that upload() delivers.
        Robolectric.buildContentProvider(Gallery.class).create("media");

        RegisterActivity register = registerScreen();
        pickCity(register, 1);
        assertEquals("苏州市", text(register, R.id.text_view_city));
        requestCode(register, "13900000099");
        // The SMS code is not known in advance; it is read from the fake server's state for this
        // phone number.
        type(register, R.id.edit_code, server.state().smsCode("13900000099"));
        ((CheckBox) register.findViewById(R.id.btn_cb)).setChecked(true);
        click(register, R.id.btn_next);
        RegisterInfoActivity info = follow(RegisterInfoActivity.class);

        // Each required picture in turn; 下一步 names the first one missing.
        String[][] rows = {{"id_card_pic0", "身份证图片识别成功", "请上传身份证国徽面照片"},
                {"id_card_pic1", "图片上传成功", "请上传身份证国徽面照片"},
                {"driver_pic0", "图片上传成功", "请上传驾驶证正面照"}, {"driver_pic1", "图片上传成功", "请上传驾驶证反面照"},
                {"cardri_pic0", "行驶证图片识别成功", "请上传行驶证正面照"}, {"cardri_pic1", "图片上传成功", "请上传行驶证反面照"}};
        // Before each upload, 下一步 must warn about the first missing picture, so the rows have to
        // stay in the order the screen checks them. Each row gives the tag, the toast for a
        // finished upload, and that warning.
        for (String[] row : rows) {
            clickText(info, "下一步");
            assertEquals(row[2], toast());
            upload(info, row[0], row[1]);
        }
        // Nothing is typed into these fields, so the screen must have filled them itself during
        // the uploads above.
        assertEquals("赵六", text(info, R.id.driver_name));
        assertEquals("310101199001011234", text(info, R.id.IDCard));
        assertEquals("沪B66E88", text(info, R.id.car_no));
        assertEquals("厢式货车", text(info, R.id.car_type));
        clickText(info, "下一步");
        RegisterLabelActivity labels = follow(RegisterLabelActivity.class);

        // At least one label and at most five.
        LinearLayout rowsView = labels.findViewById(R.id.layout_accountDetail);
        // The labels arrive asynchronously, so the test waits until the layout holds its three
        // rows.
        waitUntil(() -> rowsView.getChildCount() == 3);
        clickText(labels, "提交注册");
        assertEquals("至少选择一个标签", toast());
        for (String label : new String[]{"冷链", "生鲜", "快消品", "家具", "建材", "医药"}) {
            clickText(labels, label);
        }
        // The sixth click, 医药, is refused with the limit toast. 生鲜 is then clicked off and 医药 on,
        // leaving five labels: 冷链, 快消品, 家具, 建材 and 医药, which matches the stored category string
        // below.
        assertEquals("不允许有5个以上选择", toast());
        clickText(labels, "生鲜");
        clickText(labels, "医药");
        clickText(labels, "提交注册");
        nextStarted(LoginCodeActivity.class);
        assertEquals("注册申请成功", toast());
        // Looks up the stored driver by link_tel; if two records matched, the last would win, and
        // if none matched, driver stays null and the next assertion throws.
        JsonObject driver = null;
        for (com.google.gson.JsonElement d : server.state().data().getAsJsonArray("drivers")) {
            if ("13900000099".equals(d.getAsJsonObject().get("link_tel").getAsString())) {
                driver = d.getAsJsonObject();
            }
        }
        assertEquals("冷链,快消品,家具,建材,医药,", driver.get("category").getAsString());
        assertEquals("苏州市", driver.get("city").getAsString());
        assertEquals("赵六", driver.get("driver_name").getAsString());
        assertEquals("沪B66E88", driver.get("car_no").getAsString());
        // The stored picture is an address on the file server, not the local cache path that was
        // uploaded.
        assertTrue(driver.get("driver_pic1").getAsString().startsWith("http://files.example:90/tms-service/pic/"));

        // Logging in with a freshly requested code for the new phone reaches Home, which shows the
        // registration took effect.
        LoginCodeActivity login = open(LoginCodeActivity.class, new Intent(app, LoginCodeActivity.class));
        requestCode(login, "13900000099");
        type(login, R.id.edit_code, server.state().smsCode("13900000099"));
        click(login, R.id.btn_login);
        nextStarted(HomeActivity.class);
    }

    @Test
    public void registerChecksAndAgreement() {
        RegisterActivity register = registerScreen();
        // Each press of next reports only the first problem, in order: no phone, a phone one digit
        // short, no company chosen, no code, and the agreement not ticked.
        click(register, R.id.btn_next);
        assertEquals("请输入手机号", toast());
        type(register, R.id.edit_phone, "1380000000");
        click(register, R.id.btn_next);
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.edit_phone, "13800000001");
        click(register, R.id.btn_next);
        assertEquals("请选择公司", toast());
        pickCity(register, 0);
        click(register, R.id.btn_next);
        assertEquals("请输入验证码", toast());
        type(register, R.id.edit_code, "123456");
        click(register, R.id.btn_next);
        assertEquals("请阅读司机注册协议", toast());
        ((CheckBox) register.findViewById(R.id.btn_cb)).setChecked(true);
        click(register, R.id.btn_next);
        // With every field valid, the fake server refuses 13800000001 as already registered, and
        // the refusal appears as a dialog rather than a toast.
        waitUntil(() -> "该手机号已注册".equals(dialogMessage()));

        // Tapping the agreement link opens WebActivity with the agreement title and loads the
        // agreement page.
        clickText(register, "《司机注册协议》");
        WebActivity web = follow(WebActivity.class);
        assertEquals("司机注册协议", text(web, R.id.tv_web_title));
        assertEquals("http://app.example/tms-web/html/meAgreement",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
