/*
 * onCreate builds generalFunc after setContentView and before the first fragment is placed, so the
 * field is already set before any fragment of this activity is created.
 */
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
public class AppLoginRegisterActivity extends AppCompatActivity {

    public GeneralFunctions generalFunc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login_register);
        generalFunc = new GeneralFunctions(getActContext());
        handleFragment(new AdditionalProfileDataFragment());
    }

    public Context getActContext() {
        return AppLoginRegisterActivity.this;
    }

    /**
     * Shows the fragment in place of the current one.
     */
    public void handleFragment(Fragment fragment) {
        // commit carries out the swap later on the main thread and adds no back stack entry, so
        // Back does not return to the step that was replaced.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
