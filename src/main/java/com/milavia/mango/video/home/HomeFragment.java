package com.milavia.mango.video.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.applog.m.a_2;
import com.google.android.material.tabs.TabLayoutMediator;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.FragmentHomeBinding;
import com.milavia.mango.video.mine.MeActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.search.SearchActivity;
import com.nxtools.video.lemon.R;

import java.util.Arrays;

/**
 * The home tab: the user's avatar, a search bar cycling through hot words, and one
 * VideoListFragment per category under the category tabs.
 */
public class HomeFragment extends BaseFragment {
    private FragmentHomeBinding binding;
    private String[] categoryIds;
    private String[] categoryNames;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity draws under the status bar, so the top area takes its height.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            View topSafeArea = view.findViewById(R.id.top_safe_area);
            ViewGroup.LayoutParams lp = topSafeArea.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(statusBarId);
            topSafeArea.setLayoutParams(lp);
        }

        categoryIds = getResources().getStringArray(R.array.home_category_ids);
        categoryNames = getResources().getStringArray(R.array.home_category_names);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return VideoListFragment.newInstance(categoryIds[position]);
            }

            @Override
            public int getItemCount() {
                return Math.min(categoryIds.length, categoryNames.length);
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(categoryNames[position])).attach();
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                EventReporter.reportLandscapeCategory(categoryNames[position], categoryIds[position]);
            }
        });

        binding.searchContent.setTextList(Arrays.asList(getResources().getStringArray(R.array.search_hot_words_default)));
        binding.searchBar.setOnClickListener(v -> {
            a_2.e(v);
            SearchActivity.start(v.getContext());
        });
        binding.avatar.setOnClickListener(v -> {
            a_2.e(v);
            MeActivity.start(v.getContext());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar may have changed in the user info screen.
        String avatarPath = AppSettings.getUserAvatar();
        if (binding != null && !TextUtils.isEmpty(avatarPath)) {
            binding.avatar.setImageURI("file://" + avatarPath);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
