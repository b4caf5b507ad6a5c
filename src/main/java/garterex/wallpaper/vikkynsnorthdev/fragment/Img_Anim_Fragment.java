/*
 * Shows a three-column grid of animated wallpaper items built from two text files on the server,
 * one of names and one of links. onCreateView keeps the activity and creates the loading dialog.
 * onViewCreated then looks up the views and starts both fetches while that dialog shows. The fetch
 * tasks report through onNamesReceived and onLinksReceived, and the links reply calls setupGrid,
 * which pairs the two replies line by line into the adapter. When either reply is empty, a
 * one-second countdown opens a server-status dialog that a delayed task closes. The adapter sits
 * in a public static field that onDestroy clears.
 */
package garterex.wallpaper.vikkynsnorthdev.fragment;

import task.LinksFetchTask;
import task.NamesFetchTask;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.squareup.picasso.Picasso;

import app.autoplay.AutoPlayVideoAdapter;
import app.models.VideoItem;
import dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;
import garterex.wallpaper.vikkynsnorthdev.R;
import garterex.wallpaper.vikkynsnorthdev.wallpaper.VideoWallpaperServiceURL;

public class Img_Anim_Fragment extends Fragment implements NamesFetchTask.Listener, LinksFetchTask.Listener {
    public static AutoPlayVideoAdapter imageAdapter;
    @BindView(R.id.recy)   /* BindView ButterKnifer*/
    AAH_CustomRecyclerView rv;
    /**
     * Created in onCreateView, shown by checkServerStatus and dismissed by each fetch callback, so
     * it must exist before onViewCreated runs.
     */
    private Dialog loadingDialog;
    public static String[] stringArray = new String[]{};
    private List imageNames;
    private List imageLinks;
    public String[] extraUrls = new String[]{};
    public int position = 0;
    Activity activity;
    private View rootView;
    TextView infoText;
    /**
     * Final and reused: setupGrid clears and refills this one list, and each new adapter is handed
     * this same instance.
     */
    private final List items = new ArrayList<>();
    private String teamName = "";
    private CountDownTimer loadingTimer = null;


