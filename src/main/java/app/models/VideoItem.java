/*
 * An immutable value that pairs a video URL with its title; both are stored as given, null
 * included.
 */
package app.models;

/**
 * An animated wallpaper: the video's URL and its title.
 */
public class VideoItem {

    private final String url;
    private final String title;

    public VideoItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
