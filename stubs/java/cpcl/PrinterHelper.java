// Stand-in for the CPCL Bluetooth label printer driver (a device): portOpenBT "connects" to a
// device that the phone's BluetoothAdapter has bonded, and the commands sent while the port is
// open are kept (commands() as text, bitmaps() the images printed) so a test or a run can read
// them back.
package cpcl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterHelper {

    private static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Bitmap> BITMAPS = Collections.synchronizedList(new ArrayList<Bitmap>());
    private static volatile String openedAddress;

    /** Opens the port to the printer at that Bluetooth address: 0 when connected, -1 otherwise. */
    public static int portOpenBT(Context context, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null) {
            return -1;
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (address.equalsIgnoreCase(device.getAddress())) {
                    openedAddress = device.getAddress();
                    return 0;
                }
            }
        } catch (SecurityException e) {
            return -1;
        }
        return -1;
    }

    public static void portClose() {
        openedAddress = null;
    }

    public static boolean IsOpened() {
        return openedAddress != null;
    }

    /** Test/run hook: the address the port is open to, or null. */
    public static String openedAddress() {
        return openedAddress;
    }

    public static void Contrast(String contrast) {
        send("CONTRAST " + contrast);
    }

    public static void Speed(String speed) {
        send("SPEED " + speed);
    }

    /** Prints the bitmap at x,y: the bytes sent (> 0), or -1 when the port is closed. */
    public static int printBitmap(int x, int y, int type, Bitmap bitmap, int compressType, boolean isForm, int segments) {
        if (!IsOpened() || bitmap == null) {
            return -1;
        }
        send("BITMAP " + x + " " + y + " " + type + " " + bitmap.getWidth() + "x" + bitmap.getHeight()
                + " " + compressType + " " + isForm + " " + segments);
        BITMAPS.add(bitmap);
        return (bitmap.getWidth() + 7) / 8 * bitmap.getHeight();
    }

    private static void send(String command) {
        if (IsOpened()) {
            COMMANDS.add(command);
        }
    }

    /** Test/run hook: the commands sent, oldest first. */
    public static List<String> commands() {
        return COMMANDS;
    }

    /** Test/run hook: the images printed, oldest first. */
    public static List<Bitmap> bitmaps() {
        return BITMAPS;
    }
}
