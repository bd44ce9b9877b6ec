/*
 * Drives AlfabetiActivity under Robolectric. walk steps forward through every card and back,
 * checking the arrows' visibility, that all words are distinct, and the last card's word and
 * picture. Other tests open the screen in Albanian and follow the clip's player state through
 * Robolectric's MediaPlayer shadow as the pause and home buttons are pressed and as the screen
 * leaves and comes back. HostMedia.register runs before each test so that clip players can be
 * created.
 */
package com.ls.beeapps.alfabetishqip.alfabeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.homescreen.MainActivity;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.HashSet;
import java.util.Set;

/** The alphabet cards: walking them, the Albanian clips and the home button. */
@RunWith(RobolectricTestRunner.class)
public class AlfabetiActivityTest {

    @Before
    public void registerMedia() {
        HostMedia.register();
    }

    private static AlfabetiActivity openAlbanian() {
        // The flag is saved through the application before the activity is built, so the screen
        // already reads Albanian as it starts.
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        return Robolectric.buildActivity(AlfabetiActivity.class).setup().get();
    }

    private static String word(AlfabetiActivity alphabet) {
        return ((TextView) alphabet.findViewById(R.id.tv_name)).getText().toString();
    }

    private static int picture(AlfabetiActivity alphabet, int id) {
        // Gives the resource id the ImageView's drawable was made from, read through the
        // drawable's shadow.
        return shadowOf(((ImageView) alphabet.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int shown(AlfabetiActivity alphabet, int id) {
        return alphabet.findViewById(id).getVisibility();
    }

    /**
     * cards is the number of cards; the set catches any repeated word, and cards - 1 presses on
     * the right arrow must end on last.
     */
    private static void walk(AlfabetiActivity alphabet, int cards, String first, String last, int lastPicture) {
        assertEquals(first, word(alphabet));
        assertEquals(View.INVISIBLE, shown(alphabet, R.id.iv_left));
        Set<String> words = new HashSet<>();
        words.add(word(alphabet));
        // The right arrow must be visible on every card before the last one.
        for (int card = 2; card <= cards; card++) {
            assertEquals(View.VISIBLE, shown(alphabet, R.id.iv_right));
            alphabet.findViewById(R.id.iv_right).performClick();
            words.add(word(alphabet));
        }
        // The set's size equals the card count only when every word shown is different.
        assertEquals(cards, words.size());
        assertEquals(last, word(alphabet));
        assertEquals(lastPicture, picture(alphabet, R.id.iv_animal));
        assertEquals(View.INVISIBLE, shown(alphabet, R.id.iv_right));
        assertEquals(View.VISIBLE, shown(alphabet, R.id.iv_left));

        // cards - 1 presses on the left arrow lead back to the first card, where the left arrow is
        // hidden again and the right one shown.
        for (int card = cards - 1; card >= 1; card--) {
            alphabet.findViewById(R.id.iv_left).performClick();
        }
        assertEquals(first, word(alphabet));
        assertEquals(View.INVISIBLE, shown(alphabet, R.id.iv_left));
        assertEquals(View.VISIBLE, shown(alphabet, R.id.iv_right));
    }

    @Test
    public void englishWalkShowsTwentySixCardsFromTheHomeTile() {
        // No language is saved here, so the cards opened from the home tile come up in English.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_alfabeti).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        AlfabetiActivity alphabet = Robolectric.buildActivity(AlfabetiActivity.class, opened).setup().get();
        // The first card's picture is checked before the walk and again after it, since walk ends
        // back on the first card.
        assertEquals(R.drawable.airplane, picture(alphabet, R.id.iv_animal));

        walk(alphabet, 26, "Airplane", "Zebra", R.drawable.zebra);
        assertEquals(R.drawable.airplane, picture(alphabet, R.id.iv_animal));
    }

    @Test
    @Config(qualifiers = "tr")
    public void albanianWalkShowsThirtySixCards() {
        walk(openAlbanian(), 36, "Ariu", "Zhytësi", R.drawable.diver);
    }

    @Test
    public void albanianCardsPlayTheirClipOnOpenAndOnNextAndTheButtonPausesIt() {
        AlfabetiActivity alphabet = openAlbanian();
        ImageView button = alphabet.findViewById(R.id.ivPause);

        // The first card's clip is already playing as soon as the screen opens, and the pause
        // button's tag and picture follow the player's state.
        assertEquals(R.raw.a_ariu_audio, shadowOf(alphabet.mediaPlayer).getSourceResId());
        assertEquals(State.STARTED, shadowOf(alphabet.mediaPlayer).getState());
        assertEquals("pause", button.getTag());
        assertEquals(R.drawable.pause, picture(alphabet, R.id.ivPause));

        // Pausing flips the tag to "play" and the picture to R.drawable.play, and the player
        // reports PAUSED.
        button.performClick();
        assertEquals(State.PAUSED, shadowOf(alphabet.mediaPlayer).getState());
        assertEquals("play", button.getTag());
        assertEquals(R.drawable.play, picture(alphabet, R.id.ivPause));

        // The first player is kept to show that moving to the next card releases it (END) even
        // while paused, and starts a new player on the next letter's clip with the button back at
        // "pause".
        MediaPlayer first = alphabet.mediaPlayer;
        alphabet.findViewById(R.id.iv_right).performClick();
        assertEquals(R.raw.b_breshka_audio, shadowOf(alphabet.mediaPlayer).getSourceResId());
        assertEquals(State.STARTED, shadowOf(alphabet.mediaPlayer).getState());
        assertEquals("pause", button.getTag());
        assertEquals(State.END, shadowOf(first).getState());
    }

    @Test
    public void homeButtonStopsTheClipOpensHomeAndClosesTheCards() {
        AlfabetiActivity alphabet = openAlbanian();
        MediaPlayer clip = alphabet.mediaPlayer;

        // Home must start MainActivity and finish the cards; the clip only has to be no longer
        // STARTED, whether it was paused, stopped or released.
        alphabet.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(alphabet).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(alphabet.isFinishing());
        assertNotEquals(State.STARTED, shadowOf(clip).getState());
    }

    @Test
    public void clipPlaysAgainWhenTheScreenComesBackAndStopsOnBack() {
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        ActivityController<AlfabetiActivity> controller = Robolectric.buildActivity(AlfabetiActivity.class).setup();
        // Takes the screen away and back; the player found afterwards must be STARTED, which shows
        // that coming back plays the clip again.
        controller.pause().stop().restart().start().resume();
        AlfabetiActivity alphabet = controller.get();

        MediaPlayer clip = alphabet.mediaPlayer;
        assertEquals(State.STARTED, shadowOf(clip).getState());
        assertEquals("pause", alphabet.findViewById(R.id.ivPause).getTag());

        // Back, then pause, stop and destroy, must leave that same player in a state other than
        // STARTED.
        alphabet.onBackPressed();
        controller.pause().stop().destroy();
        assertNotEquals(State.STARTED, shadowOf(clip).getState());
    }
}
