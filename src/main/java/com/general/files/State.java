/*
 * Holds one state row of id, name and code, set once in the constructor, of which only the id has
 * a getter.
 */
package com.general.files;

public class State {

    int iStateId;
    String vState, vStateCode;

    public State(int iStateId, String vState, String vStateCode) {
        this.iStateId = iStateId;
        this.vState = vState;
        this.vStateCode = vStateCode;
    }

    public int getiStateId() {
        return iStateId;
    }

    /**
     * The name, which the spinner shows.
     */
    @Override
    public String toString() {
        return vState;
    }
}
