/*
 * Shows one selected image and lets the user apply it as the home wallpaper or the lock screen,
 * share it as a PNG, or open the editor. Each button stores an action code in selectedAction and
 * goes through checkStoragePermission. That method either asks for write permission or calls
 * applyWallpaperAction, and a grant reported to onRequestPermissionsResult resumes the same path.
 * applyWallpaperAction runs the stored action after a 500 ms delay. The wallpaper, lock-screen and
 * share buttons check connectivity first; when offline they start a one-second countdown that may
 * show a no-connection dialog, and a five-second handler clears the dialogState guard and
 * dismisses that dialog. The image URL and the thumbnail adapter are read from static fields of
 * ImgEstFragment.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import adapters.LayoutSettings;
import garterex.wallpaper.vikkynsnorthdev.ConnectivityReceiver;
import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.PrefsManager;
import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.editarimagem.EditImageActivity2;

public class ImageSetWallpaperFragment extends Fragment implements ConnectivityReceiver.ConnectivityListener {

    /**
     * Written to MenuPrincipal.currentFragmentTag in onResume so the host activity knows which
     * page is showing.
     */
    static String TAG = "Img_Set_Wall_Est_Fragment";
    /**
     * Captured in onCreateView and used as the Context for toasts and dialog inflation, so it is
     * null before the view is created.
     */
    Activity activity;
    WallpaperManager wallpaperManager;
    /**
     * Static, so every instance shares them. They hold the latest scroll delta from the listener
     * in onViewCreated, not a position.
     */
    public static int scrollX = 0;
    public static int scrollY = 0;
    /**
     * Written only by the countdown: each tick stores the whole seconds left plus one, and
     * onFinish stores 0.
     */
    private long secondsLeft;
    /**
     * Holds the most recent timer so cancelTimer can stop it; each startCountdown replaces it.
     */
    CountDownTimer countDownTimer;
    /**
     * Created only in the countdown's onFinish; closed by dismissDialog or by onNetworkChanged.
     */
    androidx.appcompat.app.AlertDialog dialog;
    /**
     * A snapshot refreshed by refreshConnectivity right before each decision; onNetworkChanged
     * does not update it.
     */
    boolean connected = false;
    /**
     * "" means no offline countdown or dialog is pending. startCountdown sets "*" and the delayed
     * dismissal puts it back to "".
     */
    String dialogState = "";
    // "1" = wallpaper, "2" = lock screen, "3" = share, "4" = edit
    private String selectedAction;
    ProgressBar progressBar;
    DrawerLayout drawerLayout;
    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    private ImageView imageView;
    LinearLayout messageContainer;
    private TextView infoText;

    /**
     * Inflates the shared message layout into messageContainer, gives it the error background and
     * icon, and shows it as a vertically centered toast. A duration of 1 maps to LENGTH_LONG and
     * any other value, such as 0, to LENGTH_SHORT.
     */
    private void showErrorMessage(String text, int duration)
    {

        View messageLayout = getLayoutInflater().inflate(R.layout.messagem_custom, messageContainer);

        LinearLayout mcontainer = (LinearLayout) messageLayout.findViewById(R.id.message_toast_container);
        TextView textView = (TextView) messageLayout.findViewById(R.id.text);
        ImageView mimage = (ImageView) messageLayout.findViewById(R.id.image);

        mcontainer.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, R.color.cor_fundo_message_erro));
        mimage.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_erro));
        textView.setText(text);

        Toast toast = new Toast(this.activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (duration == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        }else{
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(messageLayout);
        toast.show();
    }

    /**
     * Same construction as showErrorMessage but with the success background and icon; the same
     * 1-means-long rule applies.
     */
    private void showSuccessMessage(String text, int duration)
    {

        View messageLayout = getLayoutInflater().inflate(R.layout.messagem_custom, messageContainer);

        LinearLayout mcontainer = (LinearLayout) messageLayout.findViewById(R.id.message_toast_container);
        TextView textView = (TextView) messageLayout.findViewById(R.id.text);
        ImageView mimage = (ImageView) messageLayout.findViewById(R.id.image);

        mcontainer.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, R.color.cor_fundo_message_ok));
        mimage.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_ok));
        textView.setText(text);

        Toast toast = new Toast(this.activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (duration == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        }else{
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(messageLayout);
        toast.show();
    }

    /**
     * The null check covers calls made before any countdown has been started.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * Reads the connection state. dialogState is left to the countdown and its dismissal.
     */
    private void refreshConnectivity()
    {
        this.connected = ConnectivityReceiver.isConnected();
    }

    /**
     * On API levels up to S_V2 (32) a missing write permission is requested and the action waits
     * for onRequestPermissionsResult; on newer levels, or when already granted, the action runs at
     * once. On API 33, for example, the permission check is skipped entirely.
     */
    private void checkStoragePermission()
    {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2   && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 must match the case handled in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            else {
                applyWallpaperAction();
            }

    }

    /**
     * Scheduled at the same moment the countdown starts, so the dismissal fires 5000 ms after the
     * tap whether or not the 1000 ms timer produced a dialog. The Handler binds to the calling
     * thread's looper, here the main thread.
     */
    private void scheduleDialogDismiss()
    {
        new Handler().postDelayed(() -> dismissDialog(),5000);
    }

    private void dismissDialog() {
        // The guard is cleared first, so the next offline tap may start a new countdown even when
        // there is no dialog to close.
        dialogState = "";
        // the dialog is never created when the connection came back before the timer finished
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Online, stores action "1" and continues through the permission check. Offline, it starts a
     * countdown only when none is pending, so repeated taps inside the five-second window do
     * nothing.
     */
    private void onSetWallpaperClick(View view)
    {
        refreshConnectivity();
        if (this.connected){
            this.selectedAction = "1";
            checkStoragePermission();
        }else {
            if(TextUtils.isEmpty(dialogState)){
                startCountdown();
            }
        }
    }

    /**
     * Same flow as onSetWallpaperClick with action "2".
     */
    private void onSetLockScreenClick(View view)
    {
        refreshConnectivity();
        if (this.connected){
            this.selectedAction = "2";
            checkStoragePermission();
        }else {
            if(TextUtils.isEmpty(dialogState)){
                startCountdown();
            }
        }
    }

    /**
     * Same flow as onSetWallpaperClick with action "3".
     */
    private void onShareClick(View view)
    {
        refreshConnectivity();
        if (this.connected){
            this.selectedAction = "3";
            checkStoragePermission();
        }else {
            if(TextUtils.isEmpty(dialogState)){
                startCountdown();
            }
        }
    }

    /**
     * No connectivity check here, so the editor can be opened while offline.
     */
    private void onEditClick(View view)
    {
        this.selectedAction = "4";
        checkStoragePermission();
    }

    /**
     * The guard is set before anything is scheduled, so taps arriving during the countdown see "*"
     * and back off.
     */
    private void startCountdown()
    {
        dialogState = "*";
        scheduleDialogDismiss();
        // One total interval of 1000 ms with a 1000 ms tick. A tick that finds the connection back
        // cancels the timer, which prevents onFinish and therefore the dialog.
        this.countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 999 ms left, for example, 999 / 1000 is 0 in long division, so the stored
                // value is 1.
                ImageSetWallpaperFragment.this.secondsLeft = (millisUntilFinished / 1000) + 1L;
                refreshConnectivity();
                if (connected){
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                ImageSetWallpaperFragment.this.secondsLeft = 0L;
                // Still offline when the timer ends, so the no-connection layout is shown in an
                // AlertDialog owned by the captured activity.
                View checkInternetDialogView = LayoutInflater.from(activity).inflate(R.layout.check_internet_dialog, null);
                androidx.appcompat.app.AlertDialog.Builder checkInternetDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                checkInternetDialogBuilder.setView(checkInternetDialogView);
                dialog = checkInternetDialogBuilder.create();
                dialog.show();
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Posts the work 500 ms later on the main looper. selectedAction is read when the runnable
     * runs, so a different button tapped in between decides which branch executes. Each code
     * matches at most one of the four checks, and the initial "" matches none.
     */
    private void applyWallpaperAction()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if (selectedAction.equals("1")){
                    if (imageView.getDrawable() != null)
                    {
                        // The cast relies on the drawable placed by Picasso being a
                        // BitmapDrawable.
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        File filesDirs;
                        filesDirs = requireContext().getApplicationContext().getFilesDir();
                        // A PNG copy is written to the app's private files directory under a fixed
                        // name, replacing any earlier copy. setBitmap below uses the in-memory
                        // bitmap, and any failure while writing is swallowed so that the wallpaper
                        // step still runs.
                        File file = new File(filesDirs, "birdimg.png");
                        try {
                            OutputStream os = null;
                            // Files.newOutputStream is available only from API 26 (O).
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                os = Files.newOutputStream(file.toPath());
                            }
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                            os.close();
                        } catch (Exception ignored) { }

                        wallpaperManager = WallpaperManager.getInstance(requireContext());
                        try {
                            // From API 24 the four-argument setBitmap exists. A null crop hint
                            // uses the whole bitmap, true allows backup, and FLAG_SYSTEM targets
                            // the home screen only.
                            if (Build.VERSION.SDK_INT >= 24) {
                                if (bitmap == null) {
                                    showErrorMessage("Não foi possível definir Papel de Parede.\nTente novamente",0);
                                } else {
                                   wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                    showSuccessMessage(getString(R.string.wp_final), 1);
                                }
                            } else {
                                if (bitmap == null) {
                                    showErrorMessage("Não foi possível definir Papel de Parede.\nTente novamente", 0);
                                } else {
                                    // On older levels the single-argument call sets the wallpaper
                                    // with no choice of screen.
                                    wallpaperManager.setBitmap(bitmap);
                                    showSuccessMessage(getString(R.string.wp_final), 1);
                                }
                            }
                        } catch (IOException e) {
                            // The exception text is appended to the localized error message.
                            showErrorMessage(getString(R.string.wp_final_Erro)+e,1);
                        }
                    }
                    else
                    {
                        // When no image has loaded, the hint text is shown instead of acting.
                        infoText.setVisibility(View.VISIBLE);
                    }
                }

                if (selectedAction.equals("2")){
                    if (imageView.getDrawable() != null)
                    {
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        File filesDirs;
                        filesDirs = requireContext().getApplicationContext().getFilesDir();
                        File file = new File(filesDirs, "birdimg.png");
                        try {
                            OutputStream os = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                os = Files.newOutputStream(file.toPath());
                            }
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                            os.close();
                        } catch (Exception ignored) { }

                        // Same copy-then-apply sequence as the wallpaper branch, but with
                        // lock-screen texts.
                        wallpaperManager = WallpaperManager.getInstance(requireContext());
                        try {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                if(bitmap == null) {
                                    showErrorMessage("Não foi possível definir Tela de Bloqueio.\nTente novamente",0);
                                }else {
                                    // FLAG_LOCK targets only the lock screen.
                                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                    showSuccessMessage(getString(R.string.wp_final_tela_bloqueio), 1);
                                }
                            }else
                            {
                                if(bitmap == null)
                                {
                                    showErrorMessage("Não foi possível definir Tela de Bloqueio.\nTente novamente",0);
                                }else {
                                    // The single-argument call has no lock-screen target; it sets
                                    // the wallpaper the same way as the home-screen branch does
                                    // below API 24.
                                    wallpaperManager.setBitmap(bitmap);
                                    showSuccessMessage(getString(R.string.wp_final_tela_bloqueio), 1);
                                }
                            }
                        } catch (IOException e) {
                            showErrorMessage(getString(R.string.wp_final_tela_bloqueio_Erro)+e,1);
                        }
                    }
                    else
                    {
                        infoText.setVisibility(View.VISIBLE);
                    }
                }

                if (selectedAction.equals("3")){
                    if (imageView.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        File filesDirs;
                        filesDirs = requireContext().getApplicationContext().getFilesDir();
                        File file = new File(filesDirs, "birdimg.png");

                        // Only a fully written file is shared; otherwise an older or missing one would be.
                        try {
                            // FileOutputStream works on every API level, unlike the version-gated
                            // stream used by the two branches above.
                            OutputStream os = new FileOutputStream(file);
                            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                            os.close();
                            // compress returning false is turned into an exception, so one catch
                            // shows the error and leaves before sharing.
                            if (!written) throw new IOException("PNG not written");
                        } catch (Exception e) {
                            showErrorMessage("Não foi possível compartilhar a imagem.\nTente novamente", 0);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The read grant lets the receiving app open the content URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // FileProvider turns the private file into a content URI. The authority
                        // string must match a provider declared for the app, or getUriForFile
                        // throws.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(),"com.example.wallpaper.provider",file));
                        intent.setType("image/png");
                        requireContext().startActivity(intent);

                    }
                    else
                    {
                        infoText.setVisibility(View.VISIBLE);
                    }
                }

                if (selectedAction.equals("4")){
                    if (imageView.getDrawable() != null) {
                        // No extras are attached, so the image itself is not passed to the editor
                        // through this intent.
                        Intent GoEdit = new Intent(getActivity(), EditImageActivity2.class);
                        startActivity(GoEdit);
                    }
                    else
                    {
                        showErrorMessage("Não existe nenhuma imagem para edição. Tente novamente!",1);
                        infoText.setVisibility(View.VISIBLE);
                    }
                }


            }
        },500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes a visible dialog once the connection returns but leaves dialogState alone, so the
     * guard is still cleared only by the five-second handler.
     */
    @Override
    public void onNetworkChanged(boolean isConnected)
    {
        if (isConnected && this.dialog != null) {
            this.dialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request codes other than 1 return without doing anything.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 1:
                // An empty result array counts as a denial and shows the permission message. A grant
                // runs the action that asked for it.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showErrorMessage(getString(R.string.texto_permission_write_and_read),0);
                } else {
                    applyWallpaperAction();
                }
                break;

            default:
                return;
        }
    }

    /**
     * Records this page as current in MenuPrincipal and stores an empty value through PrefsManager
     * each time the page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MenuPrincipal.currentFragmentTag = TAG;
        PrefsManager.getInstance(getActivity()).saveValue("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        imageView = (ImageView) view.findViewById(R.id.imageview);
        progressBar = view.findViewById(R.id.imgprogress);
        // Picasso loads ImgEstFragment.pendingUrl, resized to 200 by 339 pixels, into imageView.
        // On success the hint text is hidden; on error the visibility set below stays as it is.
        Picasso.get().load(ImgEstFragment.pendingUrl).resize(200,339).into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                view.findViewById(R.id.txt_informacao).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });

        drawerLayout = (DrawerLayout)view.findViewById(R.id.drawerLayout);
        drawerLayout.addDrawerListener(drawerToggle);

        infoText = (TextView) view.findViewById(R.id.txt_informacao);
        // Visibility is decided from the drawable at this moment, and a load that finishes later
        // hides the text. The action handlers show the text again whenever no image is present.
        if (imageView.getDrawable() != null) {
            infoText.setVisibility(View.GONE);
        }
        else
        {
            infoText.setVisibility(View.VISIBLE);
        }

        RecyclerView horizontalRecycler = (RecyclerView) view.findViewById(R.id.horizontalRecyclerView);
        horizontalRecycler.setHasFixedSize(true);
        // This linear manager is replaced at the later setLayoutManager call, so the list is laid
        // out by the staggered grid. The snap helper is attached to the RecyclerView itself.
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        androidx.recyclerview.widget.SnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        horizontalRecycler.setLayoutManager(horizontalLayout);
        snapHelper.attachToRecyclerView(horizontalRecycler);

        // One span with horizontal orientation gives a single scrolling row; the gap strategy
        // comes from LayoutSettings.
        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        staggeredLayoutManager.setGapStrategy(LayoutSettings.staggeredGridOption);
        horizontalRecycler.setLayoutManager(staggeredLayoutManager);

        // The adapter instance is shared through a static field of ImgEstFragment rather than
        // created here.
        horizontalRecycler.setAdapter(ImgEstFragment.imageAdapter);

        // setOnScrollListener replaces any listener set earlier, and each callback overwrites the
        // shared statics with that event's deltas.
        horizontalRecycler.setOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollX = dx;
                scrollY = dy;

            }
        });

        ImageButton btnDefinirTela = (ImageButton) view.findViewById(R.id.botao_definir_tela);
        ImageButton btnDefinirTelaBloqueio = (ImageButton) view.findViewById(R.id.botao_definir_tela_bloqueio);
        ImageButton btnEditarTela = (ImageButton) view.findViewById(R.id.botao_edit);
        ImageButton btnCompartilharTela = (ImageButton) view.findViewById(R.id.botao_share);

        // Each button forwards to its own handler, and the handler stores the action code that
        // applyWallpaperAction later dispatches on.
        btnDefinirTela.setOnClickListener(view1 -> onSetWallpaperClick(view1));
        btnDefinirTelaBloqueio.setOnClickListener(view12 -> onSetLockScreenClick(view12));
        btnCompartilharTela.setOnClickListener(view13 -> onShareClick(view13));
        btnEditarTela.setOnClickListener(view14 -> onEditClick(view14));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The activity is cached here, before onViewCreated, so the helpers and the countdown have
        // a Context.
        this.activity = this.getActivity();
        // Resetting to "" on each view creation means applyWallpaperAction matches no branch until
        // a button has been tapped.
        this.selectedAction = "";
        return inflater.inflate(R.layout.img_set_wall_est_fragment,container,false);
    }
}
