package com.drarivia.driver;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.user_home.UserHomeService;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the user-centre tests: a logged-in driver, clicks by text, toasts, lists. */
public abstract class UserTestBase extends AppTestBase {

    /** Stores the server's selectDriverInfo answer for the driver, as the app does after a login. */
    protected UserInfo login(String driverId) {
        UserInfo user = new RxRetrofit.Builder("http://api.example:90/tms-service/").build()
                .create(UserHomeService.class)
                .selectDriverInfo(new BURequest().put(Collections.singletonMap("driver_id", driverId)))
                .toBlocking().first().getData();
        LoginUtil.saveUserInfo(user);
        return user;
    }

    /** Adds a bill of the driver to the server's data. */
    protected void addBill(String driverId, double fee, String time) {
        JsonObject bill = new JsonObject();
        bill.addProperty("driver_fee_id", 9000 + server.state().data().getAsJsonArray("bills").size());
        bill.addProperty("driver_id", driverId);
        bill.addProperty("fee_change", fee);
        bill.addProperty("fee_type", "运费");
        bill.addProperty("create_time", time);
        server.state().data().getAsJsonArray("bills").add(bill);
    }

    /** Clicks the view showing the text (or the clickable row holding it). */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's last toast (DialogUtil.makeToast's own view), or null. */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.tv_message)).getText().toString();
    }

    /** The message of the last dialog shown (the app's error dialog). */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** What a pull-down on the list does: the layout's refresh listener runs. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Flings the list to its end and waits until it rests. */
    protected static void scrollToEnd(final RecyclerView list) {
        list.smoothScrollBy(0, 100000);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    protected static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        };
    }

    /** The row at the position, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
