/*
 * Plays the video at the intent's "url" extra in a VideoView with standard playback controls.
 * Playback starts as soon as the activity is created. It pauses when the activity pauses and is
 * suspended on back, and playback errors show a short toast.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdManager;

public final class PlayVideoActivity extends AppCompatActivity {
    public VideoView videoView;
    private String videoUrl;

    @Override
    public void onBackPressed() {
        // suspend() frees the player's resources, unlike the pause used in onPause, just before
        // the activity closes.
        pauseIfPlaying();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        this.videoView = findViewById(R.id.videoView);
        // The back icon goes through onBackPressed, so it gets the same suspend step.
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        this.videoUrl = getIntent().getStringExtra("url");
        startVideo();
    }

    private void startVideo() {
        MediaController mediaController = new MediaController(this);
        this.videoView.setMediaController(mediaController);
        Uri uri = Uri.parse(this.videoUrl);
        this.videoView.setVideoURI(uri);
        this.videoView.start();
        this.videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(PlayVideoActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            // Returning true marks the error as handled, so VideoView neither shows its own error
            // dialog nor calls a completion listener.
            return true;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen comes back.
        setupAds();
    }

    private void setupAds() {
        LinearLayout play_video_banner = findViewById(R.id.ad_native_banner);
        AdManager.getInstance(this).showNativeBannerAd(play_video_banner, AdManager.loadAdsData(this).getAds().getOther().getPlayVideoNativeBanner());
    }

    private void pauseIfPlaying() {
        if (this.videoView.isPlaying()) {
            this.videoView.suspend();
        }
    }

}
