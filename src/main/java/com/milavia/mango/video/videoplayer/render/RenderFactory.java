package com.milavia.mango.video.videoplayer.render;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/**
 * The render views of the app's video views: TextureViews.
 */
public final class RenderFactory {

    private RenderFactory() {
    }

    public static RenderViewFactory create() {
        return TextureRenderViewFactory.create();
    }
}
