/*
 * Start screen that opens NewAppDialog as soon as it is created, hides the toolbar's action bar,
 * wires three buttons and initializes mobile ads. The single-game button starts MainActivity, and
 * the other two reopen the same dialog. Back closes the dialog first and only leaves the screen
 * once it is hidden.
 */
package miridex.huszonegy.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.dialog.NewAppDialog;

public class StartActivity extends AppCompatActivity {

    NewAppDialog newAppDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        newAppDialog = new NewAppDialog(this);
        // Shown on every onCreate, recreation included, inside dialogLayoutMain.
        newAppDialog.show((RelativeLayout)findViewById(R.id.dialogLayoutMain));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so it is checked before hide.
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        setButtonListeners();

        // The ad app id comes from string resources and is passed with the application context.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));
    }

    @Override
    public void onBackPressed() {
        // Back only closes a visible dialog; the activity handles back normally only while the
        // dialog is hidden.
        if (newAppDialog.isVisible())
            newAppDialog.hide();
        else
            super.onBackPressed();
    }

    private void setButtonListeners() {

        findViewById(R.id.singleGameButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // This button and adfreeButton start no activity; both reopen the dialog.
        findViewById(R.id.onlineGameButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newAppDialog.show((RelativeLayout)findViewById(R.id.dialogLayoutMain));
            }
        });

        findViewById(R.id.adfreeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newAppDialog.show((RelativeLayout)findViewById(R.id.dialogLayoutMain));
            }
        });
    }
}
