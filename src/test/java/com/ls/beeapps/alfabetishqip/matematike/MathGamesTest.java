package com.ls.beeapps.alfabetishqip.matematike;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.HostMedia;
import com.ls.beeapps.alfabetishqip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        return Integer.parseInt(text(game, id).replace(",", "").trim());
    }

    private static void answerWrongThenRight(Activity game, int correctAnswer) {
        game.findViewById(SLOTS[correctAnswer % 3]).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.wrongAlert).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.successAlert).getVisibility());

        game.findViewById(SLOTS[correctAnswer - 1]).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.successAlert).getVisibility());
    }

    @Test
    public void countingScoresTheNumberOfPictures() {
        NumratoreActivity game = Robolectric.buildActivity(NumratoreActivity.class).setup().get();
        int shown = 0;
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
        int missing = number(game, R.id.tvSecondNumber) + 1;
        assertEquals(missing, number(game, R.id.tvFourthNumber) - 1);
        assertEquals(missing, number(game, SLOTS[game.correctAnswer - 1]));
        answerWrongThenRight(game, game.correctAnswer);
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
        double exact = Double.parseDouble(text(game, R.id.tvFirstNumber)) / Double.parseDouble(text(game, R.id.tvSecondNumber));
        assertEquals(exact, Double.parseDouble(quotient), 0.051);
        answerWrongThenRight(game, game.correctAnswer);
        assertEquals(quotient, text(game, R.id.tv_result));
    }
}
