/*
 * Opens each dialog on a plain activity and reads its text views by id through text, then clicks
 * its buttons and uses settle and waitFor from the base class so that posted work and animations
 * run. The QR recharge case first signs a random phone number in against the backend and places a
 * recharge order with the token it gets. It then moves the dialog's countdown forward by writing
 * its private timeDown field. The download case points the progress dialog at a file under the api
 * address that it cannot fetch, and checks the failure toast.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.animation.BounceEnter.BounceBottomEnter;
import com.melmevik.animation.SlideExit.SlideBottomExit;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.LineListBean;
import com.melmevik.dialog.LineDialog;
import com.melmevik.dialog.PopupAnimaDialog;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.dialog.ProgressDialog;
import com.melmevik.dialog.qrrecharge.QRRechargeDialog;
import com.melmevik.http.HttpRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The dialogs the jobs open: their texts and their buttons. */
public class DialogsTest extends AppTestBase {

    /**
     * Built when JUnit creates the test instance, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog d, int id) {
        // Throws if the dialog has no view with this id, or if that view is not a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void popupDialogRunsItsCallbackAndDismisses() {
        List<String> clicks = new ArrayList<>();
        // Uses a fresh dialog for each button, so each click is checked on a dialog that is still
        // showing.
        for (int button : new int[]{R.id.common_dialog_confirm_tv, R.id.common_dialog_cancel_tv}) {
            PopupDialog d = PopupDialog.create(activity, "提示", "<b>确定退出？</b>", false,
                    "确定", v -> clicks.add("ok"), "取消", v -> clicks.add("cancel"));
            d.show();
            settle(50);
            assertEquals("提示", text(d, R.id.common_dialog_title_tv));
            // The message is given as HTML and read back without its tags: "<b>确定退出？</b>" becomes
            // "确定退出？".
            assertEquals("确定退出？", text(d, R.id.common_dialog_message_tv));
            assertEquals("确定", text(d, R.id.common_dialog_confirm_tv));
            assertEquals("取消", text(d, R.id.common_dialog_cancel_tv));
            d.findViewById(button).performClick();
            settle(50);
            // Both buttons dismiss the dialog after running their callback.
            assertFalse(d.isShowing());
        }
        // One entry per round, in loop order: the confirm button added "ok" and the cancel button
        // added "cancel".
        assertEquals(Arrays.asList("ok", "cancel"), clicks);

        // one label: it sits alone in the cancel slot with its own callback
        PopupDialog single = PopupDialog.create(activity, "提示", "已过期", false, "知道了", v -> clicks.add("single"));
        single.show();
        settle(50);
        // With a single label, the confirm button is GONE rather than INVISIBLE, so it takes no
        // space.
        assertEquals(View.GONE, single.findViewById(R.id.common_dialog_confirm_tv).getVisibility());
        assertEquals("知道了", text(single, R.id.common_dialog_cancel_tv));
        single.findViewById(R.id.common_dialog_cancel_tv).performClick();
        settle(50);
        // Index 2, because the two-button rounds already added two entries.
        assertEquals("single", clicks.get(2));
        assertFalse(single.isShowing());
    }

    @Test
    public void lineDialogPicksALine() {
        List<LineListBean> lines = new ArrayList<>();
        for (String name : new String[]{"香港01", "日本02"}) {
            LineListBean line = new LineListBean();
            line.setName(name);
            line.setPing(35);
            lines.add(line);
        }
        int[] picked = {-1};
        // The dialog starts with position 0 selected. The callback writes the tapped position into
        // a one-element array, since a lambda can only capture effectively final locals.
        LineDialog d = new LineDialog(activity, lines, 0, position -> picked[0] = position);
        d.showAnim(new BounceBottomEnter());
        d.dismissAnim(new SlideBottomExit());
        d.show();
        RecyclerView list = d.findViewById(R.id.recyleview);
        // The rows are laid out only after the dialog shows, so the test waits until the second
        // row has a view holder.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null, 3000));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("日本02", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
        row.performClick();
        assertEquals(1, picked[0]);
        // The dialog closes after the pick with its exit animation, so the test waits for it
        // instead of checking right away.
        assertTrue(waitFor(() -> !d.isShowing(), 3000));
    }

    @Test
    public void qrRechargeCountsDownAndClosesOnTimeout() throws Exception {
        // an unpaid Alipay QR order, as RechargeActivity gets it
        String phone = "136" + (10000000 + new Random().nextInt(89999999));
        HttpProtocolTest.Reply sent = new HttpProtocolTest.Reply();
        HttpRequest.getLogInCode(activity, 11, "86", phone, sent);
        assertTrue(waitFor(() -> sent.done, 15000));
        HttpProtocolTest.Reply login = new HttpProtocolTest.Reply();
        HttpRequest.Login(activity, 11, phone, BackendServer.code(phone), "86", "", "", login);
        assertTrue(waitFor(() -> login.done, 15000));
        // The recharge request needs the signed-in token, so it is stored in CacheBean before the
        // order is placed.
        CacheBean.setToken(new JSONObject(login.data).getString("token"));
        HttpProtocolTest.Reply pay = new HttpProtocolTest.Reply();
        // The order's qrcode and money fields from this reply feed the dialog below.
        HttpRequest.recharge(activity, "1", CacheBean.getMember_id(), "15.0", "21", "0", "1", pay);
        assertTrue(waitFor(() -> pay.done, 15000));
        JSONObject order = new JSONObject(pay.data);

        List<Boolean> calls = new ArrayList<>();
        QRRechargeDialog d = new QRRechargeDialog(activity);
        // calls::add collects each boolean the dialog reports; the first one, false, has arrived
        // by the time the dialog is showing.
        d.setQRCodeInfo("1", order.getString("qrcode"), order.getString("money"), calls::add);
        assertTrue("QR image not loaded", waitFor(d::isShowing, 15000));
        assertEquals(Arrays.asList(false), calls);
        assertEquals(activity.getString(R.string.text_ali_qrbuy), text(d, R.id.tv_pay_type));
        assertEquals(order.getString("money"), text(d, R.id.tv_money));
        // The countdown reads seconds left in brackets, and 299 appears after the first tick.
        assertTrue(waitFor(() -> text(d, R.id.tv_timedown).equals("(299s)"), 3000));

        Field left = QRRechargeDialog.class.getDeclaredField("timeDown");
        left.setAccessible(true);
        // With the private timeDown set to 1, the next tick ends the count, so the dialog closes
        // within the 4 s wait instead of after 299 s, and reports true.
        left.setInt(d, 1);
        assertTrue(waitFor(() -> !d.isShowing(), 4000));
        assertEquals(Arrays.asList(false, true), calls);

        // the same dialog loads and counts down again
        d.setQRCodeInfo("1", order.getString("qrcode"), order.getString("money"), calls::add);
        // A second setQRCodeInfo on the same dialog shows it again and starts the count from 299,
        // not from where it stopped.
        assertTrue(waitFor(() -> d.isShowing() && text(d, R.id.tv_timedown).equals("(299s)"), 15000));
        d.dismiss();
    }

    @Test
    public void popupDialogsShowWithoutAMessage() {
        // Message resource 0 and null callbacks give an empty message line; the dialog still shows
        // and does not fail.
        PopupDialog d = PopupDialog.create(activity, R.string.tips, 0, R.string.ok, null, 0, null, true, false, false);
        d.show();
        settle(50);
        assertEquals("提示", text(d, R.id.common_dialog_title_tv));
        assertEquals("", text(d, R.id.common_dialog_message_tv));

        // A null message with string labels likewise leaves the message text empty.
        PopupAnimaDialog a = PopupAnimaDialog.create(activity, "提示", null, "确定", null, "取消", null);
        a.show();
        settle(50);
        assertEquals("", text(a, R.id.common_dialog_message_tv));
        assertEquals("提示", text(a, R.id.common_dialog_title_tv));
    }

    @Test
    public void progressDialogSaysAFailedDownloadAndCloses() {
        HttpRequest.initOkGoDown();
        // melmevik.api is read as a system property holding the backend's base URL, and
        // files/none.xapk is a path the download cannot fetch.
        ProgressDialog d = new ProgressDialog(activity, System.getProperty("melmevik.api") + "files/none.xapk", "none", "");
        d.show();
        assertTrue(waitFor(() -> !d.isShowing(), 5000));
        // The latest toast is the load-failure text, which shows the dialog reported the failure
        // before it closed.
        assertEquals(activity.getString(R.string.loadfail), ShadowToast.getTextOfLatestToast());
    }
}
