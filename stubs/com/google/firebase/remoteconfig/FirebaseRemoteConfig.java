/*
 * Stand-in for Firebase Remote Config (firebase-config is not served here) and for its config
 * server: the values come from a local settings file, a Java properties file whose path is the
 * system property "remote.config.file". fetchAndActivate() reads the file again. An absent file
 * or key gives "", so the app's own defaults apply.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Properties values = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            instance.load();
        }
        return instance;
    }

    private boolean load() {
        String path = System.getProperty("remote.config.file");
        Properties loaded = new Properties();
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                loaded.load(in);
            } catch (IOException e) {
                return false;
            }
        }
        values = loaded;
        return path != null;
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public Task<Boolean> fetchAndActivate() {
        // Gives true whenever the settings file was read, unlike Firebase, which gives true only
        // when this call activated newly fetched values.
        return Tasks.forResult(load());
    }
}
