/*
 * Opens each dialog of the publicmodel library on a bare Robolectric activity, works it through
 * its views as a user would, and checks what it shows and what it hands to its callback. Callbacks
 * are mostly got::add, so got records every reported value in call order and a test checks the
 * whole list at its end; the time dialog's three-string callback goes to its own list instead. A
 * dialog that accepts a value closes itself, so tests that need a second value open a new dialog.
 */
package com.synovo.publicmodel;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synovo.publicmodel.bean.OrderServiceCostModel;
import com.synovo.publicmodel.bean.TagsModel;
import com.synovo.publicmodel.dialog.BottomRemarkDialog;
import com.synovo.publicmodel.dialog.MeasureDataDialog;
import com.synovo.publicmodel.dialog.OrderFeeDialog;
import com.synovo.publicmodel.dialog.SelectMapDialog;
import com.synovo.publicmodel.dialog.SelectTimeDialog;
import com.synovo.publicmodel.dialog.ShareDialog;
import com.synovo.publicmodel.dialog.SpaceEditDialog;
import com.synovo.publicmodel.dialog.showBigPictureDialog;
import com.synovo.publicmodel.view.MultiTouchViewPager;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each dialog of the library opened from a plain activity, as a caller opens it, and what it reports. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit builds a new test object for each test method, so got and the activity start fresh
     * every time.
     */
    final List<String> got = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void spaceEditReportsTheTypedOrPickedTextAndRefusesAnEmptyOne() {
        // The second tag is given as "s卧室", yet its tag view shows, and the dialog reports, "卧室".
        List<TagsModel.TagsBean> tags = new Gson().fromJson("[{\"name\":\"客厅\"},{\"name\":\"s卧室\"}]",
                new TypeToken<List<TagsModel.TagsBean>>() {}.getType());
        SpaceEditDialog d = new SpaceEditDialog(activity, "房间名称", "请输入", null, tags, got::add);
        d.show();
        d.findViewById(R.id.tv_confirm).performClick();
        // With no text and no tag picked, confirm only toasts and leaves the dialog open; nothing
        // reaches got.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        TagFlowLayout flow = d.findViewById(R.id.id_tagFlowLayout);
        assertEquals("卧室", text(flow.getChildAt(1)));
        flow.getChildAt(1).performClick();
        d.findViewById(R.id.tv_confirm).performClick();
        assertFalse(d.isShowing());

        SpaceEditDialog typed = new SpaceEditDialog(activity, "房间名称", "请输入", "", tags, got::add);
        typed.show();
        ((EditText) typed.findViewById(R.id.et_space_tag)).setText("书房");
        typed.findViewById(R.id.tv_confirm).performClick();
        // The picked tag comes first and the typed text second, matching the order of the two
        // confirms.
        assertEquals(Arrays.asList("卧室", "书房"), got);
    }

    @Test
    public void measureDataReportsTheValueWithOneDecimalAndRefusesAnEmptyOne() {
        // Works out to 250.55 typed: the label shows it divided by 100 with three decimals, "=
        // 2.505米", and confirm reports "250.5".
        MeasureDataDialog d = new MeasureDataDialog(activity, "宽", "", got::add);
        d.show();
        d.findViewById(R.id.tv_confirm).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        EditText edit = d.findViewById(R.id.edit);
        edit.setText("250.55");
        assertEquals("= 2.505米", text(d.findViewById(R.id.text_other)));
        d.findViewById(R.id.tv_confirm).performClick();
        assertFalse(d.isShowing());

        MeasureDataDialog kept = new MeasureDataDialog(activity, "高", "120", got::add);
        kept.show();
        // An initial value is converted as soon as the dialog shows, 120 giving "= 1.200米", and is
        // reported as given, "120".
        assertEquals("= 1.200米", text(kept.findViewById(R.id.text_other)));
        kept.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList("250.5", "120"), got);
    }

    @Test
    public void orderFeeListsEachCostAndTheirTotal() {
        // Costs are in hundredths: 1500 shows as ￥15.00, 250 as ￥2.50, and their sum 1750 as the
        // total ￥17.50.
        List<OrderServiceCostModel.OrderServiceCost> costs = new Gson().fromJson(
                "[{\"typeName\":\"安装费\",\"cost\":1500},{\"typeName\":\"运费\",\"cost\":250}]",
                new TypeToken<List<OrderServiceCostModel.OrderServiceCost>>() {}.getType());
        OrderFeeDialog d = new OrderFeeDialog(activity, costs);
        d.show();
        assertEquals("费用总计: ￥17.50", text(d.findViewById(R.id.order_fee)));
        ListView list = d.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("安装费", text(row.findViewById(R.id.tv_name)));
        assertEquals("￥15.00", text(row.findViewById(R.id.tv_price)));
        // The first row is passed back as the recycled view, so this also checks that a reused row
        // takes the new texts.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("运费", text(row.findViewById(R.id.tv_name)));
        assertEquals("￥2.50", text(row.findViewById(R.id.tv_price)));
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void selectMapAndShareReportTheChosenApp() {
        // Cancelling reports nothing; 高德 reports "1", 百度 "2", WeChat friend "weixin" and the
        // moments button "wxCircle".
        SelectMapDialog cancelled = new SelectMapDialog(activity, got::add);
        cancelled.show();
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertTrue(got.isEmpty());
        SelectMapDialog gaode = new SelectMapDialog(activity, got::add);
        gaode.show();
        gaode.findViewById(R.id.layout_gaode).performClick();
        SelectMapDialog baidu = new SelectMapDialog(activity, got::add);
        baidu.show();
        baidu.findViewById(R.id.layout_baidu).performClick();
        assertFalse(baidu.isShowing());

        ShareDialog friend = new ShareDialog(activity, got::add);
        friend.show();
        friend.findViewById(R.id.lv_weixin).performClick();
        ShareDialog circle = new ShareDialog(activity, got::add);
        circle.show();
        circle.findViewById(R.id.lv_weixin2).performClick();
        assertEquals(Arrays.asList("1", "2", "weixin", "wxCircle"), got);
    }

    @Test
    public void selectTimeReportsTheChosenDayAndSlotAndRefusesAPastSlot() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now about noon, so today's 8:00-9:00 slot has passed whenever the test runs
            int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
            List<String[]> times = new ArrayList<>();
            SelectTimeDialog d = new SelectTimeDialog(activity, (start, end, show) -> times.add(new String[]{start, end, show}));
            d.show();
            ListView dates = d.findViewById(R.id.list_date), slots = d.findViewById(R.id.list_time);
            // The date list holds 62 days, row 0 being today.
            assertEquals(62, dates.getAdapter().getCount());
            // Slot 0 of today is refused with a toast since noon is past it, and the callback is
            // not called.
            slots.performItemClick(null, 0, 0);
            assertEquals("时间不正确", ShadowToast.getTextOfLatestToast());
            assertTrue(times.isEmpty());

            dates.performItemClick(null, 1, 1);
            // Slots run hourly from 8:00, so slot 2 is 10:00-11:00 and slot 13 is 21:00-22:00;
            // date row 1 is tomorrow, row 3 three days on.
            slots.performItemClick(null, 2, 2);
            assertFalse(d.isShowing());
            d = new SelectTimeDialog(activity, (start, end, show) -> times.add(new String[]{start, end, show}));
            d.show();
            ((ListView) d.findViewById(R.id.list_date)).performItemClick(null, 3, 3);
            ((ListView) d.findViewById(R.id.list_time)).performItemClick(null, 13, 13);

            // Calendar uses the zone set above, so tomorrow here is the same day the dialog
            // counted from.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, 1);
            String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            // The callback gets start and end as yyyy-MM-dd HH:mm, and a label that says 明天 for
            // tomorrow but MM月dd日 for a later day.
            assertEquals(Arrays.asList(tomorrow + " 10:00", tomorrow + " 11:00", "明天（10:00-11:00）"), Arrays.asList(times.get(0)));
            day.add(Calendar.DATE, 2);
            String third = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            assertEquals(Arrays.asList(third + " 21:00", third + " 22:00",
                    new SimpleDateFormat("MM月dd日").format(day.getTime()) + "（21:00-22:00）"), Arrays.asList(times.get(1)));
        } finally {
            // The default zone is restored even if an assertion fails, so later tests run in their
            // usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bottomRemarkShowsTheGivenRowsAndCloses() {
        // The second row's text is empty, and its row is hidden, while the filled rows stay
        // visible.
        BottomRemarkDialog d = new BottomRemarkDialog(activity, "共3个位置的尺寸", "", "安装完成后请务必对每个窗位拍照片验收", "备注：门框需加宽", "知道了");
        d.show();
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout1).getVisibility());
        assertEquals("共3个位置的尺寸", text(d.findViewById(R.id.tv1)));
        assertEquals(View.GONE, d.findViewById(R.id.layout2).getVisibility());
        Spanned blue = (Spanned) ((TextView) d.findViewById(R.id.tv3)).getText();
        // 拍照片 sits at characters 13 to 16 of the third text and alone carries the blue span.
        assertEquals("拍照片", blue.subSequence(13, 16).toString());
        assertEquals(0xFF1E88E5, blue.getSpans(13, 16, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("备注：门框需加宽", text(d.findViewById(R.id.tv4)));
        assertEquals("知道了", text(d.findViewById(R.id.btn)));
        d.findViewById(R.id.btn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void bigPictureShowsThePicturesFromTheGivenOneAndClosesOnATap() {
        // A local path and an unreachable URL: the pager pages and dots exist whether or not the
        // images load.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "http://127.0.0.1:1/b.jpg"));
        showBigPictureDialog d = new showBigPictureDialog(activity, pictures, 1);
        d.show();
        // Idling lets the pager build its pages before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        MultiTouchViewPager pager = d.findViewById(R.id.viewPager);
        LinearLayout dots = d.findViewById(R.id.dotLayout);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, dots.getChildCount());
        // The dot of the current page uses dot_pressed; turning to page 0 moves the pressed dot
        // there and resets the other.
        assertEquals(R.mipmap.dot_pressed, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.dot_pressed, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.dot_normal, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // a tap on the picture: down and up, then the double-tap wait
        View picture = pager.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A single tap is confirmed only after the double-tap timeout, so the clock runs on a
        // second before the dialog is expected to have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(d.isShowing());
    }
}
