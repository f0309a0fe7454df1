package app.util.compose.identity;

import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.FunctionUtils;

public final class IdentityFunction implements Function {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    private IdentityFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        // The helper runs on the argument first, then the same object is returned unchanged.
        FunctionUtils.Ll1lLl1l1LL1l1Ll(obj);
        return obj;
    }
}
