/*
 * Robolectric tests exercise the three-button maths games: the right answer sits in the slot given
 * by 1-based `correctAnswer`, a different slot shows the wrong alert, and the game fills in its
 * result. Each test computes the expected answer from the numbers on screen, or sets the numbers
 * through the activity's fields and redraws the question by reflection. A shared helper clicks a
 * wrong slot and then the right one. One test starts every game, clicks all three slots and checks
 * that each voice clip it created was released.
 */
package com.ls.beeapps.alfabetishqip.matematike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Counting, ordering, addition, multiplication and division: the right slot scores, another does not. */
@RunWith(RobolectricTestRunner.class)
public class MathGamesTest {

    private static final int[] SLOTS = {R.id.firstAnswer, R.id.secondAnswer, R.id.thirdAnswer};

    @Before
    public void registerMedia() {
        HostMedia.register();
    }

    private static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static int number(Activity game, int id) {
        // Commas and surrounding spaces are stripped before parsing, because some numbers are
        // shown with a trailing comma, such as "5," in the ordering row.
        return Integer.parseInt(text(game, id).replace(",", "").trim());
    }

    private static void answerWrongThenRight(Activity game, int correctAnswer) {
        // `correctAnswer % 3` is always another slot: answer 3 maps to index 0, 1 to index 1 and 2
        // to index 2, while the right slot is `correctAnswer - 1`.
        game.findViewById(SLOTS[correctAnswer % 3]).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.wrongAlert).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.successAlert).getVisibility());

        // The right answer is clicked after a wrong one, so the game must still accept it after
        // showing the wrong alert.
        game.findViewById(SLOTS[correctAnswer - 1]).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.successAlert).getVisibility());
    }

    @Test
    public void countingScoresTheNumberOfPictures() {
        NumratoreActivity game = Robolectric.buildActivity(NumratoreActivity.class).setup().get();
        int shown = 0;
        // The nine picture views are counted by visibility, and the correct slot must show exactly
        // that count.
        for (int id : new int[] {R.id.ivOne, R.id.ivTwo, R.id.ivThree, R.id.ivFour, R.id.ivFive,
                R.id.ivSix, R.id.ivSeven, R.id.ivEight, R.id.ivNine}) {
            shown += game.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(shown, number(game, SLOTS[game.correctAnswer - 1]));
        answerWrongThenRight(game, game.correctAnswer);
    }

    @Test
    public void orderingScoresAndFillsInTheMissingNumber() {
        RadhitjaActivity game = Robolectric.buildActivity(RadhitjaActivity.class).setup().get();
        // The missing third number is one more than the second and one less than the fourth; for
        // 3, _, 5 it is 4.
        int missing = number(game, R.id.tvSecondNumber) + 1;
        assertEquals(missing, number(game, R.id.tvFourthNumber) - 1);
        assertEquals(missing, number(game, SLOTS[game.correctAnswer - 1]));
        answerWrongThenRight(game, game.correctAnswer);
        // After the right answer, the blank third position shows the number with the same trailing
        // comma as its neighbours.
        assertEquals(missing + ",", text(game, R.id.tvThirdNumber));
    }

    @Test
    public void additionScoresAndShowsTheSum() {
        MbledhjaActivity game = Robolectric.buildActivity(MbledhjaActivity.class).setup().get();
        int sum = number(game, R.id.tvFirstNumber) + number(game, R.id.tvSecondNumber);
        assertEquals(sum, number(game, SLOTS[game.correctAnswer - 1]));
        answerWrongThenRight(game, game.correctAnswer);
        assertEquals(String.valueOf(sum), text(game, R.id.tv_result));
    }

    @Test
    public void multiplicationScoresAndShowsTheProduct() {
        ShumezimiActivity game = Robolectric.buildActivity(ShumezimiActivity.class).setup().get();
        int product = number(game, R.id.tvFirstNumber) * number(game, R.id.tvSecondNumber);
        assertEquals(product, number(game, SLOTS[game.correctAnswer - 1]));
        answerWrongThenRight(game, game.correctAnswer);
        assertEquals(String.valueOf(product), text(game, R.id.tv_result));
    }

    @Test
    public void divisionScoresAndShowsTheQuotient() {
        PjesetimiActivity game = Robolectric.buildActivity(PjesetimiActivity.class).setup().get();
        String quotient = text(game, SLOTS[game.correctAnswer - 1]);
        // The slot shows a rounded quotient, so the exact quotient is compared with a tolerance of
        // 0.051; a shown 2.3 for 7 / 3 is 0.033 away and passes.
        double exact = Double.parseDouble(text(game, R.id.tvFirstNumber)) / Double.parseDouble(text(game, R.id.tvSecondNumber));
        assertEquals(exact, Double.parseDouble(quotient), 0.051);
        answerWrongThenRight(game, game.correctAnswer);
        assertEquals(quotient, text(game, R.id.tv_result));
    }

    /** Draws the question for the numbers already set, as the game does between rounds. */
    private static void show(Activity game) {
        // The method is found by name through `ReflectionHelpers`, so renaming it breaks these
        // tests only when they run, not at compile time.
        ReflectionHelpers.callInstanceMethod(game, "setNextQuestion");
    }

    private static void assertOnlyTheRightSlotShows(Activity game, int correctAnswer, String right) {
        for (int slot = 1; slot <= 3; slot++) {
            // For each slot, the text must equal the answer exactly when that slot is
            // `correctAnswer`, so a wrong choice that repeats the answer also fails; the message
            // names the answer and the slot.
            assertEquals(right + " in slot " + slot, slot == correctAnswer, text(game, SLOTS[slot - 1]).equals(right));
        }
    }

    @Test
    public void noWrongButtonShowsTheRightAnswer() {
        MbledhjaActivity addition = Robolectric.buildActivity(MbledhjaActivity.class).setup().get();
        // One activity is reused for each fixed pair, with the sums 22, 55, 36 and 49, and the
        // fields are set before `show` so the redraw uses them.
        for (int[] sum : new int[][] {{12, 10}, {40, 15}, {30, 6}, {30, 19}}) {
            addition.randomNumberFirst = sum[0];
            addition.randomNumberSecond = sum[1];
            show(addition);
            assertOnlyTheRightSlotShows(addition, addition.correctAnswer, String.valueOf(sum[0] + sum[1]));
        }
        ShumezimiActivity multiplication = Robolectric.buildActivity(ShumezimiActivity.class).setup().get();
        for (int[] product : new int[][] {{2, 6}, {3, 3}}) {
            multiplication.randomNumberFirst = product[0];
            multiplication.randomNumberSecond = product[1];
            show(multiplication);
            assertOnlyTheRightSlotShows(multiplication, multiplication.correctAnswer, String.valueOf(product[0] * product[1]));
        }
        PjesetimiActivity division = Robolectric.buildActivity(PjesetimiActivity.class).setup().get();
        division.randomNumberFirst = 2;
        division.randomNumberSecond = 2;
        show(division);
        // Two divided by two must appear as "1.0" in the right slot and in no other.
        assertOnlyTheRightSlotShows(division, division.correctAnswer, "1.0");
    }

    @Test
    public void everyVoiceClipFreesItsPlayerOnceItEnds() {
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        List<MediaPlayer> players = new ArrayList<>();
        // The listener records every player created in all seven games, including any looping
        // ones.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (Class<? extends Activity> game : Arrays.asList(NumratoreActivity.class, RadhitjaActivity.class,
                MbledhjaActivity.class, ShumezimiActivity.class, PjesetimiActivity.class, NumratActivity.class, ZbritjaActivity.class)) {
            Activity activity = Robolectric.buildActivity(game).setup().get();
            for (int slot : SLOTS) {
                activity.findViewById(slot).performClick();
                // Idling after each click lets that click's sound start before the next click.
                ShadowLooper.idleMainLooper();
            }
        }
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        int clips = 0;
        for (MediaPlayer player : players) {
            if (!player.isLooping()) {
                clips++;
                assertEquals(State.END, shadowOf(player).getState());
            }
        }
        // Seven games with three clicks each should create exactly 21 one-shot clips, each
        // released after it ends.
        assertEquals(21, clips);
    }
}
