// Test host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
// its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not be
// loaded at all. This empty class lets the shadow load; nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
