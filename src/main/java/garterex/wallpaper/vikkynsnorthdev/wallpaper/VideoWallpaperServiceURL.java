/*
 * Live wallpaper service that plays a video through a renderer when the saved status allows it.
 * onCreateEngine checks whether this service is the current live wallpaper. If so, it records
 * success in preferences and static state and shows a toast before returning the video engine. The
 * engine chooses the URL, asks RendererFactory for a renderer, forwards surface size and
 * visibility to it, and releases it on destroy. statusMessage is public static text that the
 * fragment clears in onResume; the engine writes a discarded message on destroy only when it is
 * empty.
 */
package garterex.wallpaper.vikkynsnorthdev.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.service.wallpaper.WallpaperService;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import state.WallpaperState;

import player.VideoRenderer;

import util.RendererFactory;

import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;

@SuppressLint("Registered")
public class VideoWallpaperServiceURL extends WallpaperService {

    /**
     * Static, so the URL chosen by one engine remains for the next engine in this process.
     */
    private static String videoUrl = "";
    public static String statusMessage = "";
    LinearLayout toastRoot;

    /**
     * Builds a toast from the custom message layout with the error background and icon; tipo 1
     * gives a long toast, any other value a short one.
     */
    private void showErrorToast(String message, int tipo) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View layout = inflater.inflate(R.layout.messagem_custom, toastRoot);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.message_toast_container);
        TextView textView = (TextView) layout.findViewById(R.id.text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.color.cor_fundo_message_erro));
        imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_erro));
        textView.setText(message); // Text to be displayed

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (tipo==1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(layout);  // Custom View
        toast.show();
    }

    /**
     * Same layout and duration rule as showErrorToast, with the success background and icon
     * instead.
     */
    private void showOkToast(String message, int tipo) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View layout = inflater.inflate(R.layout.messagem_custom, toastRoot);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.message_toast_container);
        TextView textView = (TextView) layout.findViewById(R.id.text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.color.cor_fundo_message_ok));
        imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ok));
        textView.setText(message); // Text to be displayed

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (tipo==1) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(layout);  // Custom View
        toast.show();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // The video engine is created only when the stored status is "Sim". Otherwise a blank
        // engine is returned, since the framework attaches whatever this returns.
        if (garterex.wallpaper.vikkynsnorthdev.PrefsManager.getInstance(getApplicationContext()).getStatus().equals("Sim")) {
            WallpaperManager wallpaperManager = (WallpaperManager) this.getSystemService(WALLPAPER_SERVICE);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            // getWallpaperInfo is null while a static image is the wallpaper, so isLive is true
            // only when the current live wallpaper's component is this class.
            final boolean isLive = wallpaperInfo != null && wallpaperInfo.getComponent().equals(new ComponentName(this, getClass()));
            if (isLive) {
                statusMessage = "Papel de Parede Animado foi definido com sucesso.";
                WallpaperState.wallpaperStatus = "SIM";
                PrefsManager.getInstance(getApplicationContext()).setWallpaperSet("S");
                PrefsManager.getInstance(getApplicationContext()).setStatus("Sim");
                PrefsManager.getInstance(getApplicationContext()).setTutorialShown("S");
                showOkToast(getString(R.string.wp_final_anim),1);
            } else {
                // Clearing statusMessage here lets the engine's onDestroy fill in the discarded
                // message later.
                WallpaperState.wallpaperStatus = "";
                statusMessage = "";
            }
            // These writes run on both branches, whether or not this service is already the live
            // wallpaper.
            WallpaperState.appState = "Sim";
            MenuPrincipal.currentFragmentTag = "";
            return new VideoWallpaperEngine();
        } else {
            return new Engine();
        }
    }

    private class VideoWallpaperEngine extends Engine {

        VideoRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            if (!garterex.wallpaper.vikkynsnorthdev.PrefsManager.getInstance(getApplication()).getVideoUrl().isEmpty()) {
                videoUrl = garterex.wallpaper.vikkynsnorthdev.PrefsManager.getInstance(getApplication()).getVideoUrl();
            }
            videoUrl = WallpaperState.savedVideoUrl;

            // A non-empty stored URL is overwritten with the URL chosen above; an empty one is
            // left as it is.
            if (!garterex.wallpaper.vikkynsnorthdev.PrefsManager.getInstance(getApplicationContext()).getVideoUrl().isEmpty()) {
                garterex.wallpaper.vikkynsnorthdev.PrefsManager.getInstance(getApplicationContext()).setVideoUrl(videoUrl);
            }

            // A null renderer means nothing plays. The error text then goes into statusMessage,
            // which also stops onDestroy from replacing it.
            renderer = RendererFactory.create(getApplicationContext(), videoUrl);
            if (renderer != null) {
                garterex.wallpaper.vikkynsnorthdev.PrefsManager.getInstance(getApplicationContext()).setVideoActive("Sim");
                renderer.start(surfaceHolder);
            } else {
                statusMessage = "Algo deu errado.\nTente novamente!!!";
                WallpaperState.appState = "Sim";
                MenuPrincipal.currentFragmentTag = "";
                showErrorToast(statusMessage,1);
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // renderer stays null when creation failed, so it is checked before release.
            if (renderer != null)
                renderer.release();

            // A non-empty message, such as the success or error text, is kept; only an empty one
            // becomes the discarded message.
            if (statusMessage.equals("")) {
                statusMessage = "Papel de Parede Animado foi descartadado.";
                WallpaperState.appState = "Sim";
                MenuPrincipal.currentFragmentTag = "";
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // Size changes reach the renderer only when one was created.
            if (renderer != null) {
                renderer.resize(holder, format, width, height);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility is passed on only when a renderer exists; after a failed creation there
            // is nothing to notify.
            if (renderer != null) {
                renderer.setVisible(visible);
            }
        }
    }
}
