/*
 * Gson type token that captures List<NativeShieldingBean>, so a JSON array can be parsed into that
 * list type.
 */
package app.firebase.config;

import com.google.gson.reflect.TypeToken;
import com.fennozo.clean.firebase.bean.NativeShieldingBean;

import java.util.List;

public class NativeShieldingListToken extends TypeToken<List<NativeShieldingBean>> {
    public NativeShieldingListToken(RemoteConfigManager manager) {}
}
