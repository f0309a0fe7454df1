/*
 * Gson type token that captures List<NativeProbabilityBean>, so a JSON array can be parsed into
 * that list type.
 */
package app.firebase.config;

import com.google.gson.reflect.TypeToken;
import com.fennozo.clean.firebase.bean.NativeProbabilityBean;

import java.util.List;

public class NativeProbabilityListToken extends TypeToken<List<NativeProbabilityBean>> {
    public NativeProbabilityListToken(RemoteConfigManager manager) {}
}
