package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.evvovan.KrealX.KrealXJNI;

/**
 * AppActivity - the game's launcher activity; hands itself to KrealXJNI for the JNI helpers
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the helpers only get a created activity.
        KrealXJNI.init(this);
    }
}
