/*
 * Base fragment that runs onFirstResume once per view lifetime and offers an activity usability
 * check and toast helpers.
 */
package com.milavia.mango.video.base;

import androidx.fragment.app.Fragment;

import com.milavia.mango.video.util.ToastUtils;

public class BaseFragment extends Fragment {
    protected boolean initialized = false;

    protected boolean isActivityUsable() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && isAdded() && !isDetached();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showToastWithDuration(String msg, int duration) {
        ToastUtils.showWithDuration(msg, duration);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag here means a fragment whose view is destroyed and rebuilt, for
        // example on the back stack, runs onFirstResume again on its next resume.
        initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            onFirstResume();
            // The flag is set only after onFirstResume returns, so if that method throws, it runs
            // again on the next resume.
            initialized = true;
        }
    }

    protected void onFirstResume() {

    }
}
