/*
 * Stand-in for the Smaato SDK's MRAID interactor (the Smaato SDK is not served here): only its
 * Callback, through which MRAID state and property changes reach the ad's web view.
 */
package com.smaato.sdk.richmedia.mraid.interactor;

import android.graphics.Rect;

import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;

public final class MraidInteractor {

    public interface Callback {
        void processCurrentAppOrientationChange(MraidAppOrientation appOrientation);

        void processAudioVolumeChange(MraidAudioVolumeLevel volumeLevel);

        void processCurrentPositionChange(Rect currentPosition);

        void processDefaultPositionChange(Rect defaultPosition);

        void processExposureChange(MraidExposureProperties exposureProperties);

        void processLocationPropertiesChange(MraidLocationProperties locationProperties);

        void processMaxSizeChange(Rect maxSize);

        void processOpen(String url);

        void processOrientationPropertiesChange(MraidOrientationProperties orientationProperties);

        void processPlayVideo(String url);

        void processError(String action, String message);

        void processScreenSizeChange(Rect screenSize);

        void processStateChange(MraidStateMachineFactory.State state);
    }
}
