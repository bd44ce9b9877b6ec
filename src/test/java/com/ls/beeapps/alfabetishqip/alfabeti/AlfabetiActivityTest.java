package com.ls.beeapps.alfabetishqip.alfabeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class AlfabetiActivityTest {

    @Before
    public void registerMedia() {
        HostMedia.register();
    }

    @Test
    public void clipStopsOnBackAfterTheScreenWasPausedAndCameBack() {
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        ActivityController<AlfabetiActivity> controller = Robolectric.buildActivity(AlfabetiActivity.class).setup();
        controller.pause().stop().restart().start().resume();
        AlfabetiActivity alphabet = controller.get();

        alphabet.findViewById(R.id.ivPause).performClick();
        MediaPlayer clip = alphabet.mediaPlayer;
        assertEquals(State.STARTED, shadowOf(clip).getState());

        alphabet.onBackPressed();
        controller.pause().stop().destroy();
        assertNotEquals(State.STARTED, shadowOf(clip).getState());
    }
}
