/*
 * Runs the home screen: a tab strip over a ViewPager of category fragments, a search box that
 * queries a remote endpoint and shows results in a grid overlay, and an add icon that leads to an
 * ad or purchase flow. onCreate binds views and, after a permission check on newer Android
 * versions, calls setupViews, which builds the tabs, pager, billing and search listeners. Search
 * results flow from searchVideos through JSON parsing into showSearchResults. The overlay's
 * visibility, held by linear_search, decides how back presses, taps and purchase callbacks behave.
 * Purchase state from PurchasePreferences decides whether the add icon is shown, and it is
 * rechecked on each resume and unlock.
 */
package com.mobile.intromaker.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobile.intromaker.Adapters.DashboardAdapter;
import com.mobile.intromaker.Adapters.FragmentListAdapter;
import com.mobile.intromaker.Adapters.TabTitleAdapter;
import com.mobile.intromaker.Fragments.DashboardTabFragment;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.ads.AdManager;
import com.mobile.intromaker.billing.PurchaseCallback;
import com.mobile.intromaker.billing.PurchaseManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.callbacks.ToggleCallback;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.dialogs.SubscriptionDialog2;
import com.mobile.intromaker.model.PictureItem;
import com.mobile.intromaker.model.VideoSizeLarge;
import com.mobile.intromaker.model.VideoSizeMedium;
import com.mobile.intromaker.model.VideoSizeSmall;
import com.mobile.intromaker.model.VideoSizes;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ToggleCallback so onFlagChanged can hide or rebuild the tabs, and PurchaseCallback so
 * billing reports unlocks through onItemUnlocked.
 */
