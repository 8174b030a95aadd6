/*
 * Wraps a context for the app's shared helpers: strings stored in the private "app_data"
 * preferences file, reads of single JSON fields that never throw, label lookup by resource name,
 * and alert boxes built through GenerateAlertBox. Instances built on any context of the app share
 * the stored values, because the file name is fixed.
 */
package com.general.files;

import android.content.Context;
import android.content.SharedPreferences;

import com.view.GenerateAlertBox;

import org.json.JSONObject;

public class GeneralFunctions {

    Context mContext;

    public GeneralFunctions(Context mContext) {
        this.mContext = mContext;
    }

    SharedPreferences getPreferences() {
        return mContext.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public void storeData(String key, String value) {
        // apply writes to disk in the background, but retrieveValue sees the new value at once
        // because it reads the same in-memory preferences.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * "" for a key never stored.
     */
    public String retrieveValue(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * The logged-in member's id, which login stores under "iMemberId".
     */
    public String getMemberId() {
        return retrieveValue("iMemberId");
    }

    /**
     * The key's value as text (a nested object or array as JSON text); "" when the key is missing
     * or the JSON is empty or bad.
     */
    public String getJsonValue(String key, String json) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether the key's value is "1", as the web service sets "Action" on success.
     */
    public static boolean checkDataAvail(String key, String json) {
        try {
            return new JSONObject(json).optString(key).equals("1");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The label is the string resource named key; without one, orig, or the key itself when orig
     * is "".
     */
    public String retrieveLangLBl(String orig, String key) {
        // getIdentifier returns 0 when no string resource has this name; for example,
        // retrieveLangLBl("", "LBL_LOADING_TXT") without that resource returns "LBL_LOADING_TXT".
        int id = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        if (id != 0) {
            return mContext.getString(id);
        }
        return orig.equals("") ? key : orig;
    }

    public void showGeneralMessage(String title, String message) {
        new GenerateAlertBox(mContext).showAlertBox(title, message, "OK");
    }

    public void showError() {
        showGeneralMessage("", retrieveLangLBl("", "LBL_TRY_AGAIN_TXT"));
    }
}
