package com.milavia.mango.video.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.event.FollowEvent;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.nxtools.video.lemon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: Fresco decodes the picked avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Counts the FollowEvents posted while registered. */
    public static class Follows {
        int count;

        @Subscribe
        public void on(FollowEvent event) {
            count++;
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        AppDatabase.destroyInstance();
    }

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.ok).performClick();
        idle();
        return dialog;
    }

    @Test
    public void nameAndSignEditsAreSavedAndPostedAndAnEmptyNameIsRefused() {
        AppSettings.setUserName("Tom");
        UserInfoActivity a = start(UserInfoActivity.class);
        Follows follows = new Follows();
        EventBus.getDefault().register(follows);
        try {
            a.findViewById(R.id.username_layout).performClick();
            Dialog dialog = type("   ");
            TextView count = dialog.findViewById(R.id.count);
            assertEquals("3/10", count.getText().toString());
            assertTrue(dialog.isShowing());
            assertEquals(a.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
            assertEquals("Tom", AppSettings.getUserName());

            type(" Lemon fan 2024 ");
            assertEquals("10/10", count.getText().toString());
            assertFalse(dialog.isShowing());
            assertEquals("Lemon fan", AppSettings.getUserName());
            assertEquals("Lemon fan", ((TextView) a.findViewById(R.id.username)).getText().toString());

            a.findViewById(R.id.sign_layout).performClick();
            type("hi there");
            assertEquals("hi there", AppSettings.getUserSign());
            assertEquals(2, follows.count);
        } finally {
            EventBus.getDefault().unregister(follows);
        }
    }

    @Test
    public void avatarComesFromTheCameraOrTheGallery() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        UserInfoActivity a = start(UserInfoActivity.class);

        a.findViewById(R.id.avatar_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.nxtools.video.lemon.fileProvider", output.getAuthority());
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppSettings.getUserAvatar().endsWith(output.getLastPathSegment()));

        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        a.findViewById(R.id.avatar_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_option).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String before = AppSettings.getUserAvatar();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Await.until(() -> !AppSettings.getUserAvatar().equals(before));
        assertArrayEquals(image, Files.readAllBytes(new File(AppSettings.getUserAvatar()).toPath()));
        assertEquals(a.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // Fresco decodes the picked file for this screen and for the mine screen.
        SimpleDraweeView own = a.findViewById(R.id.avatar);
        Await.until(own.getHierarchy()::hasImage);
        SimpleDraweeView mine = start(MeActivity.class).findViewById(R.id.avatar);
        Await.until(mine.getHierarchy()::hasImage);
    }

    @Test
    public void logoutClearsTheUserDataAndFinishesEveryActivity() {
        AppSettings.setUserName("Tom");
        AppSettings.setPrivacyAgreed(true);
        AppDatabase db = AppDatabase.getInstance();
        Activity other = start(SettingsActivity.class);
        UserInfoActivity a = start(UserInfoActivity.class);

        a.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertEquals("", AppSettings.getUserName());
        assertFalse(AppSettings.isPrivacyAgreed());
        assertTrue(a.isFinishing());
        assertTrue(other.isFinishing());
        assertNotSame(db, AppDatabase.getInstance());
    }
}
