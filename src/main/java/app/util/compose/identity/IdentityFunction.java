/*
 * One shared stateless Function whose apply hands back its input as is, null included, so mapping
 * through it leaves values untouched.
 */
package app.util.compose.identity;

import com.smaato.sdk.core.util.fi.Function;

public final class IdentityFunction implements Function {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    private IdentityFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        // The same object is returned unchanged.
        return obj;
    }
}
