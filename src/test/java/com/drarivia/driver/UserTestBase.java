package com.drarivia.driver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/** Helpers for the user-centre tests: a logged-in driver, clicks by text, toasts, lists. */
public abstract class UserTestBase extends AppTestBase {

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
