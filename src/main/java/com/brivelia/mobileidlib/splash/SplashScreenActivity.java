package com.brivelia.mobileidlib.splash;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;

/**
 * The launcher. It starts under AppTheme.Splash (the splash image as window background) and
 * switches to the main theme before its views exist; its layout hosts the splash navigation,
 * which leads on to the main navigation.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_Main);
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.splash_act);
    }
}
