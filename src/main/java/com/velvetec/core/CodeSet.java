/*
 * Holds three independent string codes, each null until its setter runs; setters accept any value,
 * null included, with no checks or links between the three.
 */
package com.velvetec.core;

public final class CodeSet {
    private String primaryCode;
    private String secondaryCode;
    private String tertiaryCode;

    public final void setSecondaryCode(String str) {
        this.secondaryCode = str;
    }

    public final String getTertiaryCode() {
        return this.tertiaryCode;
    }

    public final String getPrimaryCode() {
        return this.primaryCode;
    }

    public final String getSecondaryCode() {
        return this.secondaryCode;
    }

    public final void setPrimaryCode(String str) {
        this.primaryCode = str;
    }

    public final void setTertiaryCode(String str) {
        this.tertiaryCode = str;
    }
}
