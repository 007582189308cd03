/*
 * Shows a list of font names, each drawn in its own typeface, and lets one be selected. Taps on
 * rows pass a purchase check when fontLevel is above 1, then selectFont records the row, reports
 * the typeface and its FontManager name to the TextStyleListener, and rebinds the list so the
 * colors move to the new selection. Only rows 1 through fontNames.length - 3 can be selected, and
 * row 0 and the last two rows are always drawn dark grey.
 */
package com.mobile.intromaker.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.FontManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.TextStyleListener;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {
    /**
     * Starts at row 1, the first selectable row, so row 1 is drawn white before any tap whenever
     * the purchase check allows it.
     */
    private int selectedPosition = 1;
    private Activity activity;
    /**
     * getItemCount follows this list, so fontNames needs an entry at every typeface index or
     * binding throws.
     */
    private ArrayList<Typeface> typefaces;
    TextStyleListener listener;
    Typeface selectedTypeface;
    int fontLevel = 0;
    String[] fontNames;

    public FontListAdapter(Activity activity, String[] fontNames, ArrayList<Typeface> typefaces, TextStyleListener listener, int fontLevel) {
        this.fontNames = fontNames;
        this.activity = activity;
        this.typefaces = typefaces;
        this.listener = listener;
        this.fontLevel = fontLevel;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_font_rv_item, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {

        holder.nameView.setText(fontNames[position]);
        holder.nameView.setTypeface(typefaces.get(position));
        if (position == 0) {
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.dark_grey));
        }
        // With 10 names, rows 1 to 7 take the selected or light grey color, while rows 0, 8 and 9
        // fall to the dark grey branch.
        if (position >= 1 && position <= fontNames.length - 3) {
            if (position == selectedPosition) {
                // Above level 1 the white highlight depends on purchase flag 3; without it no
                // color is set here and only a log line is written.
                if (fontLevel > 1) {
                    if (!PurchasePreferences.getInstance(activity).isPurchased(3)) {
                        Log.e("HERE=", "FontsAdapter");
                    } else {
                        holder.nameView.setTextColor(Color.WHITE);
                    }
                } else {
                    holder.nameView.setTextColor(Color.WHITE);
                }
            } else {
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.light_grey));
            }
        } else {
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.dark_grey));
        }

    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView;

        public FontViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_font_item);
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (fontLevel > 1) {
                if (!PurchasePreferences.getInstance(activity).isPurchased(3)) {
                    Log.e("HERE=", "FontsAdapter on  Click");
                } else {
                    selectFont(getAdapterPosition());
                }
            } else {
                selectFont(getAdapterPosition());
            }
        }


    }

    public void selectFont(int position) {
        // A request for row 0 is moved to row 1, so the first row can never become the selection.
        if (position == 0)
            position = 1;
        if (position > 0 && position <= fontNames.length - 3) {
            selectedPosition = position;
            selectedTypeface = typefaces.get(position);
            // onFontChangeStarted is called before onFontSelected, and both only for a row in
            // range; any other position, including -1 from a holder with no row, changes nothing.
            listener.onFontChangeStarted();
            listener.onFontSelected(selectedTypeface, FontManager.getInstance().getFontName(position, activity));
            notifyItemChanged(selectedPosition);
            // The full rebind repaints the previous selection light grey as well as the new one
            // white.
            notifyDataSetChanged();
        }
    }


}
