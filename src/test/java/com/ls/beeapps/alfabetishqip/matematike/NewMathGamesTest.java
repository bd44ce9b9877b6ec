/*
 * Robolectric tests open the subtraction and numbers games from their maths menu tiles, answer one
 * question wrongly and then correctly, and check that a new question follows. `openFromMenu`
 * checks that the tile starts the expected game and builds the game from that intent. `slot` maps
 * a 1-based answer number to its button. Two seconds of looper time let the success alert clear
 * and the next question be drawn.
 */
package com.ls.beeapps.alfabetishqip.matematike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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

/** The numbers and subtraction games, opened from their maths menu tiles. */
@RunWith(RobolectricTestRunner.class)
public class NewMathGamesTest {

    @Before
    public void registerMedia() {
        HostMedia.register();
    }

    private static <T extends Activity> T openFromMenu(int tileId, Class<T> game) {
        AllGamesMathActivity menu = Robolectric.buildActivity(AllGamesMathActivity.class).setup().get();
        menu.findViewById(tileId).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(game.getName(), started.getComponent().getClassName());
        // Building from the started intent delivers whatever extras the menu put on it.
        return Robolectric.buildActivity(game, started).setup().get();
    }

    private static Button slot(Activity game, int slot) {
        int[] ids = {R.id.firstAnswer, R.id.secondAnswer, R.id.thirdAnswer};
        return game.findViewById(ids[slot - 1]);
    }

    private static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void subtractionScoresTheDifferenceAndMovesOn() {
        ZbritjaActivity game = openFromMenu(R.id.zbritjaImageView, ZbritjaActivity.class);
        int first = Integer.parseInt(text(game, R.id.tvFirstNumber));
        int second = Integer.parseInt(text(game, R.id.tvSecondNumber));
        // The first question is saved as "first-second" so it can be compared with the next one.
        String question = first + "-" + second;
        assertEquals(String.valueOf(first - second), slot(game, game.correctAnswer).getText().toString());

        // `correctAnswer % 3 + 1` is always another slot: 3 maps to 1, 1 to 2 and 2 to 3.
        slot(game, game.correctAnswer % 3 + 1).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.wrongAlert).getVisibility());

        slot(game, game.correctAnswer).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.successAlert).getVisibility());
        assertEquals(String.valueOf(first - second), text(game, R.id.tv_result));

        // Two seconds of looper time run the delayed step that hides the success alert and draws
        // the next question.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.successAlert).getVisibility());
        // The result goes back to "_" between questions.
        assertEquals("_", text(game, R.id.tv_result));
        // The pair as a whole must change; a new question may still repeat one of the two numbers.
        assertNotEquals(question, text(game, R.id.tvFirstNumber) + "-" + text(game, R.id.tvSecondNumber));
    }

    @Test
    public void numbersScoresTheDigitOfTheWordAndMovesOn() {
        NumratActivity game = openFromMenu(R.id.numbersImageView, NumratActivity.class);
        String word = text(game, R.id.tvTitle);
        // The title word's position in `NUMBERS_ENGLISH`, plus one, is its digit, so "one" at
        // index 0 gives 1; a word missing from the array gives -1 + 1 = 0.
        int number = java.util.Arrays.asList(NumratActivity.NUMBERS_ENGLISH).indexOf(word) + 1;
        assertEquals(String.valueOf(number), slot(game, game.correctAnswer).getText().toString());

        slot(game, game.correctAnswer % 3 + 1).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.wrongAlert).getVisibility());

        slot(game, game.correctAnswer).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.successAlert).getVisibility());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.successAlert).getVisibility());
        assertNotEquals(word, text(game, R.id.tvTitle));
    }
}
