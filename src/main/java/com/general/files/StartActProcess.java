/*
 * Launches the given activity class from the held context and copies the bundle's entries into the
 * intent as extras.
 */
package com.general.files;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class StartActProcess {

    Context mContext;

    public StartActProcess(Context mContext) {
        this.mContext = mContext;
    }

    public void startActWithData(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(mContext, activityClass);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }
}
