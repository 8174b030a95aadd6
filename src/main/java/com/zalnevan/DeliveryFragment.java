/*
 * Shows the fragment_delivery layout: onCreateView inflates it without attaching it to the
 * container and keeps its root in rootView.
 */
package com.zalnevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornevan.driver.R;

public class DeliveryFragment extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delivery, container, false);

        return rootView;
    }
}
