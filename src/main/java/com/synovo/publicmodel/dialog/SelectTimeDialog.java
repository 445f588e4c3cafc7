/*
 * Full-width picker for a service appointment, built from two lists: a day list and a list of
 * one-hour slots. A day tap only records the index and highlights it. A slot tap combines that day
 * offset with the slot to build start and end timestamp strings. It rejects slots whose end has
 * already passed, and otherwise hands start, end and a display label to SelectTimeListener and
 * dismisses. Tapping mLayout dismisses without a choice.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.adapter.SelectDateAdapter;
import com.synovo.publicmodel.adapter.SelectTimeAdapter;
import com.synovo.publicmodel.listener.SelectTimeListener;
import com.synovo.publicmodel.utils.TimeUtils;
import com.synovo.publicmodel.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//服务时间选择
public class SelectTimeDialog extends Dialog {

    private Context mContext;
    private ListView mListViewDate,mListViewTime;
    private RelativeLayout mLayout;
    private TextView mTitleText;

    private SelectTimeListener mListener;

    /**
     * Fourteen one-hour slot labels; each index matches a case in timeReturn.
     */
    private List<String> mListTime = new ArrayList<>();
    /**
     * Index equals the offset in days from today, which the slot handler relies on when it adds
     * mDatePos days to the current date.
     */
    private List<String> mListDate = new ArrayList<>();
    private SelectDateAdapter mDateAdapter;
    private SelectTimeAdapter mTimeAdapter;
    /**
     * Starts at 0, so a slot picked without tapping a day refers to today.
     */
    int mDatePos = 0;
    /**
     * -1 means no slot chosen yet; it is only read after a slot tap has set it.
     */
    int mTimePos = -1;

    public SelectTimeDialog(Context context, SelectTimeListener listener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.select_time_dialog);

        this.mContext = context;
        this.mListener = listener;

        mTitleText = findViewById(R.id.tv_title);
        mLayout = findViewById(R.id.layout);
        mListViewDate = findViewById(R.id.list_date);
        mListViewTime = findViewById(R.id.list_time);

        mListDate.clear();
        mListDate.add("今天");mListDate.add("明天");mListDate.add("后天");
        // The pattern has no year, so only day labels from index 3 on come from it.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM月dd日");
        // Offsets 3 to 61 add 59 dates after the three word labels, 62 entries in all.
        // Calendar.add moves correctly across month and year ends.
        for (int i=3;i<62;i++){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            mListDate.add(mSimpleDateFormat.format(calendar.getTime()));
        }

        mListTime.add("8:00-9:00");mListTime.add("9:00-10:00");
        mListTime.add("10:00-11:00");mListTime.add("11:00-12:00");
        mListTime.add("12:00-13:00");mListTime.add("13:00-14:00");
        mListTime.add("14:00-15:00");mListTime.add("15:00-16:00");
        mListTime.add("16:00-17:00");mListTime.add("17:00-18:00");
        mListTime.add("18:00-19:00");mListTime.add("19:00-20:00");
        mListTime.add("20:00-21:00");mListTime.add("21:00-22:00");

        mDateAdapter = new SelectDateAdapter(mContext, mListDate);
        mListViewDate.setAdapter(mDateAdapter);
        mTimeAdapter = new SelectTimeAdapter(mContext, mListTime);
        mListViewTime.setAdapter(mTimeAdapter);

        mListViewDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The date adapter is told the position, presumably for highlighting; no timestamp
                // is built until a slot is tapped.
                mDateAdapter.setPos(position);
                mDatePos = position;
            }
        });

        mListViewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTimePos = position;

                // The trailing space in the pattern separates the date from the time that is
                // appended to it.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, mDatePos);
                String str1 = sdf.format(calendar.getTime());
                // With mDatePos 1 and slot 1, time1 is tomorrow's date plus "09:00" and time2 the
                // same date plus "10:00".
                String str2 = timeReturn(mTimePos,1);
                String time1 = str1 + str2;

                String str3 = sdf.format(calendar.getTime());
                String str4 = timeReturn(mTimePos,2);
                String time2 = str3 + str4;

                // Compares against the slot's end, not its start, so a slot already under way
                // today can still be picked; when the end has passed, a toast is shown and the
                // dialog stays open with no slot highlighted.
                if (System.currentTimeMillis()>TimeUtils.string2Millis(time2)){
                    ToastUtils.toast(mContext,"时间不正确");
                    return;
                }

                mTimeAdapter.setPos(position);
                // The label uses the day list text, so the same example yields mListDate.get(1)
                // followed by "（09:00-10:00）" with full-width brackets.
                mListener.refreshTime(time1, time2,
                        String.format("%s（%s-%s）",mListDate.get(mDatePos),timeReturn(mTimePos,1),timeReturn(mTimePos,2)));

                dismiss();
            }
        });

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Stretches the window to the full display width, as BottomRemarkDialog does.
        WindowManager.LayoutParams p = getWindow().getAttributes();;
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(p);

    }

    //type:1-开始时间 2-结束时间
    private String timeReturn(int pos,int type){
        // Fallback for positions outside 0 to 13, which the 14-item slot list never produces. It
        // lacks the leading zero that every case value has.
        String str ="8:00";
        // Start times run 08:00 to 21:00 and end times 09:00 to 22:00, so each slot's end is its
        // start plus one hour.
        if (type==1){
            switch (pos) {
                case 0: return "08:00";
                case 1: return "09:00";
                case 2: return "10:00";
                case 3: return "11:00";
                case 4: return "12:00";
                case 5: return "13:00";
                case 6: return "14:00";
                case 7: return "15:00";
                case 8: return "16:00";
                case 9: return "17:00";
                case 10: return "18:00";
                case 11: return "19:00";
                case 12: return "20:00";
                case 13: return "21:00";
                default: return str;
            }
        }else {
            switch (pos) {
                case 0: return "09:00";
                case 1: return "10:00";
                case 2: return "11:00";
                case 3: return "12:00";
                case 4: return "13:00";
                case 5: return "14:00";
                case 6: return "15:00";
                case 7: return "16:00";
                case 8: return "17:00";
                case 9: return "18:00";
                case 10: return "19:00";
                case 11: return "20:00";
                case 12: return "21:00";
                case 13: return "22:00";
                default: return str;
            }
        }
    }

}
