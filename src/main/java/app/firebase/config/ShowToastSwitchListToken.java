/*
 * Gson type token that captures List<ShowToastSwitch>, so a JSON array can be parsed into that
 * list type.
 */
package app.firebase.config;

import com.google.gson.reflect.TypeToken;
import com.fennozo.clean.firebase.bean.ShowToastSwitch;

import java.util.List;

public class ShowToastSwitchListToken extends TypeToken<List<ShowToastSwitch>> {
    public ShowToastSwitchListToken(RemoteConfigManager manager) {}
}
