package garterex.wallpaper.vikkynsnorthdev;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Timer;

/**
 * Splash screen: shows progress while online and a countdown while offline, then opens
 * MenuPrincipal, with an app-open ad first when state is "2".
 */
public class Splash extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {

    Toast toast;
    LinearLayout toastLayout;

    CountDownTimer progressTimer;
    CountDownTimer connectionTimer;

    Integer progress;

    AlertDialog dialog;

    private TextView progressText;
    private ProgressBar progressBar;

    private long secondsLeft;

    private final int maxRetries = 0;

    private void showSuccessToast(String msg, int duration) {

        View view = getLayoutInflater().inflate(R.layout.messagem_custom, toastLayout);
        LinearLayout mensagemLayout = (LinearLayout) view.findViewById(R.id.message_toast_container);
        TextView toastMensagem = (TextView) view.findViewById(R.id.text);
        ImageView toastImagem = (ImageView) view.findViewById(R.id.image);

        mensagemLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.cor_fundo_message_ok));
        toastImagem.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ok));
        toastMensagem.setText(msg);

        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // Only 1 selects the long duration; any other value gives the short one.
        if(duration == 1){
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(view);
        toast.show();
    }

    private final Handler handler = new Handler();

    private void resetLongConnectionTimer() {

        if (connectionTimer != null) {
            connectionTimer.cancel();
        }
        // An empty flag means no progress has started yet; the progress methods set it to "*" and
        // onCreate empties it, so only one progress timer starts for each splash.
        if(connected && TextUtils.isEmpty(PrefsManager.from(MAplication.getContext()).getFlag())) {
            startProgressTimer(10);
        }
    }

    private void resetShortConnectionTimer() {

        if (connectionTimer != null) {
            connectionTimer.cancel();
        }
        // Reached from the state "2" offline countdown, which resumes with the 3-second progress.
        if(connected && TextUtils.isEmpty(PrefsManager.from(MAplication.getContext()).getFlag())) {
            startFastProgress(3);
        }
    }

    private void proceedWhenReady() {

        if (progressTimer  != null) {
            // Cancelled first so that onFinish does not also show the ad and open the menu.
            progressTimer .cancel();
        }
        Application app = getApplication();

        // Without MAplication there is no ad manager, so the menu opens directly.
        if (!(app instanceof MAplication)) {
            progressBar.setProgress(100);
            progressText.setText("100/" + progressBar.getMax());
            openMainMenu();
            return;
        }

        MAplication mp = (MAplication) app;

        mp.showAppOpenAd(this, new MAplication.AdCallback() {
            @Override
            public void onComplete() {
                progressBar.setProgress(100);
                progressText.setText("100/" + progressBar.getMax());
                openMainMenu();
            }
        });
    }

    boolean connected = false;

    private void startSplashFlow() {

        connected = ConnectivityReceiver.isConnected();

        if (connected) {

            // State "2" takes the 10-second path that can show an app-open ad; any other state
            // takes the 3-second path.
            if (PrefsManager.from(MAplication.getContext()).getState().equals("2")) {

                if (TextUtils.isEmpty(PrefsManager.from(MAplication.getContext()).getFlag())) {
                    startProgressTimer(10);
                }

            } else {

                if (TextUtils.isEmpty(PrefsManager.from(MAplication.getContext()).getFlag())) {
                    startFastProgress(3);
                }
            }
        } else {

            // Offline: poll for 20 seconds before re-running the flow.
            if (PrefsManager.from(MAplication.getContext()).getState().equals("2")) {
                startOfflineAdCountdown(20);
            } else {
                startOfflineCountdown(20);
            }
        }

        // Always runs; the flag guard keeps it from starting a second progress timer.
        checkConnection(connected);
    }

    private void updateConnectionState() {

        connected = ConnectivityReceiver.isConnected();

        checkConnection(connected);
    }

    private void startOfflineCountdown(long seconds) {

        connectionTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millis) {

                // Rounds up: 9,400 ms left gives 10, so the count runs down to 1 rather than 0.
                secondsLeft = (millis / 1000) + 1;

                updateConnectionState();

                if (connected) resetLongConnectionTimer();
            }

            @Override
            public void onFinish() {

                secondsLeft = 0;

                // Re-running the flow checks connectivity again and, if still offline, starts a
                // new 20-second countdown.
                startSplashFlow();
            }
        };

        connectionTimer.start();
    }

    private void startOfflineAdCountdown(long seconds) {

        connectionTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millis) {

                secondsLeft = (millis / 1000) + 1;

                updateConnectionState();

                if (connected) resetShortConnectionTimer();
            }

            @Override
            public void onFinish() {

                secondsLeft = 0;

                startSplashFlow();
            }
        };

        connectionTimer.start();
    }

    private void startFastProgress(long seconds ) {

        PrefsManager.from(MAplication.getContext()).setFlag("*");

        progress = 0;

        progressTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millis) {

                secondsLeft = (millis / 1000) + 1;

                // The 3-second timer ticks at most about three times (25, 50, 75) before onFinish
                // sets 100.
                progress += 25;
                progressBar.setProgress(progress);
                progressText.setText(progress + " %");
            }

            @Override
            public void onFinish() {

                secondsLeft = 0; progress = 100;

                progressBar.setProgress(progress);
                progressText.setText(progress + " %");

                openMainMenu();
            }
        }.start();
    }

    private void startProgressTimer(long seconds) {

        PrefsManager.from(MAplication.getContext()).setFlag("*");

        progress = 0;

        progressTimer  = new CountDownTimer((seconds * 1000), 1000) {
            @Override
            public void onTick(long millis) {

                secondsLeft = (millis / 1000) + 1;

                // About ten one-second ticks at +10 each; onFinish sets 100 in case ticks were
                // skipped.
                progress += 10;
                progressBar.setProgress(progress);
                progressText.setText(progress + " %");

                // Once an ad is loaded, stop waiting and show it right away.
                if (MAplication.isAdReady) proceedWhenReady();
            }

            @Override
            public void onFinish() {

                secondsLeft = 0; progress = 100;

                progressBar.setProgress(progress);
                progressText.setText(progress + " %");

                Application app = getApplication();

                if (!(app instanceof MAplication)) {

                    openMainMenu();
                    return;
                }
                ((MAplication) app).showAppOpenAd(
                        Splash.this,
                        new MAplication.AdCallback() {
                            @Override
                            public void onComplete() {
                                openMainMenu();
                            }
                        });
            }
        }.start();
    }

    final Handler timerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            long millis = System.currentTimeMillis() - startTime;

            int seconds = (int) (millis / 1000);

            int minutes = seconds / 60;

            seconds = seconds % 60;

            // Example: 125,000 ms elapsed is 125 s, shown as "2:05".
            timerText.setText(String.format("%d:%02d", minutes, seconds));

            return false;
        }
    });

    Handler updateHandler = new Handler();

    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            long millis = System.currentTimeMillis() - startTime;

            int seconds = (int) (millis / 1000);

            int minutes = seconds / 60;

            seconds = seconds % 60;

            timerText.setText(String.format("%d:%02d", minutes, seconds));

            // Re-posts itself every 500 ms, so the display lags by at most half a second.
            updateHandler.postDelayed(this, 500);
        }
    };

    Timer timer = new Timer();

    String dialogState = "";

    private void showNoInternetDialog() {

        // Marks the dialog as shown; checkConnection relies on this to avoid a second dialog and
        // to know one needs dismissing.
        dialogState = "*";

        View view = LayoutInflater.from(this).inflate(R.layout.check_internet_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    private void checkConnection(boolean isConnected) {

        // With state "2" the dialog and toast are skipped, and only the countdown handles being
        // offline.
        if (!PrefsManager.from(MAplication.getContext()).getState().equals("2")) {

            if (isConnected) {

                // Offline checks still pending are void now, and a later loss may show the dialog again.
                handler.removeCallbacksAndMessages(null);
                if(!TextUtils.isEmpty(dialogState)) {

                    dialog.dismiss(); showSuccessToast(getString(R.string.com_conexao),0);
                    dialogState = "";
                }
                if (TextUtils.isEmpty(PrefsManager.from(MAplication.getContext()).getFlag())) {
                    startFastProgress(3);
                }
            } else {

                // dialogState is checked when the delay ends, so several pending posts still show
                // only one dialog.
                handler.postDelayed(new Runnable() { public void run() { if(TextUtils.isEmpty(dialogState)){ showNoInternetDialog(); } } }, 1500);
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

        checkConnection(isConnected);
    }

    long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        progressText = (TextView) findViewById(R.id.textoprogress);

        // A new splash has no progress yet, whatever an earlier one in this process left.
        PrefsManager.from(MAplication.getContext()).setFlag("");

        startSplashFlow();
    }

    @Override
    public void onDestroy() {

        if (toast != null) {
            toast.cancel();
        }

        // A splash left before its countdown ends opens nothing.
        if (progressTimer != null) progressTimer.cancel();
        if (connectionTimer != null) connectionTimer.cancel();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }


    @Override
    protected void onPause() {

        if (toast != null) {
            toast.cancel();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // ConnectivityReceiver holds a single static listener, so this replaces whatever was
        // registered before.
        MAplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        if (toast != null) {
            toast.cancel();
        }

        super.onStop();
    }

    public void openMainMenu() {

        Intent myIntent = new Intent(this, MenuPrincipal.class);

        // finish() keeps the splash out of the back stack.
        startActivity(myIntent); finish();
    }

    TextView timerText;
}
