package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in a method
 * signature, and SDK 35's android-all lacks it, so the shadow fails to load without it.
 */
public final class WallpaperDescription {
}
