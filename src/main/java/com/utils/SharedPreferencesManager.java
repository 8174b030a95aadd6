/*
 * Stores each signup field as one string under a fixed key in the private "signup_data" file,
 * which is kept apart from GeneralFunctions' "app_data". Because the name is fixed, instances
 * built on any context of the app share the values. Each setter is its own edit and apply, so a
 * run of setters is not one atomic change, although each new value can be read at once.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signup data kept between steps. A getter gives null for a value never set.
 */
public class SharedPreferencesManager {

    SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
    }

    String get(String key) {
        // Using null as the default is how a field that was never set is told apart from one set
        // to "".
        return preferences.getString(key, null);
    }

    void set(String key, String value) {
        // Storing null removes the key, so the getter returns null again.
        preferences.edit().putString(key, value).apply();
    }

    public String getCpf() {
        return get("Cpf");
    }

    public void setCpf(String cpf) {
        set("Cpf", cpf);
    }

    public String getWhatsapp() {
        return get("Whatsapp");
    }

    public void setWhatsapp(String whatsapp) {
        set("Whatsapp", whatsapp);
    }

    public String getTel1() {
        return get("Tel1");
    }

    public void setTel1(String tel1) {
        set("Tel1", tel1);
    }

    public String getDob() {
        return get("Dob");
    }

    public void setDob(String dob) {
        set("Dob", dob);
    }

    public String getGender() {
        return get("Gender");
    }

    public void setGender(String gender) {
        set("Gender", gender);
    }

    public String getAddress() {
        return get("Address");
    }

    public void setAddress(String address) {
        set("Address", address);
    }

    public String getAddress2() {
        return get("Address2");
    }

    public void setAddress2(String address2) {
        set("Address2", address2);
    }

    public String getCity() {
        return get("City");
    }

    public void setCity(String city) {
        set("City", city);
    }

    public String getState() {
        return get("State");
    }

    public void setState(String state) {
        set("State", state);
    }

    public String getCountry() {
        return get("Country");
    }

    public void setCountry(String country) {
        set("Country", country);
    }

    public String getZipCode() {
        return get("ZipCode");
    }

    public void setZipCode(String zipCode) {
        set("ZipCode", zipCode);
    }
}
