/*
 * Stand-in for the ironSource SDK's file cache manager (internal name sdk.cache.b; the SDK is not
 * served here). Its field d keeps the metadata of each cached file by name; the tree's listener
 * b$1 stamps lastReferencedTime there. No anonymous classes here: b$1 is the tree's own class.
 */
package com.ironsource.sdk.cache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class b {

    public final Metadata d = new Metadata();

    /** Metadata of cached files, by file name, kept in memory. */
    public static final class Metadata {

        public final Map<String, JSONObject> byName = new HashMap<>();

        /** Merges the given attributes into the metadata of the named file. */
        public synchronized void a(String name, JSONObject attributes) throws JSONException {
            JSONObject metadata = byName.get(name);
            if (metadata == null) {
                metadata = new JSONObject();
                byName.put(name, metadata);
            }
            for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                metadata.put(key, attributes.get(key));
            }
        }
    }
}
