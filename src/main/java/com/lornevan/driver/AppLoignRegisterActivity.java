package com.lornevan.driver;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.general.files.GeneralFunctions;
import com.zalnevan.AdditionalProfileDataFragment;

/**
 * Hosts the signup steps, one fragment at a time, starting with AdditionalProfileDataFragment.
 */
public class AppLoignRegisterActivity extends AppCompatActivity {

    public GeneralFunctions generalFunc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_loign_register);
        generalFunc = new GeneralFunctions(getActContext());
        hadnleFragment(new AdditionalProfileDataFragment());
    }

    public Context getActContext() {
        return AppLoignRegisterActivity.this;
    }

    /**
     * Shows the fragment in place of the current one.
     */
    public void hadnleFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
