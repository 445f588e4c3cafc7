/*
 * Shows the phone's paired Bluetooth devices as a simple list. It builds two parallel lists from
 * the bonded devices, and a tap sends the matching address back to the caller and closes the
 * screen. Back from the toolbar, a missing Bluetooth adapter, or an empty list returns without an
 * address.
 */
package com.synovo.liankecloud.jihuo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.publicmodel.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired Bluetooth devices. The tapped device's address goes back to the caller under
 * "SelectedBDAddress" with RESULT_CANCELED, the result code its onActivityResult connects on.
 */
public class BTActivity extends AppCompatActivity {
    private ListView mListView;
    /**
     * mAddressList and mNameList are filled together, so one index picks the same device in both.
     * The ListView shows names, and a click reads the address.
     */
    private List<String> mAddressList = new ArrayList<>();
    private List<String> mNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt);
        ((TextView) findViewById(R.id.tv_title)).setText("选择蓝牙打印机");
        // Back from the toolbar returns no address.
        ((Toolbar) findViewById(R.id.app_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.list);

        // Returns null on hardware without Bluetooth, which closes the screen right away.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            MyToast.showError(this, "设备不支持蓝牙");
            finish();
            return;
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        // A null set of bonded devices is treated as having no devices.
        if (bondedDevices != null) {
            for (BluetoothDevice device : bondedDevices) {
                mAddressList.add(device.getAddress());
                // Shows the name and the address on two lines, so devices with the same name can
                // still be told apart.
                mNameList.add(device.getName() + "\n" + device.getAddress());
            }
        }
        // With no paired devices the screen stays open with an empty list and shows an error.
        if (mAddressList.isEmpty()) {
            MyToast.showError(this, "没有已配对的蓝牙设备");
        }

        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNameList));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes mAddressList, matching the row built from mNameList.
                intent.putExtra("SelectedBDAddress", mAddressList.get(position));
                // Returns RESULT_CANCELED with the address, so the caller must read the extra for
                // that result code and not expect RESULT_OK.
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
    }
}
