/*
 * Holds the app's ad settings as mutable static fields that other classes read and overwrite at
 * run time, so every part of the app sees one shared copy.
 */
package cooking.solitaire.tripeaks.bear.chef;

/**
 * The app's ad and analytics settings. The ids and keys are placeholders; the ad settings server
 * (NewAdCtrl.checkAdNew) and Game's start-up read of the stored ids replace some of them.
 */
public class AD {
    public static String projId = "chef";

    /**
     * These are the values used when no server answer arrives; NewAdCtrl's task replaces isShowAd,
     * the four type fields, id and inId only when the answer carries those keys.
     */
    public static boolean isShowAd = true;
    public static boolean hasPayNoAds = false;
    public static boolean doRewardTest = false;
    public static int adType = 0;
    public static int inType = 0;
    public static int videoType = 0;
    public static int moreType = 0;
    public static int currentLevel = 0;

    /**
     * Both start empty; NewAdCtrl also writes them to preferences under the keys "id" and "inId".
     */
    public static String id = "";
    public static String inId = "";
    public static String hiInId = "YOUR_HI_INTERSTITIAL_AD_UNIT_ID";
    public static String midInId = "YOUR_MID_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardId = "YOUR_REWARD_AD_UNIT_ID";
    public static String hiReId = "YOUR_HI_REWARD_AD_UNIT_ID";
    public static String midReId = "YOUR_MID_REWARD_AD_UNIT_ID";

    public static String facebookIn = "YOUR_FACEBOOK_IN_PLACEMENT_ID";
    public static String facebookMidIn = "YOUR_FACEBOOK_MID_IN_PLACEMENT_ID";
    public static String facebookLowIn = "YOUR_FACEBOOK_LOW_IN_PLACEMENT_ID";
    public static String facebookReward = "YOUR_FACEBOOK_REWARD_PLACEMENT_ID";
    public static String facebookMidReward = "YOUR_FACEBOOK_MID_REWARD_PLACEMENT_ID";
    public static String facebookLowReward = "YOUR_FACEBOOK_LOW_REWARD_PLACEMENT_ID";

    public static String ironSourceAppKey = "YOUR_IRONSOURCE_APP_KEY";
    public static String talkingKey = "YOUR_TALKING_DATA_KEY";
    public static String tiantiKey = "YOUR_TIANTI_KEY";
}
