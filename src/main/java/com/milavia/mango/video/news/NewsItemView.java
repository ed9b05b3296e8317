/*
 * Renders one feed card from an IBasicCPUData. setItemData first copies the type, title, image
 * URLs, author and info text into fields, then bindData pushes those fields into the views
 * inflated in the constructor. The card shows either a row of three images or one big image,
 * depending on whether the middle and right image URLs are both present. Empty text or image
 * values hide their view. The info line is a relative time for news and image items, a play count
 * for video items, and blank for ads, which also show a logo and use the brand name as author.
 */
package com.milavia.mango.video.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.util.ImageLoader;
import com.nxtools.video.lemon.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsItemView extends RelativeLayout {
  private View root;
  /**
   * Views are looked up once in initViews and reused on every setItemData, so each bind must reset
   * every visibility it depends on.
   */
  private SimpleDraweeView leftImage, midImage, rightImage, bigImage;
  private ImageView adLogo, playIcon;
  private TextView titleView, authorView, infoView;

  private String type; // news, image, video or ad.
  private String title;
  private String leftImageUrl, midImageUrl, rightImageUrl;
  private String author, info;

  /**
   * The three-image row is used only when both the middle and right URLs are non-empty; otherwise
   * the left URL feeds the big image and the row is hidden.
   */
  private void bindData() {
    // Hide play button by default.
    playIcon.setVisibility(GONE);

    // Bind title
    bindText(titleView, title);
    // Bind images
    if (TextUtils.isEmpty(midImageUrl) || TextUtils.isEmpty(rightImageUrl)) {
      // If leftImageUrl is empty too, bindText hides the big image, leaving a text-only card.
      bindText(bigImage, leftImageUrl);
      leftImage.setVisibility(GONE);
      midImage.setVisibility(GONE);
      rightImage.setVisibility(GONE);
      if ("video".equalsIgnoreCase(type)) {
        playIcon.setVisibility(VISIBLE);
      }
    } else {
      bindText(leftImage, leftImageUrl);
      bindText(midImage, midImageUrl);
      bindText(rightImage, rightImageUrl);
      bigImage.setVisibility(GONE);
    }
    // bind authorView
    bindText(authorView, author);
    // bind infoView
    bindText(infoView ,info);
  }

  /**
   * Null or empty text hides the view. Otherwise the view is shown and gets the text or the image
   * loaded from the URL. Views of any other kind are only made visible.
   */
  private void bindText(View v, String text) {
    if (!TextUtils.isEmpty(text)) {
      v.setVisibility(VISIBLE);

      if (v instanceof TextView) {
        ((TextView)v).setText(text);
      } else if (v instanceof SimpleDraweeView) {
        ImageLoader.load((SimpleDraweeView)v, text, 0, 0);
      }
    } else {
      v.setVisibility(GONE);
    }
  }

  /**
   * Negative counts show 0, and counts below 10000 show as is. Larger counts are shown in units of
   * 万 with one truncated decimal: 123456 gives 12 and 3456, so "12.3万"; 50000 gives "5万"; 10500
   * gives "1.0万", since 500 / 1000 is 0.
   */
  private String formatPlayCount(int playCount) {
    StringBuilder sb = new StringBuilder("播放: ");
    if (playCount < 0) {
      sb.append(0);
    } else if (playCount < 100 * 100) {
      sb.append(playCount);
    } else {
      int wan = playCount / 10000;
      int qian = playCount % 10000;
      sb.append(wan);
      if (qian > 0) {
        sb.append(".");
        sb.append(qian / 1000);
      }
      sb.append("万");
    }
    return sb.toString();
  }

  /**
   * Parses "yyyy-MM-dd HH:mm" in the device's default time zone. Future times, a null parse, or
   * any exception return the input unchanged. Months count as 30 days and years as 365 days.
   */
  private String formatRelativeTime(String timeString) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
      Date date = sdf.parse(timeString);
      if (date == null) {
        return timeString;
      }
      long theTime = date.getTime();
      long now = System.currentTimeMillis();
      if (now < theTime) {
        return timeString;
      }
      // Time passed in seconds.
      long timePassed = (now - theTime) / 1000;
      if (timePassed < 60) {
        return "刚刚";
      }
      if (timePassed < 3600) {
        int minutes = (int)(timePassed / 60);
        return minutes + "分钟前";
      }
      if (timePassed < 86400) {
        int hours = (int)(timePassed / 3600);
        return hours + "小时前";
      }
      // For example, 40 days (3456000 s) is past 30 days, so it falls through to months: 40 / 30
      // gives "1月前".
      if (timePassed < 86400 * 30) {
        int days = (int)(timePassed / 86400);
        return days + "天前";
      }
      if (timePassed < 86400 * 365) {
        int months = (int)((timePassed / 86400) / 30);
        return months + "月前";
      } else {
        int years = (int)((timePassed / 86400) / 365);
        return years + "年前";
      }
    } catch (Throwable ex) {
      // Unparsable time: keep the original text.
    }
    return timeString;
  }

  public NewsItemView(Context context) {
    this(context, null);
  }

  public NewsItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, inflate returns this view itself, so root and this are the same
    // object.
    root = inflater.inflate(R.layout.view_native_cpu, this, true);
    titleView = root.findViewById(R.id.top_text_view);
    leftImage = root.findViewById(R.id.image_left);
    midImage = root.findViewById(R.id.image_mid);
    rightImage = root.findViewById(R.id.image_right);
    bigImage = root.findViewById(R.id.image_big_pic);
    authorView = root.findViewById(R.id.bottom_first_text);
    infoView = root.findViewById(R.id.bottom_second_text);
    playIcon = root.findViewById(R.id.image_play);
    adLogo = root.findViewById(R.id.ad_logo);
  }

  /**
   * Small images win when there are at least three; otherwise the first regular image, then the
   * thumbnail. The empty middle and right URLs force the single-image layout.
   */
  private void extractImageUrls(IBasicCPUData data) {
    List<String> imageUrls = data.getImageUrls();
    List<String> smallImageUrls = data.getSmallImageUrls();
    if (smallImageUrls != null && smallImageUrls.size() > 2) {
      leftImageUrl = smallImageUrls.get(0);
      midImageUrl = smallImageUrls.get(1);
      rightImageUrl = smallImageUrls.get(2);
    } else if (imageUrls != null && imageUrls.size() > 0) {
      leftImageUrl = imageUrls.get(0);
      midImageUrl = "";
      rightImageUrl = "";
    } else {
      leftImageUrl = data.getThumbUrl();
      midImageUrl = "";
      rightImageUrl = "";
    }

    // For ads, three or more regular images replace whatever the small-image list chose.
    if ("ad".equalsIgnoreCase(type)) {
      // Ads use their regular image urls for the three-image layout.
      if (imageUrls != null && imageUrls.size() > 2) {
        leftImageUrl = imageUrls.get(0);
        midImageUrl = imageUrls.get(1);
        rightImageUrl = imageUrls.get(2);
      }
    }
  }

  /**
   * A null item is ignored and the card keeps its previous content. For a type other than the four
   * handled ones, author, info and logo visibility keep the values from the last item bound to
   * this view.
   */
  public void setItemData(IBasicCPUData data) {
    if (data != null) {
      type = data.getType();
      title = data.getTitle();
      extractImageUrls(data);
      if ("news".equalsIgnoreCase(type)) {
        author = data.getAuthor();
        info = formatRelativeTime(data.getUpdateTime());
        // Each non-ad branch hides the logo, because a recycled view may have shown an ad before.
        adLogo.setVisibility(GONE);
      } else if ("image".equalsIgnoreCase(type)) {
        author = data.getAuthor();
        info = formatRelativeTime(data.getUpdateTime());
        adLogo.setVisibility(GONE);
      } else if ("video".equalsIgnoreCase(type)) {
        author = data.getAuthor();
        info = formatPlayCount(data.getPlayCounts());
        adLogo.setVisibility(GONE);
      } else if ("ad".equalsIgnoreCase(type)) {
        // Use brand name as author text, falls back to 精选推荐 if not available.
        author = data.getBrandName();
        if (TextUtils.isEmpty(author)) {
          author = "精选推荐";
        }
        info = "";
        adLogo.setImageResource(R.drawable.baidu_ad_logo);
        adLogo.setVisibility(VISIBLE);
      }

      bindData();
    }
  }
}
