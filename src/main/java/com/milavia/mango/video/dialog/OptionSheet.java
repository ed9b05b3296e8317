/*
 * Material bottom sheet with two choices plus cancel that reports the choice as an index: 0 for
 * the first option and 1 for the second. Cancel dismisses without calling back. Each option
 * handler calls the callback before dismiss, so the receiver runs while the sheet is still
 * showing. The window is made full width and bottom-anchored after setContentView.
 */
package com.milavia.mango.video.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.databinding.OptionSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class OptionSheet extends BottomSheetDialog {
    /**
     * Only the constructor reads this binding; the click handlers take the callback as a
     * parameter.
     */
    private OptionSheetBinding binding;

    public OptionSheet(@NonNull Context context, Callback2<Integer> callback) {
        super(context);
        binding = OptionSheetBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.cancel.setOnClickListener(this::onCancelClick);
        binding.firstOption.setOnClickListener(v -> {
            this.onFirstOptionClick(callback, v);
        });
        binding.secondOption.setOnClickListener(v -> {
            this.onSecondOptionClick(callback, v);
        });
        // Transparent background, full width, wrap-content height, at the bottom.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Cancel leaves the callback untouched, so no index is reported for this path.
     */
    private void onCancelClick(View view) {
        a_2.e(view);
        dismiss();
    }

    private void onFirstOptionClick(Callback2<Integer> callback, View view) {
        a_2.e(view);
        // A null callback is allowed, and the option then only closes the sheet.
        if (callback != null) {
            callback.onResult(0);
        }
        dismiss();
    }

    private void onSecondOptionClick(Callback2<Integer> callback, View view) {
        a_2.e(view);
        // Same order as the first option, so the receiver runs before the sheet closes.
        if (callback != null) {
            callback.onResult(1);
        }
        dismiss();
    }
}
