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
import com.ls.beeapps.alfabetishqip.prefs.Prefs;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

/**
 * Numbers game: the title names a number from 1 to 10 in words, in the language that is set, and
 * the three buttons show digits; the right one, on a slot chosen anew for every question, is that
 * number.
 */
public class NumratActivity extends Activity {

    Button firstAnswer, secondAnswer, thirdAnswer;

    TextView tvTitle;

    ImageView wrongAlert, successAlert, ivBack;

    Animation moveWrongAlert, moveSuccessAlert;

    static final String[] NUMBERS_ENGLISH = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};
    static final String[] NUMBERS_ALBANIAN = {"Një", "Dy", "Tre", "Katër", "Pesë", "Gjashtë", "Shtatë", "Tetë", "Nëntë", "Dhjetë"};

    int randomNumber, correctAnswer;

    RelativeLayout rekalma;

    private MediaPlayer mediaPlayer, background_music;

    InterstitialAd mInterstitialAd;

    private int interstitialCounter;
    private boolean isBgnPlaying = false;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numrat);

        findView();
        setupBanner();
        setupInterstitialAd();
        initAnimations();
        ClicksListeners();
        onTouchs();
        setupFont();

        newQuestion();
        playMusic();
    }

    private void findView() {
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
                ParticleSystem star = new ParticleSystem(NumratActivity.this, 20, R.drawable.yellow_star, 1500);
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
        View.OnTouchListener pressFeedback = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.05f);
                    v.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1);
                    v.setScaleY(1);
                }
                return false;
            }
        };
        for (View view : new View[]{firstAnswer, secondAnswer, thirdAnswer, ivBack}) {
            view.setOnTouchListener(pressFeedback);
        }
    }

    private void setupFont() {
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        for (TextView view : new TextView[]{tvTitle, firstAnswer, secondAnswer, thirdAnswer}) {
            view.setTypeface(regularTypeface);
        }
    }

    /** Draws a number other than the one on screen and binds the right answer's slot. */
    private void newQuestion() {
        int previousNumber = randomNumber;
        do {
            randomNumber = random.nextInt(10) + 1;
        } while (randomNumber == previousNumber);

        String[] words = Prefs.getBoolean(this, "isEnglish") ? NUMBERS_ENGLISH : NUMBERS_ALBANIAN;
        tvTitle.setText(words[randomNumber - 1]);

        correctAnswer = random.nextInt(3) + 1;
        Button[] answers = {firstAnswer, secondAnswer, thirdAnswer};
        // The other two digits are the next number and the one five on, both wrapping within 1..10.
        int[] wrongAnswers = {randomNumber % 10 + 1, (randomNumber + 4) % 10 + 1};
        for (int slot = 1, wrong = 0; slot <= answers.length; slot++) {
            if (slot == correctAnswer) {
                answers[slot - 1].setText("" + randomNumber);
                answers[slot - 1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuccessAlert();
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
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!Prefs.getBoolean(NumratActivity.this, "isEnglish")) {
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
                if (!Prefs.getBoolean(NumratActivity.this, "isEnglish")) {
                    playVoice(correctAnswer == 1 ? R.raw.bravo : correctAnswer == 2 ? R.raw.shkelqyeshem : R.raw.te_lumte);
                }
                successAlert.callOnClick();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successAlert.setVisibility(View.INVISIBLE);
                newQuestion();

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
        mediaPlayer = MediaPlayer.create(getApplicationContext(), rawResource);
        if (mediaPlayer != null) {
            mediaPlayer.start();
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
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        stopMusic();
    }

    private void stopMusic() {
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
        stopMusic();
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        if (background_music != null) {
            background_music.setLooping(true);
            background_music.start();
            isBgnPlaying = true;
        }
    }
}
