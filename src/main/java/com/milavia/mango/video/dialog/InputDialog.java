/*
 * Bottom-anchored, full-width dialog for entering a name of at most 10 characters. The constructor
 * inflates the binding, sizes the window, seeds the field with initialName and keeps a live "n/10"
 * counter in step with the text through a TextWatcher. Confirm trims the text and passes it to the
 * callback only when it is non-empty, then dismisses. Blank input shows a toast and leaves the
 * dialog open. Cancel dismisses without calling back.
 */
package com.milavia.mango.video.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseDialog;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.databinding.DialogNameInputBinding;
import com.milavia.mango.video.util.ToastUtils;
import com.nxtools.video.lemon.R;

public class InputDialog extends BaseDialog {
    /**
     * Kept as a field because the confirm handler and the text watcher read its views after the
     * constructor returns.
     */
    private DialogNameInputBinding binding;

    public InputDialog(@NonNull Context context, String title, String initialName, Callback2<String> callback) {
        super(context);
        binding = DialogNameInputBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setupWindow();
        binding.title.setText(title);
        binding.cancel.setOnClickListener(this::onCancelClick);
        binding.ok.setOnClickListener(v -> {
            this.onConfirmClick(callback, context, v);
        });
        binding.input.requestFocus();
        binding.input.setText(initialName);
        // initialName must be non-null, because its length both places the cursor at the end and
        // seeds the counter.
        binding.input.setSelection(initialName.length());
        binding.count.setText(String.format("%s/%s", initialName.length(), 10));
        // The 10-character cap applies to typed and pasted text and matches the counter's
        // denominator, so change both together.
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing a third character shows 3/10 and deleting it
                // shows 2/10 again.
                binding.count.setText(String.format("%s/%s", s.length(), 10));
            }
        });
    }

    private void onCancelClick(View view) {
        a_2.e(view);
        dismiss();
    }

    private void onConfirmClick(Callback2<String> callback, Context context, View view) {
        a_2.e(view);
        // Trimming makes all-space input empty, so it is rejected like blank input; "  Tom "
        // reaches the callback as "Tom".
        String name = binding.input.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onResult(name);
            }
            // The dialog closes only for a valid name, after the callback has run; a null callback
            // still closes it.
            dismiss();
        } else {
            ToastUtils.show(context.getString(R.string.please_input));
        }
    }

    public void setupWindow() {
        // If there is no window, the layout setup is skipped; the empty ColorDrawable is
        // transparent, so only the layout's own background shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable());
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
            // The bottom-anchored window resizes above the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