    /**
     * Posts a dismissal 5000 ms ahead. serverDialog is read when the task runs, not when it is
     * posted, so it finds the dialog that startRetryCountdown's timer creates about a second
     * later.
     */
    private void dismissServerDialogLater() {
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (serverDialog != null) {
                            serverDialog.dismiss();
                        }
                    }
                },
                5000);
    }

    /**
     * The loading dialog is shown before both requests start. It is normally closed by the
     * listener callbacks; only the Error branch here closes it directly.
     */
    private void checkServerStatus() {
        showLoading();

        if ((fetchImageNames().equals("Error") || (fetchImageLinks().equals("Error")))) {
            hideLoading();
            infoText.setText(getString(R.string.falha_servidor_imagem));
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the asynchronous names request for the base URL resource plus a fixed file name; the
     * reply arrives later in onNamesReceived.
     */
    private String fetchImageNames() {
        String[] imagenNames = new String[]{getString(R.string.baseurl) + "rockimgsparede4026735imganim.txt"};
        String response = new NamesFetchTask(this).execute(imagenNames).toString();
        return response;
    }

    /**
     * Starts the links request the same way; its reply goes to onLinksReceived, which is what
     * builds the grid.
     */
    private String fetchImageLinks() {
        String[] imagenLinks = new String[]{getString(R.string.baseurl) + "rockimgsparede6385634anim.txt"};
        String response = new LinksFetchTask(this).execute(imagenLinks).toString();
        return response;
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onNamesReceived(String response) {
        namesResponse = response;
        // The failure reply is "Error: " followed by the URL that fetchImageNames requested, so
        // this file name has to match the one there. It holds no names. The activity's strings
        // are used because the fragment may have been left and detached by now.
        if (response.equals("Error: " + activity.getString(R.string.baseurl) + "rockimgsparede4026735imganim.txt")) {
            namesResponse = "";
            infoText.setText(activity.getString(R.string.falha_servidor_imagem));
            infoText.setVisibility(View.VISIBLE);
        }
        // Each callback dismisses the loading dialog, so whichever reply lands first closes it.
        hideLoading();
    }

    @Override
    public void onLinksReceived(String response) {
        linksResponse = response;
        // Likewise the links failure reply holds no links.
        if (response.equals("Error: " + activity.getString(R.string.baseurl) + "rockimgsparede6385634anim.txt")) {
            linksResponse = "";
        }
        hideLoading();
        // The grid is built only here, and setupGrid also splits namesResponse, so the names reply
        // must already be stored when the links reply arrives.
        setupGrid();
    }

    /**
     * Raw reply texts kept between the two callbacks; an error reply is stored as empty, so
     * setupGrid takes its retry path.
     */
    String namesResponse;
    String linksResponse;
    /**
     * Pairs line i of the names reply with line i of the links reply. For example, names "a\nb"
     * and links "u\nv" give items (u, a) and (v, b). Lines without a partner are left out. split
     * drops trailing empty lines. An empty reply starts the retry countdown.
     */
    private void setupGrid() {
        Picasso picasso = Picasso.get();
        imageNames = Arrays.asList(namesResponse.split("\n"));
        imageLinks = Arrays.asList(linksResponse.split("\n"));
        // The list is refilled on each call, for example when the view is recreated.
        items.clear();
        // An empty reply still splits into a one-element list, since "".split("\n") gives [""], so
        // the isEmpty checks, not the null checks, decide this branch.
        if (imageNames != null && !namesResponse.isEmpty() && imageLinks != null && !linksResponse.isEmpty()) {
            for (int i = 0; i < Math.min(imageNames.size(), imageLinks.size()); i++) {
                items.add(new VideoItem((String) imageLinks.get(i), (String) imageNames.get(i)));
            }
        } else {
            startRetryCountdown();
        }

        // This setup runs after either branch, so on the retry path the grid is still configured,
        // just with no items.
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawerLayout);
        drawerToggle = new ActionBarDrawerToggle(
                activity, drawerLayout,
                R.string.textosubmenu,
                R.string.textosubmenu
        );

        drawerLayout.addDrawerListener(drawerToggle);
        // A new adapter replaces the static imageAdapter on every call.
        imageAdapter = new AutoPlayVideoAdapter(items, picasso, activity);

        rv.setHasFixedSize(true);

        //GridLayoutManager that manages the arrangement of the Views in the RecyclerView
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        rv.setLayoutManager(manager);

        rv.setActivity(activity);
        rv.setPlayOnlyFirstVideo(false);
        rv.setCheckForMp4(false);
        rv.setDownloadPath(Environment.getExternalStorageDirectory() + "/MyVideo");
        rv.setDownloadVideos(false);

        rv.scrollToPosition(0);

        rv.setAdapter(imageAdapter);

        rv.smoothScrollBy(0, 1);
    }

    /**
     * State of the retry countdown; serverDialog is also read by dismissServerDialogLater.
     */
    CountDownTimer retryTimer;
    AlertDialog serverDialog;
    private long secondsLeft;

    /**
     * Arms the 5 s dismissal first, then a one-second timer whose onFinish shows the dialog, so
     * the dialog stays up for roughly four seconds.
     */
    private void startRetryCountdown() {
        dismissServerDialogLater();

        retryTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 999 ms left gives 0 + 1 = 1.
                secondsLeft = (millisUntilFinished / 1000) + 1;
            }

            public void onFinish() {
                secondsLeft = 0;

                LayoutInflater li = LayoutInflater.from(activity);
                View promptsView = li.inflate(R.layout.check_servidor_dialog, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(promptsView);
                serverDialog = builder.create();
                serverDialog.show();
            }
        }.start();
    }

    private void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the destroyed fragment's items and activity are no longer
        // held through it.
        imageAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the wallpaper service's shared status text each time this screen resumes.
        VideoWallpaperServiceURL.statusMessage = "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding targets the activity, so the fragment's rv field is filled by the explicit
        // lookup below.
        ButterKnife.bind(activity);  /* ButterKnifer*/
        rootView = view;

        teamName = activity.getString(R.string.nome_equipe);
        infoText = (TextView) rootView.findViewById(R.id.txt_informacao);
        infoText.setVisibility(View.GONE);
        rv = (AAH_CustomRecyclerView) rootView.findViewById(R.id.recy);

        // Runs last, after infoText and rv are assigned, because its failure path writes to
        // infoText.
        checkServerStatus();
    }

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cached here for the dialog, grid and timer code that runs later.
        activity = getActivity();
        loadingDialog = DialogHelper.create(activity);
        MenuPrincipal.currentFragmentTag = "";

        return inflater.inflate(R.layout.img_anim_fragment, container, false);
    }
}
