/*
 * A multiplication quiz screen that shows two random factors from 1 to 9 and three answer buttons,
 * one of which holds their product. setNextQuestion writes the factors and choices and sets
 * correctAnswer, and checkWhichAnswerIsCorrect then reads correctAnswer to bind each button to
 * SuccessAlert or WrongAlert, so the two must run in that order for every question. A wrong tap
 * plays the wrong-answer animation and leaves the question in place; a right tap shows the
 * product, and the end of the success animation builds the next question and counts toward an
 * interstitial ad. A looping background track starts in onCreate and onResume and stops in
 * onPause, with isBgnPlaying tracking whether a player exists.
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

public class ShumezimiActivity extends Activity implements Animation.AnimationListener {
    Button firstAnswer, secondAnswer, thirdAnswer;
    ImageView wrongAlert, successAlert, ivBack;
    InterstitialAd mInterstitialAd;
    Animation moveWrongAlert, moveSuccessAlert;
    /**
     * temp holds the first factor of the current question so the next question can try to avoid
     * repeating it; correctAnswer is the 1-based index of the button that holds the product.
     */
    int randomNumberFirst, randomNumberSecond, temp, correctAnswer;
    /**
     * Counts correct answers since the last interstitial was shown by SuccessAlert.
     */
    private int interstitialCounter;
    /**
     * Holds the most recent voice clip; each alert creates a new player and overwrites this
     * reference.
     */
    private MediaPlayer mediaPlayer;
    private AdView mAdView;
    RelativeLayout rekalma;
    Typeface regularTypeface;
    TextView tvFirstNumber, tvSecondNumber, tvTitle, tvResult, tvEqual, tvPlus;
    private MediaPlayer background_music;
    /**
     * True while background_music has been created and started; playMusic and stopMusic use it to
     * keep at most one looping player.
     */
    private boolean isBgnPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shumezimi);
        findView();
        setupBanner();
        setupInterstitialAd();
        randomNumberFirst = generateRandomNumber();
        randomNumberSecond = generateRandomNumberSecond();
        // Seeds temp so the first success already compares the next first factor against this
        // question's.
        temp = randomNumberFirst;
        interstitialCounter = 0;
        // Must precede checkWhichAnswerIsCorrect, which reads the correctAnswer set here.
        setNextQuestion();
        checkWhichAnswerIsCorrect();
        // The activity is registered as listener here, but WrongAlert and SuccessAlert install
        // their own listeners before each animation runs.
        initAnimations();
        ClicksListeners();
        onTouchs();
        setupFont();
        // onResume calls playMusic again right after this; playMusic stops any running track
        // first, so only one player is left.
        playMusic();

    }

    /**
     * Gives each answer button and the back arrow a press effect: 5 percent larger while the
     * finger is down.
     */
    private void onTouchs() {
        thirdAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    thirdAnswer.setScaleX(1.05f);
                    thirdAnswer.setScaleY(1.05f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    thirdAnswer.setScaleX(1f);
                    thirdAnswer.setScaleY(1f);
                }
                // Returning false leaves the event unconsumed, so the click listeners set
                // elsewhere still fire.
                return false;
            }
        });
        secondAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    secondAnswer.setScaleX(1.05f);
                    secondAnswer.setScaleY(1.05f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    secondAnswer.setScaleX(1f);
                    secondAnswer.setScaleY(1f);
                }
                return false;
            }
        });
        firstAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    firstAnswer.setScaleX(1.05f);
                    firstAnswer.setScaleY(1.05f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    firstAnswer.setScaleX(1f);
                    firstAnswer.setScaleY(1f);
                }
                return false;
            }
        });
        // The scale resets on ACTION_UP and on a cancelled gesture.
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivBack.setScaleX(1f);
                    ivBack.setScaleY(1f);
                }
                return false;
            }
        });
    }

    private void setupInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad after each one is closed so isLoaded can become true again for
                // the next show.
                requestNewInterstitial();
            }
        });
        // Starts the first load at once so an ad may be ready by the sixth correct answer or the
        // first onPause.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void setupBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad container only once a banner has actually loaded.
                rekalma.setVisibility(View.VISIBLE);

            }
        });
    }

    private void ClicksListeners() {
        // Tapping the success image fires a one-shot burst of up to 20 star particles from it,
        // each living 1500 ms; SuccessAlert triggers this with callOnClick when its animation
        // starts.
        successAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ParticleSystem yellowStar = new ParticleSystem(ShumezimiActivity.this, 20, R.drawable.yellow_star, 1500);
                yellowStar.setScaleRange(0.5f, 1.0f);
                yellowStar.setSpeedRange(0.06f, 0.13f);
                yellowStar.setAcceleration(0.0001f, 70);
                yellowStar.setRotationSpeedRange(45, 100);
                yellowStar.setFadeOut(200, new AccelerateInterpolator());
                yellowStar.oneShot(view, 20);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Rebinds all three answer buttons for the current question, replacing the previous question's
     * listeners: the button at correctAnswer gets SuccessAlert plus the product in tvResult, the
     * other two get WrongAlert. A value outside 1 to 3 would leave the previous bindings in place.
     */
    private void checkWhichAnswerIsCorrect() {

        if (correctAnswer == 1) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                    // Fills the blank that setNextQuestion set to "_" with the product, e.g. "42"
                    // for 6 × 7.
                    tvResult.setText(randomNumberFirst * randomNumberSecond + "");
                }
            });
            secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
        } else if (correctAnswer == 2) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
            secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                    tvResult.setText(randomNumberFirst * randomNumberSecond + "");
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
        } else if (correctAnswer == 3) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
            secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                    tvResult.setText(randomNumberFirst * randomNumberSecond + "");
                }
            });
        }
    }

    /**
     * Both animations are loaded once and reused; each alert call restarts the same Animation
     * object.
     */
    private void initAnimations() {
        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_wrong_alert);
        moveWrongAlert.setAnimationListener(this);
        moveSuccessAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_success_alert);
        moveSuccessAlert.setAnimationListener(this);

    }

    /**
     * nextInt(9) yields 0 to 8, so the result is 1 to 9 inclusive; a new Random is created on each
     * call.
     */
    public int generateRandomNumber() {
        Random random = new Random();
        return random.nextInt(9) + 1;
    }

    /**
     * Same range, 1 to 9, as generateRandomNumber; it supplies the second factor.
     */
    public int generateRandomNumberSecond() {
        Random random = new Random();
        return random.nextInt(9) + 1;
    }

    private void findView() {
        tvFirstNumber = findViewById(R.id.tvFirstNumber);
        tvSecondNumber = findViewById(R.id.tvSecondNumber);
        tvResult = findViewById(R.id.tv_result);
        firstAnswer = findViewById(R.id.firstAnswer);
        secondAnswer = findViewById(R.id.secondAnswer);
        thirdAnswer = findViewById(R.id.thirdAnswer);
        wrongAlert = findViewById(R.id.wrongAlert);
        successAlert = findViewById(R.id.successAlert);
        ivBack = findViewById(R.id.ivBack);
        rekalma = findViewById(R.id.reklama);
        tvTitle = findViewById(R.id.tvTitle);
        tvEqual = findViewById(R.id.tvEqual);
        tvPlus = findViewById(R.id.tvPlus);
    }

    /**
     * Resets the answer blank and shows the current factors before filling the buttons.
     */
    private void setNextQuestion() {
        tvResult.setText("_");
        tvFirstNumber.setText(randomNumberFirst + "");
        tvSecondNumber.setText(randomNumberSecond + "");

        // The position of the right answer depends only on the first number. 1–2 put it on the
        // first button, 4–6 on the second, and 3 or 7–9 on the third, because 3 fails both earlier
        // tests. A wrong choice that equals the product (2 × 6 or 3 × 3) moves one up.
        if (randomNumberFirst < 3) {
            correctAnswer = 1;
            firstAnswer.setText((randomNumberFirst * randomNumberSecond) + "");
            secondAnswer.setText((randomNumberFirst * randomNumberSecond == randomNumberFirst + 10 ? randomNumberFirst + 11 : randomNumberFirst + 10) + "");
            // Here the third choice is 0 or 1, which is below any product of 1 or 2 with a factor
            // from 1 to 9.
            thirdAnswer.setText((randomNumberFirst - 1) + "");
        } else if (randomNumberFirst > 3 && randomNumberFirst < 7) {
            correctAnswer = 2;
            firstAnswer.setText(randomNumberFirst + 19 + "");
            secondAnswer.setText((randomNumberFirst * randomNumberSecond) + "");
            thirdAnswer.setText((randomNumberFirst + 3) + "");
        } else {
            correctAnswer = 3;
            firstAnswer.setText((randomNumberFirst + 13) + "");
            secondAnswer.setText((randomNumberFirst * randomNumberSecond == randomNumberFirst + 6 ? randomNumberFirst + 7 : randomNumberFirst + 6) + "");
            thirdAnswer.setText((randomNumberFirst * randomNumberSecond) + "");
        }
    }

    /**
     * Shows and animates the wrong-answer image; the question and button bindings stay as they
     * are, so the player can tap again.
     */
    public void WrongAlert() {
        wrongAlert.setVisibility(View.VISIBLE);
        wrongAlert.startAnimation(moveWrongAlert);

        // A new listener replaces the previous one on every call; it plays a voice clip only when
        // the "isEnglish" preference is false and hides the image when the animation ends.
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(!Prefs.getBoolean(ShumezimiActivity.this,"isEnglish")){
                    if (randomNumberFirst < 50) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.provo_perseri);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gabove);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());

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

    }

    /**
     * Loads the font from assets once and applies it to the title, factors, answers, result,
     * tvEqual and tvPlus.
     */
    private void setupFont() {
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        tvTitle.setTypeface(regularTypeface);
        firstAnswer.setTypeface(regularTypeface);
        secondAnswer.setTypeface(regularTypeface);
        thirdAnswer.setTypeface(regularTypeface);
        tvFirstNumber.setTypeface(regularTypeface);
        tvSecondNumber.setTypeface(regularTypeface);
        tvResult.setTypeface(regularTypeface);
        tvEqual.setTypeface(regularTypeface);
        tvPlus.setTypeface(regularTypeface);

    }

    /**
     * Shows and animates the success image; all advancing to the next question happens when that
     * animation ends.
     */
    public void SuccessAlert() {
        successAlert.setVisibility(View.VISIBLE);
        successAlert.startAnimation(moveSuccessAlert);

        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if(!Prefs.getBoolean(ShumezimiActivity.this,"isEnglish")){
                    // The voice clip is picked with the same first-factor ranges that
                    // setNextQuestion uses to place the answer, so each button position has its
                    // own clip.
                    if (randomNumberFirst < 3) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bravo);
                        mediaPlayer.start();
                    } else if (randomNumberFirst > 3 && randomNumberFirst < 7) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shkelqyeshem);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.te_lumte);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }
                // Fires the star burst set up in ClicksListeners.
                successAlert.callOnClick();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successAlert.setVisibility(View.INVISIBLE);

                // Both factors are redrawn, but only the first is checked against the previous
                // question.
                randomNumberFirst = generateRandomNumber();
                randomNumberSecond = generateRandomNumberSecond();

                // Re-roll up to twice to avoid repeating the previous first number
                if (randomNumberFirst == temp) {
                    randomNumberFirst = generateRandomNumber();
                    // After the second redraw the value is kept even if it still equals temp.
                    if (randomNumberFirst == temp)
                        randomNumberFirst = generateRandomNumber();
                }
                // Records this question's first factor for the next comparison.
                temp = randomNumberFirst;
                setNextQuestion();
                // Must follow setNextQuestion so the new correctAnswer is read.
                checkWhichAnswerIsCorrect();
                interstitialCounter++;
                // The ad shows at the earliest on the sixth correct answer after a reset; if none
                // is loaded the count keeps rising and the next success with a loaded ad shows it.
                if (interstitialCounter > 5 && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    interstitialCounter = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The activity's own callbacks are empty; the listeners that do the work are the ones
     * WrongAlert and SuccessAlert attach.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the track that onPause stopped.
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows a loaded interstitial on every pause, independent of interstitialCounter.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        stopMusic();

    }

    /**
     * Does nothing unless a track was started; releases the player and clears the reference so
     * playMusic builds a new one, and any exception is printed and swallowed.
     */
    private void stopMusic() {
        if (isBgnPlaying) {
            try {
                if (background_music != null) {
                    background_music.stop();
                    background_music.release();
                    background_music = null;
                }
                isBgnPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playMusic() {
        // Stopping first means a second call, such as onResume right after onCreate, replaces the
        // running player instead of adding one.
        stopMusic();
        if (!isBgnPlaying) {
            try {
                setMusic();
                background_music.start();
                // The flag is set only after start succeeds; a failure leaves it false and is only
                // printed.
                isBgnPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, so playMusic can call start without a
     * prepare step.
     */
    private void setMusic() {
        background_music = MediaPlayer.create(this, R.raw.background_music_sunny);
        background_music.setLooping(true); // Set looping
        // MediaPlayer volumes are scalars from 0.0 to 1.0, so this is half volume.
        background_music.setVolume(0.5f, 0.5f);
    }
}
