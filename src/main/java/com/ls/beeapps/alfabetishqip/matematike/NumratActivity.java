package com.ls.beeapps.alfabetishqip.matematike;

import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

/**
 * Numbers game: the title names a number from 1 to 10 in words, in the language that is set, and
 * the three buttons show digits; the right one is that number.
 */
public class NumratActivity extends AnswerGameActivity {

    static final String[] NUMBERS_ENGLISH = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};
    static final String[] NUMBERS_ALBANIAN = {"Një", "Dy", "Tre", "Katër", "Pesë", "Gjashtë", "Shtatë", "Tetë", "Nëntë", "Dhjetë"};

    int randomNumber;

    @Override
    int layout() {
        return R.layout.activity_numrat;
    }

    @Override
    int showQuestion() {
        // Redraws until the number differs from the one on screen. On the first call randomNumber
        // is still 0, so any draw is accepted.
        int previousNumber = randomNumber;
        do {
            randomNumber = random.nextInt(10) + 1;
        } while (randomNumber == previousNumber);

        String[] words = Prefs.getBoolean(this, "isEnglish") ? NUMBERS_ENGLISH : NUMBERS_ALBANIAN;
        tvTitle.setText(words[randomNumber - 1]);
        return randomNumber;
    }

    /** The next number and the one five on, both wrapping within 1..10. */
    @Override
    int[] wrongAnswers() {
        // For example, 3 gives 4 and 8, and 10 gives 1 and 5. Neither value ever equals the number
        // itself.
        return new int[]{randomNumber % 10 + 1, (randomNumber + 4) % 10 + 1};
    }
}
