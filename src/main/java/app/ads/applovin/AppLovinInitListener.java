package app.ads.applovin;

import de.greenrobot.event.EventBus;

import app.ads.applovin.main.event.items.SdkReadyItem;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Applovin Initialization listener.
 */
public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        // Runs only once the SDK reports initialization. Both ad managers listen on the one bus,
        // so a single SdkReadyItem reaches each of them.
        EventBus.getDefault()
                .post(new SdkReadyItem());
    }
}
