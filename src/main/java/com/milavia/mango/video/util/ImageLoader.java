package com.milavia.mango.video.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images into Fresco views.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Width and height of 0 load the image at its own size. */
    public static void load(SimpleDraweeView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            view.setImageURI(url);
            return;
        }
        view.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build());
    }
}
