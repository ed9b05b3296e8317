/*
 * Base for the native ad views. The constructor inflates the subclass layout and finds the shared
 * child views by id. bindAd fills them from a FunNativeAd, attaches download-progress text for
 * three channel ad kinds and chooses a channel logo. It then passes the click lists to ad.show
 * with a logging wrapper around the caller's listener. Subclasses supply getLayoutId and
 * isTransparentLogo and may react in onAdBound or extend fillAd. The creative button's
 * tag_download_listener tag ties the button to the listener of the ad bound last.
 */
package com.milavia.mango.video.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.a_2;
import com.milavia.ad.sdk.e;
import com.milavia.mango.video.ad.DelegatingAdListener;
import com.milavia.mango.video.util.Logger;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.nxtools.video.lemon.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseAdView extends NativeAdContainer {
    /**
     * Each child view is null when the subclass layout lacks its id; fillAd and bindAd check for
     * that before use.
     */
    protected ViewGroup adContainer;
    protected TextView titleView;
    protected FrameLayout contentView;
    protected TextView sourceView;
    protected Button creativeButton;
    protected ImageView iconView;
    protected ImageView logoView;

    /**
     * Passed to ad.show as the click views; it holds only the views found in the layout.
     */
    protected List<View> clickViews = new ArrayList<>();
    /**
     * Holds only the creative button, passed to ad.show as the interactive views.
     */
    private List<View> interactiveViews = new ArrayList<>();

    public BaseAdView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * True only when the context unwraps to an Activity that is neither finishing nor destroyed;
     * the Glide loads in fillAd run only then.
     */
    private boolean hasActivity() {
        Activity activity = findActivity(getContext());
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Runs from the constructor, before subclass field initialisers, so getLayoutId overrides must
     * not read subclass fields.
     */
    protected void initViews(Context context) {
        FrameLayout.inflate(context, getLayoutId(), this);
        adContainer = findViewById(R.id.ad_container);
        titleView = findViewById(R.id.ad_title);
        contentView = findViewById(R.id.ad_content);
        sourceView = findViewById(R.id.ad_source);
        creativeButton = findViewById(R.id.ad_creative);
        iconView = findViewById(R.id.ad_icon);
        logoView = findViewById(R.id.ad_logo);

        clickViews.add(adContainer);
        clickViews.add(creativeButton);
        clickViews.add(titleView);
        clickViews.add(contentView);
        clickViews.add(sourceView);

        interactiveViews.add(creativeButton);

        // Drops every null entry left by ids the layout lacks, so ad.show gets no null view.
        clickViews.removeAll(Collections.singletonList(null));
        interactiveViews.removeAll(Collections.singletonList(null));

        // Hidden until bindAd picks a logo drawable.
        if (logoView != null) {
            logoView.setVisibility(GONE);
        }
    }

    protected abstract boolean isTransparentLogo();

    /**
     * Hook run after ad.show with the channel tag chosen in bindAd; the tag is empty when no
     * channel field matched.
     */
    protected void onAdBound(String adType) {
    }

    /**
     * Attaches progress text for ads in the d channel field, tagging the button before passing the
     * listener to ad.h.
     */
    private void bindGdtDownload(a_2 ad) {

        a_2.a_3 downloadListener = new a_2.a_3() {
            @Override
            public void a(NativeUnifiedADData adData) {
                // Every bind replaces the button tag, so a listener from an earlier ad sees a
                // different tag and leaves the text alone.
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                // Non-app ads keep the browser text whatever their status.
                if (!adData.isAppAd()) {
                    creativeButton.setText(R.string.ad_interaction_type_browser);
                    return;
                }
                // 按应用状态显示按钮文案
                switch (adData.getAppStatus()) {
                    case 4:
                        // getProgress goes into the downloading string; for example, 40 becomes
                        // "40/100".
                        creativeButton.setText(getResources().getString(R.string.ad_interaction_type_downloading, String.format("%s/100", adData.getProgress())));
                        break;
                    case 1:
                        creativeButton.setText(R.string.ad_interaction_type_start);
                        break;
                    case 8:
                        creativeButton.setText(R.string.ad_interaction_type_tap_install);
                        break;
                    case 2:
                        creativeButton.setText(R.string.ad_interaction_type_update);
                        break;
                    case 16:
                        creativeButton.setText(R.string.ad_interaction_type_redownload);
                        break;
                    case 0:
                    // Any status not matched above, including 0, shows the plain download text.
                    default:
                        creativeButton.setText(R.string.ad_interaction_type_download);
                        break;
                }
            }
        };
        // The tag is set before registration, so a callback fired during registration already
        // matches.
        creativeButton.setTag(R.id.tag_download_listener, downloadListener);
        ad.h(downloadListener);
    }

    private void bindCsjDownload(TTNativeAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(R.string.ad_interaction_type_download);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                // A total of 0 or less would divide by zero below, so the generic downloading text
                // is shown instead.
                if (totalBytes <= 0) {
                    creativeButton.setText(R.string.ad_interaction_type_downloading_common);
                    return;
                }
                // Long math: 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25/100". The
                // division truncates, so 2047 of 2048 shows 99.
                creativeButton.setText(getResources().getString(R.string.ad_interaction_type_downloading,
                        String.format("%s/100", currBytes * 100 / totalBytes)
                ));
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                // A pause keeps showing the percentage reached, with the same zero-total guard as
                // onDownloadActive.
                if (totalBytes <= 0) {
                    creativeButton.setText(R.string.ad_interaction_type_downloading_common);
                    return;
                }
                creativeButton.setText(getResources().getString(R.string.ad_interaction_type_downloading,
                        String.format("%s/100", currBytes * 100 / totalBytes)
                ));
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(R.string.ad_interaction_type_download);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(R.string.ad_interaction_type_install);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(R.string.ad_interaction_type_open);
            }
        };
        creativeButton.setTag(R.id.tag_download_listener, downloadListener);
        ad.setDownloadListener(downloadListener);
    }

    private void bindKsDownload(KsNativeAd ad) {
        // Read once at bind time and reused by onIdle and onDownloadFailed; a null or empty value
        // falls back to the download text.
        String actionDescription = ad.getActionDescription();
        KsAppDownloadListener downloadListener = new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                if (TextUtils.isEmpty(actionDescription)) {
                    creativeButton.setText(R.string.ad_interaction_type_download);
                } else {
                    creativeButton.setText(actionDescription);
                }
            }

            @Override
            public void onDownloadStarted() {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                // This callback carries no number, so 0 is shown until onProgressUpdate.
                creativeButton.setText(getResources().getString(R.string.ad_interaction_type_downloading, "0/100"));
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(getResources().getString(R.string.ad_interaction_type_downloading, String.format("%s/100", progress)));
            }

            @Override
            public void onDownloadFinished() {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(R.string.ad_interaction_type_install);
            }

            @Override
            public void onDownloadFailed() {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                if (TextUtils.isEmpty(actionDescription)) {
                    creativeButton.setText(R.string.ad_interaction_type_download);
                } else {
                    creativeButton.setText(actionDescription);
                }
            }

            @Override
            public void onInstalled() {
                if (creativeButton.getTag(R.id.tag_download_listener) != this) {
                    return;
                }
                creativeButton.setText(R.string.ad_interaction_type_open);
            }
        };
        creativeButton.setTag(R.id.tag_download_listener, downloadListener);
        ad.setDownloadListener(downloadListener);
    }

    /**
     * Fills views from the ad and resets the creative button; a null ad leaves every view as it
     * was. Subclasses may extend it, and bindAd calls it before any download listener is attached.
     */
    protected void fillAd(FunNativeAd ad) {
        if (ad == null) {
            return;
        }
        // Icons and images load only while hasActivity holds; otherwise the previous pictures
        // remain.
        if (iconView != null && hasActivity()) {
            String iconUrl = ad.getIconUrl();
            if (TextUtils.isEmpty(iconUrl) && ad.getImageUrls() != null && ad.getImageUrls().size() > 0) {
                iconUrl = ad.getImageUrls().get(0);
            }
            Glide.with(iconView).load(iconUrl).into(iconView);
        }
        if (titleView != null) {
            titleView.setText(ad.getTitle());
        }
        if (sourceView != null) {
            sourceView.setText(ad.getDescription());
        }
        if (creativeButton != null) {
            // Drops an earlier ad's download listener, so it no longer changes the text.
            creativeButton.setTag(R.id.tag_download_listener, null);
            // Sets the default button text by interaction type; where a download listener is
            // bound, its callbacks replace this text later.
            if (ad.getInteractionType() == FunNativeAd.InteractionType.TYPE_DOWNLOAD) {
                creativeButton.setText(R.string.ad_interaction_type_download);
            } else if (ad.getInteractionType() == FunNativeAd.InteractionType.TYPE_DIAL) {
                creativeButton.setText(R.string.ad_interaction_type_dial);
            } else {
                creativeButton.setText(R.string.ad_interaction_type_browser);
            }
        }
        if (contentView != null) {
            // A video view replaces whatever the content frame held. Otherwise a fresh ImageView
            // gets the first image, or the icon URL when there are no images.
            if (ad.getVideoView() != null) {
                contentView.removeAllViews();
                contentView.addView(ad.getVideoView());
            } else {
                String imageUrl = ad.getImageUrls() != null && ad.getImageUrls().size() > 0 ? ad.getImageUrls().get(0) : ad.getIconUrl();
                // With no live Activity, the old content is kept rather than cleared.
                if (hasActivity()) {
                    ImageView imageView = new ImageView(getContext());
                    contentView.removeAllViews();
                    contentView.addView(imageView);
                    Glide.with(imageView)
                            .load(imageUrl)
                            .centerCrop()
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Needs a non-null ad, since the channel fields are read after fillAd. The first non-null
     * field, checked in the order d, c, e, a, b, sets adType, the logo and any download binding.
     */
    public void bindAd(FunNativeAd ad, e listener) {
        // fillAd clears the button tag, so it must run before the download binding below; the
        // reverse order would clear the new listener's tag and mute it.
        fillAd(ad);
        // Read once; every logo branch picks its transparent or plain drawable from it.
        boolean transparentLogo = isTransparentLogo();
        int logoResId = 0;
        String adType = "";
        // The d branch sets no logo, leaving logoResId 0 so the logo is hidden; NativeAdView adds
        // one in onAdBound.
        if (ad.getChannelNativeAds_6().d != null) { // 广点通
            adType = "gdtNativeUnified";
            if (creativeButton != null) {
                bindGdtDownload(ad.getChannelNativeAds_6());
            }
        } else if (ad.getChannelNativeAds_6().c != null) { // 穿山甲
            adType = "csjNative";
            if (transparentLogo) {
                logoResId = R.drawable.csj_ad_logo_transparent;
            } else {
                logoResId = R.drawable.csj_ad_logo;
            }
            if (creativeButton != null) {
                bindCsjDownload(ad.getChannelNativeAds_6().c);
            }
        } else if (ad.getChannelNativeAds_6().e != null) { // 快手
            adType = "ksNative";
            if (transparentLogo) {
                logoResId = R.drawable.ks_ad_logo_transparent;
            } else {
                logoResId = R.drawable.ks_ad_logo;
            }
            if (creativeButton != null) {
                bindKsDownload(ad.getChannelNativeAds_6().e);
            }
        } else if (ad.getChannelNativeAds_6().a != null) { // 百度 feed
            adType = "baiduFeed";
            if (transparentLogo) {
                logoResId = R.drawable.baidu_ad_logo_transparent;
            } else {
                logoResId = R.drawable.baidu_ad_logo;
            }
        } else if (ad.getChannelNativeAds_6().b != null) { // 百度 cpu
            adType = "baiduNativeCpu";
            if (transparentLogo) {
                logoResId = R.drawable.baidu_ad_logo_transparent;
            } else {
                logoResId = R.drawable.baidu_ad_logo;
            }
        }
        if (logoView != null) {
            logoView.setImageResource(logoResId);
            // Resource id 0 means no branch chose a logo, so the view is hidden.
            logoView.setVisibility(logoResId > 0 ? VISIBLE : GONE);
        }
        // The wrapper forwards every callback to listener, which may be null, and logs the b
        // callback after forwarding it.
        ad.show(getContext(), this, clickViews, interactiveViews, new DelegatingAdListener(listener) {
            @Override
            public void b(String sid, String channelAdType) {
                super.b(sid, channelAdType);
                Logger.log("onAdShow sid = " + sid + " , adType = " + channelAdType);
            }
        });
        // Runs last, after ad.show, so subclass hooks can overwrite the logo and layout choices
        // made above.
        onAdBound(adType);
    }

    protected abstract int getLayoutId();

    /**
     * Walks ContextWrapper base contexts until an Activity appears; a context that is neither
     * yields null.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
