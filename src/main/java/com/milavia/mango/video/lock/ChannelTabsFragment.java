package com.milavia.mango.video.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.FragmentLockCpuBinding;
import com.google.android.material.tabs.TabLayout;
import com.nxtools.video.lemon.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ChannelTabsFragment extends BaseFragment {

    private FragmentLockCpuBinding binding;

    protected Set<Integer> visitedTabs = new HashSet<>(Arrays.asList(0));


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLockCpuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] channelIds = getResources().getStringArray(R.array.cpu_channel_ids);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return channelIds.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return NewsChannelFragment.newInstance(channelIds[position]);
            }

        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ChannelTabsFragment.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        String[] channelNames = getResources().getStringArray(R.array.cpu_channel_names);
        int tabCount = binding.tabLayout.getTabCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                tab.setCustomView(createTabView(channelNames[i]));
            }
        }
    }

    private View createTabView(String channelName) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab, binding.tabLayout, false);
        TextView textView = tabView.findViewById(R.id.tab_name);
        textView.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.lock_tab_color));
        textView.setText(channelName);
        View indicator = tabView.findViewById(R.id.tab_indicator);
        indicator.setBackgroundResource(R.drawable.sel_tab_lock_indicator);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
        layoutParams.width = screenWidth / 6;
        return tabView;
    }

    // The first visit to each tab triggers an interstitial ad
    protected void onTabSelected(int position) {
        if (!this.visitedTabs.contains(position)) {
            this.visitedTabs.add(position);
            if (getActivity() instanceof LockActivity) {
                ((LockActivity) getActivity()).showInterstitialAd();
            }
        }
    }


}
