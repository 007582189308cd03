/*
 * Shows a font picker for text with three parts: a strip of six category tabs (rvTab with the
 * inner TabAdapter), a horizontal list of fonts for the chosen category (rvFontTab), and a colour
 * strip, plus a TabLayout holding the same six names. A tap on a category tab sets selectedTab.
 * loadFonts then maps that index to a resource array of font names and a FontCatalog list of
 * Typefaces, and hands both, with the category index, to a FontListAdapter. The fragment and its
 * inner adapter both read and write selectedTab, fontCategory, tabItems and layoutManager.
 * onActivityCreated sets callback, fontLoader, layoutManager and tabItems, so it must run before
 * loadFonts or refreshFonts.
 */
package com.mobile.intromaker.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Adapters.ColorAdapter;
import com.mobile.intromaker.Adapters.FontListAdapter;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;
import com.mobile.intromaker.Utils.ColorPalette;
import com.mobile.intromaker.Utils.FontCatalog;
import com.mobile.intromaker.Utils.FontManager;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.dialogs.TextColorDialog;
import com.mobile.intromaker.model.NamedToggle;
import com.mobile.intromaker.billing.PurchasePreferences;

import java.util.ArrayList;
import java.util.List;

public class MenuTextFontFragment extends Fragment {
    /**
     * One horizontal manager that every loadFonts call attaches to rvFontTab; the scroll listener
     * reads the last visible position from it.
     */
    LinearLayoutManager layoutManager;
    Unbinder unbinder;
    @BindView(R.id.font_tabs)
    TabLayout fontTabLayout;
    @BindView(R.id.color_scrollView_tab1)
    CenterLockHorizontalScrollview   colorScrollViewTab1;
    @BindView(R.id.font_recycler)
    RecyclerView rvFontTab;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    FontListAdapter fontAdapter;
    ArrayList<Typeface> fonts;
    /**
     * Font-name resource array for the current category; getFontNames recycles it, so it is only
     * valid between obtainTypedArray in loadFonts and that call.
     */
    TypedArray fontTypedArray;
    TabAdapter tabAdapter;
    /**
     * Index of the category tab last clicked; loadFonts treats any value outside 0 to 4 as the
     * sixth category. It is set by TabViewHolder.onClick and reset to 0 by refreshFonts.
     */
    int selectedTab;
    /**
     * One NamedToggle per tabNames entry; the enabled flag marks the selected category and decides
     * the text colour and lock icon in bindTab.
     */
    private List<NamedToggle> tabItems;
    private FontCatalog fontLoader;
    private ArrayList<Integer> colorList;
    private ColorAdapter colorAdapter;
    TextStyleListener callback;
    int fontCategory=0;
    int initialTab =0;
    int defaultPosition=0;
    float scaleFactor = 0.1f;
    /**
     * The order here must match the branches in loadFonts; index 2 onward is gated by
     * isPurchased(3) in the tab adapter.
     */
    private String[] tabNames = {"Classic", "Special", "Movie", "Script", "Retro", "Techno"};
    /**
     * Colour-strip position read from callback slot 56 as text; setupColorPicker parses it with
     * Integer.parseInt, so it must hold a decimal integer or NumberFormatException is thrown.
     */
    String savedPosition = "0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_new_text_font, container, false);
        unbinder = ButterKnife.bind(this, view);
        fontTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.dark_grey));
        return view;
    }
    public void addTabs() {
        // Adds one tab per label and selects only index 0; a second call without removeAllTabs
        // would append six more tabs.
        for (int x = 0; x < tabNames.length; x++) {
            if (x == 0) {
                fontTabLayout.addTab(fontTabLayout.newTab().setText(tabNames[x]), x, true);
            }
            else {
                fontTabLayout.addTab(fontTabLayout.newTab().setText(tabNames[x]), x, false);
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement TextStyleListener, or this cast throws
        // ClassCastException.
        callback = (TextStyleListener) getActivity();
        fontLoader = new FontCatalog(getActivity());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // tabItems must exist before buildTabItems, which adds to it without a null check. It must
        // also be filled before setupTabRecycler so the adapter reports six items.
        tabItems = new ArrayList<>();
        buildTabItems();
        setupTabRecycler();
        addTabs();
        // On a fresh fragment selectedTab is 0, so the first category loads. loadSavedPosition
        // then reads slot 56 before setupColorPicker parses it.
        loadFonts();
        loadSavedPosition();
        setupColorPicker();
    }
    public void loadFonts() {
        // Each branch loads two lists that must line up by index: names from the resource array
        // and Typefaces from fontLoader. For example, selectedTab 2 gives R.array.Movie with
        // loadHorrorFonts().
        try {
            if(selectedTab==0) {
                fontCategory = 0;
                fontTypedArray = getResources().obtainTypedArray(R.array.Classic);
                fonts = fontLoader.loadDisplayFonts();
            }
            else if(selectedTab==1) {
                fontCategory = 1;
                fontTypedArray = getResources().obtainTypedArray(R.array.Special);
                fonts = fontLoader.loadSpecialtyFonts();
            }
            else if(selectedTab==2) {
                fontCategory = 2;
                fontTypedArray = getResources().obtainTypedArray(R.array.Movie);
                fonts = fontLoader.loadHorrorFonts();
            }
            else if(selectedTab==3) {
                fontCategory = 3;
                fontTypedArray = getResources().obtainTypedArray(R.array.Script);
                fonts = fontLoader.loadScriptFonts();
            }
            else if(selectedTab==4) {
                fontCategory = 4;
                fontTypedArray = getResources().obtainTypedArray(R.array.Retro);
                fonts = fontLoader.loadStylizedFonts();
            }
            else {
                fontCategory = 5;
                fontTypedArray = getResources().obtainTypedArray(R.array.Techno);
                fonts = fontLoader.loadTechFonts();
            }
        }
        catch(Exception e) {
            Log.e("fontException",""+e);
        }
        rvFontTab.setLayoutManager(layoutManager);
        rvFontTab.setItemAnimator(new DefaultItemAnimator());
        rvFontTab.setNestedScrollingEnabled(false);
        if (fonts != null) {
            // the file names a pick sends come from the category listed, also when the menu reopens
            FontManager.getInstance().setCategory(fontCategory);
            // getFontNames reads and recycles fontTypedArray here, so the adapter gets names from
            // the same category as fonts.
            fontAdapter = new FontListAdapter((Activity) getContext(), getFontNames(), fonts, callback, fontCategory);
            rvFontTab.setAdapter(fontAdapter);
            fontAdapter.notifyDataSetChanged();
            rvFontTab.addOnScrollListener(new  RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // RecyclerView has three scroll states, so default is the idle one. Dragging
                    // and idle both pass the last visible position to fontAdapter.selectFont when
                    // isPurchased(3) is true; settling changes nothing.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Log.e("scrollState", "SCROLL_STATE_TOUCH_SCROLL");
                            if (PurchasePreferences.getInstance(getActivity()).isPurchased(3)) {
                                int dynamicScrollPosition = layoutManager.findLastVisibleItemPosition();
                                fontAdapter.selectFont(dynamicScrollPosition);
                            }
                            break;
                        default:
                            Log.e("scrollState", "else part");
                            if (PurchasePreferences.getInstance(getActivity()).isPurchased(3)) {
                                int dynamicScrollPosition = layoutManager.findLastVisibleItemPosition();
                                fontAdapter.selectFont(dynamicScrollPosition);
                            }
                            break;
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }
    public void setupTabRecycler() {
        // Builds a new manager and a new TabAdapter on each call, and the new adapter starts with
        // selectedIndex 0.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvTab.setLayoutManager(linearLayoutManager);
        rvTab.setItemAnimator(new DefaultItemAnimator());
        rvTab.setNestedScrollingEnabled(false);
        // Display size in pixels. bindTab gives each tab a fifth of the width, so 1080 px gives
        // 216 px per tab; five tabs fill the screen and the sixth is reached by scrolling.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        tabAdapter = new TabAdapter(getContext(), width, height);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
    }
    private String[] getFontNames() {
        // Makes one name per resource entry; String.valueOf turns an entry that is not a string
        // into the text "null" rather than a null element.
        String[] names = new String[fontTypedArray.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(fontTypedArray.getString(i));
        }
        // Recycling releases the array, so loadFonts must obtain a new one before this method runs
        // again.
        fontTypedArray.recycle();
        return names;
    }

    public void loadSavedPosition() {
        // Without a callback, savedPosition keeps its previous value, which is "0" at first.
        if(callback!=null) {
            savedPosition = callback.getSlot(56);
            Log.e("item_position...",savedPosition);
        }
    }
    @OnClick({R.id.iv_color_gradient})
    public void onClickGradientColor() {
        TextColorDialog.getInstance().show(getActivity());
    }
    private void setupColorPicker() {
        colorList = ColorPalette.getInstance().getColors();
        colorAdapter = new ColorAdapter(getContext(), colorList, colorScrollViewTab1, 1, callback);
        colorScrollViewTab1.setAdapter(getContext(), colorAdapter); 
        // savedPosition is only tested for null here and is then read again from slot 56; a stored
        // "7" passes 7 to setCenter.
        if(savedPosition!=null) {
            savedPosition = callback.getSlot(56);
            Log.e("text_color_pos_load",savedPosition+"--");
            colorScrollViewTab1.setCenter(getContext(), Integer.parseInt(savedPosition), 1);
            colorAdapter.notifyDataSetChanged();
        }
        else {
            Log.e("item_position=","null--");
        }
    }
    /**
     * setupTabRecycler builds a new TabAdapter, which resets its selectedIndex to 0, and the
     * category goes back to the first with it. The colour strip is not rebuilt here.
     */
    public void refreshFonts() {
        selectedTab = 0;
        buildTabItems();
        setupTabRecycler();
        // Tabs are removed first so that addTabs leaves exactly six.
        fontTabLayout.removeAllTabs();
        addTabs();
        loadFonts();
    }
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        Context context;
        /**
         * selectedIndex is the tab whose toggle onClick disables before it enables the clicked
         * one; it starts at 0 to match buildTabItems.
         */
        int width, height, selectedIndex = 0;
        TextStyleListener styleCallback;
        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            bindTab(holder, position);
        }
        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabViewHolder(parent, viewType);
        }
        public TabAdapter(Context context, int width, int height) {
            this.context = context;
            if (tabItems == null) tabItems = new ArrayList<NamedToggle>();
            this.width = width;
            this.height = height;
            styleCallback = (TextStyleListener) context;
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tablayout_item, parent, false);
            return new TabViewHolder(view);
        }
        public void bindTab(TabViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.containerView.getLayoutParams();
            // Each tab is 20% of the screen width, truncated to an int.
            layoutParams.width = (int) (width * 0.2);
            NamedToggle namedToggle = tabItems.get(position);
            holder.titleView.setText(namedToggle.getName());
            // Tabs after the first two are locked without a purchase
            if (position > 1) {
                // Only the selected locked tab shows the lock. If position 3 is clicked without a
                // purchase, it gets white text and a visible lock, while the unselected tabs 2 to
                // 5 stay grey with no lock.
                if (namedToggle.isEnabled() && !PurchasePreferences.getInstance(MenuTextFontFragment.this.getActivity()).isPurchased(3)) {
                    holder.titleView.setTextColor(Color.WHITE);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else if (namedToggle.isEnabled()) {
                    holder.lockIcon.setVisibility(View.GONE);
                    holder.titleView.setTextColor(MenuTextFontFragment.this.getActivity().getResources().getColor(R.color.white));
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                    holder.titleView.setTextColor(MenuTextFontFragment.this.getActivity().getResources().getColor(R.color.light_grey));
                }
            } else {
                holder.titleView.setText(namedToggle.getName());
                if (namedToggle.isEnabled()) {
                    holder.titleView.setTextColor(Color.WHITE);
                    holder.lockIcon.setVisibility(View.GONE);
                } else {
                    holder.titleView.setTextColor(MenuTextFontFragment.this.getActivity().getResources().getColor(R.color.light_grey));
                    holder.lockIcon.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public int getItemCount() { 
            return tabItems.size();
        }
        class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView titleView;
            private ImageView lockIcon;
            private RelativeLayout containerView;
            public TabViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                lockIcon = itemView.findViewById(R.id.iv_lock);
                containerView = itemView.findViewById(R.id.parent);
                // Only the title text listens for clicks, so a tap elsewhere in the item does not
                // change the category.
                titleView.setOnClickListener(this);
            }
            @Override
            public void onClick(View view) {
                // The old selection is cleared before the clicked position is read. If getAdapterPosition() gives
                // -1, nothing is re-enabled, and category, fonts and selectedIndex stay as they
                // were.
                tabItems.get(selectedIndex).setEnabled(false);
                selectedTab = getAdapterPosition();
                if (selectedTab != -1) { 
                    tabItems.get(selectedTab).setEnabled(true);
                    selectedIndex = selectedTab;
                    // For tabs 2 to 5 without a purchase, the fonts still load and the purchase
                    // screen opens over them; the other two paths only set the category and load.
                    if (selectedTab > 1) {
                        if(!PurchasePreferences.getInstance(MenuTextFontFragment.this.getActivity()).isPurchased(3)) {
                            Log.e("HERE=","Tab Adapter");
                            FontManager.getInstance().setCategory(selectedTab);
                            loadFonts();
                            IntroFileHelper.getInstance().showPurchaseScreen(MenuTextFontFragment.this.getActivity());
                        }
                        else {
                            FontManager.getInstance().setCategory(selectedTab);
                            loadFonts();
                        }
                    }
                    else {
                        FontManager.getInstance().setCategory(selectedTab);
                        loadFonts();
                    }
                    // Rebinds every tab, so the old one turns grey and the new one white, with the
                    // lock where bindTab calls for it.
                    TabAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }
    public void buildTabItems() {
        // Clears the list in place so TabAdapter keeps reading the same list object.
        if (tabItems != null) {
            tabItems.clear();
        }
            for (int i = 0; i < tabNames.length; i++) {
                NamedToggle namedToggle = new NamedToggle();
                // Only index 0 starts enabled, which matches a new TabAdapter's selectedIndex of
                // 0. That is why refreshFonts builds a new adapter after calling this method.
                if (i == 0) {
                    namedToggle.setEnabled(true);
                } else {
                    namedToggle.setEnabled(false);
                }
                namedToggle.setName(tabNames[i]);
                tabItems.add(namedToggle);
            }
    }
}
