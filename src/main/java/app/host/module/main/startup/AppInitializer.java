package app.host.module.main.startup;

import app.host.privacy.PrivacyAgreement;
import app.site.SiteDetailCache;

import com.huawei.android.klt.core.log.LogTool;

/**
 * The part of the start-up that waits for the user's consent to the privacy statement. The guide
 * page calls continueInit once the user agrees; the consent is stored, so later starts no longer
 * ask, and the work held back until then runs once.
 */
public final class AppInitializer {
    private static final String TAG = "AppInitializer";
    private static final AppInitializer INSTANCE = new AppInitializer();

    private boolean continued;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void continueInit() {
        PrivacyAgreement.setAgreementSigned(true);
        if (continued) {
            return;
        }
        continued = true;
        // The site list backs the login's site choice and the saved-site lookups.
        SiteDetailCache.loadSites();
        LogTool.info(TAG, "initialization continued after privacy consent");
    }
}
