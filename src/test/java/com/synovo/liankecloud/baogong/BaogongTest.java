/*
 * Drives the 报工 screen from its home tile. baogong puts the user's id and name in AppPreference,
 * opens SendListActivity and waits for its three step tags. Tests then choose workers in
 * GongxuListActivity, scan process numbers with ErpRule.scan, and check the rows the server's db
 * holds in baogong_flows and cropped_stock_outs, together with how many labels Flows reports as
 * printed. A child screen's result is handed back with receiveResult and the parent is then
 * brought forward with Flows.back, because Robolectric doesn't deliver activity results by itself.
 */
package com.synovo.liankecloud.baogong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.cangku.CroppedDetailActivity;
import com.synovo.liankecloud.cangku.Flows;
import com.synovo.publicmodel.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import erp.Db;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.CroppedTest.answered;
import static com.synovo.liankecloud.cangku.CroppedTest.row;
import static com.synovo.liankecloud.cangku.CroppedTest.tapCode;
import static com.synovo.liankecloud.cangku.Flows.click;
import static com.synovo.liankecloud.cangku.Flows.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 报工: a group's workers chosen, a process number's steps reported and counted, its flow opened and reported; a cutting step through 裁剪出库; an unknown number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BaogongTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /** 报工 of the user 张伟 (whose login kept his id and name), with his steps shown. */
    ActivityController<SendListActivity> baogong() {
        // These values are set directly instead of through a login, so the screen reports as 张伟
        // with id 10001; the cutting test counts rows by userId "10001".
        AppPreference.setUserId(RuntimeEnvironment.getApplication(), 10001);
        AppPreference.setUserName(RuntimeEnvironment.getApplication(), "张伟");
        ActivityController<SendListActivity> send = Flows.tile(Flows.home(), "报工", SendListActivity.class);
        ViewGroup steps = send.get().findViewById(R.id.id_tagFlowLayout);
        // The step tags load asynchronously; three is the count before any group is chosen.
        await(() -> steps.getChildCount() == 3);
        return send;
    }

    @Test
    public void aChosenGroupsTwoWorkersReportAStepCountedTodayAndTheFlowsNextStep() {
        ActivityController<SendListActivity> send = baogong();
        click(send.get(), R.id.tv_top_name);
        ActivityController<GongxuListActivity> choose = next(send, GongxuListActivity.class);
        ViewGroup people = choose.get().findViewById(R.id.tf_person);
        await(() -> people.getChildCount() == 3);
        // With only the first person tapped, commit is refused with 请选择, and the test switches to
        // the group tab instead.
        click(people.getChildAt(0));
        click(choose.get(), R.id.btn_commit);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        click(choose.get(), R.id.rb_tab_2);
        ViewGroup groups = choose.get().findViewById(R.id.tf_group);
        await(() -> groups.getChildCount() > 0);
        assertEquals("缝纫一组", ((TextView) groups.getChildAt(0)).getText().toString());
        click(groups.getChildAt(0));
        // Hands the chooser's result code and intent back to SendListActivity, using the chooser's
        // own intent as the request it answers.
        shadowOf(send.get()).receiveResult(choose.get().getIntent(), shadowOf(choose.get()).getResultCode(), shadowOf(choose.get()).getResultIntent());
        Flows.back(send);
        // Choosing 缝纫一组 fills in its two workers, joined by a comma.
        assertEquals("王芳,刘强", ((TextView) send.get().findViewById(R.id.tv_top_name)).getText().toString());
        await(() -> Flows.shown(send.get()).contains("报工工序\n车缝\n熨烫\n"));

        // 车缝 reported for both, its label printed; reported again, its label printed again
        click(((ViewGroup) send.get().findViewById(R.id.id_tagFlowLayout)).getChildAt(1));
        // With 车缝 (child 1) chosen, a scan reports it for both workers, so two rows with that step
        // appear.
        scan("GX240501");
        Flows.awaitPrinted(send.get(), 1);
        assertEquals(2, erp.server.db.findAll("baogong_flows", "workProcessName", "车缝").size());
        scan("GX240501");
        // A second scan finds the step already reported and asks first; the negative button goes
        // on and prints the label again, which brings the count to 2.
        Flows.awaitDialog("车缝已报工(王芳)");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flows.awaitPrinted(send.get(), 2);

        // the day's count, and the scanned number's flow, whose next step is reported from its detail
        click(send.get(), R.id.rb_tab_2);
        // The day's count is polled because the tab loads it from the server.
        await(() -> "今日报工: 1".equals(((TextView) send.get().findViewById(R.id.tv_num)).getText().toString()));
        scan("GX240501");
        RecyclerView flows = Flows.find(send.get().findViewById(R.id.list), RecyclerView.class);
        await(() -> flows.getChildCount() == 1);
        assertTrue(Flows.shown(send.get()).contains("GX240501\n车缝-王芳\n"));
        click(flows.getChildAt(0));
        BaoGongDetailActivity detail = next(send, BaoGongDetailActivity.class).get();
        String shown = Flows.shown(detail);
        // The detail shows the user, the number, the order, its measures and the next step 熨烫;
        // committing reports that step as 张伟, prints the test's third label and closes the detail.
        assertTrue(shown, shown.contains("张伟\nGX240501\n客厅窗帘 王女士\n2.40×2.70 双开 韩褶 2.0倍 简约款\n6.5\n报工工序\n熨烫\n"));
        click(detail, R.id.btn_commit);
        Flows.awaitPrinted(detail, 3);
        assertEquals("张伟", Db.str(erp.server.db.find("baogong_flows", "workProcessName", "熨烫"), "userName"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCuttingStepIsReportedThroughTheProcessNumbersStockOut() {
        ActivityController<SendListActivity> send = baogong();
        scan("GX240501");
        // For this number the step is cutting, so the scan opens 裁剪出库's detail instead of
        // reporting at once.
        ActivityController<CroppedDetailActivity> cut = next(send, CroppedDetailActivity.class);
        // Each of the two fabrics is opened and its first recommended code tapped, and answered
        // waits for the loading dialog to close before the next fabric.
        click(row(cut.get(), 0));
        tapCode(row(cut.get(), 0), 0);
        answered();
        click(row(cut.get(), 1));
        tapCode(row(cut.get(), 1), 0);
        answered();
        click(cut.get(), R.id.btn_commit);
        await(() -> cut.get().isFinishing());
        // There is one stock-out for each fabric and three flows rows for user 10001 once the
        // commit finishes.
        assertEquals(2, erp.server.db.rows("cropped_stock_outs").size());
        assertEquals(3, erp.server.db.findAll("baogong_flows", "userId", "10001").size());

        shadowOf(send.get()).receiveResult(cut.get().getIntent(), shadowOf(cut.get()).getResultCode(), shadowOf(cut.get()).getResultIntent());
        Flows.back(send);
        // The label is printed only after the cutting detail's result reaches SendListActivity.
        Flows.awaitPrinted(send.get(), 1);
    }

    @Test
    public void aGroupScannedOnThenAScanWithNoStepChosenThenOneReported() {
        ActivityController<SendListActivity> send = baogong();
        // A01 is a group code: scanning it sets the workers to 王芳,刘强 and cuts the step tags to
        // two.
        scan("A01");
        ViewGroup steps = send.get().findViewById(R.id.id_tagFlowLayout);
        await(() -> "王芳,刘强".equals(((TextView) send.get().findViewById(R.id.tv_top_name)).getText().toString())
                && steps.getChildCount() == 2);
        // After both tags are tapped no step is chosen, so the next scan is refused with 请选择报工工序;
        // tapping the first tag again chooses it.
        click(steps.getChildAt(0));
        click(steps.getChildAt(1));
        scan("GX240501");
        awaitToast("请选择报工工序");
        click(steps.getChildAt(0));
        scan("GX240501");
        // The report is written asynchronously, with one row for each of the group's two workers.
        await(() -> erp.server.db.findAll("baogong_flows", "workProcessName", "车缝").size() == 2);
    }

    @Test
    public void unknownProcessNumberShowsTheServersMessage() {
        baogong();
        scan("GX999999");
        awaitToast("工序单号不存在: GX999999");
    }
}
