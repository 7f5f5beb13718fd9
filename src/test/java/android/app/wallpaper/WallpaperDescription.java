// Test-only: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
// android-all jar lacks, so the first use of WallpaperManager would fail without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