public class DashBoardActivity extends AppCompatActivity implements ToggleCallback, PurchaseCallback {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.tabs)
    RecyclerTabLayout tabLayout;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    @BindView(R.id.pager)
    ViewPager viewPager;


    @BindView(R.id.linear_search)
    LinearLayout linear_search;

    @BindView(R.id.searchview)
    LinearLayout searchview;

    /**
     * Static list reset to a new empty list each time setupViews runs; the search code in this
     * class passes its own list to showSearchResults instead.
     */
    public static List<PictureItem> searchResults;

    /**
     * Request code used to recognise the settings screen's result in onActivityResult.
     */
    private int settingsRequestCode = 34;

    /**
     * Created in setupViews but not attached to the pager, which gets its own adapter in
     * setupViewPager; onItemUnlocked only tests it for null.
     */
    FragmentListAdapter pagerAdapter;
    ArrayList<String> tabTitles;
    /**
     * Static flag set true in onRequestPermissionsResult once both storage results come back
     * granted; nothing in this class resets it.
     */
    public static boolean permissionsGranted = false;
    DashboardAdapter searchAdapter;
    /**
     * Screen width in pixels, read fresh by showSearchResults and handed to the result adapter.
     */
    int screenWidth;
    /**
     * Pager index restored when onFlagChanged(true) rebuilds the tabs; 2 is the first index the
     * page listener lets stay selected.
     */
    public static int defaultTabIndex = 2;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        ButterKnife.bind(this);

        // Runtime permissions exist from API 23; on older versions the views are built at once.
        // Both paths end in setupViews.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        } else {
            setupViews();
        }
    }

    private void setupViews() {
        // The first two and last two titles are entries the page listener never lets stay
        // selected, so selectable tabs run from index 2 to size-3. With these 27 entries, that is
        // 2 (All) to 24 (Music).
        tabTitles = new ArrayList<>();
        tabTitles.add("EmptyAAA");
        tabTitles.add("Empty");
        tabTitles.add("All");
        tabTitles.add("Energy");
        tabTitles.add("Wedding");
        tabTitles.add("Fashion");
        tabTitles.add("Nature");
        tabTitles.add("Backgrounds");
        tabTitles.add("Science");
        tabTitles.add("Education");
        tabTitles.add("People");
        tabTitles.add("Feelings");
        tabTitles.add("Religion");
        tabTitles.add("Health");
        tabTitles.add("Places");
        tabTitles.add("Animals");
        tabTitles.add("Industry");
        tabTitles.add("Food");
        tabTitles.add("Computer");
        tabTitles.add("Sports");
        tabTitles.add("Transportation");
        tabTitles.add("Travel");
        tabTitles.add("Buildings");
        tabTitles.add("Business");
        tabTitles.add("Music");
        tabTitles.add("Empty");
        tabTitles.add("Food");
        iv_close.setVisibility(View.GONE);
        searchResults = new ArrayList<>();
        // Must follow the title list, since setupViewPager creates one DashboardTabFragment per
        // title.
        setupViewPager();
        // Registers this activity with the billing manager; onPostResume repeats the call on every
        // resume.
        PurchaseManager.getInstance().initBilling(this);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // The tab adapter is given the pager, titles and screen width; onFlagChanged repeats this
        // same setup after rebuilding the pager.
        tabLayout.setUpWithAdapter(new TabTitleAdapter(viewPager, tabTitles, this, getWindowManager().getDefaultDisplay().getWidth(), tabLayout));
        tabLayout.setAutoSelectionMode(true);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.app_blue));


        // Keep the selection away from the first two and the last two tabs
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with 27 titles: landing on 0 or 1 jumps to 2, and landing on 26 or 25
                // jumps to 27 - 3 = 24. Neither target index meets either test, so the jump cannot
                // repeat.
                if (position == 0 || position == 1) {
                    tabLayout.setCurrentItem(2, true);
                } else if (position == tabTitles.size() - 1 || position == tabTitles.size() - 2) {
                    tabLayout.setCurrentItem(tabTitles.size() - 3, true);
                }
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a query. Returning
                // true then consumes the action, and false leaves any other action to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.setFocusable(true);
                    if (etSearch.getText().toString().length() > 0) {
                        etSearch.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                        searchVideos(etSearch.getText().toString().trim());
                        return true;
                    }
                }
                return false;
            }
        });


        // Returning false below lets the touch continue to normal handling, so the click binding
        // on et_search (onClickSearch) still runs and the box still gets the cursor.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSearch.requestFocus();
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Hides any earlier result grid, so the overlay opens empty while the user types.
                rv_search.setVisibility(View.GONE);
                setSearchVisible(true);
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text, by hand or through onClickClose, recenters the hint, hides
                // the close icon and closes the overlay.
                if (s.length() > 0) {
                    etSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    etSearch.setGravity(Gravity.CENTER);
                    iv_close.setVisibility(View.GONE);
                    setSearchVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    private void setupViewPager() {
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        // Each call builds a fresh adapter with one new fragment per title, so onFlagChanged and
        // onItemUnlocked rebuild every tab page; the pager then starts on index 2.
        for (int counter = 0; counter < tabTitles.size(); counter++) {
            adapter.addFragment(DashboardTabFragment.newInstance(tabTitles.get(counter)));
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(2);
    }


    @Override
    public void onBackPressed() {
        // Back first closes the search overlay; only when the overlay is already hidden does the
        // activity finish as usual.
        if (linear_search.getVisibility() == View.VISIBLE) {
            etSearch.setGravity(Gravity.CENTER);
            iv_close.setVisibility(View.GONE);
            setSearchVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Billing and the ad are prepared again on every resume, including the first one after
        // onCreate.
        PurchaseManager.getInstance().initBilling(this);
        Log.e("Dashboard=", "onPostResume");
        //load ad//
        AdManager.getInstance().prepareAd(this, getString(R.string.In_App_Ads_Id));
        long currentTime = System.currentTimeMillis();
        // storeOpenedAt is compared with a millisecond clock; zero leaves isRated as it was.
        // Otherwise more than 20000 ms counts as rated: a value 25000 ms ago gives true, and one
        // 10000 ms ago gives false.
        if (OverlayUtils.storeOpenedAt != 0) {
            if (currentTime - OverlayUtils.storeOpenedAt > 20000) {
                OverlayUtils.isRated = true;
            } else {
                OverlayUtils.isRated = false;
            }
        }
        // Hides the add icon when everything is purchased and shows it otherwise.
        if (PurchasePreferences.getInstance(this).isAllPurchased()) {
            updateProVisibility(true);
        } else {
            updateProVisibility(false);
        }

    }

    @OnClick(R.id.et_search)
    public void onClickSearch() {

        // Repeats the touch listener's steps; both run on a tap, and running them twice changes
        // nothing.
        etSearch.requestFocus();
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rv_search.setVisibility(View.GONE);
        setSearchVisible(true);

    }

    @OnClick(R.id.iv_setting)
    public void onClickSetting() {

        Intent intent = new Intent(this, SettingActivity.class);
        // Started for a result so onActivityResult can re-run the current search when settings
        // returns RESULT_OK.
        startActivityForResult(intent, settingsRequestCode);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    @OnClick(R.id.iv_add)
    public void onClickAdd() {

        // The tap goes to the ad flow only when isPurchased(6) and isAllPurchased() are both
        // false; either kind of ownership shows the Already Purchased dialog instead.
        if (!PurchasePreferences.getInstance(this).isPurchased(6)) {
            if (!PurchasePreferences.getInstance(this).isAllPurchased()) {
                IntroFileHelper.getInstance().maybeShowAd(this);
                ViewHelper.getInstance().disableViewTemporarily(ivAdd);
            } else {
                ErrorDialog.getInstance().show(this, Messages.inAppPurchaseMessage, "Already Purchased");
            }
        } else {
            ErrorDialog.getInstance().show(this, Messages.inAppPurchaseMessage, "Already Purchased");
        }
    }


    @OnClick(R.id.linear_search)
    public void onClickLayout() {

        // Taps on the overlay background close it only while no result grid is shown; with results
        // on screen the overlay stays open.
        if (rv_search.getVisibility() == View.GONE) {
            etSearch.setGravity(Gravity.CENTER);
            setSearchVisible(false);
        }

    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {

        // Turning focusability off drops focus; touching or tapping the box turns it back on.
        etSearch.setFocusable(false);
        etSearch.setGravity(Gravity.CENTER);
        // Setting empty text also triggers the TextWatcher's empty-text branch; the following
        // calls reset the hint and make sure the overlay is closed.
        etSearch.setText("");
        etSearch.setHint(R.string.search);
        setSearchVisible(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void checkPermissions() {

        // If either storage permission is denied, both are requested under code 100. setupViews
        // runs at once in both branches without waiting for the answer, so the screen is built
        // whether or not access is granted.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                android.support.v4.content.ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 100);
            setupViews();
        } else {
            setupViews();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // permissionsGranted is set only when the first two results are both granted. requestCode
        // is not checked, and any other outcome goes to super with the flag unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = true;
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * this method use to get search result
     */
    private void searchVideos(String query) {
        // A new client is made for each search; its response callbacks are delivered on the
        // calling thread, here the UI thread, so they may update views.
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        RequestParams params = new RequestParams();

        // Spaces are encoded by hand because the query is written straight into the URL: "red car"
        // becomes "red%20car". The same encoded value is also put into params.
        if (query.contains(" ")) {
            query = query.replaceAll(" ", "%20");
        }
        // Asks for page 1 with up to 80 items and type 2, both in the URL and in params.
        String url = com.mobile.intromaker.network.Endpoints.searchUrl + "?name=" + query + "&page=1&per_page=80&type=2";
        params.put("name", query);
        params.put("page", 1);
        params.put("per_page", 80);
        params.put("type", 2);
        client.get(this, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    // Only status "1" counts as success, and any other status shows nothing. A
                    // missing key anywhere below throws JSONException, which lands in the catch
                    // and shows the no-result dialog.
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray dataArray = response.getJSONArray("Data");
                        List<PictureItem> pictureList = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Each entry needs picture_id and a videos object with large, small
                            // and medium entries, each holding url, width, height and size; all
                            // values are read as strings.
                            JSONObject pictureJson = dataArray.getJSONObject(i);
                            String pictureId = pictureJson.getString("picture_id");
                            JSONObject videosJson = pictureJson.getJSONObject("videos");
                            JSONObject largeJson = videosJson.getJSONObject("large");
                            JSONObject smallJson = videosJson.getJSONObject("small");
                            JSONObject mediumJson = videosJson.getJSONObject("medium");
                            String urlLarge = largeJson.getString("url");
                            String widthLarge = largeJson.getString("width");
                            String heightLarge = largeJson.getString("height");
                            String sizeLarge = largeJson.getString("size");
                            String urlMedium = mediumJson.getString("url");
                            String widthMedium = mediumJson.getString("width");
                            String heightMedium = mediumJson.getString("height");
                            String sizeMedium = mediumJson.getString("size");
                            String urlSmall = smallJson.getString("url");
                            String widthSmall = smallJson.getString("width");
                            String heightSmall = smallJson.getString("height");
                            String sizeSmall = smallJson.getString("size");
                            VideoSizeLarge videoSizeLarge = new VideoSizeLarge();
                            videoSizeLarge.setHeight(heightLarge);
                            videoSizeLarge.setSize(sizeLarge);
                            videoSizeLarge.setUrl(urlLarge);
                            videoSizeLarge.setWidth(widthLarge);
                            VideoSizeMedium videoSizeMedium = new VideoSizeMedium();
                            videoSizeMedium.setHeight(heightMedium);
                            videoSizeMedium.setSize(sizeMedium);
                            videoSizeMedium.setUrl(urlMedium);
                            videoSizeMedium.setWidth(widthMedium);
                            VideoSizeSmall videoSizeSmall = new VideoSizeSmall();
                            videoSizeSmall.setHeight(heightSmall);
                            videoSizeSmall.setSize(sizeSmall);
                            videoSizeSmall.setUrl(urlSmall);
                            videoSizeSmall.setWidth(widthSmall);
                            VideoSizes videoSizes = new VideoSizes();
                            videoSizes.setSmall(videoSizeSmall);
                            videoSizes.setLarge(videoSizeLarge);
                            videoSizes.setMedium(videoSizeMedium);
                            PictureItem pictureItem = new PictureItem();
                            pictureItem.setVideos(videoSizes);
                            pictureItem.setPictureId(pictureId);
                            pictureList.add(pictureItem);
                            // Called after each item, so the grid is rebuilt with the growing list
                            // and the last call shows every item. If a later item fails to parse,
                            // the items already shown stay on screen behind the error dialog.
                            showSearchResults(pictureList);
                        }
                        // An empty Data array never reaches showSearchResults, so only the dialog
                        // appears.
                        if (pictureList.isEmpty()) ErrorDialog.getInstance().show(DashBoardActivity.this, Messages.errorTitle, Messages.noResultMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (e instanceof JSONException) {
                        ErrorDialog.getInstance().show(DashBoardActivity.this, Messages.errorTitle, Messages.noResultMessage);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONArray response) {
                // A top-level JSON array response is ignored.
                super.onSuccess(statusCode, headers, response);

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {
                // Failures only call super, so a network or server error shows no message.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    public void showSearchResults(List<PictureItem> list) {


        // Two-column grid; each call replaces the layout manager and adapter.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        rv_search.setLayoutManager(mLayoutManager);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The adapter gets the current screen width and the constant 23.
        searchAdapter = new DashboardAdapter(this, list, screenWidth, 23);
        rv_search.setAdapter(searchAdapter);
        rv_search.setVisibility(View.VISIBLE);
        setSearchVisible(true);

    }

    /**
     * linear_search's visibility is the overlay state that onBackPressed, onClickLayout,
     * onItemUnlocked and onActivityResult all test.
     */
    public void setSearchVisible(boolean visible) {
        if (visible) {
            linear_search.setVisibility(View.VISIBLE);
        } else {
            linear_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFlagChanged(boolean tabsShown) {
        // false hides the tab strip and search bar and keeps one page on each side offscreen. true
        // rebuilds the pager, jumps to defaultTabIndex, re-attaches a tab adapter, selects tab 2
        // and shows etSearch again.
        if (!tabsShown) {
            viewPager.setOffscreenPageLimit(1);
            tabLayout.setVisibility(View.GONE);
            searchview.setVisibility(View.GONE);
        } else {
            setupViewPager();
            viewPager.setCurrentItem(defaultTabIndex);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setUpWithAdapter(new TabTitleAdapter(viewPager, tabTitles, this, getWindowManager().getDefaultDisplay().getWidth(), tabLayout));
            tabLayout.setAutoSelectionMode(true);
            tabLayout.setCurrentItem(2, true);
            tabLayout.setIndicatorColor(getResources().getColor(R.color.app_blue));
            etSearch.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemUnlocked(int id) {
        Log.e("purchased_feature_vids", id + "");
        // Any open subscription dialog is closed once an item is unlocked.
        if (SubscriptionDialog2.getInstance().dialog != null &&
                SubscriptionDialog2.getInstance().dialog.isShowing()) {
            Log.e("onPurchased", "SubsPurchaseDialog Dismiss");
            SubscriptionDialog2.getInstance().dismiss();
        }

        if (PurchasePreferences.getInstance(this).isAllPurchased()) {
            updateProVisibility(true);
        } else {
            updateProVisibility(false);
        }
        // For id 1 with the overlay open and text present, the search re-runs. With the overlay
        // closed, the tab pages are rebuilt instead, through onFlagChanged(true) when pagerAdapter
        // is still null. Other ids only refresh the add icon.
        if (id == 1 && linear_search.getVisibility() == View.VISIBLE) {
            if (etSearch.getText().toString().length() != 0)
                searchVideos(etSearch.getText().toString().trim());
        } else if (id == 1) {
            if (pagerAdapter != null) {
                Log.e("Dashboard=", "adapter is not null");
                setupViewPager();
            } else {
                Log.e("Dashboard=", "adapter is null");
                onFlagChanged(true);
            }
        }
    }

    @Override
    public void onRestoreFinished(boolean isRestored) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first, and super gets it only when billing did not
        // handle it. The settings check below runs either way.
        if (!PurchaseManager.getInstance().getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == settingsRequestCode && resultCode == Activity.RESULT_OK) {
            if (linear_search.getVisibility() == View.VISIBLE) {
                // Re-searches the current text when settings returns OK while the overlay is open.
                searchVideos(etSearch.getText().toString().trim());
            }
        }
    }

    /**
     * hidePro true hides ivAdd and false shows it; tvPro is not touched.
     */
    public void updateProVisibility(boolean hidePro) {
        if (hidePro) {
            Log.e("HidePRO ", "YES");
            ivAdd.setVisibility(View.GONE);
        } else {
            Log.e("HidePRO ", "NO");
            ivAdd.setVisibility(View.VISIBLE);
        }
    }
}
