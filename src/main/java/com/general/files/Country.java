/*
 * Holds one country row, set once in the constructor: an id, a name and a code, of which only the
 * code has a getter.
 */
package com.general.files;

public class Country {

    int iCountryId;
    String vCountry, vCountryCode;

    public Country(int iCountryId, String vCountry, String vCountryCode) {
        this.iCountryId = iCountryId;
        this.vCountry = vCountry;
        this.vCountryCode = vCountryCode;
    }

    public String getvCountryCode() {
        return vCountryCode;
    }

    /**
     * The name, which the spinner shows.
     */
    @Override
    public String toString() {
        return vCountry;
    }
}
