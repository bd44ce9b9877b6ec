/*
 * Runs one answer-picking round after another for its subclasses. onCreate wires views, ads,
 * animations and listeners, then newQuestion asks the subclass for a question and two wrong
 * answers and puts the right one on a random button of three. A right tap starts the success
 * alert, whose end shows the next question and may show an interstitial; a wrong tap runs the
 * wrong alert and keeps the question. The background music player is rebuilt on each resume and
 * freed on pause, and each voice clip gets its own player that is released when it finishes.
 */
package com.ls.beeapps.alfabetishqip.matematike;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.ReleaseOnCompletion;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

/**
 * What the numbers and subtraction games share, in the pattern of the other maths games: the
 * banner and interstitial, background music, press feedback, three answer buttons whose right
 * slot is chosen anew for every question, the wrong alert (with its voice in Albanian), and the
 * success alert with its star burst, after which the next question is shown.
 */
public abstract class AnswerGameActivity extends Activity {

    Button firstAnswer, secondAnswer, thirdAnswer;

    TextView tvTitle;

    ImageView wrongAlert, successAlert, ivBack;

    Animation moveWrongAlert, moveSuccessAlert;

    /**
     * Slot of the right answer, 1 to 3, set anew by each newQuestion; SuccessAlert also uses it to
     * pick which praise clip to play.
     */
    int correctAnswer;

    RelativeLayout rekalma;

    /**
     * mediaPlayer holds only the latest voice clip, and earlier clips free themselves when they
     * end; background_music is null whenever the music is stopped.
     */
    private MediaPlayer mediaPlayer, background_music;

    InterstitialAd mInterstitialAd;

    /**
     * Counts right answers since the last interstitial shown after a success; it goes back to 0
     * only when one is actually shown.
     */
    private int interstitialCounter;
    /**
     * True only after playMusic got a player and started it, which is what lets stopMusic know
     * there is something to free.
     */
    private boolean isBgnPlaying = false;
    /**
     * Shared with the subclasses, which draw their questions from it, and used here to pick the
     * right answer's slot.
     */
    final Random random = new Random();

    /** The game's layout, holding the views that findView looks up. */
    abstract int layout();

    /** Draws a question other than the one on screen and shows it; returns its right answer. */
    abstract int showQuestion();

    /** Two wrong answers for the question on screen, each other than the right one. */
    abstract int[] wrongAnswers();

    /** Called on a right answer, after the success alert has started. */
    void onRightAnswer() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, or every lookup in it would return null.
        setContentView(layout());

        // findView comes first because every later step uses the views; newQuestion runs after the
        // fonts and listeners so the first question is shown on fully set-up buttons.
        findView();
        setupBanner();
        setupInterstitialAd();
        initAnimations();
        ClicksListeners();
        onTouchs();
        setupFont();

