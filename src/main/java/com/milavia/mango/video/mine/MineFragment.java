package com.milavia.mango.video.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.FragmentMineBinding;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.FollowEvent;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.listener.ItemClickListener;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.tiny.TinyPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The mine tab: the user's avatar, name and sign, entries to the history, collect, download,
 * settings and about screens, and below them the videos the user set as wallpaper.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, ItemClickListener<Video> {

    private FragmentMineBinding binding;

    private VideoAdapter adapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.avatarArea.setOnClickListener(this);
        binding.history.setOnClickListener(this);
        binding.collect.setOnClickListener(this);
        binding.downloadRecord.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        binding.about.setOnClickListener(this);
        adapter = new VideoAdapter(getActivity());
        adapter.setItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        showUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A wallpaper may have been set on another screen since the last visit. VideoDaoImpl
        // takes (offset, limit), as the VideoDao facade notes.
        adapter.setVideos(AppDatabase.getInstance().videoDao().getFunctionVideos(0, 20));
    }

    private void showUserInfo() {
        binding.name.setText(AppSettings.getUserName());
        binding.sign.setText(AppSettings.getUserSign());
        // AppSettings.getUserAvatar() holds a plain file path, as in UserInfoActivity.
        binding.avatar.setImageURI("file://" + AppSettings.getUserAvatar());
    }

    @Subscribe
    public void onUserInfoChanged(FollowEvent event) {
        if (binding != null) {
            showUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        a_2.e(v);
        if (v == binding.avatarArea) {
            UserInfoActivity.start(getActivity());
        } else if (v == binding.history) {
            HistoryActivity.start(getActivity());
        } else if (v == binding.collect) {
            CollectActivity.start(getActivity());
        } else if (v == binding.downloadRecord) {
            DownloadRecordActivity.start(getActivity());
        } else if (v == binding.setting) {
            SettingsActivity.start(getActivity());
        } else if (v == binding.about) {
            AboutActivity.start(getActivity());
        }
    }

    @Override
    public void onItemClick(Video video, int position) {
        if (video.progress == Video.TYPE_LOCAL) {
            TinyPlayerActivity.start(getActivity(), video);
        } else {
            VideoDetailActivity.start(getActivity(), video, new TranslateAnimHelper.PositionInfo(), false, true);
        }
    }
}
