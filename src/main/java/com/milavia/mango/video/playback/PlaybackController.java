package com.milavia.mango.video.playback;

/**
 * Knows which CMS video is playing now. A page that plays a video calls setVideoId for a CMS
 * video, then refresh in every case, so a page with any other video clears it.
 */
public final class PlaybackController {
    private static String pendingVideoId;
    private static String currentVideoId;

    private PlaybackController() {
    }

    public static void setVideoId(String remoteId) {
        pendingVideoId = remoteId;
    }

    /** Makes the id set since the last refresh the current one (null when none was set). */
    public static void refresh() {
        currentVideoId = pendingVideoId;
        pendingVideoId = null;
    }

    public static String getVideoId() {
        return currentVideoId;
    }
}
