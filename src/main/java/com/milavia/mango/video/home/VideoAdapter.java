package com.milavia.mango.video.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.listener.ItemClickListener;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.ad.view.VideoAdView;
import com.milavia.mango.video.util.DeviceInfo;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Vertical list of videos (cover, title, info) used by search results and the history, collect
 * and download lists. Select mode (1) turns row clicks into selection toggles. Rows whose video
 * isSelected() are ad slots and show a pooled native ad.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MODE_BROWSE = 0;
    public static final int MODE_SELECT = 1;

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;
    private static final String NATIVE_AD_SID = "YOUR_SEARCH_NATIVE_AD_SID";

    public interface OnSelectionChangedListener {
        void onSelectionChanged(Set<Video> selection);
    }

    private final Context context;
    private final List<Video> videos = new ArrayList<>();
    private final Set<Video> selected = new LinkedHashSet<>();
    private ItemClickListener<Video> itemClickListener;
    private OnSelectionChangedListener selectionListener;
    private int selectMode = MODE_BROWSE;
    private boolean showLabel = false;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener<Video> listener) {
        this.itemClickListener = listener;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Replaces the list; null empties it.
     */
    public void setVideos(List<Video> list) {
        videos.clear();
        if (list != null) {
            videos.addAll(list);
        }
        selected.clear();
        notifyDataSetChanged();
        notifySelection();
    }

    public void appendVideos(List<Video> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = videos.size();
        videos.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Redraws one row with the given video; an index out of range is ignored.
     */
    public void updateVideo(int position, Video video) {
        if (position >= 0 && position < videos.size()) {
            videos.set(position, video);
            notifyItemChanged(position);
        }
    }

    /**
     * Shows the unlock label on videos that need an ad before playing.
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        notifyDataSetChanged();
    }

    /**
     * 0 browses, 1 selects. Leaving select mode drops the selection.
     */
    public void setSelectMode(int mode) {
        selectMode = mode;
        if (mode != MODE_SELECT && !selected.isEmpty()) {
            selected.clear();
            notifySelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every video, or clears the selection when every video is already selected.
     */
    public void toggleSelectAll() {
        List<Video> selectable = new ArrayList<>();
        for (Video video : videos) {
            if (!video.isSelected()) {
                selectable.add(video);
            }
        }
        if (selected.size() >= selectable.size()) {
            selected.clear();
        } else {
            selected.addAll(selectable);
        }
        notifyDataSetChanged();
        notifySelection();
    }

    /**
     * A copy of the selection, so it stays intact after deleteSelected.
     */
    public Set<Video> getSelectedVideos() {
        return new LinkedHashSet<>(selected);
    }

    /**
     * Removes the selected rows from the list (not from storage).
     */
    public void deleteSelected() {
        videos.removeAll(selected);
        selected.clear();
        notifyDataSetChanged();
        notifySelection();
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getSelectedVideos());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isSelected() marks an ad slot, not a user selection.
        return videos.get(position).isSelected() ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout adRoot = new FrameLayout(context);
            adRoot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdHolder(adRoot);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_row, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).bind();
            return;
        }
        VideoHolder vh = (VideoHolder) holder;
        Video video = videos.get(position);
        vh.cover.setImageURI(video.coverUrl);
        vh.title.setText(video.title);
        vh.duration.setText(formatDuration(video.duration));
        vh.duration.setVisibility(video.duration > 0 ? View.VISIBLE : View.GONE);
        String info = TextUtils.isEmpty(video.author) ? "" : video.author + "  ";
        vh.info.setText(info + context.getString(R.string.video_play_count, DeviceInfo.formatCount(video.views)));
        vh.label.setVisibility(showLabel && video.canShowAd() ? View.VISIBLE : View.GONE);
        vh.check.setVisibility(selectMode == MODE_SELECT ? View.VISIBLE : View.GONE);
        vh.check.setChecked(selected.contains(video));
    }

    /**
     * Duration in seconds as m:ss, or h:mm:ss from one hour up.
     */
    static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%d:%02d", m, s);
    }

    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckBox check;
        final SimpleDraweeView cover;
        final TextView duration;
        final TextView title;
        final TextView info;
        final TextView label;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            cover = itemView.findViewById(R.id.cover);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            info = itemView.findViewById(R.id.info);
            label = itemView.findViewById(R.id.label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Video video = videos.get(pos);
            if (selectMode == MODE_SELECT) {
                if (!selected.remove(video)) {
                    selected.add(video);
                }
                notifyItemChanged(pos);
                notifySelection();
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(video, pos);
            }
        }
    }

    class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        VideoAdView adView;

        AdHolder(@NonNull FrameLayout itemView) {
            super(itemView);
            container = itemView;
        }

        /**
         * Takes an ad from the pool once; the row stays empty until one is available (the screen
         * redraws when the pool fills).
         */
        void bind() {
            if (adView != null || !(context instanceof Activity)) {
                return;
            }
            FunNativeAd ad = NativeAdManager.getInstance().getNativeAd((Activity) context, NATIVE_AD_SID);
            if (ad != null) {
                adView = new VideoAdView(context);
                container.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adView.bindAd(ad, null);
            }
        }
    }
}
