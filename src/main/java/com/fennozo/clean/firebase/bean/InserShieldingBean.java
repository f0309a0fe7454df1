/*
 * Pairs a String name, which is null until set, with an Integer probability that starts at 100.
 * Both are public fields with getters and setters, and setProbability stores whatever it is given,
 * including null or values above 100.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class InserShieldingBean implements Serializable {
  public   String name; //名称
    public  Integer  probability = 100; //概率

    public String getName() {
        return name;
    }

    public Integer getProbability() {
        return probability;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProbability(Integer probability) {
        this.probability = probability;
    }
    @Override
    public String toString() {
        return "InserShieldingBean{" +
                "name='" + name + '\'' +
                ", probability=" + probability +
                '}';
    }

}
