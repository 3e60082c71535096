/*
 * Holds the remote ad configuration as a tree of plain objects that Gson fills from JSON: the
 * top-level "ads" object splits into blocks for Admob, Facebook and IronSource, plus an "other"
 * block of per-screen settings. SplashActivity parses the downloaded response into this type with
 * a default Gson and passes it to AdManager.saveAdsData. It later reads
 * getAds().getOther().getIsShowSplashFa() to decide the splash interstitial. Getters return
 * exactly what was parsed, so a key missing from the JSON leaves its String field null and the
 * boolean field false.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsModel {

    @Expose
    @SerializedName("ads")
    private Ads ads;

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }


    /**
     * Declared as a non-static inner class, so Java code can only create one through an enclosing
     * instance, as in model.new Ads(). Each of the four blocks is null on its own when its key is
     * absent, so one network's block can be left out of the JSON without affecting the others.
     */
    public class Ads {
        @Expose
        @SerializedName("Admob")
        private Admob admob;

        @Expose
        @SerializedName("Facebook")
        private Facebook facebook;

        @Expose
        @SerializedName("IronSource")
        private IronSource ironSource;

        /**
         * This is the block SplashActivity reads, taking the is_show_splash_fa value from it.
         */
        @Expose
        @SerializedName("other")
        private Other other;


        public Admob getAdmob() {
            return admob;
        }

        public void setAdmob(Admob admob) {
            this.admob = admob;
        }

        public Facebook getFacebook() {
            return facebook;
        }

        public void setFacebook(Facebook facebook) {
            this.facebook = facebook;
        }

        public IronSource getIronSource() {
            return ironSource;
        }

        public void setIronSource(IronSource ironSource) {
            this.ironSource = ironSource;
        }

        public Other getOther() {
            return other;
        }

        public void setOther(Other other) {
            this.other = other;
        }


    }


    /**
     * Every value in this block is kept as a String, copied from the JSON without any check, so an
     * empty or wrong id reaches whatever code reads it unchanged.
     */
    public class Admob {

        @Expose
        @SerializedName("app_id")
        private String appId;

        @Expose
        @SerializedName("app_open")
        private String appOpen;

        @Expose
        @SerializedName("banner")
        private String banner;

        @Expose
        @SerializedName("interstitial")
        private String interstitial;

        @Expose
        @SerializedName("native")
        private String _native;

        @Expose
        @SerializedName("rewarded_video")
        private String rewardedVideo;


        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppOpen() {
            return appOpen;
        }

        public void setAppOpen(String appOpen) {
            this.appOpen = appOpen;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getNative() {
            return _native;
        }

        public void setNative(String _native) {
            this._native = _native;
        }

        public String getRewardedVideo() {
            return rewardedVideo;
        }

        public void setRewardedVideo(String rewardedVideo) {
            this.rewardedVideo = rewardedVideo;
        }
    }


    /**
     * Unlike Admob, this block has no app id field, only four String values.
     */
    public class Facebook {

        @Expose
        @SerializedName("banner")
        private String banner;

        @Expose
        @SerializedName("interstitial")
        private String interstitial;

        /**
         * Mapped from the JSON key "native" for the same reason as in Admob.
         */
        @Expose
        @SerializedName("native")
        private String _native;

        @Expose
        @SerializedName("native_banner")
        private String nativeBanner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getNative() {
            return _native;
        }

        public void setNative(String _native) {
            this._native = _native;
        }

        public String getNativeBanner() {
            return nativeBanner;
        }

        public void setNativeBanner(String nativeBanner) {
            this.nativeBanner = nativeBanner;
        }

    }

    /**
     * The single key "Ironsource_AppId" is capitalised differently from the enclosing "IronSource"
     * key, and both must match the JSON exactly or the field stays null.
     */
    public class IronSource {
        @Expose
        @SerializedName("Ironsource_AppId")
        private String ironsourceAppId;


        public String getIronsourceAppId() {
            return ironsourceAppId;
        }

        public void setIronsourceAppId(String ironsourceAppId) {
            this.ironsourceAppId = ironsourceAppId;
        }
    }

    /**
     * A flat set of per-screen settings, all Strings except app_open_ad. Even the is_show_* values
     * are Strings: Gson's String reading turns a JSON true or 1 into the text "true" or "1", and
     * any meaning is left to the code that reads the value.
     */
    public class Other {

        @Expose
        @SerializedName("connection_process_native_banner")
        private String connectionProcessNativeBanner;

        @Expose
        @SerializedName("create_group_native_banner")
        private String createGroupNativeBanner;

        @Expose
        @SerializedName("create_group_to_connection_process_fa")
        private String createGroupToConnectionProcessFa;

        @Expose
        @SerializedName("exit_app_dialog_native")
        private String exitAppDialogNative;

        @Expose
        @SerializedName("history_native_banner")
        private String historyNativeBanner;

        @Expose
        @SerializedName("is_show_exit_fa")
        private String isShowExitFa;

        /**
         * SplashActivity.showSplashAd passes this value unchanged to
         * AdManager.showInterstitialByPlatform, and it passes null if the key is missing.
         */
        @Expose
        @SerializedName("is_show_splash_fa")
        private String isShowSplashFa;

        @Expose
        @SerializedName("join_group_native_banner")
        private String joinGroupNativeBanner;

        @Expose
        @SerializedName("main_history_fa")
        private String mainHistoryFa;

        @Expose
        @SerializedName("main_native")
        private String mainNative;

        @Expose
        @SerializedName("main_native_banner")
        private String mainNativeBanner;

        @Expose
        @SerializedName("main_receive_fa")
        private String mainReceiveFa;

        @Expose
        @SerializedName("main_send_fa")
        private String mainSendFa;

        @Expose
        @SerializedName("play_audio_native_banner")
        private String playAudioNativeBanner;

        @Expose
        @SerializedName("play_video_native_banner")
        private String playVideoNativeBanner;

        @Expose
        @SerializedName("privacy_policy")
        private String privacyPolicy;

        @Expose
        @SerializedName("receiver_native")
        private String receiverNative;

        @Expose
        @SerializedName("receiving_process_fa")
        private String receivingProcessFa;

        @Expose
        @SerializedName("select_files_native_banner")
        private String selectFilesNativeBanner;

        @Expose
        @SerializedName("select_files_share_fa")
        private String selectFilesShareFa;

        @Expose
        @SerializedName("sender_native")
        private String senderNative;

        @Expose
        @SerializedName("sending_process_fa")
        private String sendingProcessFa;


        /**
         * The only primitive field. A missing key or a JSON null leaves it false, because Gson
         * does not assign null to a primitive. Gson accepts true or false here, and also parses a
         * JSON string with Boolean.parseBoolean, so "yes" becomes false. A number such as 1 makes
         * Gson throw JsonSyntaxException, which is a JsonParseException;
         * SplashActivity.saveAdsConfig catches it, so nothing from that response is saved.
         */
        @Expose
        @SerializedName("app_open_ad")
        private boolean appOpenAd;



        public String getConnectionProcessNativeBanner() {
            return connectionProcessNativeBanner;
        }

        public void setConnectionProcessNativeBanner(String connectionProcessNativeBanner) {
            this.connectionProcessNativeBanner = connectionProcessNativeBanner;
        }

        public String getCreateGroupNativeBanner() {
            return createGroupNativeBanner;
        }

        public void setCreateGroupNativeBanner(String createGroupNativeBanner) {
            this.createGroupNativeBanner = createGroupNativeBanner;
        }

        public String getCreateGroupToConnectionProcessFa() {
            return createGroupToConnectionProcessFa;
        }

        public void setCreateGroupToConnectionProcessFa(String createGroupToConnectionProcessFa) {
            this.createGroupToConnectionProcessFa = createGroupToConnectionProcessFa;
        }

        public String getExitAppDialogNative() {
            return exitAppDialogNative;
        }

        public void setExitAppDialogNative(String exitAppDialogNative) {
            this.exitAppDialogNative = exitAppDialogNative;
        }

        public String getHistoryNativeBanner() {
            return historyNativeBanner;
        }

        public void setHistoryNativeBanner(String historyNativeBanner) {
            this.historyNativeBanner = historyNativeBanner;
        }

        public String getIsShowExitFa() {
            return isShowExitFa;
        }

        public void setIsShowExitFa(String isShowExitFa) {
            this.isShowExitFa = isShowExitFa;
        }

        public String getIsShowSplashFa() {
            return isShowSplashFa;
        }

        public void setIsShowSplashFa(String isShowSplashFa) {
            this.isShowSplashFa = isShowSplashFa;
        }

        public String getJoinGroupNativeBanner() {
            return joinGroupNativeBanner;
        }

        public void setJoinGroupNativeBanner(String joinGroupNativeBanner) {
            this.joinGroupNativeBanner = joinGroupNativeBanner;
        }

        public String getMainHistoryFa() {
            return mainHistoryFa;
        }

        public void setMainHistoryFa(String mainHistoryFa) {
            this.mainHistoryFa = mainHistoryFa;
        }

        public String getMainNative() {
            return mainNative;
        }

        public void setMainNative(String mainNative) {
            this.mainNative = mainNative;
        }

        public String getMainNativeBanner() {
            return mainNativeBanner;
        }

        public void setMainNativeBanner(String mainNativeBanner) {
            this.mainNativeBanner = mainNativeBanner;
        }

        public String getMainReceiveFa() {
            return mainReceiveFa;
        }

        public void setMainReceiveFa(String mainReceiveFa) {
            this.mainReceiveFa = mainReceiveFa;
        }

        public String getMainSendFa() {
            return mainSendFa;
        }

        public void setMainSendFa(String mainSendFa) {
            this.mainSendFa = mainSendFa;
        }

        public String getPlayAudioNativeBanner() {
            return playAudioNativeBanner;
        }

        public void setPlayAudioNativeBanner(String playAudioNativeBanner) {
            this.playAudioNativeBanner = playAudioNativeBanner;
        }

        public String getPlayVideoNativeBanner() {
            return playVideoNativeBanner;
        }

        public void setPlayVideoNativeBanner(String playVideoNativeBanner) {
            this.playVideoNativeBanner = playVideoNativeBanner;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getReceiverNative() {
            return receiverNative;
        }

        public void setReceiverNative(String receiverNative) {
            this.receiverNative = receiverNative;
        }

        public String getReceivingProcessFa() {
            return receivingProcessFa;
        }

        public void setReceivingProcessFa(String receivingProcessFa) {
            this.receivingProcessFa = receivingProcessFa;
        }

        public String getSelectFilesNativeBanner() {
            return selectFilesNativeBanner;
        }

        public void setSelectFilesNativeBanner(String selectFilesNativeBanner) {
            this.selectFilesNativeBanner = selectFilesNativeBanner;
        }

        public String getSelectFilesShareFa() {
            return selectFilesShareFa;
        }

        public void setSelectFilesShareFa(String selectFilesShareFa) {
            this.selectFilesShareFa = selectFilesShareFa;
        }

        public String getSenderNative() {
            return senderNative;
        }

        public void setSenderNative(String senderNative) {
            this.senderNative = senderNative;
        }

        public String getSendingProcessFa() {
            return sendingProcessFa;
        }

        public void setSendingProcessFa(String sendingProcessFa) {
            this.sendingProcessFa = sendingProcessFa;
        }

        public boolean isAppOpenAd() {
            return appOpenAd;
        }

        public void setAppOpenAd(boolean appOpenAd) {
            this.appOpenAd = appOpenAd;
        }
    }
}
