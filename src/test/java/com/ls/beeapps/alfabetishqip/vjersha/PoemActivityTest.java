/*
 * Runs PoemActivity on the JVM with Robolectric and checks what the screen shows and how its
 * MediaPlayer changes state. Each test stores the language flag, starts the activity on one poem
 * row and then reads views or Robolectric shadows. Row 0 in English and row 7 in Albanian are the
 * cases covered.
 */
package com.ls.beeapps.alfabetishqip.vjersha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The poem screen: the chosen poem's title, text and picture, its Albanian clip and back. */
@RunWith(RobolectricTestRunner.class)
public class PoemActivityTest {

    @Before
    public void registerMedia() {
        // Runs before every test, so each activity is built after this registration.
        HostMedia.register();
    }

    private static PoemActivity open(boolean english, int row) {
        // Saved before the activity is built, so the flag is already stored when setup() runs the
        // activity's creation.
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", english);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoemActivity.class).putExtra("pozita", row);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // playback are ready when get() returns it.
        return Robolectric.buildActivity(PoemActivity.class, intent).setup().get();
    }

    private static String text(PoemActivity poem, int id) {
        return ((TextView) poem.findViewById(id)).getText().toString();
    }

    @Test
    public void englishFirstPoemShowsTitleAndTextWithoutPictureOrPlayButton() {
        PoemActivity poem = open(true, 0);
        assertEquals(poem.getString(R.string.little_penguin_title), text(poem, R.id.tvTitleOfPoem));
        assertEquals(poem.getString(R.string.little_penguin_title_content), text(poem, R.id.tvContentOfPoem));
        // A null drawable means no picture was set for the English poem.
        assertNull(((ImageView) poem.findViewById(R.id.ivActor)).getDrawable());
        assertEquals(View.GONE, poem.findViewById(R.id.iv_pause).getVisibility());
    }

    /**
     * For this test only, resources are resolved under the tr qualifier, so the strings expected
     * here come from the same set the activity reads.
     */
    @Test
    @Config(qualifiers = "tr")
    public void albanianPoemShowsItsTitleTextPictureAndPlayButton() {
        PoemActivity poem = open(false, 7);
        assertEquals(poem.getString(R.string.tullumbace_të_kam_xhan_title), text(poem, R.id.tvTitleOfPoem));
        assertEquals(poem.getString(R.string.tullumbace_të_kam_xhan_content), text(poem, R.id.tvContentOfPoem));
        ImageView picture = poem.findViewById(R.id.ivActor);
        // Checks which resource the drawable was loaded from, not its pixels.
        assertEquals(R.drawable.balloons, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, poem.findViewById(R.id.iv_pause).getVisibility());
    }

    @Test
    public void albanianPoemPlaysItsClipOnOpenAndThePlayButtonPausesAndResumesIt() {
        PoemActivity poem = open(false, 7);
        View button = poem.findViewById(R.id.iv_pause);
        MediaPlayer clip = poem.mediaPlayer;
        // The shadow records the raw resource the player was created from.
        assertEquals(R.raw.tullumbace_te_kam_xhan_audio, shadowOf(clip).getSourceResId());
        assertEquals(State.STARTED, shadowOf(clip).getState());
        // The tag shows the button's mode: "pause" while the clip plays, and "play" once it is
        // paused.
        assertEquals("pause", button.getTag());

        button.performClick();
        assertEquals(State.PAUSED, shadowOf(clip).getState());
        assertEquals("play", button.getTag());

        // The second click must return the player to STARTED, so the button toggles rather than
        // only pausing.
        button.performClick();
        assertEquals(State.STARTED, shadowOf(clip).getState());
    }

    @Test
    public void backReleasesThePlayerAndFinishes() {
        PoemActivity poem = open(false, 7);
        // Kept in a local first, because the activity clears its field when back is pressed.
        MediaPlayer clip = poem.mediaPlayer;

        poem.findViewById(R.id.ivBack).performClick();
        // END is the state the shadow player reaches after release().
        assertEquals(State.END, shadowOf(clip).getState());
        assertNull(poem.mediaPlayer);
        assertTrue(poem.isFinishing());
    }
}
