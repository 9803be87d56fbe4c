package ad;

/**
 * The app-wide personal-ads choice, kept for the parts of the app that ask for it.
 */
public class PersonalAdsSettings {
    /**
     * Volatile so a change made on one thread is seen by readers on other threads.
     */
    public static volatile boolean personalAdsEnabled = true;

    public static void setPersonalAdsEnabled(boolean personalAdsEnabled) {
        PersonalAdsSettings.personalAdsEnabled = personalAdsEnabled;
    }
}
