/*
 * Robolectric tests that tap through the dashboard, settings, billing-terms and editor screens,
 * then check which dialogs show, which intents start and which purchase flags change. setUp starts
 * a template server, clears the static instance fields of five singleton classes, re-enables
 * ButterKnife's click debounce flag and zeroes the OverlayUtils prompt counters, so every test
 * begins from the same state; tearDown stops the server. The helpers share the paused main-looper
 * clock: tap clicks and advances 2.1 s, dashboard builds the activity and drains its queued
 * starts, and back closes the purchase screen. Tests set or check ownership through the shared
 * PurchasePreferences in owned, using item ids 0 to 7.
 */
package com.mobile.intromaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.mobile.intromaker.Activities.BillingActivity;
import com.mobile.intromaker.Activities.DashBoardActivity;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Activities.SettingActivity;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ads.AdManager;
import com.mobile.intromaker.billing.PurchaseManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.dialogs.RatingDialog;
import com.mobile.intromaker.dialogs.SubscriptionDialog;
import com.mobile.intromaker.dialogs.SubscriptionDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import templateserver.TemplateServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue [10]: purchase screen, Pro buttons, settings, rating, ads, and what an owned item unlocks. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own running server.
     */
    private TemplateServer server;
    /**
     * The ownership record that tests write directly to unlock items and read back to confirm that
     * no flow unlocked one.
     */
    private PurchasePreferences owned;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any activity is built, because the dashboard
        // requests its templates as soon as it is set up.
        server = Host.startTemplateServer();
        Host.prepareDevice();
        // Singletons and ButterKnife's click latch outlive a test; each test starts as a new process.
        for (Class<?> c : new Class<?>[]{PurchaseManager.class, SubscriptionDialog2.class,
                SubscriptionDialog.class, RatingDialog.class, AdManager.class}) {
            // Reflection reaches the private static instance field and sets it to null; a class
            // without that field throws NoSuchFieldException and fails setUp before any test runs.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Setting the static enabled flag back to true keeps a debounce left pending by an earlier
        // test from swallowing this test's first click.
        Field latch = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        latch.setAccessible(true);
        latch.set(null, true);
        // The Pro button's tap sequence and the rating rules read these statics, so the expected
        // order in proButtonCountsPurchaseScreenAdScreenThenRating holds only when the count
        // starts at zero.
        OverlayUtils.promptCount = 0;
        OverlayUtils.storeOpenedAt = 0;
        OverlayUtils.isRated = false;
        // The instance is fetched after the reset above, though PurchasePreferences is not one of
        // the cleared classes.
        owned = PurchasePreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long ms) {
        // Robolectric's main looper is paused, so posted and delayed tasks run only when the test
        // advances its clock; idleFor runs everything due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next() {
        // Each call removes one intent from the application's started-activity queue and returns
        // null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ActivityController<DashBoardActivity> dashboard() {
        // setup() runs create, start and resume; the 500 ms idle then lets work posted during
        // startup run.
        ActivityController<DashBoardActivity> c = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).setup();
        idle(500);
        // The queue is drained so that later next() calls see only the intents a test's own taps
        // start.
        while (next() != null) {
            // the permission request
        }
        return c;
    }

    /** A tap, then the 2 s a Pro button stays disabled. */
    private static Dialog tap(View v) {
        // 2100 ms clears the 2 s disabled window by 100 ms, so a following tap on the same button
        // is accepted.
        v.performClick();
        idle(2100);
        // This returns the latest dialog even when the tap showed none, so callers spot "nothing
        // new" with assertSame(ShadowDialog.getLatestDialog(), tap(v)), whose first argument is
        // read before the tap runs.
        return ShadowDialog.getLatestDialog();
    }

    /** Whether d shows, and is the dialog holding the view id. */
    private static boolean has(Dialog d, int id) {
        // A dismissed dialog stays latest, so isShowing keeps a closed purchase screen from
        // matching again.
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    private static String message(Dialog d) {
        // Gives "" when the dialog is hidden or lacks tv_message, so a wrong dialog fails as a
        // text mismatch; d itself must be non-null.
        TextView text = d.isShowing() ? (TextView) d.findViewById(R.id.tv_message) : null;
        return text == null ? "" : text.getText().toString();
    }

    private static Intent chosen() {
        // Throws NullPointerException if nothing was started; otherwise the wrapped target intent
        // in EXTRA_INTENT is what carries the action, subject or package under test.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Closes the purchase screen with its back icon, and the cross-promotion if that opens. */
    private static void back(Dialog screen) {
        // The 100 ms idle lets any dialog posted by closing appear before the check below.
        screen.findViewById(R.id.iv_back).performClick();
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        if (has(d, R.id.view_cross)) {
            d.findViewById(R.id.view_cross).performClick();
        }
    }

    @Test
    public void purchaseScreenListsItemsGoesToTheStoreAndCloses() throws Exception {
        // The first started service's package shows that the dashboard connects to the store at
        // startup.
        DashBoardActivity dash = dashboard().get();
        assertEquals("com.android.vending", shadowOf(dash).getNextStartedService().getPackage());
        Dialog screen = tap(dash.findViewById(R.id.iv_add));
        RecyclerView list = screen.findViewById(R.id.rv_purchase_item);
        // The list is loaded once the progress view is GONE; the extra 2.5 s then gives the
        // preview video time to start.
        assertTrue(Host.idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE, 20));
        idle(2500);
        assertTrue(((VideoView) screen.findViewById(R.id.vi_play_video)).isPlaying());
        // Price rows are counted through the adapter, since the RecyclerView binds only the rows
        // that fit on screen.
        assertEquals(14, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The Unicode escapes keep the currency sign and the no-break space exact in the expected
        // text.
        assertEquals("\u20b9\u00a0100.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        TextView everything = screen.findViewById(R.id.tv_unlock_everything);
        assertEquals("Unlock Everything - \u20b9\u00a0300.00", everything.getText().toString());

        // No store: the purchases go nowhere and unlock nothing.
        row.findViewById(R.id.iv_purchase_type).performClick();
        // Clicking a row's buy button and Unlock Everything must open no other dialog, start no
        // activity and set no flag, and the Pro button stays visible.
        everything.performClick();
        idle(100);
        assertSame(screen, ShadowDialog.getLatestDialog());
        assertNull(next());
        for (int id = 0; id < 8; id++) {
            assertFalse(owned.isPurchased(id));
        }
        assertEquals(View.VISIBLE, dash.findViewById(R.id.iv_add).getVisibility());

        // Row 9 is the second copy of row 2, transitions (id 0).
        owned.setPurchased(0, true);
        // scrollToPosition plus a short idle binds row 9's view holder; without it
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(9);
        idle(50);
        list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iv_purchase_type).performClick();
        assertEquals("Already Purchased", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        // The screen opens once on the first Pro tap and is closed twice; the second close is
        // followed by a dialog holding view_download_now.
        screen.findViewById(R.id.iv_back).performClick();
        assertFalse(screen.isShowing());
        Dialog again = tap(dash.findViewById(R.id.iv_add));
        again.findViewById(R.id.iv_back).performClick();
        assertFalse(again.isShowing());
        assertTrue(has(ShadowDialog.getLatestDialog(), R.id.view_download_now));
    }

    /** Issue [11]: a spoofed store's unsigned result, handed back as the billing flow's own. */
    @Test
    public void anUnsignedPurchaseResultUnlocksNothing() {
        // The extras below mimic a store billing result: code 0, purchase data naming the
        // unlock-all product, and a signature string.
        DashBoardActivity dash = dashboard().get();
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.intro.allpurchase\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "bWFkZSB1cA==");
        // The result is delivered straight to onActivityResult with RESULT_OK; the checks that
        // follow require that no id becomes owned and that the Pro button stays visible.
        shadowOf(dash).callOnActivityResult(32459, Activity.RESULT_OK, result);
        idle(100);
        for (int id = 0; id < 8; id++) {
            assertFalse(owned.isPurchased(id));
        }
        assertEquals(View.VISIBLE, dash.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void proButtonCountsPurchaseScreenAdScreenThenRating() {
        // With promptCount at 0, five taps give: purchase screen, purchase screen, nothing (ad
        // request), purchase screen, rating dialog.
        View pro = dashboard().get().findViewById(R.id.iv_add);
        for (int i = 0; i < 2; i++) {
            Dialog screen = tap(pro);
            assertTrue(has(screen, R.id.rv_purchase_item));
            back(screen);
        }
        // The third tap asks for an ad; the stand-in has none, so nothing shows.
        assertSame(ShadowDialog.getLatestDialog(), tap(pro));
        Dialog fourth = tap(pro);
        assertTrue(has(fourth, R.id.rv_purchase_item));
        back(fourth);
        assertTrue(has(tap(pro), R.id.rating_bar));
    }

    @Test
    public void settingsButtonsReachTheirTargets() {
        tap(dashboard().get().findViewById(R.id.iv_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        // Built from the running package name, so the share text check holds for any application
        // id.
        String listing = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();

        // Get Pro opens the same purchase screen as the dashboard's Pro button; back closes it
        // before the next tap.
        assertTrue(has(tap(settings.findViewById(R.id.tv_get_intro_pro)), R.id.rv_purchase_item));
        back(ShadowDialog.getLatestDialog());
        tap(settings.findViewById(R.id.iv_save));
        // Share goes through a chooser; its inner ACTION_SEND text must end with a newline
        // followed by the store listing.
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + listing));
        tap(settings.findViewById(R.id.tv_help_support));
        // Both mail buttons are checked by subject only, matched character for character.
        assertEquals("Intro Maker Help & Support", chosen().getStringExtra(Intent.EXTRA_SUBJECT));
        tap(settings.findViewById(R.id.tv_ideas_suggestion));
        assertEquals("Intro Maker Ideas  & Suggestions", chosen().getStringExtra(Intent.EXTRA_SUBJECT));

        tap(settings.findViewById(R.id.tv_billing_terms));
        // Billing terms starts BillingActivity, which is built here to check the asset page its
        // WebView loads and that its back icon finishes it.
        Intent terms = next();
        assertEquals(BillingActivity.class.getName(), terms.getComponent().getClassName());
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, terms).setup().get();
        assertEquals("file:///android_asset/intro_maker_subscription.html",
                shadowOf((WebView) billing.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(billing.findViewById(R.id.iv_back));
        assertTrue(billing.isFinishing());

        tap(settings.findViewById(R.id.tv_logo_maker));
        // Logo maker opens a web store page for another package; review uses a market: URI for
        // this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.iapp.mobilogomaker", next().getDataString());
        tap(settings.findViewById(R.id.tv_review));
        assertEquals("market://details?id=" + settings.getPackageName(), next().getDataString());

        // No store: a restore finds nothing and says nothing; once restored it says so.
        assertSame(ShadowDialog.getLatestDialog(), tap(settings.findViewById(R.id.tv_restore_purchases)));
        // Once the restored flag is set, the same button shows a message dialog, which its OK
        // closes.
        owned.setRestored(true);
        assertEquals("Successfully Restored", message(tap(settings.findViewById(R.id.tv_restore_purchases))));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        tap(settings.findViewById(R.id.iv_back));
        // The back icon finishes SettingActivity rather than starting a new screen.
        assertTrue(settings.isFinishing());
    }

    /** Four taps on Pro, then the fifth brings the rating dialog (or nothing once rated). */
    private static Dialog rating(View pro) {
        // Only purchase screens are closed in the loop; the ad step shows no dialog, and has()
        // skips a latest dialog that is no longer showing.
        for (int i = 0; i < 4; i++) {
            Dialog d = tap(pro);
            if (has(d, R.id.rv_purchase_item)) {
                back(d);
            }
        }
        Dialog d = tap(pro);
        // Null means the fifth tap brought no rating dialog, which is how the rating test detects
        // that asking has stopped.
        return has(d, R.id.rating_bar) ? d : null;
    }

    private static void submit(Dialog d, float stars) {
        ((RatingBar) d.findViewById(R.id.rating_bar)).setRating(stars);
        // The rating is set before submit, because submit reads the bar's value to pick between
        // mail and the store.
        d.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void ratingSendsToStoreOrMailAndStopsAfterRating() throws Exception {
        // The controller is kept so the test can pause and resume the same dashboard.
        ActivityController<DashBoardActivity> c = dashboard();
        View pro = c.get().findViewById(R.id.iv_add);

        // Three stars leads to a chooser whose inner intent targets the asserted mail package; the
        // leftover dialog is dismissed.
        submit(rating(pro), 3);
        assertEquals("com.google.android.gm", chosen().getPackage());
        ShadowDialog.getLatestDialog().dismiss();

        // Five stars closes the dialog and opens the store page for this package.
        Dialog five = rating(pro);
        submit(five, 5);
        assertFalse(five.isShowing());
        assertEquals("market://details?id=" + c.get().getPackageName(), next().getDataString());
        // Back within 20 s: asked again.
        c.pause().resume();
        // Resuming before 20 s have passed leaves the app still asking for a rating.
        assertNotNull(rating(pro));
        ShadowDialog.getLatestDialog().dismiss();
        // Back after 20 s (the app reads the wall clock): no more asking.
        final long away = System.currentTimeMillis();
        Host.idleUntil(() -> System.currentTimeMillis() - away > 20500, 30);
        c.pause().resume();
        // After the long absence the fifth tap brings no rating dialog.
        assertNull(rating(pro));
    }

    @Test
    public void flowsWaitingForAnAdGoOnWithoutOne() throws Exception {
        ActivityController<DashBoardActivity> c = dashboard();
        // Row 1 is the first built-in template after the header row.
        RecyclerView list = templates(c.get());
        // With no ad available the editor still opens directly.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        Intent editor = next();
        assertEquals(EditAnimationActivity.class.getName(), editor.getComponent().getClassName());
        // Back on the dashboard the editor is not opened a second time.
        c.pause().resume();
        // After pause and resume with 500 ms idle nothing is started, so the earlier tap is not
        // replayed.
        idle(500);
        assertNull(next());

        EditAnimationActivity edit = Robolectric.buildActivity(EditAnimationActivity.class, editor).setup().get();
        idle(500);
        // Save in the editor shows the dialog with the gallery option both before and after id 5
        // is owned.
        assertTrue(has(tap(edit.findViewById(R.id.iv_save)), R.id.tv_gallery));
        ShadowDialog.getLatestDialog().dismiss();

        owned.setPurchased(5, true);
        assertTrue(has(tap(edit.findViewById(R.id.iv_save)), R.id.tv_gallery));
        c.pause().resume();
        idle(500);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).performClick();
        // After resuming, another built-in tap starts the editor at once.
        assertEquals(EditAnimationActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The All tab's list, once the server's templates follow the 27 built-in ones. */
    private static RecyclerView templates(DashBoardActivity dash) throws Exception {
        // A one-element array lets the lambda store the match, since a lambda can only capture
        // effectively final locals.
        final RecyclerView[] found = new RecyclerView[1];
        assertTrue(Host.idleUntil(() -> {
            ViewGroup pager = dash.findViewById(R.id.pager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv_dashboard);
                // More than 29 rows means server rows have arrived: 1 header + 27 built-ins + 1
                // header = 29. If several pages qualify, the last one scanned wins.
                if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 29) {
                    found[0] = rv;
                }
            }
            return found[0] != null;
        }, 30));
        return found[0];
    }

    @Test
    public void ownedItemsOpenTheirGatesAndSixOpensAll() throws Exception {
        // Each item alone; all seven single items count as everything; 6 alone opens every id.
        owned.setPurchased(2, true);
        // One item alone is owned only for itself and does not count as everything.
        assertTrue(owned.isPurchased(2) && !owned.isPurchased(3) && !owned.isAllPurchased());
        for (int id : new int[]{0, 1, 3, 4, 5, 7}) {
            owned.setPurchased(id, true);
        }
        // Owning ids 0 to 5 and 7 (seven single items) makes isAllPurchased true while id 6 itself
        // stays false.
        assertTrue(owned.isAllPurchased() && !owned.isPurchased(6));
        // Each id is set to (id == 6), which leaves only 6 owned; every id from 0 to 7 must still
        // read as owned.
        for (int id = 0; id < 8; id++) {
            owned.setPurchased(id, id == 6);
        }
        for (int id = 0; id < 8; id++) {
            assertTrue(owned.isPurchased(id));
        }
        assertTrue(owned.isAllPurchased());

        // Gates: the Pro button, a server template (id 1), and Settings' Get Pro.
        DashBoardActivity dash = dashboard().get();
        // With everything owned the Pro button is GONE.
        assertEquals(View.GONE, dash.findViewById(R.id.iv_add).getVisibility());
        RecyclerView list = templates(dash);
        // Row 29 is the first server template, after the header, 27 built-ins and the second
        // header.
        list.scrollToPosition(29);
        idle(100);
        View server = list.findViewHolderForAdapterPosition(29).itemView;
        assertEquals(View.GONE, server.findViewById(R.id.iv_image_star).getVisibility());
        server.findViewById(R.id.iv_image).performClick();
        // A positive downloaded_videoWidth shows that the tap went straight to the download and
        // the editor, not to a purchase screen.
        assertTrue(next().getIntExtra("downloaded_videoWidth", 0) > 0);
        tap(dash.findViewById(R.id.iv_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        // Get Pro in settings answers with the owned message instead of the purchase screen.
        assertEquals("Already Purchased", message(tap(settings.findViewById(R.id.tv_get_intro_pro))));
    }
}
