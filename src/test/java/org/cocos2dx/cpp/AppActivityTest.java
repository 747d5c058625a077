/*
 * Starts AppActivity under Robolectric and checks that onCreate passed this exact instance to
 * KrealXJNI, and that the app's package name is the expected one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evvovan.KrealX.KrealXJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsAndHandsItselfToKrealXJNI() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("AppActivity started as " + activity.getPackageName());
        assertSame(activity, KrealXJNI.getContext());
        assertEquals("com.evvovan.yaya", activity.getPackageName());
    }
}
