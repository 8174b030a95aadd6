/*
 * Does all its work in the constructor: each of the three fields is read from the profile JSON and
 * written to the signup store. A field the JSON lacks, or JSON that is empty or bad, is written as
 * "", so its getter then returns "" rather than null.
 */
package com.general.files;

import android.content.Context;

import com.utils.SharedPreferencesManager;

/**
 * Keeps what the profile screen reads back in step with a new profile: the CPF, birth date and
 * gender kept in SharedPreferencesManager override the stored profile there, so they are rewritten
 * from it. The only caller passes false as the last argument, which changes nothing here.
 */
public class SetUserData {

    public SetUserData(String userProfileJson, GeneralFunctions generalFunc, Context mContext, boolean flag) {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        preferencesManager.setCpf(generalFunc.getJsonValue("vCPFDriver", userProfileJson));
        preferencesManager.setDob(generalFunc.getJsonValue("dBirthDate", userProfileJson));
        preferencesManager.setGender(generalFunc.getJsonValue("eGender", userProfileJson));
    }
}