        newQuestion();
        // onResume, which always follows onCreate, calls playMusic again, and its stopMusic frees
        // this player first, so only one player is ever left playing.
        playMusic();
    }

    void findView() {
        firstAnswer = findViewById(R.id.firstAnswer);
        secondAnswer = findViewById(R.id.secondAnswer);
        thirdAnswer = findViewById(R.id.thirdAnswer);
        wrongAlert = findViewById(R.id.wrongAlert);
        successAlert = findViewById(R.id.successAlert);
        ivBack = findViewById(R.id.ivBack);
        rekalma = findViewById(R.id.reklama);
        tvTitle = findViewById(R.id.tvTitle);
    }

    private void setupBanner() {
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // The ad container is made visible only once a banner has loaded; until then it keeps
        // whatever visibility the layout gives it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                rekalma.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Each closed interstitial loads the next one, so isLoaded can become true again for later
        // successes and pauses.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void initAnimations() {
        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_wrong_alert);
        moveSuccessAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_success_alert);
    }

    private void ClicksListeners() {
        successAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to 20 yellow stars, each living 1500 ms, emitted from the success alert in
                // one burst; SuccessAlert fires this through callOnClick, and a real tap on the
                // alert fires it too.
                ParticleSystem star = new ParticleSystem(AnswerGameActivity.this, 20, R.drawable.yellow_star, 1500);
                star.setScaleRange(0.5f, 1.0f);
                star.setSpeedRange(0.06f, 0.13f);
                star.setAcceleration(0.0001f, 70);
                star.setRotationSpeedRange(45, 100);
                star.setFadeOut(200, new AccelerateInterpolator());
                star.oneShot(v, 20);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The buttons grow while pressed; returning false lets the click through. */
    private void onTouchs() {
        // One listener is shared by all four views; it only changes their scale, so the views keep
        // their own click handling.
        View.OnTouchListener pressFeedback = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.05f);
                    v.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1);
                    v.setScaleY(1);
                }
                return false;
            }
        };
        // ivBack gets the same press feedback even though it is not an answer button.
        for (View view : new View[]{firstAnswer, secondAnswer, thirdAnswer, ivBack}) {
            view.setOnTouchListener(pressFeedback);
        }
    }

    void setupFont() {
        // ZbritjaActivity's override reads this typeface back from tvTitle, so tvTitle must be
        // given it here before the override runs.
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        for (TextView view : new TextView[]{tvTitle, firstAnswer, secondAnswer, thirdAnswer}) {
            view.setTypeface(regularTypeface);
        }
    }

    /** Shows a new question and binds the right answer's slot. */
    private void newQuestion() {
        // showQuestion has to run before wrongAnswers, since the subclasses work out the wrong
        // answers from the fields that showQuestion has just set.
        int rightAnswer = showQuestion();
        int[] wrongAnswers = wrongAnswers();
        // random.nextInt(3) gives 0 to 2, so the slot is 1, 2 or 3.
        correctAnswer = random.nextInt(3) + 1;
        Button[] answers = {firstAnswer, secondAnswer, thirdAnswer};
        // wrong moves on only at the two other slots, so wrongAnswers[0] and [1] fill them in slot
        // order; for example, correctAnswer 2 gives slot 1 = wrong[0], slot 2 = right, slot 3 =
        // wrong[1].
        for (int slot = 1, wrong = 0; slot <= answers.length; slot++) {
            if (slot == correctAnswer) {
                answers[slot - 1].setText("" + rightAnswer);
                // Each button's listener is replaced on every question, so a tap always follows
                // the current question's binding and never an earlier one.
                answers[slot - 1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuccessAlert();
                        // onRightAnswer runs right after the animation has started, in the same
                        // click; the next question itself appears only when the animation ends.
                        onRightAnswer();
                    }
                });
            } else {
                answers[slot - 1].setText("" + wrongAnswers[wrong++]);
                answers[slot - 1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WrongAlert();
                    }
                });
            }
        }
    }

    public void WrongAlert() {
        wrongAlert.setVisibility(View.VISIBLE);
        // The shared animation gets a new listener each time, and tapping again while it runs
        // restarts it.
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The voice plays only when the saved "isEnglish" flag is false; in English the
                // alert is silent.
                if (!Prefs.getBoolean(AnswerGameActivity.this, "isEnglish")) {
                    playVoice(R.raw.provo_perseri);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wrongAlert.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        wrongAlert.startAnimation(moveWrongAlert);
    }

    public void SuccessAlert() {
        successAlert.setVisibility(View.VISIBLE);
        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!Prefs.getBoolean(AnswerGameActivity.this, "isEnglish")) {
                    // The praise clip depends on which slot held the answer; for example, slot 2
                    // plays R.raw.shkelqyeshem and slot 3 plays R.raw.te_lumte.
                    playVoice(correctAnswer == 1 ? R.raw.bravo : correctAnswer == 2 ? R.raw.shkelqyeshem : R.raw.te_lumte);
                }
                // Runs the star-burst listener set in ClicksListeners without a real tap.
                successAlert.callOnClick();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successAlert.setVisibility(View.INVISIBLE);
                // The next question appears only when the alert's animation ends, so until then
                // the buttons keep the current question and its listeners.
                newQuestion();

                // For example, the sixth right answer takes the counter to 6, which is more than
                // 5, so a loaded interstitial is shown and the counter resets; if none is loaded,
                // the counter keeps rising and the next success with a loaded ad shows it.
                interstitialCounter++;
                if (interstitialCounter > 5 && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    interstitialCounter = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        successAlert.startAnimation(moveSuccessAlert);
    }

    private void playVoice(int rawResource) {
        // The field is overwritten on every clip and the previous player is not touched here;
        // ReleaseOnCompletion frees each one when its clip ends. MediaPlayer.create returns null
        // when it fails, which the check below skips.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), rawResource);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loaded interstitial is shown on every pause, whatever the value of
        // interstitialCounter.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        stopMusic();
    }

    private void stopMusic() {
        // Does nothing unless playMusic started a player; releasing it and setting it to null lets
        // the next playMusic create a fresh one.
        if (isBgnPlaying) {
            if (background_music != null) {
                background_music.stop();
                background_music.release();
                background_music = null;
            }
            isBgnPlaying = false;
        }
    }

    private void playMusic() {
        // Stopping first means repeated calls, as onCreate and then onResume make, never leave two
        // looping players running.
        stopMusic();
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        if (background_music != null) {
            background_music.setLooping(true);
            // Both channels play at half volume under the voice clips.
            background_music.setVolume(0.5f, 0.5f);
            background_music.start();
            isBgnPlaying = true;
        }
    }
}
