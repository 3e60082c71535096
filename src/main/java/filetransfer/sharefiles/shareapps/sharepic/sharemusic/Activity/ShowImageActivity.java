/*
 * Shows the image at the intent's "url" extra, loaded by Glide into the layout's image view; the
 * back icon finishes the activity.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public final class ShowImageActivity extends AppCompatActivity {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_binding);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ImageView image = findViewById(R.id.image);

        String url = getIntent().getStringExtra("url");
        // Binding the request to this activity lets Glide cancel it when the activity is
        // destroyed.
        Glide.with(this).load(url).into(image);
    }
}
