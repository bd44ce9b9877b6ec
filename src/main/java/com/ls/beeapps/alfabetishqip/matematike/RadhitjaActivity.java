/*
 * Runs a counting game that shows three numbers around a blank, for example 6, 7, _, 9, and asks
 * the player to pick the missing number from three buttons. setNextQuestion builds the row and the
 * button labels from randomNumber and records in correctAnswer which button holds it.
 * checkWhichAnswerIsCorrect then binds the buttons from correctAnswer, so the two must run in that
 * order. A right pick plays the success animation, whose end callback draws a new number and
 * repeats the pair, while banner and interstitial ads and looping background music run alongside.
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

public class RadhitjaActivity extends Activity implements  Animation.AnimationListener{

    TextView element1, element2, element3, element4; // e.g. 6, 7, _, 9
    Button firstAnswer, secondAnswer, thirdAnswer;
    ImageView wrongAlert, successAlert, ivBack;
    Animation moveWrongAlert, moveSuccessAlert;
    TextView  tvTitle;
    Typeface regularTypeface;
    /**
     * randomNumber is the missing number in the current row, temp keeps the previous round's
     * number so the next draw can avoid it, and correctAnswer is the 1-based index of the button
     * that shows randomNumber.
     */
    int randomNumber, temp, correctAnswer;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    private boolean isBgnPlaying = false;
    /**
     * Counts correct answers since the last interstitial was shown from the success path.
     */
    private int interstitialCounter;
    private MediaPlayer mediaPlayer;
    private MediaPlayer background_music;
    RelativeLayout rekalma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radhitja);

        findView();
        setupBanner();
        setupInterstitialAd();

        // The number must exist before setNextQuestion, which derives every label from it.
        randomNumber = generateRandomNumber();  // generate random number for the game
        temp = randomNumber;                    // backup of the random number
        interstitialCounter = 0;

        // setNextQuestion sets correctAnswer, which the next call reads, so swapping these two
        // lines would bind the buttons to a stale or zero index.
        setNextQuestion();                      // show the numbers and the possible answers
        checkWhichAnswerIsCorrect();            // check which answer is correct

        initAnimations();
        ClicksListeners();
        onTouchs();
        setupFont();
        playMusic();
    }

    // Slightly enlarge the buttons while they are pressed
    private void onTouchs() {
        // Each listener returns false so the event is not consumed and the button's click listener
        // still fires after the press animation.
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

    // Initialize Interstitial Ad
    private void setupInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Only onAdClosed is handled, so a failed load is not retried until the next close.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // this is called after the ad is closed. We should request a new one
                // otherwise next ad won't be shown.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Builds a fresh request each time and loads it into the single shared interstitial instance.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The reklama container is made visible only once a banner has actually loaded, so an empty ad
     * slot is never shown.
     */
    private void setupBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rekalma.setVisibility(View.VISIBLE);
            }
        });
    }

    private void ClicksListeners() {
        // This click is not user-driven in practice: SuccessAlert calls callOnClick on
        // successAlert when its animation starts, which fires a one-shot burst of 20 star
        // particles from that view.
        successAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ParticleSystem(RadhitjaActivity.this, 20, R.drawable.yellow_star, 1500)
                        .setScaleRange(0.5f, 1)
                        .setSpeedRange(0.06f, 0.13f)
                        .setAcceleration(0.0001f, 70)
                        .setRotationSpeedRange(45, 100)
                        .setFadeOut(200, new AccelerateInterpolator())
                        .oneShot(v, 20);


            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Replaces all three click listeners every round, so older bindings from a previous question
     * are overwritten. Only the button matching correctAnswer calls SuccessAlert and fills the
     * blank with the number, and the other two call WrongAlert. If correctAnswer were outside 1 to
     * 3, no listener would change.
     */
    private void checkWhichAnswerIsCorrect() {

        if (correctAnswer == 1) {
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SuccessAlert();
                    // Writes the answer into the blank with the same trailing comma the other
                    // middle elements use.
                    element3.setText(randomNumber +",");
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
                    element3.setText(randomNumber + ",");
                }
            });

            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });

        }else if (correctAnswer == 3) {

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
                    element3.setText(randomNumber + ",");
                }
            });

        }
    }

    /**
     * The activity is set as listener here, but its callbacks are empty and WrongAlert and
     * SuccessAlert replace these listeners on every use.
     */
    private void initAnimations() {
        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move_wrong_alert);
        moveWrongAlert.setAnimationListener(this);

        moveSuccessAlert = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move_success_alert);
        moveSuccessAlert.setAnimationListener(this);
    }

    // Random number between 3 and 99
    public int generateRandomNumber() {
        Random randomGenerator = new Random();
        // nextInt(97) yields 0 to 96, and adding 3 keeps randomNumber-2, the first number shown,
        // at 1 or more.
        int generatedNumber = randomGenerator.nextInt(97);
        generatedNumber = generatedNumber +3;
        return generatedNumber;
    }

    private void findView() {
        element1 = findViewById(R.id.tvFirstNumber);
        element2 = findViewById(R.id.tvSecondNumber);
        element3 = findViewById(R.id.tvThirdNumber);
        element4 = findViewById(R.id.tvFourthNumber);


        firstAnswer = findViewById(R.id.firstAnswer);
        secondAnswer = findViewById(R.id.secondAnswer);
        thirdAnswer = findViewById(R.id.thirdAnswer);

        wrongAlert = findViewById(R.id.wrongAlert);
        successAlert = findViewById(R.id.successAlert);

        ivBack = findViewById(R.id.ivBack);
        rekalma = findViewById(R.id.reklama);
        tvTitle = findViewById(R.id.tvTitle);
    }

    /**
     * The correct answer's button position depends only on the range of randomNumber. Under 30 it
     * is the first button, 31 to 59 the second, and anything else the third. For example, 45 gives
     * buttons 60, 45, 23 with correctAnswer 2. A value of exactly 30 matches neither of the first
     * two tests, so it uses the third layout: 49, 36, 30.
     */
    private void setNextQuestion() {

        element3.setText("_,");                   // _
        // The string concatenation is evaluated after the subtraction, so 8 produces "7,".
        element2.setText(randomNumber-1 +",");               // 7
        element1.setText(randomNumber-2 +",");            // 6
        element4.setText(""+ (randomNumber+1));                  // 9 -> 6,7,_,9
        if (randomNumber < 30) {
            correctAnswer = 1;
            firstAnswer.setText("" + randomNumber);
            secondAnswer.setText("" + (randomNumber+10));
            thirdAnswer.setText("" + (randomNumber-7));
        } else if (randomNumber > 30 && randomNumber <60) {
            correctAnswer = 2;
            firstAnswer.setText("" + (randomNumber+15));
            secondAnswer.setText("" + (randomNumber));
            thirdAnswer.setText("" + (randomNumber-22));
        } else {
            correctAnswer = 3;
            firstAnswer.setText("" + (randomNumber+19));
            secondAnswer.setText("" + (randomNumber+6));
            thirdAnswer.setText("" + (randomNumber));
        }

    }

    /**
     * The listener is attached right after startAnimation. The start callback is delivered when
     * the animation is first drawn, so this listener still receives it.
     */
    public void WrongAlert() {

        wrongAlert.setVisibility(View.VISIBLE);
        wrongAlert.startAnimation(moveWrongAlert);

        // Animation listeners to change start ,end and repeat of the animation
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Voice feedback plays only when the "isEnglish" preference is false. The clip
                // switches at 50, a different threshold from the one used to lay out the answers.
                if (!Prefs.getBoolean(RadhitjaActivity.this,  "isEnglish")) {
                    if (randomNumber < 50) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.provo_perseri);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gabove);
                        mediaPlayer.start();
                    }
                    // Each alert creates a new player in the shared mediaPlayer field and hands
                    // completion to ReleaseOnCompletion instead of keeping a reference to release
                    // it later.
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the red alert again so it is invisible between attempts.
                wrongAlert.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void setupFont() {
        // Loads the chalkboard font from assets and applies it to the title, all three buttons and
        // all four number views.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");

        tvTitle.setTypeface(regularTypeface);

        firstAnswer.setTypeface(regularTypeface);
        secondAnswer.setTypeface(regularTypeface);
        thirdAnswer.setTypeface(regularTypeface);

        element1.setTypeface(regularTypeface);
        element2.setTypeface(regularTypeface);
        element3.setTypeface(regularTypeface);
        element4.setTypeface(regularTypeface);
    }

    /**
     * Drives the whole round transition. The start callback plays praise audio and the star burst,
     * and the end callback advances to the next question.
     */
    public void SuccessAlert() {
        successAlert.setVisibility(View.VISIBLE);
        successAlert.startAnimation(moveSuccessAlert);

        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (!Prefs.getBoolean(RadhitjaActivity.this,  "isEnglish")) {
                    // Uses the same under-30 and 31-to-59 split as setNextQuestion, so exactly 30
                    // falls to the last clip.
                    if (randomNumber < 30) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bravo);
                        mediaPlayer.start();
                    } else if (randomNumber > 30 && randomNumber < 60) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shkelqyeshem);
                        mediaPlayer.start();
                    } else{
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.te_lumte);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }

                // Triggers the particle effect registered in ClicksListeners.
                successAlert.callOnClick();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successAlert.setVisibility(View.INVISIBLE);


                // Draws up to three times to avoid repeating the last number. If all three draws
                // equal temp, the same number is still used.
                randomNumber = generateRandomNumber();
                if (randomNumber == temp) {
                    randomNumber = generateRandomNumber();
                    if (randomNumber == temp) {
                        randomNumber = generateRandomNumber();
                    }
                }
                // Records this round's number so the next success compares against it.
                temp = randomNumber;

                // Rebuilds labels and correctAnswer first, then rebinds the buttons to match.
                setNextQuestion();
                checkWhichAnswerIsCorrect();

                interstitialCounter++;
                // The ad shows on the sixth success since the last reset. If no ad is loaded, the
                // counter is not reset, so each later success tries again.
                if (interstitialCounter > 5	) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        interstitialCounter=0;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already started music, but playMusic stops and recreates the player, so
        // after a fresh start the player from onCreate is replaced here.
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A loaded interstitial is also shown whenever the activity pauses, independent of
        // interstitialCounter, and that counter is not reset here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        stopMusic();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Does nothing unless isBgnPlaying is set. The player is stopped, released and nulled, so it
     * is never reused after release and the next playMusic must create a new one.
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

    /**
     * Always stops first, so after that call isBgnPlaying is false and a new player is created. If
     * creation or start throws, the exception is ignored and isBgnPlaying stays false, so the next
     * call tries again.
     */
    private void playMusic() {
        stopMusic();
        if (!isBgnPlaying) {
            try {
                setMusic();
                background_music.start();
                isBgnPlaying = true;
            } catch (Exception ignored) {}
        }
    }

    private void setMusic() {
        // MediaPlayer.create returns null on failure, and the following setter would then throw,
        // which playMusic's catch absorbs.
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        // Loops at half volume on both channels until stopMusic releases it.
        background_music.setLooping(true);
        background_music.setVolume(0.5f, 0.5f);
    }
}
