/*
 * Robolectric tests that open EditAnimationActivity with the extras for the first built-in
 * template and drive its text menu bar through taps, strip scrolls, long presses and raw touch
 * events. Each step is checked twice: on the MagicTextview lines on screen, and in the VideoConfig
 * list that exported() gets by calling onCropFinished directly. open() resets the static
 * OverlayUtils counters and fills the ColorPalette singleton before the activity is built, so
 * every test starts from the same state. Locked features are unlocked through the
 * PurchasePreferences singleton. Every interaction is followed by an idle so that posted work has
 * run before anything is asserted.
 */
package com.mobile.intromaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Fragments.MenubarTextFragment;
import com.mobile.intromaker.Utils.ColorPalette;
import com.mobile.intromaker.Utils.FontCatalog;
import com.mobile.intromaker.Utils.ItemListHolder;
import com.mobile.intromaker.Utils.MagicTextview;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.dialogs.SubscriptionDialog2;
import com.mobile.intromaker.model.VideoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The text bar's jobs, run on the editor opened as the dashboard opens a built-in template: each
 * checked on the preview line and in the VideoConfig list the export gets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextJobsTest {

    /**
     * Rebuilt by open() before every test; all helpers look views up through it.
     */
    EditAnimationActivity editor;

    @Before
    public void open() throws Exception {
        Host.prepareDevice();
        // the colour strips' swatches, filled at the app's start
        ColorPalette.getInstance().populateColors();
        // These counters are static, so they are set back to zero here and do not depend on what
        // ran earlier in the same JVM.
        OverlayUtils.promptCount = 0;
        OverlayUtils.colorTarget = 0;
        // The extras are those for built-in template 0: not downloaded, with an /android_asset/
        // path that the VideoView stub reads from the app's assets rather than from a file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAnimationActivity.class)
                .putExtra("user_id", OverlayUtils.cacheFileId).putExtra("url", "/android_asset/intro_video_1.mp4")
                .putExtra("downloaded", false).putExtra("position_clicked", 0);
        // setup() takes the activity through create, start, resume and visible before the views
        // are queried.
        editor = Robolectric.buildActivity(EditAnimationActivity.class, intent).setup().get();
        // The text bar and the font list may not exist yet when setup() returns, so the test waits
        // up to 20 for both and fails if the wait gives false.
        assertTrue(Host.idleUntil(() -> editor.findViewById(R.id.tv_textbar_text_one) != null
                && editor.findViewById(R.id.font_recycler) != null, 20));
    }

    void idle() throws Exception {
        // The condition is never true, so idleUntil spends its whole budget of 1 running posted
        // work; its return value is ignored.
        Host.idleUntil(() -> false, 1);
    }

    void tap(int id) throws Exception {
        // Every tap idles afterwards so that effects posted by the click have landed before the
        // caller asserts.
        editor.findViewById(id).performClick();
        idle();
    }

    MagicTextview line(int n) {
        // n is 1-based and runs from 1 to 6, in text bar order; any other n throws
        // ArrayIndexOutOfBoundsException.
        return editor.findViewById(new int[]{R.id.tv_text_one, R.id.tv_text_two, R.id.tv_text_three,
                R.id.tv_text_four, R.id.tv_text_five, R.id.tv_text_six}[n - 1]);
    }

    /** Scrolls a menu strip so that position p is the first shown, as dragging it does. */
    void strip(int id, int p) throws Exception {
        // The strips take their value from the first position shown. For example, the stroke test
        // expects position 130 to read "30 %".
        RecyclerView rv = editor.findViewById(id);
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(p, 0);
        idle();
    }

    /** Taps colour i of the open menu's colour strip. */
    int colour(int i) throws Exception {
        // The strip's only child is a row with one view per swatch, and child i must match palette
        // index i, because the return value depends on that.
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.color_scrollView_tab1)).getChildAt(0);
        row.getChildAt(i).performClick();
        idle();
        return ColorPalette.getInstance().getColors().get(i);
    }

    /**
     * The list the export gets: the crop is done, and a render of these settings exists already,
     * so the renderer only reports it instead of running ffmpeg again.
     */
    List<VideoConfig> exported() {
        // Set only for this call and cleared straight after it, so later steps in the same test
        // still see the flag off.
        OverlayUtils.isRendered = true;
        OverlayUtils.shareTarget = "gallery";
        // The list in ItemListHolder is rebuilt from the current lines. The tests rely on this:
        // selectAndAddLines gets 3 items, then 6 after three lines are added, not 9.
        editor.onCropFinished(OverlayUtils.cacheDir + "/croppedVideo.mp4");
        OverlayUtils.isRendered = false;
        return ItemListHolder.getInstance().getItems();
    }

    String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void selectAndAddLines() throws Exception {
        // Selecting the second line loads its text, "to", into the edit field.
        tap(R.id.tv_textbar_text_two);
        assertEquals("to", text(R.id.et_text));

        // With nothing bought, adding a line opens SubscriptionDialog2's dialog and adds no fourth
        // line, so the export still has 3 items.
        tap(R.id.iv_add_text);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown == SubscriptionDialog2.getInstance().dialog && shown.isShowing());
        assertEquals(View.GONE, line(4).getVisibility());
        assertEquals(3, exported().size());

        // Purchase 7 unlocks adding lines. The button becomes enabled asynchronously, so the test
        // waits up to 5 for it.
        PurchasePreferences.getInstance(editor).setPurchased(7, true);
        Host.idleUntil(() -> editor.findViewById(R.id.iv_add_text).isEnabled(), 5);
        tap(R.id.iv_add_text);
        tap(R.id.iv_add_text);
        tap(R.id.iv_add_text);
        // Three adds reach six lines, the number line() can address, and the add button is then
        // hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.iv_add_text).getVisibility());
        for (int n = 4; n <= 6; n++) assertEquals(View.VISIBLE, line(n).getVisibility());
        List<VideoConfig> items = exported();
        assertEquals(6, items.size());
        // A newly added line's caption starts as "Text".
        assertEquals("Text", items.get(5).getCaption());
    }

    String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void editTheSelectedLine() throws Exception {
        tap(R.id.tv_textbar_text_two);
        EditText field = editor.findViewById(R.id.et_text);
        field.setText("Go: now");
        idle();
        assertEquals("Go: now", line(2).getText().toString());
        // The line shows the colon as typed. The caption is escaped with a backslash, which
        // ffmpeg's drawtext filter needs because it uses ':' to separate options.
        assertEquals("Go\\: now", exported().get(1).getCaption());

        field.setText("Go 50%");
        idle();
        // Text containing % or ' is refused with a dialog that names the symbol. The line and the
        // exported caption keep the last accepted text.
        assertTrue(dialogMessage().contains("% symbol"));
        assertEquals("Go: now", line(2).getText().toString());
        field.setText("it's");
        idle();
        assertTrue(dialogMessage().contains("' symbol"));
        assertEquals("Go\\: now", exported().get(1).getCaption());

        // a line inflated with its text holds that text, spaced once
        MagicTextview inflated = new MagicTextview(editor, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Go").build());
        assertEquals("Go", inflated.getText().toString());
    }

    /** Taps row p of the font list; returns the typeface the row shows. */
    Typeface font(int p) throws Exception {
        RecyclerView list = editor.findViewById(R.id.font_recycler);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled to p and idled first.
        list.scrollToPosition(p);
        idle();
        TextView row = list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tv_font_item);
        row.performClick();
        idle();
        // The row's own Typeface object is returned so that callers can compare it by reference
        // with the line's.
        return row.getTypeface();
    }

    @Test
    public void chooseFontFromCategory() throws Exception {
        FontCatalog catalog = new FontCatalog(editor);
        Typeface classic = font(2);
        // This is a reference check: the line must get the very Typeface object the row displays.
        assertTrue(line(1).getTypeface() == classic);
        // Row 2 of the first category exports the file name at index 2 of the catalog's display
        // list.
        assertEquals(catalog.getDisplayFontNames().get(2), exported().get(0).getFontFile());

        // the third category is locked: the purchase screen, and its rows pick nothing
        Dialog before = SubscriptionDialog2.getInstance().dialog;
        RecyclerView tabs = editor.findViewById(R.id.rv_tab);
        tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title).performClick();
        idle();
        // The dialog is compared by reference with the one held before the tap, so only a newly
        // shown dialog passes.
        assertTrue(SubscriptionDialog2.getInstance().dialog != before && SubscriptionDialog2.getInstance().dialog.isShowing());
        // While the category is locked, the row tap changes neither the line's typeface nor the
        // exported file.
        font(3);
        assertTrue(line(1).getTypeface() == classic);
        assertEquals(catalog.getDisplayFontNames().get(2), exported().get(0).getFontFile());

        PurchasePreferences.getInstance(editor).setPurchased(3, true);
        // Once purchase 3 is set, the same row picks from the third category, and its file comes
        // from the horror list.
        Typeface movie = font(3);
        assertTrue(line(1).getTypeface() == movie);
        assertEquals(catalog.getHorrorFontNames().get(3), exported().get(0).getFontFile());

        // the refreshed menu lists the first category, the tab it shows selected
        ((MenubarTextFragment) editor.getSupportFragmentManager().findFragmentById(R.id.menubar_container)).refreshFontMenu();
        idle();
        // After the refresh, row 5 exports from the display list again, not from the horror list
        // that was showing.
        font(5);
        assertEquals(catalog.getDisplayFontNames().get(5), exported().get(0).getFontFile());

        // the menu opened again lists the first category, and a pick gives that category's file
        tap(R.id.iv_menu_fonts);
        classic = font(4);
        assertTrue(line(1).getTypeface() == classic);
        assertEquals(catalog.getDisplayFontNames().get(4), exported().get(0).getFontFile());
    }

    /** A touch on a gradient view at this fraction of its width and height. */
    static void touch(View v, float fx, float fy) {
        // A view that has not been laid out has zero size, which would put every touch at 0,0.
        assertTrue(v.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; the gradient views are expected to act on the down event
        // alone.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * fx, v.getHeight() * fy, 0));
    }

    @Test
    public void textColourFromStripAndGradient() throws Exception {
        int c = colour(5);
        assertEquals(c, line(1).getCurrentTextColor());
        assertEquals(c, exported().get(0).getTextColor());

        tap(R.id.iv_color_gradient);
        Dialog sheet = ShadowDialog.getLatestDialog();
        touch(sheet.findViewById(R.id.bottom), 0.5f, 0.5f);
        touch(sheet.findViewById(R.id.top), 1, 0.5f);
        // The test expects the touch at half width on the bottom view, followed by the touch at
        // full width and half height on the top view, to give hue 180, saturation 0.5 and value 1.
        int picked = Color.HSVToColor(new float[]{180, 0.5f, 1});
        assertEquals(picked, line(1).getCurrentTextColor());
        assertEquals(picked, exported().get(0).getTextColor());
    }

    Object paint(int n, String field) {
        // Reads a private field of the line by name through reflection. Callers cast the Object
        // result, which is a boxed Float or Integer for the numeric fields.
        return ReflectionHelpers.getField(line(n), field);
    }

    @Test
    public void strokeWidthColourAndEdge() throws Exception {
        tap(R.id.iv_menu_stroke);
        strip(R.id.rv_stroke_edge, 130);
        assertEquals("30 %", text(R.id.tv_stroke_percent));
        // At "30 %", the expected stroke width is 1, both on the line and as the exported border
        // width.
        assertEquals(1f, (float) paint(1, "strokeWidth"), 0);
        assertEquals(1f, exported().get(0).getBorderWidth(), 0);
        int c = colour(3);
        assertEquals(c, (int) (Integer) paint(1, "strokeColor"));
        assertEquals(c, exported().get(0).getBorderColor());
        tap(R.id.iv_stroke_edge);
        assertEquals(Paint.Join.ROUND, paint(1, "strokeJoin"));
        assertEquals(Paint.Join.MITER, paint(2, "strokeJoin"));

        // each line brings back its own width in the open menu
        tap(R.id.tv_textbar_text_two);
        assertEquals("0 %", text(R.id.tv_stroke_percent));
        tap(R.id.tv_textbar_text_one);
        assertEquals("30 %", text(R.id.tv_stroke_percent));
        assertEquals(1f, exported().get(0).getBorderWidth(), 0);
    }

    @Test
    public void shadowSizeDirectionColour() throws Exception {
        tap(R.id.iv_menu_stroke);
        // The stroke is set before the shadow so that the check on border width further down can
        // show that shadow changes leave it unchanged.
        strip(R.id.rv_stroke_edge, 130);
        tap(R.id.iv_menu_shadow_edit);
        strip(R.id.rv_shadow_thicknes_blur, 40);
        // At position 40 the alpha is 0.4 × 255 = 102. The exported opacity may be "40.0", so ".0"
        // is removed before comparing.
        assertEquals(102, line(1).getShadowColor() >>> 24);
        assertEquals("40", exported().get(0).getShadowOpacity().replace(".0", ""));
        tap(R.id.iv_logo_shadowright_move);
        tap(R.id.iv_logo_shadow_top_move);
        // One tap on each arrow is expected to give dx 3 and dy 1, and the same values appear as
        // strings in the export.
        assertEquals(3f, line(1).getShadowDx(), 0);
        assertEquals(1f, line(1).getShadowDy(), 0);
        assertEquals("3", exported().get(0).getShadowX());
        assertEquals("1", exported().get(0).getShadowY());
        // After this tap the colour strip sets the shadow colour. The line keeps its own alpha, so
        // only the low 24 bits are compared, while the export carries the full colour.
        tap(R.id.iv_text_color);
        int c = colour(6);
        assertEquals(c & 0xFFFFFF, line(1).getShadowColor() & 0xFFFFFF);
        assertEquals(c, exported().get(0).getShadowColor());

        // switching lines with the shadow menu open: each line's own size, and its stroke untouched
        tap(R.id.tv_textbar_text_two);
        assertEquals("0 %", text(R.id.tv_shadow_percent));
        tap(R.id.tv_textbar_text_one);
        assertEquals("40 %", text(R.id.tv_shadow_percent));
        assertEquals(1f, exported().get(0).getBorderWidth(), 0);
        assertEquals("40", exported().get(0).getShadowOpacity().replace(".0", ""));

        // drawn, the line keeps its shadow; a held arrow stops when its gesture is cancelled
        line(1).draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(3f, line(1).getShadowDx(), 0);
        tap(R.id.iv_text_color);
        View right = editor.findViewById(R.id.iv_logo_shadowright_move);
        right.performLongClick();
        // The long press keeps moving the shadow until dx passes 5. ACTION_CANCEL must stop it,
        // and two idles in a row showing the same dx prove that it has stopped.
        assertTrue(Host.idleUntil(() -> line(1).getShadowDx() > 5, 10));
        long t = SystemClock.uptimeMillis();
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        idle();
        float held = line(1).getShadowDx();
        idle();
        assertEquals(held, line(1).getShadowDx(), 0);
    }

    ConstraintLayout.LayoutParams place(int n) {
        return (ConstraintLayout.LayoutParams) line(n).getLayoutParams();
    }

    @Test
    public void adjustSizeSpacingAndPosition() throws Exception {
        tap(R.id.iv_menu_adjust);
        strip(R.id.rv_text_space_size, 35);
        // Position 35 of the spacing strip is expected to give letter spacing 15, and the export
        // spells the caption with one space between letters.
        assertEquals(15f, line(1).getLetterSpacing(), 0);
        assertEquals("W e l c o m e", exported().get(0).getCaption());

        tap(R.id.iv_text_size);
        strip(R.id.rv_text_space_size, 10);
        float ten = line(1).getTextSize();
        float exportTen = exported().get(0).getFontSize();
        strip(R.id.rv_text_space_size, 5);
        assertEquals("5 %", text(R.id.tv_percent));
        // Positions 10 and 5 are expected to give the same size on the line and in the export,
        // even though the label says "5 %". Position 40 gives a larger size.
        assertEquals(ten, line(1).getTextSize(), 0);
        assertEquals(exportTen, exported().get(0).getFontSize(), 0);
        strip(R.id.rv_text_space_size, 40);
        assertTrue(line(1).getTextSize() > ten);

        float x = place(1).horizontalBias, y = place(1).verticalBias;
        tap(R.id.iv_logo_right_move);
        // One tap moves the horizontal bias by 0.01. The export's x expression is the bias times
        // (w-text_w).
        assertEquals(x + 0.01f, place(1).horizontalBias, 1e-4);
        assertEquals("(w-text_w)*" + place(1).horizontalBias, exported().get(0).getXExpression());
        View up = editor.findViewById(R.id.iv_logo_top_move);
        up.performLongClick();
        // Holding the up arrow must lower the vertical bias by more than 0.025 within the wait.
        // ACTION_UP then stops it, and the export's y expression uses the bias where it stopped.
        assertTrue(Host.idleUntil(() -> place(1).verticalBias < y - 0.025f, 10));
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        float held = place(1).verticalBias;
        idle();
        assertEquals(held, place(1).verticalBias, 0);
        assertEquals("(h-text_h)*" + held, exported().get(0).getYExpression());

        // each line brings back its own size in the open menu
        tap(R.id.tv_textbar_text_two);
        assertEquals("30 %", text(R.id.tv_percent));
        tap(R.id.tv_textbar_text_one);
        assertEquals("40 %", text(R.id.tv_percent));
    }
}
