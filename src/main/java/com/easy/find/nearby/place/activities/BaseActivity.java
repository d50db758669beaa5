/*
 * Plain AppCompatActivity base whose onCreate adds nothing beyond the support library's own setup.
 */
package com.easy.find.nearby.place.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
