/*
 * Runs an addition quiz: two random numbers from 1 to 49 are shown, and three buttons offer
 * answers, of which one holds the sum. setNextQuestion fills the numbers and buttons and records
 * which button is correct in correctAnswer; checkWhichAnswerIsCorrect then binds click handlers
 * from that index, so the two must run in that order for every question. A correct tap starts the
 * success animation, whose end draws the next question and may show a full-screen ad. A wrong tap
 * only plays the wrong-answer animation and leaves the question unchanged. Banner and interstitial
 * ads, looping background music and optional voice clips run alongside the quiz.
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

public class MbledhjaActivity extends Activity implements Animation.AnimationListener {

    Button firstAnswer, secondAnswer, thirdAnswer;

    TextView tvTitle, tvResult, tvEqual, tvPlus, tvFirstNumber, tvSecondNumber;

    ImageView wrongAlert, successAlert, ivBack;

    Animation moveWrongAlert, moveSuccessAlert;

    /**
     * correctAnswer is the 1-based index of the button that shows the sum; temp holds the previous
     * first number so the next question can try to avoid repeating it.
     */
    int randomNumberFirst, randomNumberSecond, correctAnswer, temp;

    Typeface regularTypeface;

    RelativeLayout rekalma;

    private AdView mAdView;

    private MediaPlayer mediaPlayer;

    private MediaPlayer background_music;

    InterstitialAd mInterstitialAd;

    /**
     * Counts correct answers since the last interstitial was shown; compared in the success
     * animation's end handler.
     */
    private int interstitialCounter;
    /**
     * True only while background_music is started and not yet released; it guards stopMusic and
     * playMusic against double stop or double start.
     */
    private boolean isBgnPlaying = false;
    /**
     * Sets up views and ads before the first question, because setNextQuestion and
     * checkWhichAnswerIsCorrect write to and bind the button views found by findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbledhja);

        findView();

        setupBanner();

        setupInterstitialAd();

        // create the first question
        randomNumberFirst = generateRandomNumber();
        randomNumberSecond = generateRandomNumberSecond();
        // Seeding temp with the first number lets the first success re-draw if it would repeat it.
        temp = randomNumberFirst;

        interstitialCounter = 0;

        setNextQuestion();

        // Must follow setNextQuestion, since it reads the correctAnswer that setNextQuestion just
        // set.
        checkWhichAnswerIsCorrect();

        initAnimations();

        ClicksListeners();

        onTouchs();

        setupFont();
        // playMusic runs again in onResume; the isBgnPlaying flag and stopMusic keep the second
        // call from stacking a second player.
        playMusic();
    }

    /**
     * Gives each answer button and the back icon a 5% press scale on touch down, restored on up or
     * cancel.
     */
    private void onTouchs() {
        thirdAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thirdAnswer.setScaleX(1.05f);
                    thirdAnswer.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    thirdAnswer.setScaleX(1);
                    thirdAnswer.setScaleY(1);
                }
                // Returning false leaves the event unconsumed, so the click listeners set
                // elsewhere still fire after the scale effect.
                return false;
            }
        });

        secondAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    secondAnswer.setScaleX(1.05f);
                    secondAnswer.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    secondAnswer.setScaleX(1);
                    secondAnswer.setScaleY(1);
                }
                return false;
            }
        });

        firstAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    firstAnswer.setScaleX(1.05f);
                    firstAnswer.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    firstAnswer.setScaleX(1);
                    firstAnswer.setScaleY(1);
                }
                return false;
            }
        });

        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivBack.setScaleX(1);
                    ivBack.setScaleY(1);
                }
                return false;
            }
        });

    }

    private void setupInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Loading a fresh ad when one is closed means the next isLoaded check in onPause or after
        // six correct answers can succeed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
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

        AdRequest adrequest = new AdRequest.Builder().build();
        mAdView.loadAd(adrequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad container stays hidden until a banner actually loads, so no empty ad
                // space shows on load failure.
                rekalma.setVisibility(View.VISIBLE);
            }
        });

    }

    private void ClicksListeners() {
        successAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires a one-shot burst of 20 star particles from the tapped view, each living up
                // to 1500 ms and fading over its last 200 ms. SuccessAlert triggers this by
                // calling callOnClick on the success image.
                ParticleSystem star = new ParticleSystem(MbledhjaActivity.this, 20, R.drawable.yellow_star, 1500);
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
                // Only closes this screen; onPause then runs, which may show an interstitial and
                // stops the music.
                finish();
            }
        });

    }

    /**
     * Replaces all three click listeners for the current question: the button matching
     * correctAnswer gets SuccessAlert plus the filled-in result, the other two get WrongAlert. The
     * sum is read from the fields at tap time, so it always matches the numbers currently on
     * screen.
     */
    private void checkWhichAnswerIsCorrect() {
        if (correctAnswer == 1) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuccessAlert();
                    tvResult.setText(String.valueOf(randomNumberFirst + randomNumberSecond));
                }
            });
            secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });

        } else if (correctAnswer == 2) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuccessAlert();
                    tvResult.setText(String.valueOf(randomNumberFirst + randomNumberSecond));
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
        } else if (correctAnswer == 3) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuccessAlert();
                    tvResult.setText(String.valueOf(randomNumberFirst + randomNumberSecond));
                }
            });
        }
    }

    private void initAnimations() {

        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_wrong_alert);
        // This activity's own listener methods are empty; WrongAlert and SuccessAlert replace
        // these listeners with working ones on their first call.
        moveWrongAlert.setAnimationListener(this);

        moveSuccessAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_success_alert);
        moveSuccessAlert.setAnimationListener(this);
    }

    /**
     * nextInt(49) yields 0 to 48, so the result is 1 to 49 inclusive.
     */
    public int generateRandomNumber() {
       int  randomNumberFirst = new Random().nextInt(49) + 1;
       return randomNumberFirst;

    }

    /**
     * Same range as generateRandomNumber, 1 to 49, drawn independently, so the sum runs from 2 to
     * 98.
     */
    public int generateRandomNumberSecond(){
        int randomNumberSecond = new Random().nextInt(49) + 1;
        return randomNumberSecond;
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
     * Writes both numbers, clears the result and places the sum on one of three buttons chosen by
     * the first number. For example, 40 + 15 takes the middle branch: the first button shows 40 +
     * 16 = 56, because the default offset 15 equals the second number; the second shows 55 and the
     * third 18. For 30 + 6 the else branch gives 49, 37 and 36, with the third correct.
     */
    private void setNextQuestion() {

        // The underscore stands in for the result until a correct tap writes the sum.
        tvResult.setText("_");
        tvFirstNumber.setText(""+randomNumberFirst);
        tvSecondNumber.setText(""+randomNumberSecond);

        // The buckets follow the 1..49 range: 1..29 puts the sum on the first button, 31..49 on
        // the second, and exactly 30 falls to the else branch, the third. For example, 12 + 7
        // shows 19, 22 and 9, and the first button is correct. A wrong button whose offset equals
        // the second number would show the sum too, so that offset moves one up.
        if (randomNumberFirst < 30) {
            correctAnswer = 1;
            firstAnswer.setText("" + (randomNumberFirst + randomNumberSecond));
            secondAnswer.setText("" + (randomNumberFirst + (randomNumberSecond == 10 ? 11 : 10)));
            thirdAnswer.setText("" + (randomNumberFirst - 3));
        } else if (randomNumberFirst >30 && randomNumberFirst < 60) {
            correctAnswer = 2;
            firstAnswer.setText("" + (randomNumberFirst + (randomNumberSecond == 15 ? 16 : 15)));
            secondAnswer.setText("" + (randomNumberFirst + randomNumberSecond));
            thirdAnswer.setText("" + (randomNumberFirst - 22));
        } else {
            correctAnswer = 3;
            firstAnswer.setText("" + (randomNumberFirst + (randomNumberSecond == 19 ? 20 : 19)));
            secondAnswer.setText("" + (randomNumberFirst + (randomNumberSecond == 6 ? 7 : 6)));
            thirdAnswer.setText("" + (randomNumberFirst + randomNumberSecond));
        }

    }

    /**
     * Shows the wrong-answer image and animates it; the question and button bindings are left
     * alone, so the child can try again.
     */
    public void WrongAlert() {
        wrongAlert.setVisibility(View.VISIBLE);
        wrongAlert.startAnimation(moveWrongAlert);
        // A new listener is attached on every wrong tap, replacing the previous one, so only one
        // set of handlers is active on this animation.
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // check is english or albanian
                if(!Prefs.getBoolean(MbledhjaActivity.this, "isEnglish")) {
                    // Voice feedback plays only when the isEnglish preference is false; with it
                    // set, the wrong tap is silent apart from the animation.
                    if (randomNumberFirst<50) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.provo_perseri);
                        mediaPlayer.start();
                    }else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gabove);
                        mediaPlayer.start();
                    }
                    // Registered after start; each tap creates a new MediaPlayer and overwrites
                    // the field, so this listener is what is attached to that clip.
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());

                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the image again at the end lets the next wrong tap show it from a clean
                // state.
                wrongAlert.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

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
     * Shows and animates the success image; the start handler plays a clip and bursts stars, and
     * the end handler moves to the next question.
     */
    public void SuccessAlert() {
        successAlert.setVisibility(View.VISIBLE);
        successAlert.startAnimation(moveSuccessAlert);
        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!Prefs.getBoolean(MbledhjaActivity.this, "isEnglish")) {
                    // The clip follows the same first-number buckets as setNextQuestion, so 12
                    // plays bravo and 40 plays shkelqyeshem.
                    if (randomNumberFirst < 30) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bravo);
                        mediaPlayer.start();
                    } else if (randomNumberFirst > 30 && randomNumberFirst < 60) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shkelqyeshem);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.te_lumte);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }

                // Triggers the star burst set in ClicksListeners, anchored on the success image.
                successAlert.callOnClick();

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successAlert.setVisibility(View.INVISIBLE);
                // The new question is drawn here, only after the animation ends, so the solved
                // question stays on screen while the animation plays.
                randomNumberFirst = generateRandomNumber();
                randomNumberSecond = generateRandomNumberSecond();
                // Up to two re-draws when the first number equals the previous one; a repeat is
                // less likely but still possible after both.
                if (randomNumberFirst == temp) {
                    randomNumberFirst =  generateRandomNumber();
                    if (randomNumberFirst == temp) {
                        randomNumberFirst = generateRandomNumber();
                    }
                }
                temp = randomNumberFirst;
                setNextQuestion();
                // Rebinding is required because the correct button may move; the old listeners
                // still point at the previous correctAnswer layout.
                checkWhichAnswerIsCorrect();

                interstitialCounter++;

                // The ad first shows on the sixth correct answer; if it is not loaded yet the
                // counter is not reset, so each later correct answer tries again until one shows.
                if (interstitialCounter > 5) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        interstitialCounter = 0;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Empty because the listeners set in WrongAlert and SuccessAlert replace this activity as
     * listener on both animations.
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
        // Restarts the looping music each time the screen returns, after onPause released it.
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loaded interstitial is shown whenever the screen pauses, including when the back
        // icon finishes the activity.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        stopMusic();

    }

    //for background music
    private void stopMusic() {
        // Skips work when nothing is playing; the null check also covers a player that failed to
        // be created.
        if (isBgnPlaying) {
            try {
                if (null != background_music) {
                    background_music.stop();
                    background_music.release();
                    // Nulling the released player keeps later calls from touching a released
                    // MediaPlayer.
                    background_music = null;
                }
                isBgnPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void playMusic() {
        // Stopping first releases any existing player, so the flag is always false when the check
        // below runs.
        stopMusic();
        // start music if not playing
        if (!isBgnPlaying) {

            try {
                setMusic();
                background_music.start();
                // The flag is set only after start succeeds; if MediaPlayer.create returns null,
                // start throws, the catch logs it and the flag stays false.
                isBgnPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the looping player at half volume on both channels; playMusic calls this before each
     * start, because stopMusic releases the previous player.
     */
    private void setMusic(){
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        background_music.setLooping(true);
        background_music.setVolume(0.5f, 0.5f);
    }

}
