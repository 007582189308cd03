/*
 * Robolectric tests open DashBoardActivity against a local template server and check the category
 * pages, error dialogs, search, and the opening of built-in and server templates in the editor.
 * start and stop run the server around each test; a test that swaps servers assigns the field, so
 * stop ends the newest one. openDashboard builds a new dashboard into the dashboard field, which
 * page, thumbnailShown and search all read. Row counts are written as headers plus templates, e.g.
 * 1 + 27 + 1 + 6 on the All page.
 */
package com.mobile.intromaker;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.intromaker.Activities.DashBoardActivity;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Adapters.FragmentListAdapter;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.dialogs.ProgressDialog2;
import com.mobile.intromaker.dialogs.SubscriptionDialog2;
import com.mobile.intromaker.model.PictureItem;
import com.mobile.intromaker.network.Endpoints;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import templateserver.TemplateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's template jobs, against the template server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {

    /**
     * Reassigned by failedRequestShowsTheBuiltInsWithTheError, so stop() must read the field
     * rather than a local copy.
     */
    TemplateServer server;
    /**
     * Set by openDashboard; helpers act on the most recently opened dashboard.
     */
    DashBoardActivity dashboard;

    @Before
    public void start() throws Exception {
        server = Host.startTemplateServer();
        Host.prepareDevice();
    }

    @After
    public void stop() {
        server.stop();
    }

    DashBoardActivity openDashboard() {
        // Storage permissions are granted before the activity is built, so the dashboard starts
        // with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    /** The list of the pager's page once it holds that many rows. */
    RecyclerView page(final int index, final int rows) throws Exception {
        // The fragment's view is null until it is created, and the row count must match exactly,
        // so a page still waiting for server rows does not satisfy the wait.
        final ViewPager pager = dashboard.findViewById(R.id.pager);
        assertTrue(Host.idleUntil(() -> {
            View view = ((FragmentListAdapter) pager.getAdapter()).getItem(index).getView();
            RecyclerView list = view == null ? null : view.findViewById(R.id.rv_dashboard);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        }, 20));
        return ((FragmentListAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rv_dashboard);
    }

    static View row(final RecyclerView list, final int position) throws Exception {
        // Scrolling binds the row; the wait covers the layout pass before its view holder exists.
        list.scrollToPosition(position);
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 10));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String header(RecyclerView list, int position) throws Exception {
        // Both section headers use this view id, for "Editor's Choice" as well as the Pixabay
        // line.
        return ((TextView) row(list, position).findViewById(R.id.tv_powered_by_pixabay)).getText().toString();
    }

    /** Whether the row's thumbnail shows its own picture (sized to the grid), not the placeholder. */
    boolean thumbnailShown(RecyclerView list, int position) throws Exception {
        final ImageView image = row(list, position).findViewById(R.id.iv_image);
        // The grid cell is 48% of the display width, truncated; a 480 px display gives 480 × 0.48
        // = 230.4, so 230.
        final int width = (int) (dashboard.getWindowManager().getDefaultDisplay().getWidth() * 0.48);
        return Host.idleUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == width, 20);
    }

    void search(String words) {
        // The click, text and IME_ACTION_SEARCH mirror a user typing and pressing the keyboard's
        // search key.
        EditText field = dashboard.findViewById(R.id.et_search);
        field.performClick();
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static String dialogText(Dialog dialog, int id) {
        // Throws NullPointerException if the dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryTabsShowTheirTemplates() throws Exception {
        openDashboard();
        // Page 2 is All: one header, 27 built-ins, one header, then 6 server templates.
        RecyclerView all = page(2, 1 + 27 + 1 + 6);
        assertEquals("Editor's Choice", header(all, 0));
        assertTrue(thumbnailShown(all, 1));
        // Row 28 = 1 + 27 is the second header, and row 29 is the first server thumbnail.
        assertEquals("Powered by Pixabay", header(all, 28));
        assertTrue(thumbnailShown(all, 29));

        RecyclerView tabs = dashboard.findViewById(R.id.tabs);
        // Tab row 3 is Energy, and clicking it selects pager page 3, so tab and page indexes match
        // here.
        View energyTab = row(tabs, 3);
        assertEquals("Energy", ((TextView) energyTab.findViewById(R.id.title)).getText().toString());
        energyTab.performClick();
        ViewPager pager = dashboard.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        // Energy holds 15 built-ins and 2 server rows, so its second header is at 1 + 15 = 16.
        RecyclerView energy = page(3, 1 + 15 + 1 + 2);
        assertEquals("Editor's Choice", header(energy, 0));
        assertEquals("Powered by Pixabay", header(energy, 16));

        // a padding tab at either end takes the pager straight to the nearest regular tab
        final List<Integer> selected = new ArrayList<>();
        // Every onPageSelected is recorded, so the list equality below proves exactly one page was
        // selected, with no stop on a padding page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Clicking the last tab selects only last - 2; clicking tab 1 selects only page 2.
        int last = tabs.getAdapter().getItemCount() - 1;
        View lastTab = row(tabs, last);
        selected.clear();
        lastTab.performClick();
        assertEquals(Arrays.asList(last - 2), selected);
        View secondTab = row(tabs, 1);
        selected.clear();
        secondTab.performClick();
        assertEquals(Arrays.asList(2), selected);

        pager.setCurrentItem(4, true);
        // Page 4 has 12 built-ins and one server row; its second header is at 1 + 12 = 13.
        assertEquals("Powered by Pixabay", header(page(4, 1 + 12 + 1 + 1), 13));
        pager.setCurrentItem(5, true);
        // Page 5 has a single row with no header, a server template whose star marks it as locked.
        RecyclerView fashion = page(5, 1);
        assertTrue(thumbnailShown(fashion, 0));
        assertEquals(View.VISIBLE, row(fashion, 0).findViewById(R.id.iv_image_star).getVisibility());

        // A disconnected Wi-Fi network makes the app skip its server request.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        openDashboard();
        // Offline, All shows only the header and the 27 built-ins, and selecting page 5 toasts the
        // offline text.
        RecyclerView offline = page(2, 1 + 27);
        assertEquals("Editor's Choice", header(offline, 0));
        assertTrue(thumbnailShown(offline, 1));
        ((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(5, true);
        assertTrue(Host.idleUntil(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()), 10));
    }

    @Test
    public void failedRequestShowsTheBuiltInsWithTheError() throws Exception {
        // Stopping the server before opening makes the template requests fail.
        server.stop();
        openDashboard();
        RecyclerView all = page(2, 1 + 27);
        assertEquals("Editor's Choice", header(all, 0));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Please check your internet connection", dialogText(error, R.id.tv_message));
        // each tab's failure replaces the message still showing, so one OK clears the screen
        error.findViewById(R.id.tv_ok).performClick();
        // Every dialog shown so far is checked, so a second error dialog left underneath would
        // fail the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // the purchased state brings back the tabs with their pages
        dashboard.onFlagChanged(true);
        ViewPager pager = dashboard.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tabs).getVisibility());
        assertEquals(27, pager.getAdapter().getCount());
        assertEquals("Editor's Choice", header(page(2, 1 + 27), 0));

        // an error status, then an empty list: the categories with built-ins still show them
        server.start();
        // Pointing requests at a path under the base URL that the server does not serve gives an
        // error status, yet Energy still shows its 15 built-ins.
        Endpoints.serverUrl = server.getBaseUrl() + "none/";
        openDashboard();
        assertEquals("Editor's Choice", header(page(3, 1 + 15), 0));
        // A catalog.tsv with zero bytes makes the replacement server return an empty list; All
        // then shows only its built-in section.
        File empty = Files.createTempDirectory("catalog").toFile();
        Files.write(new File(empty, "catalog.tsv").toPath(), new byte[0]);
        server.stop();
        server = new TemplateServer(empty);
        server.start();
        Endpoints.serverUrl = server.getServerUrl();
        openDashboard();
        assertEquals("Editor's Choice", header(page(2, 1 + 27), 0));
    }

    @Test
    public void searchShowsMatchesOrSaysNone() throws Exception {
        openDashboard();
        final RecyclerView results = dashboard.findViewById(R.id.rv_search);
        final View resultsPanel = dashboard.findViewById(R.id.linear_search);
        search("neon energy");
        // "neon energy" matches one template, and both the results list and its panel become
        // visible.
        assertTrue(Host.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1, 20));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.VISIBLE, resultsPanel.getVisibility());
        assertTrue(thumbnailShown(results, 0));

        search("zebra");
        // The wait checks that the dialog is showing and holds the text, since a dismissed dialog
        // can still be the latest.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "No Result Found".equals(dialogText(ShadowDialog.getLatestDialog(), R.id.tv_message)), 20));
        assertEquals(View.GONE, results.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        search("energy");
        // "energy" matches two; the close icon hides the panel and clears the search field.
        assertTrue(Host.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 2, 20));
        dashboard.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, resultsPanel.getVisibility());
        assertEquals("", ((EditText) dashboard.findViewById(R.id.et_search)).getText().toString());

        search("energy");
        assertTrue(Host.idleUntil(() -> resultsPanel.getVisibility() == View.VISIBLE && results.getVisibility() == View.VISIBLE, 20));
        // With results open, back hides the panel and the activity does not finish.
        dashboard.onBackPressed();
        assertEquals(View.GONE, resultsPanel.getVisibility());
        assertFalse(dashboard.isFinishing());

        // a purchased tap on a loading or empty row opens nothing
        PurchasePreferences.getInstance(dashboard).setPurchased(1, true);
        // One row carries the built-in loading id and one an empty id; with id 1 owned, neither
        // tap starts an activity.
        PictureItem loading = new PictureItem();
        loading.setPictureId(OverlayUtils.builtInPictureId);
        PictureItem empty = new PictureItem();
        empty.setPictureId("");
        dashboard.showSearchResults(Arrays.asList(loading, empty));
        row(results, 0).findViewById(R.id.iv_image).performClick();
        row(results, 1).findViewById(R.id.iv_image).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void builtInTemplateOpensWithItsAssetClip() throws Exception {
        openDashboard();
        // Row 1 is the first built-in; its intent carries the asset path of clip 0 as url.
        row(page(2, 1 + 27 + 1 + 6), 1).findViewById(R.id.iv_image).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EditAnimationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/android_asset/intro_video_0.mp4", intent.getStringExtra("url"));

        // The cache file name comes from OverlayUtils.cacheFileId and is handed to
        // Host.describeVideo before the editor is built.
        File sample = new File(dashboard.getCacheDir(), "intro_sample_" + OverlayUtils.cacheFileId + ".mp4");
        Host.describeVideo(sample.getPath(), new File("src/main/assets/intro_video_0.mp4"));
        EditAnimationActivity editor = Robolectric.buildActivity(EditAnimationActivity.class, intent).setup().get();
        final VideoView video = editor.findViewById(R.id.vi_video);
        // Once playback starts, the cache file must equal the asset byte for byte, showing the
        // editor copied the clip there.
        assertTrue(Host.idleUntil(video::isPlaying, 20));
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/intro_video_0.mp4").toPath()),
                Files.readAllBytes(sample.toPath()));
    }

    @Test
    public void serverTemplateNeedsPurchaseThenDownloads() throws Exception {
        // promptCount is static, so it is reset here to make the locked tap show the purchase
        // screen.
        OverlayUtils.promptCount = 0;
        openDashboard();
        RecyclerView all = page(2, 1 + 27 + 1 + 6);
        final ImageView thumbnail = row(all, 29).findViewById(R.id.iv_image);
        // Unowned, the server template starts nothing and shows SubscriptionDialog2's dialog.
        thumbnail.performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        Dialog purchase = SubscriptionDialog2.getInstance().dialog;
        assertTrue(purchase.isShowing());
        purchase.dismiss();

        PurchasePreferences.getInstance(dashboard).setPurchased(1, true);
        // Owning id 1 re-enables the thumbnail; the wait covers the UI update.
        assertTrue(Host.idleUntil(thumbnail::isEnabled, 10));
        thumbnail.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // The url and the 1920 width come from the server's entry for template 3101.
        assertEquals(server.getBaseUrl() + "files/3101_medium.mp4", intent.getStringExtra("url"));
        assertEquals(1920, intent.getIntExtra("downloaded_videoWidth", 0));

        File sample = new File(dashboard.getCacheDir(), "intro_sample_3101.mp4");
        Host.describeVideo(sample.getPath(), new File("stubs/template-server/media/3101_medium.mp4"));
        EditAnimationActivity editor = Robolectric.buildActivity(EditAnimationActivity.class, intent).setup().get();
        final VideoView video = editor.findViewById(R.id.vi_video);
        assertTrue(Host.idleUntil(video::isPlaying, 20));
        Dialog progress = ProgressDialog2.getInstance().dialog;
        // The progress dialog reached 100% and was then hidden, and the cache copy matches the
        // server's media file.
        assertEquals("100%", dialogText(progress, R.id.progress_percentage));
        assertFalse(progress.isShowing());
        assertArrayEquals(Files.readAllBytes(new File("stubs/template-server/media/3101_medium.mp4").toPath()),
                Files.readAllBytes(sample.toPath()));

        // a template found by search opens the same way
        search("runway");
        // A search result opens a server template through the same path, here template 3103.
        final RecyclerView results = dashboard.findViewById(R.id.rv_search);
        assertTrue(Host.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1, 20));
        row(results, 0).findViewById(R.id.iv_image).performClick();
        Intent found = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(server.getBaseUrl() + "files/3103_medium.mp4", found.getStringExtra("url"));
        assertEquals(1920, found.getIntExtra("downloaded_videoWidth", 0));
    }
}
