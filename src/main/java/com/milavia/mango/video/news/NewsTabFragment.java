/*
 * Hosts the news channels as a tab strip over a view pager. The pager creates one NewsListFragment
 * per entry in cpu_channel_ids and resumes only the current page. The tab strip is built from the
 * pager, and each tab gets a custom view titled from cpu_channel_names at the same index.
 * Selecting a tab posts a CommentEvent on EventBus the first time that tab is visited, but only
 * while the news_channel_interstitial_ad_enable setting allows it.
 */
package com.milavia.mango.video.news;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.FragmentNewsBinding;
import com.milavia.mango.video.event.CommentEvent;
import com.milavia.mango.video.net.AppSettings;
import com.google.android.material.tabs.TabLayout;
import com.nxtools.video.lemon.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NewsTabFragment extends BaseFragment {
  private FragmentNewsBinding binding;

  /**
   * Index 0 is pre-marked, so the page shown at start never triggers the event.
   */
  protected Set<Integer> shownChannelIndices = new HashSet<>(Arrays.asList(0)); // First page shown.

  private View createTabView(String title) {
    View view = LayoutInflater.from(getActivity())
        .inflate(R.layout.layout_tab, binding.tabLayout, false);
    ((TextView) view.findViewById(R.id.tab_name)).setText(title);
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Each tab is one sixth of the screen width; for example, 1080 px gives 180 px tabs.
    view.getLayoutParams().width = metrics.widthPixels / 6;
    return view;
  }

  /**
   * A position is recorded only when the event is posted, so with the setting off nothing is
   * marked, and a later enabled visit still posts once.
   */
  protected void maybeShowInterstitial(int position) {
    if (AppSettings.isAdInterShowPage("news_channel_interstitial_ad_enable")
        && !shownChannelIndices.contains(position)) {
      shownChannelIndices.add(position);
      // Only send message; subscribers decide what to show.
      EventBus.getDefault().post(new CommentEvent());
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentNewsBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final String[] channelIds = getResources().getStringArray(R.array.cpu_channel_ids);

    // Up to three pages on each side stay alive, but BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
    // only the current one resumed, which NewsListFragment.onRefreshPage depends on.
    binding.viewPager.setOffscreenPageLimit(3);
    binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public int getCount() {
        return channelIds.length;
      }

      @NonNull
      @Override
      public Fragment getItem(int position) {
        // Each id is passed as a string, and NewsListFragment parses it as an int.
        return NewsListFragment.newInstance(channelIds[position]);
      }
    });

    // The tabs are created from the pager adapter, so there is one per channel id, and
    // cpu_channel_names needs at least that many entries for the loop below.
    binding.tabLayout.setupWithViewPager(binding.viewPager);
    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        maybeShowInterstitial(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }
    });

    final String[] channelNames = getResources().getStringArray(R.array.cpu_channel_names);

    int n = binding.tabLayout.getTabCount();
    if (n > 0) {
      for (int i = 0; i < n; ++i) {
        TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
        tab.setCustomView(createTabView(channelNames[i]));
      }
    }
  }
}
