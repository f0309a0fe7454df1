package app.ads.applovin;

import adlib.core.listener.CancelResetListener;

import app.cleaner.main.ads.manager.AngleUpdateListener;
import app.ads.applovin.main.event.items.RateItem;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Applovin Initialization listener.
 */
public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        // Runs only once the SDK reports initialization; each manager gets its own RateItem
        // instance.
        AngleUpdateListener.getInstance()
                .register(new RateItem());

        CancelResetListener.getInstance()
                .register(new RateItem());
    }
}
