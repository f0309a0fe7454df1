/*
 * Empty serializable event object whose type alone is the signal.
 */
package com.fennozo.clean.cleanjunk.event;

import java.io.Serializable;

public class HeadViewLoadAd implements Serializable {


    public HeadViewLoadAd() {


    }
}
