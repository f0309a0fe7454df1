/*
 * Holds a serializable pair of title and content text, set through the only constructor and shown
 * by toString.
 */
package com.fennozo.clean.model;

import java.io.Serializable;

public class AppGeneral implements Serializable {
    /**
     * The empty-string defaults are always overwritten by the constructor, so a null argument
     * leaves the field null.
     */
    public String title = "";
    public String content = "";

    public AppGeneral(String title, String content){
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "AppGeneral{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
