/*
 * Robolectric tests cover the poems list in English and Albanian: its row count and titles, the
 * lock icon on the four rows keyed by preferences, the rewarded unlock and taps that open a poem.
 * Rows are reached by scrolling the `RecyclerView` and idling the looper, and they are tapped with
 * real touch events. `KEYS` and `CHOSEN` are parallel: `CHOSEN[k]` is the value of
 * `vjershaClicked` that unlocks the preference `KEYS[k]` and list row 15 + k. A tap is judged by
 * the next started intent, which must carry the row position as "pozita".
 */
package com.ls.beeapps.alfabetishqip.vjersha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.adapter.VjershatAdapter;
import com.ls.beeapps.alfabetishqip.homescreen.MainActivity;
import com.ls.beeapps.alfabetishqip.model.Vjershat;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The poems list: its rows, the locked rows, their rewarded unlock and a row opening its poem. */
@RunWith(RobolectricTestRunner.class)
public class AllPoemsActivityTest {

    /**
     * Index k covers Albanian row 15 + k, and rows 15 to 18 are the only lockable rows these tests
     * check.
     */
    private static final String[] KEYS = {"vjershaOretTonaKey", "vjershaGabimetKey", "vjershaAkulloretErrugesKey", "vjershaQokolataKey"};
    private static final String[] CHOSEN = {"oretTona", "gabimet", "akulloret_e_rruges", "qokolata"};

    @Before
    public void registerMedia() {
        HostMedia.register();
    }

    /**
     * The language is set before each build; with `locked`, all four keys are saved as false,
     * while without it they stay unset.
     */
    private static AllPoemsActivity openAlbanian(boolean locked) {
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        if (locked) {
            for (String key : KEYS) {
                Prefs.saveBoolean(RuntimeEnvironment.getApplication(), key, false);
            }
        }
        return Robolectric.buildActivity(AllPoemsActivity.class).setup().get();
    }

    private static RecyclerView list(AllPoemsActivity poems) {
        return poems.findViewById(R.id.recycleview);
    }

    private static View row(AllPoemsActivity poems, int n) {
        RecyclerView rv = list(poems);
        // Scrolling and then idling lets the list lay out the row, because
        // `findViewHolderForAdapterPosition` returns null for a row that has not been laid out.
        rv.scrollToPosition(n);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    private static int lockOf(AllPoemsActivity poems, int n) {
        Drawable lock = ((ImageView) row(poems, n).findViewById(R.id.iv_lock)).getDrawable();
        // The lock is reported as the drawable's source resource id, or 0 when the lock view has
        // no drawable, so a test can compare it with `R.drawable.lock` directly.
        return lock == null ? 0 : shadowOf(lock).getCreatedFromResId();
    }

    private static Intent tap(AllPoemsActivity poems, int n) {
        View cell = row(poems, n);
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        RecyclerView rv = list(poems);
        // A down and an up event 50 ms apart at the row's centre are sent to the list, as a finger
        // tap would be, so the item touch path handles them rather than a direct click call.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(poems).getNextStartedActivity();
    }

    private static void assertOpensPoem(Intent started, int n) {
        assertEquals(PoemActivity.class.getName(), started.getComponent().getClassName());
        // "pozita" must equal the tapped row; -1 marks a missing extra.
        assertEquals(n, started.getIntExtra("pozita", -1));
    }

    @Test
    public void homeTileOpensTheEnglishListOfSevenTitles() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_vjersha).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AllPoemsActivity.class.getName(), started.getComponent().getClassName());
        AllPoemsActivity poems = Robolectric.buildActivity(AllPoemsActivity.class, started).setup().get();

        int[] titles = {R.string.little_penguin_title, R.string.daddy_fell_into_the_pond_title,
                R.string.gus_the_theatre_cat_title, R.string.lucky_worn_title, R.string.crabby_title,
                R.string.sunny_june_title, R.string.flying_a_kite_title};
        // With the default language the list has seven English rows, none of them locked.
        assertEquals(7, list(poems).getAdapter().getItemCount());
        for (int n = 0; n < titles.length; n++) {
            TextView title = row(poems, n).findViewById(R.id.tv_title);
            assertEquals(poems.getString(titles[n]), title.getText().toString());
            assertEquals(0, lockOf(poems, n));
        }
    }

    @Test
    public void tappingARowOpensThatPoem() {
        AllPoemsActivity poems = Robolectric.buildActivity(AllPoemsActivity.class).setup().get();
        assertOpensPoem(tap(poems, 3), 3);
    }

    @Test
    public void albanianListHasNineteenRowsAndUnsetFlagsLeaveRowsOpen() {
        AllPoemsActivity poems = openAlbanian(false);
        // In Albanian the list has 19 rows; with the keys unset, rows 15 to 18 show no lock and
        // open normally.
        assertEquals(19, list(poems).getAdapter().getItemCount());
        for (int n = 15; n <= 18; n++) {
            assertEquals(0, lockOf(poems, n));
            assertOpensPoem(tap(poems, n), n);
        }
    }

    @Test
    public void lockedRowsShowTheLockAndOnlyTheNoConnectionToast() {
        AllPoemsActivity poems = openAlbanian(true);
        for (int n = 15; n <= 18; n++) {
            int toasts = ShadowToast.shownToastCount();
            // The key name is the failure message, so a wrong row is easy to identify.
            assertEquals(KEYS[n - 15], R.drawable.lock, lockOf(poems, n));
            assertNull(tap(poems, n));
            // Each locked tap must add exactly one toast, the no-connection one, and must leave
            // the reward popup hidden.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Nuk jeni i lidhur ne internet!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, poems.findViewById(R.id.cl_rewarded_ad_popup).getVisibility());
        }
    }

    @Test
    public void rewardUnlocksOnlyTheChosenRowAndSavesItsFlag() {
        AllPoemsActivity poems = openAlbanian(true);
        // Unlocks accumulate: after rewarding `CHOSEN[c]`, rows 15 to 15 + c are open and their
        // flags are saved, while later rows stay locked, so each reward opens only its own row.
        for (int chosen = 0; chosen < 4; chosen++) {
            poems.vjershaClicked = CHOSEN[chosen];
            poems.onRewarded(null);
            for (int k = 0; k < 4; k++) {
                boolean open = k <= chosen;
                String at = CHOSEN[chosen] + " -> row " + (15 + k);
                assertEquals(at, open, Prefs.getBoolean(poems, KEYS[k]));
                assertEquals(at, open ? 0 : R.drawable.lock, lockOf(poems, 15 + k));
            }
        }
    }

    @Test
    public void aRowReboundFromAnItemWithoutIconToOneWithAnIconShowsTheIcon() {
        AllPoemsActivity poems = openAlbanian(false);
        VjershatAdapter adapter = new VjershatAdapter(poems, Arrays.asList(
                new Vjershat("Little Penguin", -1, 0), new Vjershat("Lepuroshi", R.drawable.rabbit, 0)));
        // The same holder is bound to two items in turn, as when a recycled row is reused: the
        // first item's icon of -1 hides the image, and the second must show it again.
        VjershatAdapter.MyViewHolder holder = adapter.onCreateViewHolder(list(poems), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.imageView.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.imageView.getVisibility());
    }

    @Test
    public void backFinishesTheList() {
        AllPoemsActivity poems = Robolectric.buildActivity(AllPoemsActivity.class).setup().get();
        // The back image finishes the list.
        poems.findViewById(R.id.ivBack).performClick();
        assertTrue(poems.isFinishing());
    }
}
