/*
 * Stand-in for the ironSource SDK's cached file (internal name sdk.cache.c; the SDK is not served
 * here): a file in the SDK's cache folder, named by its file name.
 */
package com.ironsource.sdk.cache;

import java.io.File;

public class c extends File {

    public c(String path) {
        super(path);
    }
}
