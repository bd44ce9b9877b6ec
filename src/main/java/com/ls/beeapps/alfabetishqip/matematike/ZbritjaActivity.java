/*
 * Gives AnswerGameActivity subtraction questions. showQuestion draws a first number from 1 to 49
 * and a second from 1 up to the first, shows them with a blank result and returns their
 * difference. wrongAnswers works out two different wrong options from that difference, and
 * onRightAnswer fills in the blank once the right button is tapped.
 */
package com.ls.beeapps.alfabetishqip.matematike;

import android.graphics.Typeface;
import android.widget.TextView;

import com.ls.beeapps.alfabetishqip.R;

/**
 * Subtraction game: "a - b = _" with a >= b, so the answer is never negative; the result is shown
 * after a right answer, as in the addition game.
 */
public class ZbritjaActivity extends AnswerGameActivity {

    TextView tvResult, tvEqual, tvMinus, tvFirstNumber, tvSecondNumber;

    int randomNumberFirst, randomNumberSecond;

    @Override
    int layout() {
        return R.layout.activity_zbritja;
    }

    @Override
    void findView() {
        // The base lookups have to run first, since the base class's own setup uses those views as
        // well.
        super.findView();
        tvFirstNumber = findViewById(R.id.tvFirstNumber);
        tvSecondNumber = findViewById(R.id.tvSecondNumber);
        tvResult = findViewById(R.id.tv_result);
        tvEqual = findViewById(R.id.tvEqual);
        tvMinus = findViewById(R.id.tvMinus);
    }

    @Override
    void setupFont() {
        super.setupFont();
        // Reuses the typeface that super.setupFont has just put on tvTitle instead of loading it
        // from the assets again.
        Typeface regularTypeface = tvTitle.getTypeface();
        for (TextView view : new TextView[]{tvFirstNumber, tvSecondNumber, tvResult, tvEqual, tvMinus}) {
            view.setTypeface(regularTypeface);
        }
    }

    @Override
    int showQuestion() {
        int previousFirst = randomNumberFirst, previousSecond = randomNumberSecond;
        // Draws again only when both numbers repeat the previous pair, so 7 - 3 never follows 7 -
        // 3, but 7 - 2 may; the fields start at 0, so the first draw is never repeated.
        do {
            randomNumberFirst = random.nextInt(49) + 1;
            // nextInt(first) + 1 gives 1 to first; for example, first 7 gives a second number from
            // 1 to 7 and a difference from 0 to 6.
            randomNumberSecond = random.nextInt(randomNumberFirst) + 1;
        } while (randomNumberFirst == previousFirst && randomNumberSecond == previousSecond);

        tvResult.setText("_");
        tvFirstNumber.setText("" + randomNumberFirst);
        tvSecondNumber.setText("" + randomNumberSecond);
        return randomNumberFirst - randomNumberSecond;
    }

    @Override
    int[] wrongAnswers() {
        int difference = randomNumberFirst - randomNumberSecond;
        // difference + 10 is never right, and the second option is 2 below the difference, or 2
        // above when the difference is 0 or 1; for example, 1 gives {11, 3} and 5 gives {15, 3},
        // so the three buttons always differ.
        return new int[]{difference + 10, difference >= 2 ? difference - 2 : difference + 2};
    }

    @Override
    void onRightAnswer() {
        tvResult.setText(String.valueOf(randomNumberFirst - randomNumberSecond));
    }
}
