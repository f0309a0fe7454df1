/*
 * Gson type token that captures List<InsertAdBetweenBean>, so a JSON array can be parsed into that
 * list type.
 */
package app.firebase.config;

import com.google.gson.reflect.TypeToken;
import com.fennozo.clean.firebase.bean.InsertAdBetweenBean;

import java.util.List;

public class InsertAdBetweenListToken extends TypeToken<List<InsertAdBetweenBean>> {
    public InsertAdBetweenListToken(RemoteConfigManager manager) {}
}
