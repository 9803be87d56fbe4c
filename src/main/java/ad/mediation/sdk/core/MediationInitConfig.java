package ad.mediation.sdk.core;

/**
 * Options that MediationManager.init keeps.
 */
public class MediationInitConfig {
    /**
     * init keeps this object itself, so later field changes stay visible.
     */
    public boolean debug;
    public boolean staging;
}
