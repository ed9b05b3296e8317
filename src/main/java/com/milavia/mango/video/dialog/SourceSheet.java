/*
 * Bottom sheet for choosing the lock-screen source. It puts a check mark on the value stored in
 * AppSettings and reports the tapped option as 0 to 3, or -1 for none. Option 2 is hidden unless
 * lock news is enabled. One listener serves every option and the background: it reports only for
 * the option views and then always dismisses, so a background tap closes the sheet without a
 * result.
 */
package com.milavia.mango.video.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.databinding.SourceSheetBinding;
import com.milavia.mango.video.net.AppSettings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SourceSheet extends BottomSheetDialog {
    private SourceSheetBinding binding;

    public SourceSheet(@NonNull Context context, Callback2<Integer> callback) {
        super(context);
        binding = SourceSheetBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // GONE rather than INVISIBLE, so the hidden row takes no space and cannot be tapped even
        // though its listener is attached below.
        if (!AppSettings.isLockNewsEnabled()) {
            binding.option2.setVisibility(View.GONE);
        }
        // Mark the currently selected option.
        int lockSource = AppSettings.getLockScreenSource();
        // Only stored values -1 to 3 get a check mark here; any other value marks nothing.
        if (lockSource == 0) {
            binding.check0.setVisibility(View.VISIBLE);
        } else if (lockSource == 1) {
            binding.check1.setVisibility(View.VISIBLE);
        } else if (lockSource == 2) {
            binding.check2.setVisibility(View.VISIBLE);
        } else if (lockSource == 3) {
            binding.check3.setVisibility(View.VISIBLE);
        } else if (lockSource == -1) {
            binding.checkNone.setVisibility(View.VISIBLE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_2.e(v);
                if (callback != null) {
                    // Views are matched by identity against the binding fields, and the background
                    // matches none of them, so it reports nothing.
                    if (v == binding.option0) {
                        callback.onResult(0);
                    } else if (v == binding.option1) {
                        callback.onResult(1);
                    } else if (v == binding.option2) {
                        callback.onResult(2);
                    } else if (v == binding.option3) {
                        callback.onResult(3);
                    } else if (v == binding.optionNone) {
                        // -1 is the "none" choice and matches the lockSource == -1 check mark.
                        callback.onResult(-1);
                    }
                }
                // This call is outside the null check, so a null callback still lets every tap
                // close the sheet.
                dismiss();
            }
        };
        binding.background.setOnClickListener(clickListener);
        binding.option0.setOnClickListener(clickListener);
        binding.option1.setOnClickListener(clickListener);
        binding.option2.setOnClickListener(clickListener);
        binding.option3.setOnClickListener(clickListener);
        binding.optionNone.setOnClickListener(clickListener);
        // Window setup is skipped when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable());
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
