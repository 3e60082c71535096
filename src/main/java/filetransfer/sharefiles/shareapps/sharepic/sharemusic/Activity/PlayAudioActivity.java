/*
 * Plays one audio source named by the intent's "url" extra, with its "filePath" extra as the
 * title. onCreate checks the extras and calls preparePlayer, which prepares a MediaPlayer
 * synchronously, shows the total duration and wires the play button. Each play click starts the
 * player, the VU meter and a one-second progress task on the shared scheduler. Seek bar progress
 * and max are both in milliseconds, so timer updates and user drags use one scale. When playback
 * completes, the player rewinds to zero and the scheduler is replaced.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;
import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;

public final class PlayAudioActivity extends AppCompatActivity {

    public ImageView btn_play;
    public TextView tv_total;
    public AppCompatSeekBar pbar_audio;
    public TextView tv_currently_played;
    /**
     * Created in preparePlayer and read by the click, seek, completion and timer callbacks through
     * this field or getMediaPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Runs updateSeekBar; onPlaybackComplete swaps in a new instance, so callers read the field
     * each time instead of keeping a reference.
     */
    private ScheduledExecutorService scheduler;
    public VuMeterView vu_meter;
    public TextView tv_name;
    /**
     * Holds the "url" extra, passed unchanged to setDataSource in preparePlayer.
     */
    private String uri;
    public ImageView iv_back;

    /**
     * Gets the scheduler for scheduling tasks in the background.
     */
    private ScheduledExecutorService getScheduler() {
        return this.scheduler;
    }

    /**
     * Binds the views to their corresponding IDs.
     */
    private void bindViews() {
        this.vu_meter = findViewById(R.id.vumeter);
        this.btn_play = findViewById(R.id.btn_play_audio);
        this.iv_back = findViewById(R.id.ivBack);
        this.tv_name = findViewById(R.id.tv_name);
        this.tv_total = findViewById(R.id.tv_total_playing_time);
        this.pbar_audio = findViewById(R.id.pbar_audio);
        this.tv_currently_played = findViewById(R.id.tv_currently_played);
    }

    /**
     * Loads the banner ad into the activity.
     */
    private void loadBannerAd() {
        LinearLayout player_audio_banner = findViewById(R.id.ad_native_banner);
        AdManager.getInstance(this).showNativeBannerAd(player_audio_banner, AdManager.loadAdsData(this).getAds().getOther().getPlayAudioNativeBanner());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        bindViews();
        iv_back.setOnClickListener(v -> finish());

        if (getIntent().hasExtra("url")) {
            uri = getIntent().getStringExtra("url");
            tv_name.setText(getIntent().getStringExtra("filePath"));
        } else {
            finish();
            // finish() does not end onCreate, so this return keeps preparePlayer from running
            // without a source.
            return;
        }

        // Keeps the meter still until the first play click resumes it.
        vu_meter.pause();
        preparePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here, playing or paused, together with the progress scheduler.
        if (mediaPlayer != null) {
            if (scheduler != null) {
                scheduler.shutdown();
            }
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Showing the play icon here matches what the click listener sees next: isPlaying is now
        // false, so a tap takes the start branch.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.btn_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
    }

    /**
     * Prepares the media player for audio playback.
     */
    private void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setAudioAttributes(attributes);
        }
        // Failures in setDataSource or prepare are only logged; the method still reads the
        // duration and wires the button afterwards.
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setDataSource(this.uri);
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            if (this.mediaPlayer != null) {
                // prepare() blocks until the source is ready, so getDuration below reads the
                // actual length.
                this.mediaPlayer.prepare();
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        String totalTime = formatTime(mediaPlayer != null ? mediaPlayer.getDuration() : null);
        this.tv_total.setText(totalTime);
        // Max is the duration in milliseconds, the same unit updateSeekBar feeds in from
        // getCurrentPosition.
        this.pbar_audio.setMax(mediaPlayer.getDuration());
        this.scheduler = Executors.newScheduledThreadPool(0);
        this.btn_play.setOnClickListener(v -> {
            // isPlaying picks the branch: while playing, a tap pauses the player and meter; in any
            // other state it starts playback.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.btn_play.setImageDrawable(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_play));
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                this.vu_meter.pause();
            } else {
                this.btn_play.setImageDrawable(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_pause));
                this.vu_meter.resume(true);
                this.startProgressTimer();
                if (mediaPlayer != null) {
                    // The completion and seek bar listeners are set again on every start; each
                    // call replaces the previous listener of that kind.
                    mediaPlayer.setOnCompletionListener(this::onPlaybackComplete);
                }
                this.pbar_audio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tv_currently_played.setText(formatTime(progress));
                        // Timer updates from updateSeekBar arrive with fromUser false, so only a
                        // drag seeks; without this check every tick would seek the player to where
                        // it already is.
                        if (fromUser) {
                            MediaPlayer mediaPlayer = getMediaPlayer();
                            if (mediaPlayer != null) {
                                mediaPlayer.seekTo(progress);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
    }

    // Start the progress timer
    private void startProgressTimer() {
        if (this.scheduler != null) {
            // The first update comes one second after play, and each later one comes one second
            // after the previous run ends, not after it starts.
            this.scheduler.scheduleWithFixedDelay(this::updateSeekBar, 1, 1, TimeUnit.SECONDS);
        }
    }

    // Format time in hours:minutes:seconds
    public String formatTime(Integer time) {
        // Works in milliseconds: 3,725,000 gives 3725 s, then 62 min and 5 s, then 1 h and 2 min,
        // shown as "01:02:05".
        long milliseconds = time.longValue();
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        long hours = minutes / 60;
        minutes = minutes % 60;

        // Each part gets a leading zero below 10; hours have no cap, so 100 hours prints as "100".
        String strHours = (hours < 10) ? "0" + hours : hours + "", strMinutes = (minutes < 10) ? "0" + minutes : "" + minutes, strSeconds = (seconds < 10) ? "0" + seconds : "" + seconds;
        return strHours + ":" + strMinutes + ":" + strSeconds;
    }

    /**
     * Gets the currently playing MediaPlayer instance.
     */
    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * Called when the audio playback completes (when the media player reaches the end of the audio file).
     *
     * @param mp The MediaPlayer instance that has completed playback.
     */
    public void onPlaybackComplete(MediaPlayer mp) {
        this.btn_play.setImageDrawable(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_play));
        if (mediaPlayer != null) {
            // Rewinding means the next play click starts from the beginning.
            mediaPlayer.seekTo(0);
        }
        this.vu_meter.pause();
        try {
            // Setting progress to 0 also fires onProgressChanged, which resets the elapsed-time
            // text to "00:00:00".
            this.pbar_audio.setProgress(0);
            ScheduledExecutorService scheduler = this.getScheduler();
            if (scheduler != null) {
                // The progress task stops here; the next play schedules it on a fresh scheduler.
                scheduler.shutdown();
                scheduler.awaitTermination(10, TimeUnit.MICROSECONDS);
                // A shut-down executor rejects new tasks, so the next startProgressTimer call
                // needs this replacement.
                this.scheduler = Executors.newScheduledThreadPool(0);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the SeekBar to reflect the current position of the audio playback.
     */
    public void updateSeekBar() {
        MediaPlayer mediaPlayer = this.getMediaPlayer();
        if (mediaPlayer != null) {
            // The position is in milliseconds, matching the max set from getDuration.
            int currentPosition = mediaPlayer.getCurrentPosition();
            this.pbar_audio.setProgress(currentPosition);
        }
    }

}
