/*
 * A small model class around a list of package names. The list may arrive as null, for example
 * from JSON, and the getter turns that into an empty list.
 */
package com.fennozo.clean.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-name list stored as JSON (with Gson) under "list app clean notification": the apps whose
 * notifications are intercepted.
 */
public class LstPkgNameTaskInfo {
    public List<String> lst;

    public LstPkgNameTaskInfo(List<String> lst) {
        this.lst = lst;
    }

    /** The stored names; never null (JSON without the field gives an empty list). */
    public List<String> getLst() {
        // The empty list is stored in the field, so items a caller adds to the returned list stay
        // in this object; setLst(null) starts this again.
        if (lst == null) {
            lst = new ArrayList<>();
        }
        return lst;
    }

    public void setLst(List<String> lst) {
        this.lst = lst;
    }
}
