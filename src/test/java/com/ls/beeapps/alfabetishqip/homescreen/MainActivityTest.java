package com.ls.beeapps.alfabetishqip.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home;

    @Before
    public void startHome() {
        HostMedia.register();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeScreenStartsWithItsTilesAndTheBannerHidden() {
        ShadowLooper.idleMainLooper();
        assertTrue(home.isResumed());
        assertEquals("Alphabet", ((TextView) home.findViewById(R.id.tv_alfabeti)).getText().toString());
        assertTrue(home.findViewById(R.id.helicopterGif).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.reklama).getVisibility());
    }

    @Test
    public void sunTapBurstsParticlesThatAreGoneAfterTheirTimeToLive() {
        ViewGroup content = home.findViewById(android.R.id.content);
        int before = content.getChildCount();

        home.findViewById(R.id.sunImageView).performClick();
        assertEquals(before + 6, content.getChildCount());

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(before, content.getChildCount());
    }
}
