/*
 * Stand-in for the Smaato SDK's MRAID state machine factory (the Smaato SDK is not served here):
 * only the MRAID ad states.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

public final class MraidStateMachineFactory {

    public enum State {
        LOADING,
        DEFAULT,
        EXPANDED,
        RESIZED,
        HIDDEN
    }
}
