package com.milavia.mango.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milavia.mango.video.mine.SettingsActivity;
import com.milavia.mango.video.mine.UserInfoActivity;
import com.milavia.mango.video.mine.WebActivity;
import com.milavia.mango.video.net.AppSettings;
import com.nxtools.video.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<Object> results = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        idle();
    }

    /** The chosen options are run through UserInfoActivity in mine/UserInfoActivityTest. */
    @Test
    public void userInfoSheetsCancelWithoutAction() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Dialog sheet = click(activity, R.id.avatar_layout);
        click(sheet, R.id.cancel);
        assertFalse(sheet.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        click(click(activity, R.id.logout), R.id.cancel);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsSourceSheetMarksAndStoresTheLockScreenSource() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Dialog sheet = click(activity, R.id.lock_screen);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.check0).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.check3).getVisibility());
        click(sheet, R.id.option3);
        assertFalse(sheet.isShowing());
        assertEquals(3, AppSettings.getLockScreenSource());
        assertEquals(activity.getString(R.string.lock_screen_wallpaper),
                ((TextView) activity.findViewById(R.id.lock_screen_value)).getText().toString());

        JsonObject config = new JsonObject();
        config.addProperty("n_enable", false);
        AppSettings.applyRemoteConfig(config);
        int[] ids = {R.id.option0, R.id.option1, R.id.option2, R.id.option_none, R.id.background};
        for (int id : ids) {
            sheet = new SourceSheet(activity, results::add);
            sheet.show();
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.check3).getVisibility());
            assertEquals(View.GONE, sheet.findViewById(R.id.option2).getVisibility());
            click(sheet, id);
            assertFalse(sheet.isShowing());
        }
        assertEquals(Arrays.asList(0, 1, 2, -1), results);
    }

    /** The choices are run through MainActivity in MainActivityDialogsTest. */
    @Test
    public void privacyConsentCannotBeCancelledAndItsLinksOpenTheTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new PrivacyFirstDialog(activity, results::add);
        assertFalse(shadowOf(dialog).isCancelable());
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {activity.getString(R.string.user_agreement), activity.getString(R.string.privacy)};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
            String linked = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            assertEquals(titles[i], linked);
        }
    }
}
