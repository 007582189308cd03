/*
 * Shows the templates of one intro category as a grid and opens the editor when one is tapped. The
 * category name comes from the fragment arguments, and onCreateView builds a two-column grid
 * before calling showCategory. When online, showCategory queries the server through Retrofit; when
 * offline, it goes straight to the built-in asset templates. All, Energy and Wedding are shown
 * through a SectionedRecyclerViewAdapter whose "Editor's Choice" section holds built-in items,
 * plus a second section for server items when there are any; other categories use a plain
 * DashboardAdapter. The field items, the field sectionAdapter and currentCategory are shared
 * state: listings write them, and span lookups and click handlers read them later.
 */
package com.mobile.intromaker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Adapters.DashboardAdapter;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.ConnectivityChecker;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.ads.AdManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.callbacks.ToggleCallback;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.model.PictureItem;
import com.mobile.intromaker.model.ResponseData;
import com.mobile.intromaker.model.VideoSizeSmall;
import com.mobile.intromaker.model.VideoSizes;
import com.mobile.intromaker.network.Endpoints;
import com.mobile.intromaker.network.MusicSearchApi;
import com.mobile.intromaker.network.RetrofitFactory;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DashboardTabFragment extends Fragment {


    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; calling its unbind sets
     * rvDashBoard back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_dashboard)
    RecyclerView rvDashBoard;

    View rootView;
    String categoryName;


    DashboardAdapter searchAdapter;
    GridLayoutManager layoutManager;
    /**
     * screenWidth is filled in setupViews and sizes every thumbnail at 0.48 of it wide and 0.35 of
     * it high; on a 1080 px screen that is 518 x 378.
     */
    int screenWidth = 0, gridSpan = 4;
    MusicSearchApi videoApi;
    Context context;
    ProgressBar progressBar;
    /**
     * Nothing in this class assigns it, so DashboardAdapter receives 0.
     */
    int gridMode;
    private TextView poweredByLabel;
    /**
     * Set by showCategory, and true only for All, Energy and Wedding, compared without case.
     */
    private boolean isSpecialCategory;
    /**
     * Starts as "", which matches none of the three names, so the listing methods fall to their
     * last branch until a category has been stored here.
     */
    private String currentCategory = "";
    /**
     * The host activity, cast in onActivityCreated; showDefaultTemplates calls
     * onFlagChanged(false) on it.
     */
    ToggleCallback callback;
    boolean attached=false;
    int counter = 0;
    /**
     * Handed to CategorySection by reference, so the fragment and the section share this one list.
     */
    private List<PictureItem> items;
    /**
     * Replaced each time a sectioned listing is built; span lookups and item click handlers read
     * this field when they run, so they always see the latest adapter rather than the one that
     * existed when they were created.
     */
    SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Static factory; keeping the name in the arguments Bundle lets the framework hand it back
     * when it recreates the fragment.
     */
    public static DashboardTabFragment newInstance(String catName) {
        DashboardTabFragment fragment = new DashboardTabFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate(Bundle).
        args.putString("catName", catName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ToggleCallback. This
        // runs after onCreateView, so callback is still null during the first showCategory call.
        callback = (ToggleCallback) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attached=true;
        // Kept for the adapters, Picasso and the toast, which all need a Context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments() returns null.
        categoryName = getArguments().getString("catName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_dashboard_subcategory_rv, container, false);
        // Fills rvDashBoard through DashboardTabFragment_ViewBinding, so it must run before
        // setupViews uses the list.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    /* Handles init of configurations and views of dashboard */
    public void setupViews() {

        // Width in pixels, read once here and reused by every adapter and section built later.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();  // screen width
        progressBar = rootView.findViewById(R.id.progress);
        poweredByLabel = rootView.findViewById(R.id.tv_powered_by_pixabay);


        // Two spans, so each item takes half the row. The scroll listener in showSearchResults
        // reads this same manager, while the sectioned listings install a manager of their own.
        layoutManager = new GridLayoutManager(context, 2);
        rvDashBoard.setLayoutManager(layoutManager);
        rvDashBoard.setItemAnimator(new DefaultItemAnimator());
        rvDashBoard.setHasFixedSize(true);
        showCategory(categoryName);


    }

    public void showCategory(String category) {
        // These three categories are the only ones that have built-in templates.
        if(category.equalsIgnoreCase("All") || category.equalsIgnoreCase("Energy") || category.equalsIgnoreCase("Wedding")){
            isSpecialCategory=true;
        }else{
            isSpecialCategory=false;
        }
        // The connectivity check chooses the path: a server fetch with a spinner, or an immediate
        // offline listing.
        if (ConnectivityChecker.getInstance(getActivity()).isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            fetchVideos(category);
        }else{
            // currentCategory must be stored before showOfflineTemplates, which branches on it.
            // The online path stores it only once a response has arrived.
            currentCategory=category;
            Log.e("SetCatImage","No Internet Connection");
            showOfflineTemplates();
        }
    }

    public void fetchVideos(final String category){
        // A new list for every fetch, so clearItems later finds a non-null list and empties it in
        // place.
        items=new ArrayList<>();
        String serverUrl = Endpoints.serverUrl;
        videoApi = RetrofitFactory.createRetrofit(serverUrl).create(MusicSearchApi.class);
        Call<ResponseData> apiCall = videoApi.search(category, "1");
        // The call runs in the background. Retrofit on Android delivers these callbacks on the
        // main thread, so they can touch views directly.
        apiCall.enqueue(new Callback<ResponseData>() {

            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                progressBar.setVisibility(View.GONE);
                // A failed response clears the adapter. A success with null or empty data changes
                // nothing, so the previous content stays on screen. Either way All, Energy and
                // Wedding then show their built-in templates.
                if (response.isSuccessful()) {
                    // If the body has null or empty data, the else-if below handles it.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        // A category named Empty only hides the list, and only when the server did
                        // return items; with no items it falls to the branches below.
                        if (category.equalsIgnoreCase("Empty")) {
                            rvDashBoard.setVisibility(View.GONE);
                        } else {
                            // Stored before showSearchResults, which picks its layout by comparing
                            // currentCategory.
                            currentCategory=category;
                            showSearchResults(response.body().getData());
                        }
                    } else if (isSpecialCategory) {
                        currentCategory=category;
                        showOfflineTemplates();
                    }
                } else {
                    rvDashBoard.setAdapter(null);
                    Log.e("CRVA_responce null", " NULL ");
                    if (isSpecialCategory) {
                        currentCategory=category;
                        showOfflineTemplates();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // The message may be null; concatenating with "" keeps Log.e from receiving a null
                // message.
                Log.e("FAIL ", "" + t.getMessage());
                progressBar.setVisibility(View.GONE);

                // getActivity() is null once the fragment is detached, and the dialog needs a live
                // activity.
                if (getActivity() != null) {
                    ErrorDialog.getInstance().show(getActivity(), Messages.alertTitle, "Please check your internet connection");
                }
                // On failure only All falls back to built-in templates; Energy and Wedding keep
                // whatever the list already shows.
                if(category.equalsIgnoreCase("All")){
                    showDefaultTemplates();
                }

            }
        });
    }

    /**
     * Offline listing, and the special categories' listing when the server gives no templates. All
     * gets 27 built-in items, Energy 15 and Wedding 12; any other category gets only a toast.
     */
    public void showOfflineTemplates(){

        // Hidden first, because the offline path in showCategory can reach here without the
        // spinner ever having been shown.
        progressBar.setVisibility(View.GONE);

        // isSpecialCategory is already true only for the three names, so the currentCategory
        // comparison is what picks the branch.
        if(isSpecialCategory && currentCategory.equalsIgnoreCase("All")){
            clearItems();
            poweredByLabel.setVisibility(View.GONE);
            // Builds 27 items. i=0 gives size "layer_1" with url
            // "/android_asset/intro_video_0.mp4", and i=26 gives "layer_27" with
            // intro_video_26.mp4, so the size number is always one above the video number.
            for(int i=0;i<=26;i++){
                VideoSizes videoSizes=new VideoSizes();
                VideoSizeSmall videoSizeSmall=new VideoSizeSmall();
                videoSizeSmall.setSize("layer_"+ (i+1));
                PictureItem item=new PictureItem();
                videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
                videoSizes.setSmall(videoSizeSmall);
                item.setVideos(videoSizes);
                // builtInPictureId marks an item as built-in. CategorySection then loads its thumbnail
                // from the drawable named by size and opens its asset url.
                item.setPictureId(OverlayUtils.builtInPictureId);
                items.add(item);
            }

            GridLayoutManager manager = new GridLayoutManager(context, 2);
            // A view type of 0 takes both columns and every other type takes one, so each section
            // header gets its own row above a two-wide grid of cards.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int res;
                    // Reads the sectionAdapter field, which is assigned a few lines below; lookups
                    // only start once that adapter is attached.
                    switch (sectionAdapter.getSectionItemViewType(position)) {
                        case 0:
                            res = 2;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    return res;
                }
            });

            rvDashBoard.setLayoutManager(manager);

            sectionAdapter = new SectionedRecyclerViewAdapter();
            if(callback!=null && attached) {
                // The section receives the items list itself, so a later clearItems also empties
                // this section.
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            }else{
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            }
            rvDashBoard.setAdapter(sectionAdapter);

        }else if(isSpecialCategory && currentCategory.equalsIgnoreCase("Energy")){
            clearItems();
            poweredByLabel.setVisibility(View.GONE);
            // 15 items, layer_1 to layer_15 with intro_video_0 to intro_video_14: the first 15 of
            // the All set.
            for(int i=0;i<=14;i++){
                VideoSizes videoSizes=new VideoSizes();
                VideoSizeSmall videoSizeSmall=new VideoSizeSmall();
                videoSizeSmall.setSize("layer_"+ (i+1));
                PictureItem item=new PictureItem();
                videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
                videoSizes.setSmall(videoSizeSmall);
                item.setVideos(videoSizes);
                item.setPictureId(OverlayUtils.builtInPictureId);
                items.add(item);
            }

            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int res;
                    switch (sectionAdapter.getSectionItemViewType(position)) {
                        case 0:
                            res = 2;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    return res;
                }
            });

            rvDashBoard.setLayoutManager(manager);

            sectionAdapter = new SectionedRecyclerViewAdapter();
            if(callback!=null && attached) {
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            }else{
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            }
            rvDashBoard.setAdapter(sectionAdapter);

        }else if(isSpecialCategory && currentCategory.equalsIgnoreCase("Wedding")){
            clearItems();
            poweredByLabel.setVisibility(View.GONE);
            // 12 items, layer_16 to layer_27 with intro_video_15 to intro_video_26: the last 12 of
            // the All set.
            for(int i=15;i<=26;i++){
                VideoSizes videoSizes=new VideoSizes();
                VideoSizeSmall videoSizeSmall=new VideoSizeSmall();
                videoSizeSmall.setSize("layer_"+ (i+1));
                PictureItem item=new PictureItem();
                videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
                videoSizes.setSmall(videoSizeSmall);
                item.setVideos(videoSizes);
                item.setPictureId(OverlayUtils.builtInPictureId);
                items.add(item);
            }

            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int res;
                    switch (sectionAdapter.getSectionItemViewType(position)) {
                        case 0:
                            res = 2;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    return res;
                }
            });

            rvDashBoard.setLayoutManager(manager);

            sectionAdapter = new SectionedRecyclerViewAdapter();
            if(callback!=null && attached) {
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            }else{
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            }
            rvDashBoard.setAdapter(sectionAdapter);

        }else{
            // Any other category reached offline gets only the toast, and the list keeps its
            // previous content.
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows server results. The three special categories get the built-in section first and the
     * server list as a second section; any other category gets the server list alone in a
     * DashboardAdapter.
     */
    public void showSearchResults(List<PictureItem> list) {


        if (isSpecialCategory && currentCategory.equalsIgnoreCase("All")) {

            clearItems();
            poweredByLabel.setVisibility(View.GONE);
            // Same 27 built-in items as the offline All listing, rebuilt so they appear above the
            // server results.
            for (int i = 0; i <= 26; i++) {
                VideoSizes videoSizes = new VideoSizes();
                VideoSizeSmall videoSizeSmall = new VideoSizeSmall();
                videoSizeSmall.setSize("layer_" + (i + 1));
                PictureItem item = new PictureItem();
                videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
                videoSizes.setSmall(videoSizeSmall);
                item.setVideos(videoSizes);
                item.setPictureId(OverlayUtils.builtInPictureId);
                items.add(item);
            }

            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int res;
                    switch (sectionAdapter.getSectionItemViewType(position)) {
                        case 0:
                            res = 2;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    return res;
                }
            });

            rvDashBoard.setLayoutManager(manager);

            sectionAdapter = new SectionedRecyclerViewAdapter();
            if(callback!=null && attached) {
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
                // The server list goes in as it arrived, as the second section under its own
                // header.
                sectionAdapter.addSection(new CategorySection("Powered by Pixabay", list, context, screenWidth));
            }else{
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
                sectionAdapter.addSection(new CategorySection("Powered by Pixabay", list, context, screenWidth));
            }
            rvDashBoard.setAdapter(sectionAdapter);

        }else if (isSpecialCategory && currentCategory.equalsIgnoreCase("Energy")) {
            clearItems();
            poweredByLabel.setVisibility(View.GONE);
            for (int i = 0; i <= 14; i++) {
                VideoSizes videoSizes = new VideoSizes();
                VideoSizeSmall videoSizeSmall = new VideoSizeSmall();
                videoSizeSmall.setSize("layer_" + (i + 1));
                PictureItem item = new PictureItem();
                videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
                videoSizes.setSmall(videoSizeSmall);
                item.setVideos(videoSizes);
                item.setPictureId(OverlayUtils.builtInPictureId);
                items.add(item);
            }

            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int res;
                    switch (sectionAdapter.getSectionItemViewType(position)) {
                        case 0:
                            res = 2;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    return res;
                }
            });

            rvDashBoard.setLayoutManager(manager);

            sectionAdapter = new SectionedRecyclerViewAdapter();
            if(callback!=null && attached) {
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
                sectionAdapter.addSection(new CategorySection("Powered by Pixabay", list, context, screenWidth));
            }else{
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
                sectionAdapter.addSection(new CategorySection("Powered by Pixabay", list, context, screenWidth));
            }
            rvDashBoard.setAdapter(sectionAdapter);

        } else if (isSpecialCategory && currentCategory.equalsIgnoreCase("Wedding")) {
            clearItems();
            poweredByLabel.setVisibility(View.GONE);
            for (int i = 15; i <= 26; i++) {
                VideoSizes videoSizes = new VideoSizes();
                VideoSizeSmall videoSizeSmall = new VideoSizeSmall();
                videoSizeSmall.setSize("layer_" + (i + 1));
                PictureItem item = new PictureItem();
                videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
                videoSizes.setSmall(videoSizeSmall);
                item.setVideos(videoSizes);
                item.setPictureId(OverlayUtils.builtInPictureId);
                items.add(item);
            }

            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int res;
                    switch (sectionAdapter.getSectionItemViewType(position)) {
                        case 0:
                            res = 2;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    return res;
                }
            });

            rvDashBoard.setLayoutManager(manager);
            sectionAdapter = new SectionedRecyclerViewAdapter();
            if(callback!=null && attached) {
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
                sectionAdapter.addSection(new CategorySection("Powered by Pixabay", list, context, screenWidth));
            }else{
                sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
                sectionAdapter.addSection(new CategorySection("Powered by Pixabay", list, context, screenWidth));
            }
            rvDashBoard.setAdapter(sectionAdapter);

        }else {

            Log.e("CallDashBoardApi=", "search string other");
            // The label is shown only in this plain layout; each sectioned branch hides it.
            poweredByLabel.setVisibility(View.VISIBLE);

            searchAdapter = new DashboardAdapter(context, list, screenWidth, gridMode);
            rvDashBoard.setAdapter(searchAdapter);

            // setOnScrollListener keeps a single listener, so each plain listing replaces the
            // previous one instead of stacking another.
            rvDashBoard.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    rvDashBoard = recyclerView;
                    // With two columns, positions 0 and 1 form the first row, so the label shows
                    // only while that row is at the top; for example, with position 4 first
                    // visible, it hides.
                    if (layoutManager.findFirstVisibleItemPosition() < 2) {
                        poweredByLabel.setVisibility(View.VISIBLE);
                    } else {
                        poweredByLabel.setVisibility(View.GONE);
                    }

                }
            });

        }
    }

    /**
     * Reuses the existing list when there is one. The previous CategorySection holds this same
     * list, so it empties too until the new adapter is attached.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
    }

    /**
     * Reached only from onFailure for All. It builds the same 27 built-in items as the offline All
     * listing, but also reports false through callback.onFlagChanged and sets setHasFixedSize
     * again.
     */
    public void showDefaultTemplates() {
        clearItems();
        // Dereferences callback, so it needs onActivityCreated to have run first.
        callback.onFlagChanged(false);
        poweredByLabel.setVisibility(View.GONE);
        for (int i = 0; i <= 26; i++) {
            VideoSizes videoSizes = new VideoSizes();
            VideoSizeSmall videoSizeSmall = new VideoSizeSmall();
            videoSizeSmall.setSize("layer_" + (i + 1));
            PictureItem item = new PictureItem();
            videoSizeSmall.setUrl("/android_asset/intro_video_" + i + ".mp4");
            videoSizes.setSmall(videoSizeSmall);
            item.setVideos(videoSizes);
            item.setPictureId(OverlayUtils.builtInPictureId);
            items.add(item);
        }

        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType;
                // A position outside the adapter's range is treated as view type 0 and takes the
                // whole row, instead of the exception escaping the layout pass.
                try {
                    viewType = sectionAdapter.getSectionItemViewType(position);
                } catch (IndexOutOfBoundsException e) {
                    Log.e("exception", "" + e);
                    viewType = 0;
                }

                int res;
                switch (viewType) {
                    case 0:
                        res = 2;
                        break;
                    default:
                        res = 1;
                        break;
                }
                return res;
            }
        });
        rvDashBoard.setLayoutManager(manager);
        rvDashBoard.setHasFixedSize(true);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        if(callback!=null && attached) {
            sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            rvDashBoard.setAdapter(sectionAdapter);
        }else{
            sectionAdapter.addSection(new CategorySection("Editor's Choice", items, context, screenWidth));
            rvDashBoard.setAdapter(sectionAdapter);
        }
    }



    /**
     * One titled block of the sectioned list: a header with the title, then one card per
     * PictureItem in the list it was given. Binding picks the thumbnail source for each card. A
     * tap opens EditAnimationActivity through AdManager, or only triggers an ad for a server item
     * while isPurchased(1) is false.
     */
    public class CategorySection extends StatelessSection {

        String title;
        /**
         * The empty list is replaced in the constructor by the list passed in, which is shared
         * with the caller.
         */
        List<PictureItem> items = new ArrayList<>();
        Context context;
        /**
         * Holds the item of the most recent bind only; the click handler looks its item up again
         * by adapter position instead of using this field.
         */
        PictureItem boundItem;
        int screenWidth,downloadedId;
        String videoUrl;


        public CategorySection(String title, List<PictureItem> items, Context context, int screenWidth) {

            // layout_dashboard_item is inflated for each card and editor_layout for the header.
            super(new SectionParameters.Builder(R.layout.layout_dashboard_item)
                    .headerResourceId(R.layout.editor_layout)
                    .build());
            this.title = title;
            this.items = items;
            this.context = context;
            this.screenWidth = screenWidth;

        }

        @Override
        public int getContentItemsTotal() {
            // Tracks the shared list as it is now, so after clearItems this section reports 0
            // items.
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            boundItem = items.get(position);
            // Width and height are set on the existing layout params before the image loads, so
            // every card gets the same size however big its picture is.
            itemHolder.thumbnail.getLayoutParams().height = (int) (screenWidth * 0.35);
            itemHolder.thumbnail.getLayoutParams().width = (int) (screenWidth * 0.48);



                // Built-in items load their thumbnail from the drawable named by size, for example
                // "layer_1", through getDrawableId.
                if (boundItem.getPictureId().equalsIgnoreCase(OverlayUtils.builtInPictureId)) {


                    Picasso.with(context)
                            .load(getDrawableId(boundItem.getVideos().getSmall().getSize()))
                            .resize((int) (screenWidth * 0.48), (int) (screenWidth * 0.35))
                            .into(itemHolder.thumbnail);
                    // The star is hidden for every built-in item.
                    itemHolder.starIcon.setVisibility(View.GONE);


                } else if (boundItem.getPictureId().length() != 0) {
                    // The thumbnail url is Endpoints.vimeoUrl, then the picture id, then
                    // "_200x150.jpg". The placeholder shows until the image arrives, and
                    // centerCrop fills the resized box.
                    Picasso.with(context)
                            .load(Endpoints.vimeoUrl + boundItem.getPictureId() + "_200x150.jpg")
                            .resize((int) (screenWidth * 0.48), (int) (screenWidth * 0.35))
                            .centerCrop()
                            .placeholder(R.drawable.loading)
                            .into(itemHolder.thumbnail);


                    // The star shows on every server item while isPurchased(1) is false.
                    if (!PurchasePreferences.getInstance(context).isPurchased(1)) {
                        itemHolder.starIcon.setVisibility(View.VISIBLE);

                    } else {
                        itemHolder.starIcon.setVisibility(View.GONE);


                    }
                }



            // Each bind sets a new listener on the thumbnail, which replaces the one from the
            // holder's previous bind.
            itemHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition counts every row of the whole adapter, headers included,
                    // and getPositionInSection turns that into an index within this section. In
                    // the All layout, the first server item sits at adapter position 29 (header 0,
                    // 27 built-ins, second header 28) and becomes 0.
                    int position = sectionAdapter.getPositionInSection(itemHolder.getAdapterPosition());
                    // For built-in items the asset url goes to the editor with downloaded set to
                    // false. The size name and position are also stored in OverlayUtils static
                    // fields before the intent is handed to AdManager.
                    if (items.get(position).getPictureId().equalsIgnoreCase(OverlayUtils.builtInPictureId)) {
                        videoUrl=items.get(position).getVideos().getSmall().getUrl();
                        Intent editorIntent = new Intent(context, EditAnimationActivity.class);
                        editorIntent.putExtra("user_id", OverlayUtils.cacheFileId);
                        editorIntent.putExtra("url",videoUrl);
                        editorIntent.putExtra("downloaded", false);
                        editorIntent.putExtra("position_clicked", position);
                        OverlayUtils.thumbnailName= items.get(position).getVideos().getSmall().getSize();
                        OverlayUtils.templatePosition=position;
                        AdManager.getInstance().showAdThenStart(editorIntent);
                    } else {
                        // Server items open the editor only when isPurchased(1) is true. Otherwise
                        // the tap triggers maybeShowAd, and the thumbnail is disabled for a time
                        // so taps cannot repeat at once.
                        if (PurchasePreferences.getInstance(context).isPurchased(1)) {
                            videoUrl=items.get(position).getVideos().getMedium().getUrl();
                            // Integer.parseInt throws NumberFormatException unless the picture id,
                            // and the large width and height below, are plain integers.
                            downloadedId=Integer.parseInt(items.get(position).getPictureId());
                            Log.e("videoUrl", "" + videoUrl);
                            Log.e("downloadedVideoId=", "" + downloadedId);
                            Log.e("videoWidth_TabFrag=", "" + items.get(position).getVideos().getLarge().getWidth());
                            Log.e("videoHeight_TabFrag=", "" + items.get(position).getVideos().getLarge().getHeight());
                            Intent editorIntent = new Intent(context, EditAnimationActivity.class);
                            editorIntent.putExtra("user_id", downloadedId);
                            editorIntent.putExtra("position_clicked", position);
                            editorIntent.putExtra("downloaded_videoWidth",Integer.parseInt(items.get(position).getVideos().getLarge().getWidth()));
                            editorIntent.putExtra("downloaded_videoHeight", Integer.parseInt(items.get(position).getVideos().getLarge().getHeight()));
                            // When a local file already exists for this id, the editor gets
                            // downloaded true and no url; otherwise it gets the medium video url
                            // with downloaded false.
                            if (IntroFileHelper.getInstance().hasSampleFile(context, downloadedId)) {
                                editorIntent.putExtra("downloaded", true);
                            } else {
                                editorIntent.putExtra("url", videoUrl);
                                editorIntent.putExtra("downloaded", false);
                            }
                            AdManager.getInstance().showAdThenStart(editorIntent);
                        } else {
                            IntroFileHelper.getInstance().maybeShowAd(context);
                            ViewHelper.getInstance().disableViewTemporarily(itemHolder.thumbnail);
                        }
                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.titleLabel.setText(title);

        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleLabel;

            HeaderViewHolder(View itemView) {
                super(itemView);
                // findViewById searches only this header's views, so it reaches this header's
                // title and not the fragment's label that has the same id.
                titleLabel = itemView.findViewById(R.id.tv_powered_by_pixabay);
            }
        }


        private class ItemViewHolder extends RecyclerView.ViewHolder {

            RoundedImageView thumbnail;
            TextView label;
            ImageView starIcon;


            public ItemViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_image);
                label = itemView.findViewById(R.id.text);
                starIcon = itemView.findViewById(R.id.iv_image_star);


            }


        }

        // Looks up a drawable id by its field name, 0 if not found
        public int getDrawableId(String name) {
            int id = 0;
            try {
                // name must match a public field of R.drawable exactly. getInt(null)
                // requires that field to be static; any failure, including a field of the wrong
                // type, ends in the catch.
                Field f = R.drawable.class.getField(name);
                // On success, "layer_3" yields the value of R.drawable.layer_3; the 0 returned on
                // failure is what the card's Picasso load then receives.
                id = f.getInt(null);
            } catch (Exception e) {
                Log.e("MyTag", "Failure to get drawable id.", e);
            }
            return id;
        }

    }


}
