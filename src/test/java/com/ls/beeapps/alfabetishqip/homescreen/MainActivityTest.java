/*
 * Checks MainActivity's behaviour under Robolectric. Each test starts from a freshly built,
 * resumed home screen with media registered, taps views with performClick and reads the next
 * started intent from the activity's shadow. Language tests save the choice, rebuild the screen
 * from the restart intent and compare the tile texts. Media tests read the activity's private
 * players by reflection and check their shadow states, and link tests compare each intent's action
 * and data.
 */
package com.ls.beeapps.alfabetishqip.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.alfabeti.AlfabetiActivity;
import com.ls.beeapps.alfabetishqip.kuizi.KuiziActivity;
import com.ls.beeapps.alfabetishqip.matematike.AllGamesMathActivity;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;
import com.ls.beeapps.alfabetishqip.vjersha.AllPoemsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The home screen and what its taps do. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix to which each app's package name is appended to form its store page address.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private MainActivity home;

    @Before
    public void startHome() {
        HostMedia.register();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent tap(int id) {
        // Each call takes the intent off the shadow, so taps in a loop each see their own intent;
        // it returns null when the tap started nothing.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(MainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private MediaPlayer player(String field) {
        // Reads a private MediaPlayer field by its name, so renaming that field breaks these tests
        // only when they run.
        return ReflectionHelpers.getField(home, field);
    }

    @Test
    public void homeScreenStartsWithItsTilesAndTheBannerHidden() {
        // Runs pending main-looper work first so that posted work has happened before the checks;
        // the banner container must still be GONE.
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
        // A sun tap is expected to add six views to the content frame and to have removed them all
        // after 2100 ms of looper time.
        assertEquals(before + 6, content.getChildCount());

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void albanianFlagSavesTheChoiceAndReopensHomeInAlbanian() {
        // The flag only saves the choice and restarts: it starts a new MainActivity and finishes
        // this one, so the Albanian texts are checked on a screen built from that intent.
        Intent restart = tap(R.id.ivAlbanianFlag);
        assertFalse(Prefs.getBoolean(home, "isEnglish"));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());

        MainActivity albanian = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Alfabeti", text(albanian, R.id.tv_alfabeti));
        assertEquals("Vjersha", text(albanian, R.id.tv_vjersha));
        assertEquals("Kuizi", text(albanian, R.id.tv_kuizi));
    }

    /**
     * Native graphics and a fixed phone size let getLineCount measure real text layout; every tile
     * word must fit on one line in both English and Albanian.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void everyTileWordFitsOnOneLineInBothLanguages() {
        MainActivity albanian = Robolectric.buildActivity(MainActivity.class, tap(R.id.ivAlbanianFlag)).setup().get();
        for (MainActivity screen : new MainActivity[] {home, albanian}) {
            for (int id : new int[] {R.id.tv_alfabeti, R.id.tv_matematike, R.id.tv_vjersha, R.id.tv_kuizi}) {
                // The tile's text is passed as the failure message, so a failure names the word
                // that wrapped.
                assertEquals(text(screen, id), 1, ((TextView) screen.findViewById(id)).getLineCount());
            }
        }
    }

    @Test
    public void flagOfTheActiveLanguageDoesNothing() {
        // The flag of the language already active starts nothing and writes no key to the
        // preferences file named by Prefs.KEY_GEMS_POINTS.
        assertNull(tap(R.id.ivAmericanFlag));
        assertFalse(home.getSharedPreferences(Prefs.KEY_GEMS_POINTS, 0).contains("isEnglish"));
    }

    @Test
    public void americanFlagSwitchesAnAlbanianHomeBackToEnglish() {
        // Albanian is saved before home is rebuilt, since the screen reads the flag when it
        // starts.
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent restart = tap(R.id.ivAmericanFlag);
        assertTrue(Prefs.getBoolean(home, "isEnglish"));
        MainActivity english = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Alphabet", text(english, R.id.tv_alfabeti));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        // Pairs of tile id and the activity class that tapping it must open.
        Object[][] tiles = {
                {R.id.tv_alfabeti, AlfabetiActivity.class},
                {R.id.tv_matematike, AllGamesMathActivity.class},
                {R.id.tv_vjersha, AllPoemsActivity.class},
                {R.id.tv_kuizi, KuiziActivity.class}};
        for (Object[] tile : tiles) {
            assertEquals(((Class<?>) tile[1]).getName(), tap((Integer) tile[0]).getComponent().getClassName());
        }
    }

    @Test
    public void lullabyTileSwapsTheMusicAndItsLookBackAndForth() {
        TextView tile = home.findViewById(R.id.ninulla_TextView);
        MediaPlayer background = player("background_music");
        assertTrue(background.isPlaying());

        // The first tap starts the lullaby, stops the background music and gives the tile
        // R.drawable.clouds_clicked with white text; the second tap pauses the lullaby and
        // restores the music and the tile's look.
        tile.performClick();
        MediaPlayer lullaby = player("ninulla_music");
        assertEquals(State.STARTED, shadowOf(lullaby).getState());
        assertNotEquals(State.STARTED, shadowOf(background).getState());
        assertEquals(R.drawable.clouds_clicked, shadowOf(tile.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, tile.getCurrentTextColor());

        tile.performClick();
        assertEquals(State.PAUSED, shadowOf(lullaby).getState());
        // The field is read again because the background player may have been replaced when the
        // music came back.
        assertTrue(player("background_music").isPlaying());
        assertEquals(R.drawable.clouds, shadowOf(tile.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#4f2c1a"), tile.getCurrentTextColor());
    }

    @Test
    public void comingBackToHomeFreesTheLullabyPlayerItReplaces() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        // The lullaby player made at start must be released (END) once home comes back, and the
        // field must then hold a new player that is not released.
        MediaPlayer first = player("ninulla_music");
        controller.pause().stop().restart().start().resume();
        assertEquals(State.END, shadowOf(first).getState());
        assertNotEquals(State.END, shadowOf(player("ninulla_music")).getState());
    }

    @Test
    public void removingTheSavedLanguageBringsBackTheEnglishDefault() {
        // removeDataForKey reports "Done", and with the key gone getBoolean reads true again.
        Prefs.saveBoolean(home, "isEnglish", false);
        assertEquals("Done", Prefs.removeDataForKey(home, "isEnglish"));
        assertTrue(Prefs.getBoolean(home, "isEnglish"));
    }

    @Test
    public void owlTapStartsAHop() {
        View owl = home.findViewById(R.id.hutatGif);
        // The owl has no animation before the tap, and performClick attaches one.
        assertNull(owl.getAnimation());
        owl.performClick();
        assertNotNull(owl.getAnimation());
    }

    @Test
    public void shareFacebookAndPrivacyOpenTheirLinks() {
        Intent chooser = tap(R.id.shareImageView);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, and the inner ACTION_SEND intent sits under
        // EXTRA_INTENT with the app's store page as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE + "com.ls.beeapps.alfabetishqip", share.getStringExtra(Intent.EXTRA_TEXT));

        assertView(R.id.facebook_ImageView, "https://www.facebook.com/example.page");
        assertView(R.id.tvPrivacyPolicy, "https://sites.google.com/view/privacypolicyforalfabetishqip/home");
    }

    @Test
    public void facebookLinkGoesToTheFacebookAppWhenItIsInstalled() {
        // Installing a package with that name changes the link's form: version code 3002850 gives
        // the facewebmodal form and 3002849 gives the page form, so the test pins the boundary
        // between them.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(home.getPackageManager()).installPackage(facebook);
        assertView(R.id.facebook_ImageView, "fb://facewebmodal/f?href=https://www.facebook.com/example.page");

        facebook.versionCode = 3002849;
        // Installing again with a lower version code replaces the package info, so the same link
        // is checked against the lower version.
        shadowOf(home.getPackageManager()).installPackage(facebook);
        assertView(R.id.facebook_ImageView, "fb://page/example.page");
    }

    @Test
    public void eachMoreGamesTileAndCaptionOpensItsStorePage() {
        Object[][] games = {
                {R.id.perrallaa, R.id.perrallaTextView, "com.beeapps.perrallaperfemije"},
                {R.id.vjersha, R.id.vjershaDhePerrallaTextView, "com.beeapps.vjersha_dhe_perralla_shqip"},
                {R.id.tingujt, R.id.tingujtTextView, "com.beeapps.tingujtekafsheveshqip"},
                {R.id.kk, R.id.kkTextView, "com.beeapps.perralla_kesulekuqja_shqip"},
                {R.id.pinokio, R.id.pinokioTextView, "com.beeapps.perrallapinokio_shqip"},
                {R.id.matematikeImageView, R.id.matematikeTextView, "com.beeapps.matematikeperfemije"},
                {R.id.ivEbukuraDheBisha, R.id.tvEbukuraDheBisha, "com.beeapps.perralla_e_bukura_dhe_bisha_shqip"}};
        // The panel is opened first; each game has an image and a caption, and both must open the
        // same store page.
        home.findViewById(R.id.moregamesImageiew).performClick();
        for (Object[] game : games) {
            assertView((Integer) game[0], STORE + game[2]);
            assertView((Integer) game[1], STORE + game[2]);
        }
    }

    private void assertView(int id, String url) {
        Intent view = tap(id);
        // Action and data are joined into one string so that a failed check shows both of them.
        assertEquals(Intent.ACTION_VIEW + " " + url, view.getAction() + " " + view.getDataString());
    }

    @Test
    public void moreGamesPanelOpensAndClosesByXAndByBack() {
        View panel = home.findViewById(R.id.moregames_view);
        home.findViewById(R.id.moregamesImageiew).performClick();
        // The panel shows on the more-games tap and hides again on X.
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.findViewById(R.id.x_moregames).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        home.findViewById(R.id.moregamesImageiew).performClick();
        // With the panel open, the first back only hides it and the activity keeps running; a
        // second back, with the panel gone, finishes the activity.
        home.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
