/*
 * DI factory that supplies a VastScenarioResourceDataConverter through one shared INSTANCE, as the
 * constructor is private.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;

public final class VastScenarioResourceDataConverterProvider implements
        ClassFactory<VastScenarioResourceDataConverter> {

    public static final VastScenarioResourceDataConverterProvider INSTANCE = new VastScenarioResourceDataConverterProvider();

    @Override
    public final VastScenarioResourceDataConverter get(DiConstructor diConstructor) {
        // Constructs a fresh converter each time; the DiConstructor is not used, so the converter
        // takes no injected dependencies here.
        return new VastScenarioResourceDataConverter();
    }

    private VastScenarioResourceDataConverterProvider() {
    }
}
