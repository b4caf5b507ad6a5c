/*
 * Previews one animated wallpaper in a looping VideoView and lets the user install it as the live
 * wallpaper. onViewCreated reads the chosen VideoItem from static state in AutoPlayVideoAdapter,
 * so that state must be set before this view is created. A tap on the button stores the URL in
 * memory and in preferences, then opens the system live-wallpaper picker on
 * VideoWallpaperServiceURL.
 */
package app.fragments;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.autoplay.AutoPlayVideoAdapter;
import app.models.VideoItem;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.wallpaper.VideoWallpaperServiceURL;
import state.WallpaperState;

/**
 * Plays the animated wallpaper picked in the list (AutoPlayVideoAdapter.selectedPosition of
 * AutoPlayVideoAdapter.playlist) and sets it as the live wallpaper.
 */
public class VideoListFragment extends Fragment {

    public VideoListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty playlist or a stale index throws IndexOutOfBoundsException here, and an element
        // that isn't a VideoItem throws ClassCastException.
        final VideoItem item = (VideoItem) AutoPlayVideoAdapter.playlist.get(AutoPlayVideoAdapter.selectedPosition);

        VideoView videoView = view.findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(item.getUrl()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set once the player is prepared, because the MediaPlayer is only
                // reachable from this callback.
                mp.setLooping(true);
            }
        });
        videoView.start();

        Button setWallpaperButton = view.findViewById(R.id.botao_definir_animado);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallpaper service reads the URL from WallpaperState and only creates its
                // engine while the stored status is "Sim".
                WallpaperState.savedVideoUrl = item.getUrl();
                // The URL goes into both the static field and SharedPreferences, so the value
                // survives the process being restarted.
                PrefsManager.getInstance(requireContext()).setVideoUrl(item.getUrl());
                PrefsManager.getInstance(requireContext()).setStatus("Sim");
                // This intent opens the system preview for the given service; the wallpaper only
                // changes if the user confirms there.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(requireContext(), VideoWallpaperServiceURL.class));
                startActivity(intent);
            }
        });
    }
}
