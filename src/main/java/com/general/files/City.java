/*
 * Holds one city row, set once in the constructor: its own id, the ids of its state and country,
 * and its name, with getters for the city and state ids.
 */
package com.general.files;

public class City {

    int iCityId, iStateId, iCountryId;
    String vCity;

    public City(int iCityId, int iStateId, int iCountryId, String vCity) {
        this.iCityId = iCityId;
        this.iStateId = iStateId;
        this.iCountryId = iCountryId;
        this.vCity = vCity;
    }

    public int getiCityId() {
        return iCityId;
    }

    public int getiStateId() {
        return iStateId;
    }

    /**
     * The name, which the spinner shows.
     */
    @Override
    public String toString() {
        return vCity;
    }
}
