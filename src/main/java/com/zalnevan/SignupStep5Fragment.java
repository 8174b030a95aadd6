/*
 * Inflates fragment_signup_step5 through the Fragment constructor that takes a layout id and adds
 * no behaviour of its own.
 */
package com.zalnevan;

import androidx.fragment.app.Fragment;

import com.lornevan.driver.R;

/**
 * The signup step after AdditionalProfileDataFragment. Its content lies outside this code: it
 * shows a bare layout.
 */
public class SignupStep5Fragment extends Fragment {

    public SignupStep5Fragment() {
        super(R.layout.fragment_signup_step5);
    }
}
