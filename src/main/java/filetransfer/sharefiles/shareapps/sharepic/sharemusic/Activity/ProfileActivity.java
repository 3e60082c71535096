/*
 * Lets the user pick an avatar and a device name, kept through PrefsHelper under "profile" and
 * "user_name". populateView reads the saved values, falling back to avatar 0 and the device model.
 * It fills a four-column icon grid whose taps update the preview. Saving refuses an empty name,
 * stores both values, then either returns to the caller or opens HomeActivity, depending on the
 * "from" extra.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.AvatarResolver;
import unnamed.IconAdapter;
import unnamed.OnIconSelectedListener;
import unnamed.PrefsHelper;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, OnIconSelectedListener {


    public ImageView ivIcon;
    public EditText edDeviceName;
    public RecyclerView rvIcon;
    public MaterialButton btnSave;


    private IconAdapter iconAdapter;
    /**
     * An index into the avatar list: loaded from prefs, changed by icon taps, and written back
     * only on save.
     */
    private int selectedAvatar;
    public ImageView ivBack;
    public ImageView ivGift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        init();
        populateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Populates the view with initial data and sets up the necessary components.
     */
    private void populateView() {
        selectedAvatar = PrefsHelper.getInt("profile", 0);
        // The sanitized name only fills the field; what gets saved is the text as edited. A model
        // such as "Pixel 7-Pro" shows as "Pixel_7_Pro".
        edDeviceName.setText(sanitizeName(PrefsHelper.getString("user_name", Build.MODEL)));
        ivIcon.setImageResource(AvatarResolver.getAvatarResource(selectedAvatar));
        // Puts the cursor after the last character.
        edDeviceName.setSelection(edDeviceName.getText().length());
        rvIcon.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        iconAdapter = new IconAdapter();
        iconAdapter.setItems(AvatarResolver.getAvatarList());
        iconAdapter.setOnIconSelectedListener(this);
        rvIcon.setAdapter(iconAdapter);
        btnSave.setOnClickListener(this);
        ivBack.setOnClickListener(v -> finish());

    }

    /**
     * Replaces "-", spaces and "/" characters in a given name with underscores.
     *
     * @param name The name to be sanitized.
     * @return The sanitized name.
     */
    private String sanitizeName(String name) {
        if (name == null) {
            return "";
        }
        // replaceAll takes regular expressions, but none of these three characters is special
        // there, so each is replaced literally.
        return name.replaceAll("-", "_").replaceAll(" ", "_").replaceAll("/", "_");
    }


    /**
     * Initializes the views and components of the activity.
     */
    private void init() {
        ivBack = findViewById(R.id.ivBack);
        ivGift = findViewById(R.id.ivGift);
        ivIcon = findViewById(R.id.ivIcon);
        edDeviceName = findViewById(R.id.edDeviceName);
        rvIcon = findViewById(R.id.rvIcon);
        btnSave = findViewById(R.id.btnSave);
    }


    /**
     * Callback when an icon is selected.
     *
     * @param view     The selected view.
     * @param position The position of the selected icon.
     */
    @Override
    public void onIconSelected(View view, int position) {
        // The adapter position is stored as the avatar index, so it has to match the index
        // AvatarResolver.getAvatarResource reads back; the grid's items come from
        // AvatarResolver.getAvatarList.
        selectedAvatar = position;
        ivIcon.setImageResource(iconAdapter.getIconResource(position));
    }

    /**
     * Callback when the save button is clicked.
     *
     * @param view The clicked view.
     */
    @Override
    public void onClick(View view) {
        // Only a zero-length name is refused; a name made of spaces passes.
        if (TextUtils.isEmpty(edDeviceName.getText())) {
            Toast.makeText(this, "Name is empty", Toast.LENGTH_SHORT).show();
        } else {
            PrefsHelper.putInt("profile", selectedAvatar);
            PrefsHelper.putString("user_name", edDeviceName.getText().toString());
            // When opened from home, finishing returns there; from anywhere else, HomeActivity is
            // opened and this screen is finished so it is not left on the back stack.
            if (getIntent().getStringExtra("from").equalsIgnoreCase("home")) {
                finish();
            } else {
                startActivity(new Intent(ProfileActivity.this, HomeActivity.class));
                finish();
            }
            // Zero animation resources turn off the transition for this switch.
            this.overridePendingTransition(0, 0);

        }
    }
}
