package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Opened when the user confirms the exit dialog: closes every screen of the app. */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAffinity finishes this activity and every activity below it in the same task.
        finishAffinity();
    }
}
