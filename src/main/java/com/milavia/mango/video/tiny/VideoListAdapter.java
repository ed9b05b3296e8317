/*
 * Backs a feed of Videos in a RecyclerView with two row types: type 1 for rows whose Video reports
 * isSelected, shown as an ad, and type 0 for video rows. Video rows bind a TinyVideoView, fill the
 * like, collect and wallpaper buttons from the Video, and fetch the play URL when none is stored;
 * position 0 keeps its player, while other rows release theirs once the URL is set. Every bound
 * TinyVideoView is kept in boundViews so releaseViews can free them together. Button clicks change
 * the Video in the list directly and save it through VideoDao, or hand the click to clickListener.
 */
package com.milavia.mango.video.tiny;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.m.a_2;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.h;
import com.milavia.ad.sdk.j;
import com.milavia.ad.sdk.k;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.ad.view.TinyAdView;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.callback.ItemActionListener;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setVideos and appendVideos copy the caller's elements in, while getVideos returns this live
     * list.
     */
    private List<Video> videos = new ArrayList<>();
    private Context context;
    /**
     * Bound video views not yet freed by releaseViews; a Set, so rebinding the same holder adds
     * its view only once.
     */
    private Set<TinyVideoView> boundViews = new HashSet<>();
    private ItemActionListener<Video> clickListener;
    /**
     * 手机是否支持设置壁纸
     */
    private boolean wallpaperSupported;

    /**
     * Handed to every bound TinyVideoView so double taps reach the adapter's owner.
     */
    private Callback2<MotionEvent> doubleTapCallback;

    /**
     * Holder for a video row; its buttons send clicks to onClick, which finds the row's Video by
     * adapter position.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TinyVideoView videoView;
        public FrameLayout adRoot;
        public TextView likeButton;
        public TextView collectButton;
        public SimpleDraweeView wallpaperImage;
        public TextView moreButton;
        public TinyAdView nativeAdView;
        private FunNativeAd nativeAd;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            videoView = itemView.findViewById(R.id.video_view);
            adRoot = itemView.findViewById(R.id.ad_root);
            likeButton = itemView.findViewById(R.id.like);
            likeButton.setOnClickListener(this);
            collectButton = itemView.findViewById(R.id.collect);
            collectButton.setOnClickListener(this);
            wallpaperImage = itemView.findViewById(R.id.wallpaper_img);
            // The wallpaper button shows an animated drawable that plays by itself.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setUri(UriUtil.getUriForResourceId(R.drawable.ic_wallpaper_live));
            builder.setAutoPlayAnimations(true);
            wallpaperImage.setController(builder.build());
            wallpaperImage.setOnClickListener(this);
            moreButton = itemView.findViewById(R.id.more);
            moreButton.setOnClickListener(this);
        }

        /**
         * Removes the native ad view and clears the video overlay.
         */
        public void reset() {
            adRoot.removeAllViews();
            nativeAdView = null;
            videoView.resetOverlay();
            Logger.log("tiny video reset");
        }

        /**
         * When no ad has been bound yet, the container is emptied first. A fetched ad pauses the
         * video and reuses an existing TinyAdView, so repeated calls replace the ad in one view
         * instead of stacking views. With no ad available, nothing further changes.
         */
        public void bindNativeAd() {
            if (nativeAd == null) {
                adRoot.removeAllViews();
                nativeAdView = null;
            }
            // The cast requires the adapter's context to be a FragmentActivity.
            FunNativeAd ad = NativeAdManager.getInstance().getNativeAd((FragmentActivity) context, "YOUR_NATIVE_AD_SID");
            if (ad != null) {
                // 暂停播放
                videoView.pause();
                nativeAd = ad;
                if (nativeAdView == null) {
                    nativeAdView = new TinyAdView(context);
                    adRoot.addView(nativeAdView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                // 展示广告
                nativeAdView.bindAd(nativeAd, new j() {
                    @Override
                    public void b(String adId, String sdkName) {
                        EventReporter.reportTinyVideoFeedAdSdkShow();
                    }
                });
                // The app-side show event is reported right after binding, apart from the SDK-side
                // event sent from the callback's b override.
                EventReporter.reportTinyVideoFeedAdAppShow();
            }
        }

        @Override
        public void onClick(View v) {
            a_2.e(v);
            // NO_POSITION: the holder is being removed or is not laid out, so
            // the click is ignored.
            int pos = getAdapterPosition();
            if(pos == RecyclerView.NO_POSITION) {
                return;
            }

            // The Video in the list is changed in place, so a later bind shows the new state.
            Video video = getVideo(pos);
            // Like and collect redraw only their icons; the praise count text stays as bound.
            if(v == likeButton) {
                video.function = !video.function;
                VideoDao.setLiked(video);
                likeButton.setCompoundDrawablesWithIntrinsicBounds(0, video.function ? R.drawable.ic_praise_red : R.drawable.ic_praise_white, 0, 0);
                return;
            }

            if(v == collectButton) {
                video.collect = !video.collect;
                VideoDao.setCollected(video);
                collectButton.setCompoundDrawablesWithIntrinsicBounds(0, video.collect ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white, 0, 0);
                return;
            }

            // Wallpaper and more clicks both go to clickListener, which can tell them apart by the
            // view passed in; with no listener they are ignored.
            if(v == wallpaperImage) {
                if(clickListener != null) {
                    clickListener.onItemClick(v, video, pos);
                }
                return;
            }

            if(v == moreButton) {
                if(clickListener != null) {
                    clickListener.onItemClick(v, video, pos);
                }
                return;
            }
        }
    }

    /**
     * Holder for ad rows; the inflated item view itself is the FrameLayout container.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView;
        }

        /**
         * Empties the container, then checks isAdReady for the ad id: when ready the ad is shown
         * at once, otherwise a request is built from the screen width and the id, and the ad is
         * shown from the load callback.
         */
        public void bindAd() {
            adContainer.removeAllViews();
            String adId = "YOUR_DRAW_VIDEO_AD_SID";
            boolean isReady = g.b().isAdReady(adId);
            if (isReady) {
                showAd(adId);
            } else {
                h.a_2 builder = new h.a_2();
                builder.c(ScreenUtils.getScreenWidth(context));
                builder.d(adId);
                h adRequest = builder.a();

                g.b().loadAd(context, adRequest, new k() {
                    @Override
                    public void a(String loadedAdId) {
                        super.a(loadedAdId);
                        showAd(adId);
                    }
                });
            }
        }

        void showAd(String adId) {
            // The cast requires context to be an Activity. After an ad shows, another load starts
            // so a later bindAd may find an ad ready.
            g.b().showAd((Activity) context, adContainer, adId, new j() {
                @Override
                public void b(String shownAdId, String platformName) {
                    super.b(shownAdId, platformName);
                    // 展示后加载下一次广告
                    Logger.log("FunAdSdk drawVideo isAdReady, then onAdShow");
                    h.a_2 builder = new h.a_2();
                    builder.c(ScreenUtils.getScreenWidth(context));
                    builder.d("YOUR_DRAW_VIDEO_AD_SID");
                    h nextAdRequest = builder.a();
                    g.b().loadAd(context, nextAdRequest, new k());
                }
            });
        }
    }

    /**
     * context inflates the rows and is cast for ads, so it must be a FragmentActivity for native
     * ads.
     */
    public VideoListAdapter(Context context, Callback2<MotionEvent> doubleTapCallback) {
        this.context = context;
        this.doubleTapCallback = doubleTapCallback;
    }

    /**
     * Replaces the contents without notifying, so the caller must refresh the view; a null list
     * leaves the contents unchanged.
     */
    public void setVideos(List<Video> videos) {
        if(videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
        }
    }

    /**
     * Example: 10 items plus 5 new ones notify an insertion of 5 starting at position 10.
     */
    public void appendVideos(List<Video> videos) {
        if(videos != null) {
            final int pos = this.videos.size();
            this.videos.addAll(videos);
            notifyItemRangeInserted(pos, videos.size());
        }
    }

    /**
     * Indexes outside the list are ignored, and no change is notified.
     */
    public void replaceVideo(int index, Video video) {
        if(index >= 0 && index < videos.size()) {
            videos.set(index, video);
        }
    }

    public void setClickListener(ItemActionListener<Video> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows inflate item_tiny_ad, and every other type inflates item_tiny_video.
        if(viewType == 1) {
            View adRoot = LayoutInflater.from(context).inflate(R.layout.item_tiny_ad, parent, false);
            return new AdViewHolder(adRoot);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_tiny_video, parent, false);
            return new VideoViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The fetch callback below updates this same Video object.
        Video video = videos.get(position);
        if(holder instanceof VideoViewHolder) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            boundViews.add(vh.videoView);

            // Frees what the view held before binding the new Video, since holders are reused
            // across rows.
            vh.videoView.release();
            vh.videoView.bindVideo(video);
            // The row position is stored as the view's tag.
            vh.videoView.setTag(position);
            vh.videoView.setDoubleTapCallback(doubleTapCallback);

            // 关联控件
            vh.likeButton.setCompoundDrawablesWithIntrinsicBounds(0, video.function ? R.drawable.ic_praise_red : R.drawable.ic_praise_white, 0, 0);
            vh.likeButton.setText(DeviceInfo.formatCount(video.praiseNum));
            vh.collectButton.setCompoundDrawablesWithIntrinsicBounds(0, video.collect ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white, 0, 0);
            vh.wallpaperImage.setVisibility(wallpaperSupported ? View.VISIBLE : View.GONE);

            // Only position 0 keeps a live player after its URL is set. Example: at position 3 the
            // URL is set, then releasePlayer runs at once.
            if(!TextUtils.isEmpty(video.fileUrl)) {
                vh.videoView.setUrl(video.fileUrl);
                if(position > 0) {
                    // 释放除了默认显示的第一个视频
                    vh.videoView.releasePlayer();
                }
            } else {
                // The fetched URL is saved on the Video even if the holder has moved, so a later
                // bind of that row uses it directly.
                VideoApiManager.fetchPlayUrl(video.videoId, url -> {
                    video.fileUrl = url;
                    // A holder rebound to another row meanwhile keeps that row's URL.
                    if(vh.getAdapterPosition() != position) {
                        return;
                    }
                    vh.videoView.setUrl(url);
                    if(position > 0) {
                        vh.videoView.releasePlayer();
                    }
                });
            }
        } else if(holder instanceof AdViewHolder) {
            AdViewHolder vh = (AdViewHolder) holder;
            vh.bindAd();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose Video isSelected become ad rows of type 1.
        return videos.get(position).isSelected() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Linear scan that returns true at the first ad row and false for an empty list.
     */
    public boolean hasAd() {
        for(int i = 0; i < getItemCount(); i++) {
            if(getItemViewType(i) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each view is released and removed through the iterator, leaving boundViews empty.
     */
    public void releaseViews() {
        Iterator<TinyVideoView> itr = boundViews.iterator();
        while(itr.hasNext()) {
            TinyVideoView view = itr.next();
            view.release();
            itr.remove();
        }
    }

    public List<Video> getVideos() {
        return videos;
    }

    public Video getVideo(int position) {
        return videos.get(position);
    }

    /**
     * Throws on an index outside the list, unlike replaceVideo, and sends no change notice.
     */
    public void setVideoUrl(String videoUrl, int index) {
        videos.get(index).fileUrl = videoUrl;
    }

    /**
     * The flag defaults to false, so the wallpaper image stays hidden until this is set to true;
     * it takes effect on the next bind.
     */
    public void setWallpaperSupported(boolean wallpaperSupported) {
        this.wallpaperSupported = wallpaperSupported;
    }

    /**
     * Unlike setVideos, this notifies the whole data set.
     */
    public void clearVideos() {
        videos.clear();
        notifyDataSetChanged();
    }
}
