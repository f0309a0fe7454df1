/*
 * Gson type token that captures List<InserShieldingBean>, so a JSON array can be parsed into that
 * list type.
 */
package app.firebase.config;

import com.google.gson.reflect.TypeToken;
import com.fennozo.clean.firebase.bean.InserShieldingBean;

import java.util.List;

public class InserShieldingListToken extends TypeToken<List<InserShieldingBean>> {
    public InserShieldingListToken(RemoteConfigManager manager) {}
}
