/*
 * Folds Verification objects into a map keyed by vendor, shaped to serve as a reduce step: it
 * takes the accumulator and returns it.
 */
package app.ad.vast.impl.verification;

import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.HashMap;

public final class VerificationResourceMapperFunction implements BiFunction<
        Verification,
        HashMap,
        HashMap> {

    public static final VerificationResourceMapperFunction INSTANCE = new VerificationResourceMapperFunction();

    @Override
    public final HashMap apply(
            Verification verification,
            HashMap map) {
        // Returns the same map after filing the verification under its vendor.
        map.put(verification.getVendor(), verification);
        // A later verification with an equal vendor replaces the earlier one, since HashMap.put
        // overwrites.
        return map;
    }

    private VerificationResourceMapperFunction() {
    }
}
