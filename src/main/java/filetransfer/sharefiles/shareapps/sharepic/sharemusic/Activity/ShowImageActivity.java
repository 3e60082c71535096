package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.c3;
import unnamed.de0;

/**
 * Shows the image from the "url" extra; the back icon closes the screen.
 */
public final class ShowImageActivity extends c3 {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_binding);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ImageView image = findViewById(R.id.image);

        String url = getIntent().getStringExtra("url");
        de0.H(this).q(url).t1(image);
    }
}
