/*
 * Mutable pair of a name and an on/off flag; name starts null and enabled starts false until their
 * setters run.
 */
package com.mobile.intromaker.model;

public class NamedToggle {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
