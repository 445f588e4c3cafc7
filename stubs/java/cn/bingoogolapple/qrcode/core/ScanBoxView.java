// Stand-in for the BGAQRCode scanning library's scan box (part of a camera scan view, a device):
// holds the tip text that the scan view draws under its scan frame.
package cn.bingoogolapple.qrcode.core;

import android.view.View;

public class ScanBoxView {

    private final View owner;
    private String tipText = "将二维码/条码放入框内，即可自动扫描";

    ScanBoxView(View owner) {
        this.owner = owner;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        owner.invalidate();
    }
}
