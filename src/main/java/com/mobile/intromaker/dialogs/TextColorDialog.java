/*
 * Shows a colour picker pinned to the bottom of the screen, 35% of its height, with nothing dimmed
 * behind it. show stores the context and casts it to TextStyleListener, so the caller must
 * implement that interface. The picker's colour callback reads that field, so after a later show
 * it reports to the newest host. The Done button and back or outside taps close it.
 */
package com.mobile.intromaker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.GradientView;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.callbacks.TextStyleListener;

/**
 * Singleton bottom sheet for picking a colour. The picked colour goes to one of three listener
 * methods, chosen by OverlayUtils.colorTarget.
 */
public class TextColorDialog {

    private static TextColorDialog instance;
    /**
     * Reassigned on every show; the colour callback reads this field at each change, not a copy
     * taken when it was attached.
     */
    TextStyleListener listener;
    Context context;
    private Dialog dialog;

    public synchronized static TextColorDialog getInstance() {
        if (instance == null) {
            instance = new TextColorDialog();
        }
        return instance;
    }

    public void show(final Context context) {
        this.context = context;

        // The cast sits outside the try, so a context that does not implement TextStyleListener
        // throws ClassCastException to the caller before any dialog is built.
        listener = (TextStyleListener) context;

        // This holds whenever context is non-null. Each such call closes the Dialog still
        // showing and builds a new one.
        if (dialog == null || !dialog.isShowing() || context != null) {

            try {
                dismiss();
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_text_color);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = context.getResources().getDisplayMetrics().heightPixels;
                // Example: a 2000-pixel-tall display gives a 700-pixel sheet; the int cast drops
                // any fraction.
                lp.height = (int) (height * 0.35);
                lp.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(lp);
                // Dim amount 0 leaves the content behind the sheet undimmed while colours are
                // picked.
                dialog.getWindow().setDimAmount(0f);

                final TextView doneButton = dialog.findViewById(R.id.tv_done);
                final GradientView vBrightness = dialog.findViewById(R.id.top);
                GradientView vColor = dialog.findViewById(R.id.bottom);

                vBrightness.setBrightnessGradientView(vColor);
                // The target is read at each colour change, so changing OverlayUtils.colorTarget
                // while the sheet is open redirects the colours that follow.
                vColor.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(GradientView gradientView, int color) {
                        Log.e("colorGradient", color + "");
                        // Index 1 and 2 pick their own setter; any other value, including 0, falls
                        // through to setShadowColor.
                        if (OverlayUtils.colorTarget == 1) {
                            Log.e("current_text_color", color + "");
                            listener.setTextColor(color, false, "4");
                        } else if (OverlayUtils.colorTarget == 2) {
                            Log.e("current_stroke_color", color + "");
                            listener.applyStrokeColor(color, "4");
                        } else {
                            Log.e("current_shadow_color", color + "");
                            listener.setShadowColor(color, "4");
                        }

                    }
                });

                vBrightness.setColor(Color.rgb(57, 69, 114));

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                dialog.setCancelable(true);

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                Log.e("Exception", "WindowManager$BadTokenException");
            }
        }
    }

    /**
     * Unlike dismiss in ErrorDialog and ProgressDialog2, this one has no try/catch, so an
     * exception from dialog.dismiss reaches the caller.
     */
    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
