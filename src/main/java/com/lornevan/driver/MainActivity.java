/*
 * Puts a new DeliveryFragment into R.id.container on every create, with no back stack entry;
 * MainActivityTest expects it there once the activity is set up.
 */
package com.lornevan.driver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnevan.DeliveryFragment;

/**
 * The launcher: shows the delivery screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DeliveryFragment()).commit();
    }
}
