/*
 * Lets the user edit a local profile: the avatar from the camera or gallery, the username and
 * signature through input dialogs, and logout behind a confirmation dialog. Each profile change is
 * stored through AppSettings, shown on screen and announced with a FollowEvent on EventBus. The
 * avatar flow spans several calls. photoPath is chosen before a camera launch or a gallery copy,
 * and onActivityResult or the copy thread later stores that same path as the avatar.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.ActivityStackManager;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityUserInfoBinding;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.dialog.InputDialog;
import com.milavia.mango.video.dialog.LogoutDialog;
import com.milavia.mango.video.dialog.OptionSheet;
import com.milavia.mango.video.event.FollowEvent;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.PreferenceStore;
import com.nxtools.video.lemon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ActivityUserInfoBinding binding;

    /**
     * Target file for the next avatar: a timestamped .jpg under the app's external files
     * directory. It stays empty until a camera launch or a gallery result sets it.
     */
    private String photoPath = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        refreshAvatar();
        binding.username.setText(AppSettings.getUserName());
        binding.sign.setText(AppSettings.getUserSign());
        binding.avatarLayout.setOnClickListener(this);
        binding.usernameLayout.setOnClickListener(this);
        binding.signLayout.setOnClickListener(this);
        binding.logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        a_2.e(v);
        if (v == binding.avatarLayout) {
            OptionSheet optionSheet = new OptionSheet(this, (source) -> onAvatarSourceSelected(source));
            optionSheet.show();
        } else if (v == binding.usernameLayout) {
            InputDialog dialog = new InputDialog(this, getString(R.string.edit_username),
                    binding.username.getText().toString(), (username) -> onUsernameChanged(username));
            dialog.show();
        } else if (v == binding.signLayout) {
            InputDialog dialog = new InputDialog(this, getString(R.string.edit_sign),
                    binding.sign.getText().toString(), (sign) -> onSignChanged(sign));
            dialog.show();
        } else if (v == binding.logout) {
            LogoutDialog dialog = new LogoutDialog(this, (logout) -> onLogoutConfirmed(logout));
            dialog.show();
        }
    }

    private void onAvatarSourceSelected(Integer source) {
        // Source 0 means the camera; any other value opens the gallery picker.
        if (source == 0) {
            launchCamera();
        } else {
            launchGalleryPicker();
        }
    }

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns without any message when no installed app can take the picture.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            return;
        }

        photoPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        Uri uri;
        // Below Android 7.0, a plain file URI is passed. From 7.0 on, the path is shared through
        // FileProvider, whose authority string must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(new File(photoPath));
        } else {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.nxtools.video.lemon.fileProvider",
                    new File(photoPath));
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0x100 marks a camera result and 0x101 a gallery result in onActivityResult.
        startActivityForResult(takePictureIntent, 0x100);
    }

    private void launchGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 0x101);
    }

    private void refreshAvatar() {
        // AppSettings.getUserAvatar() holds a plain file path, so the scheme is added here.
        binding.avatar.setImageURI("file://" + AppSettings.getUserAvatar());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either request is ignored, so the stored avatar stays
        // as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0x100) {
            // The camera has already written into photoPath through EXTRA_OUTPUT, so that path
            // becomes the avatar directly.
            AppSettings.setUserAvatar(photoPath);
            refreshAvatar();
            showToast(getString(R.string.modify_success));
            EventBus.getDefault().post(new FollowEvent());
        } else if (requestCode == 0x101) {
            if (data == null) {
                return;
            }
            if (data.getData() == null) {
                return;
            }
            // The picked image is copied into a new local file, so the avatar is stored as a plain
            // path like the camera result. The copy runs on a separate thread.
            photoPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            new Thread(() -> copyPickedImage(data)).start();
        }
    }

    private void copyPickedImage(Intent data) {
        try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            File file = new File(photoPath);
            file.createNewFile();
            try (OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[2048];
                int len;
                // Copies 2048 bytes at a time until read returns -1, and try-with-resources closes
                // both streams. Any failure is printed and onAvatarUpdated is not called, so the
                // stored avatar stays unchanged.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
            // The avatar is stored and shown on the main thread, because views may only be touched
            // there.
            runOnUiThread(() -> onAvatarUpdated());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAvatarUpdated() {
        AppSettings.setUserAvatar(photoPath);
        refreshAvatar();
        showToast(getString(R.string.modify_success));
        EventBus.getDefault().post(new FollowEvent());
    }

    private void onUsernameChanged(String username) {
        binding.username.setText(username);
        AppSettings.setUserName(username);
        EventBus.getDefault().post(new FollowEvent());
    }

    private void onSignChanged(String sign) {
        binding.sign.setText(sign);
        AppSettings.setUserSign(sign);
        EventBus.getDefault().post(new FollowEvent());
    }

    private void onLogoutConfirmed(Boolean logout) {
        if (logout) {
            logout();
        }
    }

    private void logout() {
        // Logout clears the privacy agreement and the user preferences, asks ActivityStackManager
        // to finish all activities, blanks the user id, and then drops the database instance.
        AppSettings.setPrivacyAgreed(false);
        PreferenceStore.getUserPrefs().clearAll();
        ActivityStackManager.getInstance().finishAllActivities();
        AppSettings.setUserId("");
        AppDatabase.destroyInstance();
    }
}
