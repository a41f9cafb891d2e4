package com.pribeza.mobile.app.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pribeza.mobile.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void showsTheVersion() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Version 1.3.2", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
    }
}
