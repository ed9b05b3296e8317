package com.milavia.mango.video.fragment;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.IDPWidget;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.net.AppSettings;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draw tab and the widget news tab as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTabsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AppSettings.enableDeveloperMode();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ListView openTab(int tabId, String tag) {
        activity.findViewById(tabId).performClick();
        idle();
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return findList(view);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String firstItem(ListView list) {
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void drawTabShowsTheWidgetRefreshesOnRetapAndLetsItUseBackFirst() {
        ListView list = openTab(R.id.tab_ks, "draw");
        assertEquals("短视频 1", firstItem(list));
        activity.findViewById(R.id.tab_ks).performClick();
        idle();
        assertEquals("短视频 11", firstItem(list));

        // An open item takes the first back press; the next one reaches the exit prompt.
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        activity.onBackPressed();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void widgetNewsTabShowsTheWidgetAndRefreshesOnRetap() throws Exception {
        ListView list = openTab(R.id.tab_news, "news");
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("news");
        assertTrue(news instanceof NewsFragment);
        assertEquals("资讯 1", firstItem(list));
        activity.findViewById(R.id.tab_news).performClick();
        idle();
        assertEquals("资讯 11", firstItem(list));

        // A new view of the fragment gets a new widget and releases the old one.
        Field field = NewsFragment.class.getDeclaredField("widget");
        field.setAccessible(true);
        IDPWidget old = (IDPWidget) field.get(news);
        activity.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        assertNotSame(old, field.get(news));
        assertNull(old.getFragment());
    }
}
