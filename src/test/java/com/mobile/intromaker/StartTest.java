/*
 * One Robolectric test with native graphics follows app launch: it checks the Application class
 * and the launcher intent, builds SplashActivity, and advances the looper past the splash delay so
 * that it finishes and starts DashBoardActivity. It then waits for the dashboard's list and first
 * thumbnail and saves a PNG of each screen through Screens. The template server runs for the
 * length of the test.
 */
package com.mobile.intromaker;

import android.content.Intent;

import com.mobile.intromaker.Activities.DashBoardActivity;
import com.mobile.intromaker.Activities.SplashActivity;
import com.mobile.intromaker.config.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import templateserver.TemplateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the Application from the manifest, the launcher SplashActivity, through its delay to
 * DashBoardActivity, with a PNG of each screen under target/screens/. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherLeadsThroughSplashToDashboard() throws Exception {
        // Started before any activity so the dashboard's template request has a server to reach.
        TemplateServer server = Host.startTemplateServer();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertNotNull(((ImageView) splash.get().findViewById(R.id.iv_splash)).getDrawable());
        Screens.save(splash.get(), "splash");

        // 2500 ms of looper time runs the splash's delayed start of the dashboard and its finish.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // findViewById searches depth first, so this is the first page's list found under the
        // pager.
        final RecyclerView list = dashboard.findViewById(R.id.pager).findViewById(R.id.rv_dashboard);
        assertTrue(Host.idleUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20));
        // The result is not asserted: the screenshot is taken even if the thumbnail has not loaded
        // by the limit.
        Host.idleUntil(() -> {
            RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(1);
            return tile != null && ((ImageView) tile.itemView.findViewById(R.id.iv_image)).getDrawable() != null;
        }, 20);
        Screens.save(dashboard, "dashboard");
        server.stop();
    }
}
