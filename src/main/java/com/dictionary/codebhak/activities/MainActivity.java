/*
 * Home screen; it only applies the theme from AppConfig.
 */
package com.dictionary.codebhak.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dictionary.codebhak.DataLoader.AppConfig;

/**
 * Dictionary home screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is built with it.
        setTheme(AppConfig.sharedInstance().appTheme);
        super.onCreate(savedInstanceState);
    }
}
