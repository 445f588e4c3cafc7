package com.synovo.liankecloud.damai;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.cangku.Flows;

import java.time.Duration;

import static com.synovo.liankecloud.ErpRule.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 唛头 and 打包 screens print label images that Fresco fetches from the ERP stand-in (their tests
 * run with Robolectric's native graphics, so the images decode).
 */
public final class Labels {

    private Labels() {
    }

    /** Waits until the printer stand-in holds n labels, then lets the screen's next step come. */
    public static void awaitPrinted(int n) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return SunmiPrinterService.printed().size() >= n;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps row pos of the RecyclerView under root once it is laid out. */
    public static void tapRow(View root, int pos) {
        RecyclerView list = Flows.find(root, RecyclerView.class);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        Flows.click(list.findViewHolderForAdapterPosition(pos).itemView);
    }
}
