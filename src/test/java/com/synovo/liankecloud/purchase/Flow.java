package com.synovo.liankecloud.purchase;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;

import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.synovo.liankecloud.ErpRule.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The steps the purchase and send flows' tests share beside cangku.Flows: results, waits, rows. */
public class Flow {

    /** Hands the result that picker finished with back to the screen that started it. */
    public static void returnResult(Activity from, Activity picker) {
        assertNotNull(shadowOf(picker).getResultIntent());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Like ErpRule.await, and lets the main looper's clock run on, for what the screens post with a delay. */
    public static void awaitTimed(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps row pos of a list or grid, as a user does (a while after the last tap: checkClick drops a tap within a second of the one before). */
    public static void tap(AdapterView<?> list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        ErpRule.clickWindowPassed();
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
    }

    /** Row pos of a RecyclerView, bound, to read or tap. */
    public static View row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(pos));
        list.getAdapter().bindViewHolder(holder, pos);
        return holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A Sunmi handheld with its printer there. */
    public static void sunmiPrinter() {
        ShadowBuild.setBrand("SUNMI");
        SunmiPrinterService.printed().clear();
        SunmiPrinterService.connect();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
