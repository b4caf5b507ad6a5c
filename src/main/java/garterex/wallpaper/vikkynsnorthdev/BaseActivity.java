package garterex.wallpaper.vikkynsnorthdev;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Shared superclass: forwards onCreate to AppCompatActivity and offers the system-bar setup, permission check,
 * loading and info messages and the permission-result hook that subclasses call.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private String appTag = "PapelAdsApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    private ProgressDialog progressDialog;

    /**
     * Hides the action bar and shows the window full-screen.
     */
    protected void setupBase() {
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a loading dialog with the message; it can't be cancelled, only dismissed by dismissLoadingMessage.
     */
    protected void showLoadingMessage(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void dismissLoadingMessage() {
        progressDialog.dismiss();
    }

    protected void showInfoMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    /**
     * Called with the first result of every permission request; does nothing unless a subclass overrides it.
     */
    public void onPermissionResult(boolean isGranted, String permission) {
    }
}
