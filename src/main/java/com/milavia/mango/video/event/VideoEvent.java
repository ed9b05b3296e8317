/*
 * Carries a single Video in a public, mutable field set by the constructor.
 */
package com.milavia.mango.video.event;

import com.milavia.mango.video.entity.Video;

public class VideoEvent {
    public Video video;

    public VideoEvent(Video video) {
        this.video = video;
    }
}
