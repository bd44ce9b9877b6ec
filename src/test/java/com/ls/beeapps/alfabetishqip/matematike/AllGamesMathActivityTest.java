/*
 * Robolectric tests cover the maths menu: where each game tile leads, and how the division tile is
 * locked, unlocked by a reward and guarded by a popup. `opened` clicks a view and reports which
 * activity, if any, it started. The lock state depends on the "rewardedKey" preference, which one
 * test sets before building the menu. The popup is made visible by hand, so its effect on back
 * presses and on `onRewarded` can be checked without showing an ad.
 */
package com.ls.beeapps.alfabetishqip.matematike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

/** The maths menu: every tile opens its game; division's lock, reward unlock and popup. */
@RunWith(RobolectricTestRunner.class)
public class AllGamesMathActivityTest {

    @Before
    public void registerMedia() {
        HostMedia.register();
    }

    /**
     * `getNextStartedActivity` takes the intent off the queue, so each call sees only what the
     * latest click started, and it returns null when nothing was started.
     */
    private static String opened(Activity screen, int tileId) {
        screen.findViewById(tileId).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static int visibility(Activity menu, int id) {
        return menu.findViewById(id).getVisibility();
    }

    @Test
    public void eachTileFromHomeOpensItsGame() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_matematike).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AllGamesMathActivity.class.getName(), started.getComponent().getClassName());
        AllGamesMathActivity menu = Robolectric.buildActivity(AllGamesMathActivity.class, started).setup().get();
        // With the preference left unset, the division lock is hidden.
        assertEquals(View.GONE, visibility(menu, R.id.lockImageView));

        int[] pictures = {R.id.numbersImageView, R.id.numratorjaImageView, R.id.radhitjaImageView,
                R.id.mbledhjaImageView, R.id.zbritjaImageView, R.id.shumezimiImageView, R.id.pjesetimiImageView};
        int[] texts = {R.id.tvNumrat, R.id.tvNumratorja, R.id.tvRadhitja, R.id.tvMbledhja, R.id.tvZbritja,
                R.id.tvShumezimi, R.id.tvPjesetimi};
        Class<?>[] games = {NumratActivity.class, NumratoreActivity.class, RadhitjaActivity.class,
                MbledhjaActivity.class, ZbritjaActivity.class, ShumezimiActivity.class, PjesetimiActivity.class};
        // Both the picture and the caption of each tile must open the same game, which is 14
        // clicks in total.
        for (int i = 0; i < games.length; i++) {
            assertEquals(games[i].getName(), opened(menu, pictures[i]));
            assertEquals(games[i].getName(), opened(menu, texts[i]));
        }
    }

    @Test
    public void lockedDivisionOpensNothingWithoutAnAdAndOpensOnceRewarded() {
        // Setting the flag to false explicitly locks division, unlike the unset case above.
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "rewardedKey", false);
        AllGamesMathActivity menu = Robolectric.buildActivity(AllGamesMathActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(menu, R.id.lockImageView));

        // With no ad available, the locked tile starts nothing, keeps the popup hidden and shows
        // only the no-connection toast.
        assertNull(opened(menu, R.id.pjesetimiImageView));
        assertEquals(View.GONE, visibility(menu, R.id.cl_rewarded_ad_popup));
        assertEquals("Nuk jeni i lidhur ne internet!", ShadowToast.getTextOfLatestToast());

        // The popup is shown by hand so the test can check that the reward hides it.
        menu.findViewById(R.id.cl_rewarded_ad_popup).setVisibility(View.VISIBLE);
        // `onRewarded` is called directly with null as the reward, standing in for a finished ad.
        menu.onRewarded(null);
        assertEquals(View.GONE, visibility(menu, R.id.lockImageView));
        assertEquals(View.GONE, visibility(menu, R.id.cl_rewarded_ad_popup));
        // The unlock is persisted under "rewardedKey", and afterwards the same tile opens
        // division.
        assertTrue(Prefs.getBoolean(menu, "rewardedKey"));
        assertEquals(PjesetimiActivity.class.getName(), opened(menu, R.id.pjesetimiImageView));
    }

    @Test
    public void backIsIgnoredWhileTheRewardPopupShowsAndCancelHidesIt() {
        AllGamesMathActivity menu = Robolectric.buildActivity(AllGamesMathActivity.class).setup().get();
        menu.findViewById(R.id.cl_rewarded_ad_popup).setVisibility(View.VISIBLE);

        // While the popup is visible, back is ignored and the menu keeps running.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());

        // Once Cancel hides the popup, the next back press finishes the menu.
        menu.findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, visibility(menu, R.id.cl_rewarded_ad_popup));
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
