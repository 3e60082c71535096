/*
 * Robolectric tests of AdManager against stub ad SDKs that never fill. A config read from
 * stubs/ads-config.json must read back unchanged through saveAdsData and loadAdsData. For every
 * platform code, showInterstitialByPlatform must still run its completion callback exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private AdsModel config;

    @Before
    public void setUp() throws Exception {
        // Clears the static instance so getInstance in this test does not reuse a manager from an
        // earlier test.
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/ads-config.json")), "UTF-8"), AdsModel.class);
    }

    @Test
    public void savedConfigReadsBackAndNoneReadsAsNull() {
        // Nothing has been saved yet for this fresh activity, so the load gives null.
        assertNull(AdManager.loadAdsData(activity));
        AdManager.saveAdsData(activity, config);
        AdsModel read = AdManager.loadAdsData(activity);
        // Compares the JSON forms, so the check goes field by field without relying on AdsModel's
        // equals.
        assertEquals(new Gson().toJson(config), new Gson().toJson(read));
        assertEquals("ai", read.getAds().getOther().getIsShowSplashFa());
    }

    @Test
    public void interstitialGateGoesOnForEveryCodeWhenNoAdFills() {
        AdManager.saveAdsData(activity, config);
        AdManager adManager = AdManager.getInstance(activity);
        adManager.initSdks();
        adManager.loadAllAds();
        for (String code : new String[] {"ai", "fi", "ar", "fr", "none"}) {
            int[] completed = {0};
            adManager.showInterstitialByPlatform(() -> completed[0]++, code);
            // The stubs report no fill by posting to the main looper; idling runs those posts
            // before the count is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code, 1, completed[0]);
        }
    }
}
