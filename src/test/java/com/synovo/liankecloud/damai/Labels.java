package com.synovo.liankecloud.damai;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.cangku.Flows;

import org.robolectric.RuntimeEnvironment;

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

    /** Fresco as the JVM can run it: no native image code here, so Java memory and transcoding. */
    public static void fresco() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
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
