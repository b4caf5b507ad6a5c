/*
 * Holds process-wide mutable strings in static fields, each starting empty and readable without an
 * instance.
 */
package state;

/**
 * Live wallpaper state shared by the screens and the wallpaper service.
 */
public class WallpaperState {

    /** URL of the video the live wallpaper plays. */
    public static String savedVideoUrl = "";
    public static String appState = "";
    public static String wallpaperStatus = "";
}
