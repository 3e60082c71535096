/*
 * Robolectric tests for the audio player screen. The first test drives play, pause and teardown
 * against shadow media players whose length is fixed. It resets the ad singleton and saves an ads
 * config from a stub JSON file before the screen is built. The second test starts the screen
 * without extras and expects it to finish with no player.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioActivityTest {

    @Test
    public void playsPausesAndShowsTheTimes() throws Exception {
        // Clearing the singleton means the saved config below starts from no ad instance.
        AdManager.instance = null;
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.saveAdsData(any, new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/ads-config.json")), "UTF-8"), AdsModel.class));
        // Every source reports a length of 65,000 ms, which the screen shows as 00:01:05, and 0 is
        // the preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayAudioActivity.class)
                .putExtra("url", "/sdcard/Download/FileTransfer/Audios/song.mp3").putExtra("filePath", "song.mp3");
        ActivityController<PlayAudioActivity> screen = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup();
        PlayAudioActivity player = screen.get();
        assertEquals("song.mp3", player.tv_name.getText().toString());
        assertEquals("00:01:05", player.tv_total.getText().toString());

        player.btn_play.performClick();
        assertTrue(player.getMediaPlayer().isPlaying());
        // Moving the main looper on by 7 seconds moves the shadow player's position to 7,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // the progress timer ticks once a second
        for (int waited = 0; waited < 3000 && player.tv_currently_played.getText().length() == 0; waited += 50) {
            // This polls at most 60 times (3,000 / 50) and stops as soon as the current-time label
            // has text.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("00:00:07", player.tv_currently_played.getText().toString());

        player.btn_play.performClick();
        assertFalse(player.getMediaPlayer().isPlaying());

        // leaving the screen releases the paused player
        screen.pause().stop().destroy();
        // END is the state that a released MediaPlayer reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.getMediaPlayer()).getState());
    }

    @Test
    public void withoutAFileTheScreenCloses() {
        // Only create runs, and the intent carries no extras.
        PlayAudioActivity player = Robolectric.buildActivity(PlayAudioActivity.class).create().get();
        assertTrue(player.isFinishing());
        assertEquals(null, player.getMediaPlayer());
    }
}
