package garterex.wallpaper.vikkynsnorthdev;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared superclass that, so far, only forwards onCreate to AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private String appTag = "PapelAdsApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
