/*
 * Dialog that lists the cost entries through OrderFeeAdapter and shows their total at the top,
 * with a bottom button that only dismisses it.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.bean.OrderServiceCostModel;
import com.synovo.publicmodel.utils.CommonUtils;

import java.util.List;

public class OrderFeeDialog extends Dialog {

    private TextView mTvOrderFee,mTvBottom;
    private ListView mListView;

    private OrderFeeAdapter mOrderFeeAdapter;
    private List<OrderServiceCostModel.OrderServiceCost> mListCost;

    /**
     * listCost must be non-null, because the loop below calls size on it even though the adapter
     * itself allows null.
     */
    public OrderFeeDialog(Context context, List<OrderServiceCostModel.OrderServiceCost> listCost) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.order_fee_dialog);

        mTvOrderFee = findViewById(R.id.order_fee);
        mTvBottom = findViewById(R.id.tv_cancel);

        mListView = findViewById(R.id.list);
        this.mListCost = listCost;
        mOrderFeeAdapter = new OrderFeeAdapter(context, mListCost);
        mListView.setAdapter(mOrderFeeAdapter);

        // Adds up every entry's cost before formatting: costs 100 and 250 give fee 350, which is
        // passed to CommonUtils.countPrice.
        int fee = 0;
        for (int i=0;i<mListCost.size();i++){
            fee += mListCost.get(i).getCost();
        }

        mTvOrderFee.setText("费用总计: ￥"+ CommonUtils.countPrice(fee));

        mTvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
