/*
 * Robolectric tests drive the quiz screen through its answer buttons and check its alerts, the
 * star views, question changes and voice clip cleanup. The helpers read the question text and a
 * view's visibility, and `ANSWERS` maps the activity's 1-based `correctAnswer` to its button. Each
 * test builds its own activity, either from the intent the home screen started or directly.
 * Time-based effects are checked by advancing the main looper by fixed amounts. The language comes
 * from the "isEnglish" preference, which the tests set before building the activity.
 */
package com.ls.beeapps.alfabetishqip.kuizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The picture quiz: right and wrong answers, the next question, and the Albanian question. */
@RunWith(RobolectricTestRunner.class)
public class KuiziActivityTest {

    /**
     * Index 0 holds the button for answer 1, so the right button is `ANSWERS[correctAnswer - 1]`,
     * while `ANSWERS[correctAnswer % 4]` is always a different one: answer 4 maps to index 0 and
     * answer 1 maps to index 1.
     */
    private static final int[] ANSWERS = {R.id.ivAnswer1, R.id.ivAnswer2, R.id.ivAnswer3, R.id.ivAnswer4};

    @Before
    public void setUp() {
        HostMedia.register();
    }

    private static String question(KuiziActivity quiz) {
        return ((TextView) quiz.findViewById(R.id.question)).getText().toString();
    }

    private static int visibility(KuiziActivity quiz, int id) {
        return quiz.findViewById(id).getVisibility();
    }

    @Test
    public void rightAnswerFromHomeShowsSuccessAndStarsThenAnotherQuestion() {
        // The quiz is reached the way a user gets there, and it is built from the started intent
        // so any extras the home screen put on it reach the activity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_kuizi).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(KuiziActivity.class.getName(), started.getComponent().getClassName());
        KuiziActivity quiz = Robolectric.buildActivity(KuiziActivity.class, started).setup().get();
        List<View> stars = new ArrayList<>();
        ViewGroup content = quiz.findViewById(android.R.id.content);
        // Every child added to the root content view is recorded, so the test can count the views
        // the right answer adds, whatever their type.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                stars.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Keeping the question number lets the end of the test prove that a new question replaced
        // it.
        int shown = quiz.randomNumber;

        quiz.findViewById(ANSWERS[quiz.correctAnswer - 1]).performClick();
        assertEquals(View.VISIBLE, visibility(quiz, R.id.successAlert));

        // Advancing 1600 ms runs the delayed work queued by the right answer, which should add 20
        // views, hide the success alert and draw another question.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(20, stars.size());
        assertEquals(View.INVISIBLE, visibility(quiz, R.id.successAlert));
        assertNotEquals(shown, quiz.randomNumber);
    }

    @Test
    public void wrongAnswerShowsTheWrongAlertAndKeepsTheQuestion() {
        KuiziActivity quiz = Robolectric.buildActivity(KuiziActivity.class).setup().get();
        String question = question(quiz);

        // `% 4` picks the next button cyclically, which is never the correct one.
        quiz.findViewById(ANSWERS[quiz.correctAnswer % 4]).performClick();
        assertEquals(View.VISIBLE, visibility(quiz, R.id.wrongAlert));
        assertEquals(View.INVISIBLE, visibility(quiz, R.id.successAlert));

        // After 1100 ms the wrong alert must be hidden, and the question must be unchanged because
        // a wrong answer does not advance.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, visibility(quiz, R.id.wrongAlert));
        assertEquals(question, question(quiz));
    }

    @Test
    public void everyAlbanianVoiceClipFreesItsPlayerOnceItEnds() {
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        List<MediaPlayer> clips = new ArrayList<>();
        // Every `MediaPlayer` created from here on is recorded, including any made while the
        // activity is set up.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clips.add(player));
        KuiziActivity quiz = Robolectric.buildActivity(KuiziActivity.class).setup().get();

        quiz.findViewById(ANSWERS[quiz.correctAnswer % 4]).performClick();
        ShadowLooper.idleMainLooper();
        quiz.findViewById(ANSWERS[quiz.correctAnswer - 1]).performClick();
        // Sixty-one seconds of looper time lets every clip play to completion and run its
        // completion handling.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // Looping players are not one-shot clips, so only the players started by the two clicks
        // are kept: one for the wrong answer and one for the right answer.
        clips.removeIf(MediaPlayer::isLooping);
        assertEquals(2, clips.size());
        for (MediaPlayer clip : clips) {
            // `END` is the state `MediaPlayer` enters after `release()`, so each clip must have
            // been released once it finished.
            assertEquals(State.END, shadowOf(clip).getState());
        }
    }

    @Test
    @Config(qualifiers = "tr")
    public void questionIsInAlbanian() {
        Prefs.saveBoolean(RuntimeEnvironment.getApplication(), "isEnglish", false);
        KuiziActivity quiz = Robolectric.buildActivity(KuiziActivity.class).setup().get();
        // The question text is the failure message, so a failing run shows what was actually
        // displayed.
        assertTrue(question(quiz), question(quiz).startsWith("Gje"));
    }
}
