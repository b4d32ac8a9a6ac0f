/*
 * Process-wide settings held in public static fields that other classes read and write directly,
 * with no synchronization or storage of their own, so values set at runtime last only as long as
 * the process.
 */
package org.cocos2dx.cpp;

public class AdConfig {
    /**
     * Launch count that SplashActivity loads from the "config" preferences key "start_times"; it
     * holds the count from before the current launch, because the incremented value is only
     * written back to storage.
     */
    public static int startTimes = 0;

    public static int feedbackCount = 0;
    public static int tofuCount = 0;
    public static int faxCount = 0;

    public static String odr = "";
    public static String laughComposite = "";
    public static boolean mapEnabled = false;
    public static String driveCode = "";
    public static String winnerControl = "";
    public static boolean kitchenFamilyEnabled = false;
    public static String destroyRestless = "";

    public static String wrongFoxyId = "YOUR_WRONG_FOXY_ID";
    public static String thinText = "";
    public static String pointDesk = "";
    public static String printerKey = "YOUR_PRINTER_KEY";
    public static String zooAppKey = "YOUR_ZOO_APP_KEY";
    public static String dogCode = "172";
    public static int bitFlag = 1;
    public static int concurrentFlag = 2;
    /**
     * Starts with the same string as createAdUnit, but the two are separate fields, so changing
     * one leaves the other as it is.
     */
    public static String id = "YOUR_CREATE_AD_UNIT_ID";
    public static boolean tomorrowUnderflow = true;
    public static String createAdUnit = "YOUR_CREATE_AD_UNIT_ID";
    public static String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
    public static String interoperabilityAdUnit = "YOUR_INTEROPERABILITY_AD_UNIT_ID";
    public static String rewardAdUnit = "YOUR_REWARD_AD_UNIT_ID";
    public static String teamAdUnit = "YOUR_TEAM_AD_UNIT_ID";
    public static String preventAdUnit = "YOUR_PREVENT_AD_UNIT_ID";


    public static String appOpenAdUnit = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static boolean leafletNoDisplay = false;
    public static String characterPlacement = "YOUR_CHARACTER_PLACEMENT_ID";
    public static String developPlacement = "YOUR_DEVELOP_PLACEMENT_ID";
    public static String qualityPlacement = "YOUR_QUALITY_PLACEMENT_ID";
}
