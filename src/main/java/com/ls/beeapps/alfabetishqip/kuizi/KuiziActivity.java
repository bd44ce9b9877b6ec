/*
 * Runs a picture quiz. Each round shows a question text and four images, and one image is the
 * correct answer. onCreate draws a question number from 1 to 39. setNextQuestion turns that number
 * into the text, the images and the correct slot, and checkWhichAnswerIsCorrect then wires each
 * image's click to the success or wrong path. A correct tap plays the success animation; when it
 * ends, a new number is drawn, the round is rebuilt, and a full-screen ad may be shown after
 * enough correct answers. The fields randomNumber, correctAnswer and temp carry round state
 * between these steps, and the looping background music follows the activity's resume and pause.
 */
package com.ls.beeapps.alfabetishqip.kuizi;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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
 * The activity registers itself as the listener of both alert animations in initAnimations, but
 * its own three callbacks are empty. WrongAlert and SuccessAlert replace that listener with their
 * own each time they run, so these callbacks stop being used after the first tap on each path.
 */
public class KuiziActivity extends Activity implements
        Animation.AnimationListener {
    TextView tvQuestion;
    /**
     * The four answer views are numbered 1 to 4 in the same order that correctAnswer uses.
     * wrongAlert and successAlert are overlays that are made visible only while their move
     * animation runs.
     */
    ImageView firstAnswer, secondAnswer, thirdAnswer, fourthAnswer, wrongAlert,
            successAlert, ivBack;
    /**
     * The three clouds slide back and forth without end. The sun view zooms and bursts sun
     * particles when tapped.
     */
    ImageView cloud1, cloud2, cloud3, ivSunZoomInOut;
    /**
     * Loaded once in initAnimations and reused for every tap, so each alert restarts the same
     * Animation object rather than a fresh one.
     */
    Animation moveWrongAlert, moveSuccessAlert;
    /**
     * Container of the banner ad. It is made visible only after a banner has loaded.
     */
    RelativeLayout rekalma;
    /**
     * randomNumber is the current question number in 1..39. correctAnswer is the slot, 1 to 4,
     * that holds the right image for that question. temp keeps the previous question number so a
     * new draw can be compared against it.
     */
    int randomNumber, correctAnswer, temp;
    Typeface regularTypeface;
    /**
     * mediaPlayer holds the most recent feedback clip and is shared by the wrong and success
     * paths. background_music is the looping track and is null whenever it has been stopped.
     */
    private MediaPlayer mediaPlayer, background_music;
    private AdView mAdView;
    /**
     * True only between a successful start in playMusic and the next successful stopMusic. Both
     * methods check it before acting.
     */
    private boolean isBgnPlaying = false;
    InterstitialAd mInterstitialAd;
    /**
     * Counts correct answers since the last interstitial shown from the success path, and is reset
     * to 0 after each such show.
     */
    private int interstitialCounter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuizi);
        // Views must be looked up first, because every later step in onCreate reads the view
        // fields.
        findView();
        setupBanner();
        setupInterstitialAd();
        // First question of the session. temp records it so that the first draw after a correct
        // answer can avoid repeating it.
        randomNumber = generateRandomNumber();
        temp = randomNumber;
        interstitialCounter = 0;
        // setNextQuestion sets correctAnswer and checkWhichAnswerIsCorrect reads it, so these two
        // calls must stay in this order.
        setNextQuestion();
        checkWhichAnswerIsCorrect();
        // Animations and click listeners must exist before the first tap. SuccessAlert starts
        // moveSuccessAlert and fires the successAlert click that ClicksListeners installs.
        initAnimations();
        ClicksListeners();
        onTouchs();

        setupFont();
        cloudsAnimations();
        sunZoomInOut();
        // Music starts here and again in onResume, which follows straight after. playMusic stops
        // any running track first, so the second call replaces the player instead of layering a
        // second one.
        playMusic();
    }

    /**
     * Gives the back button and three of the answer images a press effect. Each view scales to
     * 105% on ACTION_DOWN and back to 100% on ACTION_UP.
     */
    private void onTouchs() {
        thirdAnswer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thirdAnswer.setScaleX(1.05f);
                    thirdAnswer.setScaleY(1.05f);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    thirdAnswer.setScaleX(1);
                    thirdAnswer.setScaleY(1);
                }
                // Returning false leaves the touch unconsumed, so the view still gets its click
                // and runs the listener set in checkWhichAnswerIsCorrect or ClicksListeners.
                return false;
            }
        });

        secondAnswer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    secondAnswer.setScaleX(1.05f);
                    secondAnswer.setScaleY(1.05f);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    secondAnswer.setScaleX(1);
                    secondAnswer.setScaleY(1);
                }
                return false;
            }
        });
        firstAnswer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    firstAnswer.setScaleX(1.05f);
                    firstAnswer.setScaleY(1.05f);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    firstAnswer.setScaleX(1);
                    firstAnswer.setScaleY(1);
                }
                return false;
            }
        });
        ivBack.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivBack.setScaleX(1);
                    ivBack.setScaleY(1);
                }
                return false;
            }
        });
    }

    /**
     * Creates the full-screen ad once and keeps one request loading ahead of use, so an ad can be
     * ready when SuccessAlert or onPause asks for it.
     */
    private void setupInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // As soon as an ad is closed a new one is requested, so isLoaded can become true again
        // before the next show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // First load. Until it completes, isLoaded returns false and both places that show ads
        // skip showing.
        requestNewInterstitial();
    }

    /**
     * Builds a new request on each call. Loading is asynchronous, and this class sees the result
     * only through isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Uses setAnimation rather than startAnimation, so the zoomout resource animation begins when
     * the sun view is next drawn instead of forcing a redraw at once.
     */
    private void sunZoomInOut() {
        Animation animZoom = AnimationUtils.loadAnimation(
                KuiziActivity.this, R.anim.zoomout);
        ivSunZoomInOut.setAnimation(animZoom);
    }

    private void setupBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner container keeps the visibility set in the layout until this callback runs, so
        // no empty ad area is shown if the request fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rekalma.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Installs the click handlers that are not answers: a star burst on the success overlay,
     * closing the quiz on back, and a sun burst on the sun.
     */
    private void ClicksListeners() {
        successAlert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // SuccessAlert fires this listener through callOnClick at the start of each
                // success animation, so the burst runs on every correct answer as well as on a
                // direct tap. Up to 20 yellow stars are emitted, each living 1500 ms.
                ParticleSystem ps = new ParticleSystem(KuiziActivity.this, 20,
                        R.drawable.yellow_star, 1500);
                ps.setScaleRange(0.5f, 1.0f);
                // Each particle gets a random speed, scale and rotation speed within these ranges,
                // and all share the same acceleration, applied at an angle of 70 degrees.
                ps.setSpeedRange(0.06f, 0.13f);
                ps.setAcceleration(0.0001f, 70);
                ps.setRotationSpeedRange(45f, 100f);
                // Particles fade out over their last 200 ms with an accelerating curve.
                ps.setFadeOut(200, new AccelerateInterpolator());
                // Emits all 20 particles from the tapped view at once, without continuous
                // emission.
                ps.oneShot(v, 20);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the quiz triggers onPause, which may show a loaded interstitial and
                // stops and releases the background music.
                finish();
            }
        });
        ivSunZoomInOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same recipe as the star burst, but with 6 sun images that live 2000 ms each.
                ParticleSystem ps = new ParticleSystem(KuiziActivity.this, 6,
                        R.drawable.sun_small, 2000);
                ps.setScaleRange(0.5f, 1.0f);
                ps.setSpeedRange(0.06f, 0.13f);
                ps.setAcceleration(0.0001f, 70);
                ps.setRotationSpeedRange(45f, 100f);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 6);
            }
        });
    }

    /**
     * Wires each answer slot to SuccessAlert or WrongAlert according to correctAnswer. Every
     * branch replaces all four click listeners, so no binding from the previous round survives.
     * setNextQuestion always sets correctAnswer to a value from 1 to 4, so exactly one branch
     * runs. For example, question 3 sets correctAnswer to 4, so only the fourth image calls
     * SuccessAlert. A wrong tap changes nothing about the round, and the same four listeners stay
     * active.
     */
    private void checkWhichAnswerIsCorrect() {
        if (correctAnswer == 1) {
            firstAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    SuccessAlert();
                }
            });
            secondAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            fourthAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
        } else if (correctAnswer == 2) {
            firstAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();

                }
            });
            secondAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    SuccessAlert();
                }
            });
            thirdAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            fourthAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
        } else if (correctAnswer == 3) {
            firstAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            secondAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    SuccessAlert();
                }
            });
            fourthAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
        } else if (correctAnswer == 4) {
            firstAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            secondAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            thirdAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WrongAlert();
                }
            });
            fourthAnswer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    SuccessAlert();
                }
            });
        }
    }

    /**
     * The animations are inflated with the application context. The activity is registered here as
     * their listener, but the first WrongAlert or SuccessAlert call replaces it.
     */
    private void initAnimations() {
        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move_wrong_alert);
        moveWrongAlert.setAnimationListener(this);
        moveSuccessAlert = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.move_success_alert);
        moveSuccessAlert.setAnimationListener(this);
    }

    /**
     * nextInt(39) returns 0 to 38, and adding 1 gives a question number from 1 to 39, which
     * matches the numbered cases in setNextQuestion. A new Random is created on every call.
     */
    public int generateRandomNumber() {
        Random random = new Random();
        return random.nextInt(39) + 1;
    }

    /**
     * Binds each view field to its layout id. These lookups must succeed before any other setup
     * method touches the views.
     */
    private void findView() {
        tvQuestion = findViewById(R.id.question);
        firstAnswer = findViewById(R.id.ivAnswer1);
        secondAnswer = findViewById(R.id.ivAnswer2);
        thirdAnswer = findViewById(R.id.ivAnswer3);
        fourthAnswer = findViewById(R.id.ivAnswer4);
        wrongAlert = findViewById(R.id.wrongAlert);
        successAlert = findViewById(R.id.successAlert);
        ivBack = findViewById(R.id.iv_back);
        rekalma = findViewById(R.id.reklama);
        cloud1 = findViewById(R.id.cloud1);
        cloud2 = findViewById(R.id.cloud2);
        cloud3 = findViewById(R.id.cloud3);
        ivSunZoomInOut = findViewById(R.id.sunImageView);
    }

    /**
     * A table of questions keyed by randomNumber. Each case sets the text, all four images, and
     * correctAnswer, the slot that holds the asked-for image. For example, randomNumber 2 puts the
     * drawable five in the third slot and sets correctAnswer to 3. When adding or editing a case,
     * correctAnswer must match the slot of the matching image, and the bound in
     * generateRandomNumber must cover any new number.
     */
    private void setNextQuestion() {
        if (randomNumber == 1) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_mollen);
            firstAnswer.setImageResource(R.drawable.apple);
            secondAnswer.setImageResource(R.drawable.orange);
            thirdAnswer.setImageResource(R.drawable.strawberry);
            fourthAnswer.setImageResource(R.drawable.cola);

        } else if (randomNumber == 2) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_numrin_pese);
            firstAnswer.setImageResource(R.drawable.one);
            secondAnswer.setImageResource(R.drawable.three);
            thirdAnswer.setImageResource(R.drawable.five);
            fourthAnswer.setImageResource(R.drawable.nine);
        } else if (randomNumber == 3) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_aeroplanin);
            firstAnswer.setImageResource(R.drawable.car);
            secondAnswer.setImageResource(R.drawable.cargoship);
            thirdAnswer.setImageResource(R.drawable.diesellocomotive_boxcar);
            fourthAnswer.setImageResource(R.drawable.airplane);
        } else if (randomNumber == 4) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_veturen);
            firstAnswer.setImageResource(R.drawable.car);
            secondAnswer.setImageResource(R.drawable.cargoship);
            thirdAnswer.setImageResource(R.drawable.diesellocomotive_boxcar);
            fourthAnswer.setImageResource(R.drawable.airplane);
        } else if (randomNumber == 5) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_krokodilin);
            firstAnswer.setImageResource(R.drawable.bird);
            secondAnswer.setImageResource(R.drawable.aligator);
            thirdAnswer.setImageResource(R.drawable.monkey);
            fourthAnswer.setImageResource(R.drawable.tiger);
        } else if (randomNumber == 6) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_hutin);
            firstAnswer.setImageResource(R.drawable.panda);
            secondAnswer.setImageResource(R.drawable.aligator);
            thirdAnswer.setImageResource(R.drawable.owl);
            fourthAnswer.setImageResource(R.drawable.lion);
        } else if (randomNumber == 7) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_shkronjen_a);
            firstAnswer.setImageResource(R.drawable.a_letter);
            secondAnswer.setImageResource(R.drawable.d_letter_poem);
            thirdAnswer.setImageResource(R.drawable.f_letter);
            fourthAnswer.setImageResource(R.drawable.z_letter);
        } else if (randomNumber == 8) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_c);
            firstAnswer.setImageResource(R.drawable.p_letter);
            secondAnswer.setImageResource(R.drawable.n_letter);
            thirdAnswer.setImageResource(R.drawable.ll_letter);
            fourthAnswer.setImageResource(R.drawable.c_letter);
        } else if (randomNumber == 9) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_l);
            firstAnswer.setImageResource(R.drawable.k_letter);
            secondAnswer.setImageResource(R.drawable.m_letter);
            thirdAnswer.setImageResource(R.drawable.ll_letter);
            fourthAnswer.setImageResource(R.drawable.l_letter);
        } else if (randomNumber == 10) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_tigrin);
            firstAnswer.setImageResource(R.drawable.aligator);
            secondAnswer.setImageResource(R.drawable.owl);
            thirdAnswer.setImageResource(R.drawable.panda);
            fourthAnswer.setImageResource(R.drawable.tiger);
        } else if (randomNumber == 11) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_l);
            firstAnswer.setImageResource(R.drawable.k_letter);
            secondAnswer.setImageResource(R.drawable.m_letter);
            thirdAnswer.setImageResource(R.drawable.ll_letter);
            fourthAnswer.setImageResource(R.drawable.l_letter);
        } else if (randomNumber == 12) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_shkronjen_b);
            firstAnswer.setImageResource(R.drawable.b_letter);
            secondAnswer.setImageResource(R.drawable.sh_letter);
            thirdAnswer.setImageResource(R.drawable.t_letter);
            fourthAnswer.setImageResource(R.drawable.zh_letter);
        } else if (randomNumber == 13) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_g);
            firstAnswer.setImageResource(R.drawable.k_letter);
            secondAnswer.setImageResource(R.drawable.m_letter);
            thirdAnswer.setImageResource(R.drawable.ll_letter);
            fourthAnswer.setImageResource(R.drawable.g_letter);
        } else if (randomNumber == 14) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_numrin_zero);
            firstAnswer.setImageResource(R.drawable.zero);
            secondAnswer.setImageResource(R.drawable.two);
            thirdAnswer.setImageResource(R.drawable.four);
            fourthAnswer.setImageResource(R.drawable.eight);
        } else if (randomNumber == 15) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_eskavatorin);
            firstAnswer.setImageResource(R.drawable.diesellocomotive_boxcar);
            secondAnswer.setImageResource(R.drawable.excavator);
            thirdAnswer.setImageResource(R.drawable.cargoship);
            fourthAnswer.setImageResource(R.drawable.airplane);
        } else if (randomNumber == 16) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_zebren);
            firstAnswer.setImageResource(R.drawable.donkey);
            secondAnswer.setImageResource(R.drawable.sheep);
            thirdAnswer.setImageResource(R.drawable.lion);
            fourthAnswer.setImageResource(R.drawable.zebra);
        } else if (randomNumber == 17) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_gomarin);
            firstAnswer.setImageResource(R.drawable.fox);
            secondAnswer.setImageResource(R.drawable.donkey);
            thirdAnswer.setImageResource(R.drawable.snake);
            fourthAnswer.setImageResource(R.drawable.bear);
        } else if (randomNumber == 18) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_ariun);
            firstAnswer.setImageResource(R.drawable.bear);
            secondAnswer.setImageResource(R.drawable.fish);
            thirdAnswer.setImageResource(R.drawable.glases);
            fourthAnswer.setImageResource(R.drawable.octopus);
        } else if (randomNumber == 19) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_z);
            firstAnswer.setImageResource(R.drawable.f_letter);
            secondAnswer.setImageResource(R.drawable.p_letter);
            thirdAnswer.setImageResource(R.drawable.e_letter);
            fourthAnswer.setImageResource(R.drawable.z_letter);
        } else if (randomNumber == 20) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_delfinin);
            firstAnswer.setImageResource(R.drawable.cow);
            secondAnswer.setImageResource(R.drawable.delphin);
            thirdAnswer.setImageResource(R.drawable.panda);
            fourthAnswer.setImageResource(R.drawable.monkey);
        } else if (randomNumber == 21) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_majmunin);
            firstAnswer.setImageResource(R.drawable.monkey);
            secondAnswer.setImageResource(R.drawable.fish);
            thirdAnswer.setImageResource(R.drawable.elephant);
            fourthAnswer.setImageResource(R.drawable.aligator);
        } else if (randomNumber == 22) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_shkronjen_e);
            firstAnswer.setImageResource(R.drawable.b_letter);
            secondAnswer.setImageResource(R.drawable.e_letter);
            thirdAnswer.setImageResource(R.drawable.n_letter);
            fourthAnswer.setImageResource(R.drawable.x_letter);
        } else if (randomNumber == 23) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_llampen);
            firstAnswer.setImageResource(R.drawable.turtle);
            secondAnswer.setImageResource(R.drawable.strawberry);
            thirdAnswer.setImageResource(R.drawable.duck);
            fourthAnswer.setImageResource(R.drawable.lamp);
        } else if (randomNumber == 24) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_numrin_nente);
            firstAnswer.setImageResource(R.drawable.one);
            secondAnswer.setImageResource(R.drawable.two);
            thirdAnswer.setImageResource(R.drawable.nine);
            fourthAnswer.setImageResource(R.drawable.zero);
        } else if (randomNumber == 25) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_shkronjen_zh);
            firstAnswer.setImageResource(R.drawable.nj_letter);
            secondAnswer.setImageResource(R.drawable.zh_letter);
            thirdAnswer.setImageResource(R.drawable.s_letter);
            fourthAnswer.setImageResource(R.drawable.k_letter);
        } else if (randomNumber == 26) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_k);
            firstAnswer.setImageResource(R.drawable.a_letter);
            secondAnswer.setImageResource(R.drawable.r_letter);
            thirdAnswer.setImageResource(R.drawable.rr_letter);
            fourthAnswer.setImageResource(R.drawable.k_letter);
        } else if (randomNumber == 27) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_shkronjen_th);
            firstAnswer.setImageResource(R.drawable.u_letter);
            secondAnswer.setImageResource(R.drawable.p_letter);
            thirdAnswer.setImageResource(R.drawable.th_letter);
            fourthAnswer.setImageResource(R.drawable.y_letter);
        } else if (randomNumber == 28) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_yllin);
            firstAnswer.setImageResource(R.drawable.little_star);
            secondAnswer.setImageResource(R.drawable.fish);
            thirdAnswer.setImageResource(R.drawable.glases);
            fourthAnswer.setImageResource(R.drawable.octopus);
        } else if (randomNumber == 29) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_shkronjen_r);
            firstAnswer.setImageResource(R.drawable.c_letter);
            secondAnswer.setImageResource(R.drawable.r_letter);
            thirdAnswer.setImageResource(R.drawable.rr_letter);
            fourthAnswer.setImageResource(R.drawable.t_letter);
        } else if (randomNumber == 30) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_shkronjen_f);
            firstAnswer.setImageResource(R.drawable.b_letter);
            secondAnswer.setImageResource(R.drawable.d_letter);
            thirdAnswer.setImageResource(R.drawable.f_letter);
            fourthAnswer.setImageResource(R.drawable.o_letter);
        } else if (randomNumber == 31) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_shkronjen_o);
            firstAnswer.setImageResource(R.drawable.o_letter);
            secondAnswer.setImageResource(R.drawable.p_letter);
            thirdAnswer.setImageResource(R.drawable.v_letter);
            fourthAnswer.setImageResource(R.drawable.x_letter);
        } else if (randomNumber == 32) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_shkronjen_x);
            firstAnswer.setImageResource(R.drawable.c_letter);
            secondAnswer.setImageResource(R.drawable.x_letter);
            thirdAnswer.setImageResource(R.drawable.n_letter);
            fourthAnswer.setImageResource(R.drawable.zh_letter);
        } else if (randomNumber == 33) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_dredhzen);
            firstAnswer.setImageResource(R.drawable.green_apple);
            secondAnswer.setImageResource(R.drawable.strawberry);
            thirdAnswer.setImageResource(R.drawable.orange);
            fourthAnswer.setImageResource(R.drawable.apple);
        } else if (randomNumber == 34) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_numrin_tre);
            firstAnswer.setImageResource(R.drawable.one);
            secondAnswer.setImageResource(R.drawable.two);
            thirdAnswer.setImageResource(R.drawable.three);
            fourthAnswer.setImageResource(R.drawable.four);
        } else if (randomNumber == 35) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_shkronjen_y);
            firstAnswer.setImageResource(R.drawable.nj_letter);
            secondAnswer.setImageResource(R.drawable.y_letter);
            thirdAnswer.setImageResource(R.drawable.s_letter);
            fourthAnswer.setImageResource(R.drawable.k_letter);
        } else if (randomNumber == 36) {
            correctAnswer = 4;
            tvQuestion.setText(R.string.gjej_shkronjen_q);
            firstAnswer.setImageResource(R.drawable.a_letter);
            secondAnswer.setImageResource(R.drawable.r_letter);
            thirdAnswer.setImageResource(R.drawable.rr_letter);
            fourthAnswer.setImageResource(R.drawable.q_letter);
        } else if (randomNumber == 37) {
            correctAnswer = 3;
            tvQuestion.setText(R.string.gjej_numrin_tete);
            firstAnswer.setImageResource(R.drawable.zero);
            secondAnswer.setImageResource(R.drawable.two);
            thirdAnswer.setImageResource(R.drawable.eight);
            fourthAnswer.setImageResource(R.drawable.nine);
        } else if (randomNumber == 38) {
            correctAnswer = 1;
            tvQuestion.setText(R.string.gjej_shkronjen_dh);
            firstAnswer.setImageResource(R.drawable.dh_letter);
            secondAnswer.setImageResource(R.drawable.sh_letter);
            thirdAnswer.setImageResource(R.drawable.th_letter);
            fourthAnswer.setImageResource(R.drawable.zh_letter);
        } else if (randomNumber == 39) {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjen_panden);
            firstAnswer.setImageResource(R.drawable.bird);
            secondAnswer.setImageResource(R.drawable.panda);
            thirdAnswer.setImageResource(R.drawable.owl);
            fourthAnswer.setImageResource(R.drawable.zebra);
        } else {
            correctAnswer = 2;
            tvQuestion.setText(R.string.gjej_shkronjen_r);
            firstAnswer.setImageResource(R.drawable.c_letter);
            secondAnswer.setImageResource(R.drawable.r_letter);
            thirdAnswer.setImageResource(R.drawable.rr_letter);
            fourthAnswer.setImageResource(R.drawable.t_letter);
        }

    }

    /**
     * Each cloud slides 600 pixels right from its layout position and back again, because REVERSE
     * plays every other repeat backwards. One pass takes 17 s for the first two clouds and 20 s
     * for the third, so the third drifts out of step. INFINITE keeps them moving, and each cloud
     * gets its own Animation object so they do not share timing.
     */
    private void cloudsAnimations() {
        TranslateAnimation anim = new TranslateAnimation(0, 600, 0, 0);
        anim.setDuration(17000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        cloud1.startAnimation(anim);
        TranslateAnimation anim2 = new TranslateAnimation(0, 600, 0, 0);
        anim2.setDuration(17000);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatMode(Animation.REVERSE);
        cloud2.startAnimation(anim2);
        TranslateAnimation anim3 = new TranslateAnimation(0, 600, 0, 0);
        anim3.setDuration(20000);
        anim3.setRepeatCount(Animation.INFINITE);
        anim3.setRepeatMode(Animation.REVERSE);
        cloud3.startAnimation(anim3);
    }

    /**
     * Shows the wrong overlay and plays its move animation. In Albanian mode it also speaks a
     * retry clip. The question stays the same, so the player can tap again.
     */
    public void WrongAlert() {
        wrongAlert.setVisibility(View.VISIBLE);
        wrongAlert.startAnimation(moveWrongAlert);
        // The listener is attached after startAnimation. The start callback fires on the first
        // animation frame, drawn after this method returns, so this new listener receives it. Each
        // call replaces the listener from the previous call.
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // When the isEnglish preference is true, no clip plays and only the overlay
                // animation runs.
                if (Prefs.getBoolean(KuiziActivity.this, "isEnglish")) {

                } else {
                    // The clip depends on the question number, not on the number of tries.
                    // Questions 1 to 19 use provo_perseri and 20 to 39 use gabove.
                    if (randomNumber < 20) {
                        // Each wrong tap assigns a new player to mediaPlayer. The previous player
                        // is not stopped here; each one frees itself when its clip ends.
                        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                R.raw.provo_perseri);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                R.raw.gabove);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is hidden again when its motion ends, so it covers the answers only
                // while it moves.
                wrongAlert.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Loads the font file from the app's assets. Typeface.createFromAsset throws if that file is
     * missing, which would stop onCreate.
     */
    private void setupFont() {
        regularTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/chalkboard_se_regular.ttf");
        tvQuestion.setTypeface(regularTypeface);
    }

    /**
     * Handles a correct answer. It shows the success overlay and plays its animation. When the
     * animation starts, it plays a voice clip and fires the star burst. When the animation ends,
     * it builds the next round and may show an interstitial.
     */
    public void SuccessAlert() {
        successAlert.setVisibility(View.VISIBLE);
        successAlert.startAnimation(moveSuccessAlert);

        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // The voice clip plays only in Albanian; the star burst below runs in both
                // languages.
                if (!Prefs.getBoolean(KuiziActivity.this, "isEnglish")) {
                    // The clip depends on ranges of the question number: 1 to 9 play bravo, 10 to
                    // 19 shkelqyeshem, 20 to 29 te_lumte, and 30 to 39 fantastike. For example,
                    // question 24 plays te_lumte.
                    if (randomNumber < 10) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                R.raw.bravo);
                        mediaPlayer.start(); // no need to call prepare();
                        // create
                        // does that
                    } else if (randomNumber < 20 && randomNumber >= 10) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                R.raw.shkelqyeshem);
                        mediaPlayer.start(); // no need to call prepare();
                        // create
                        // does that
                    } else if (randomNumber < 30 && randomNumber >= 20) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                R.raw.te_lumte);
                        mediaPlayer.start(); // no need to call prepare();
                        // create
                        // does
                        // that
                    } else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                R.raw.fantastike);
                        mediaPlayer.start(); // no need to call prepare();
                        // create
                        // does
                        // that
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }
                // Fires the click listener set in ClicksListeners. Because this runs at animation
                // start, the stars burst from the overlay while it is moving.
                successAlert.callOnClick();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the overlay first, so it is gone before the new round's images appear.
                successAlert.setVisibility(View.INVISIBLE);
                // Re-roll up to twice to avoid repeating the previous question
                randomNumber = generateRandomNumber();
                // At most three draws are made. With 39 numbers, all three match the previous
                // question only once in 59,319 cases (39 × 39 × 39). Only the immediately
                // preceding question is avoided, so earlier ones can come back.
                if (randomNumber == temp) {
                    randomNumber = generateRandomNumber();
                    if (randomNumber == temp) {
                        randomNumber = generateRandomNumber();
                    }
                }
                // temp is updated before the round is rebuilt, so the next success compares its
                // draw against this question.
                temp = randomNumber;
                // Texts and images come first, then the listeners, which read the correctAnswer
                // just set.
                setNextQuestion();
                checkWhichAnswerIsCorrect();

                // Starting from 0, correct answers one to five raise the counter to 5. The sixth
                // makes it 6, which is above 5, so the ad shows if loaded and the counter resets.
                // If no ad is loaded, the counter keeps rising and the ad shows on the first later
                // correct answer where isLoaded is true.
                interstitialCounter++;
                if (interstitialCounter > 5 && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    interstitialCounter = 0;
                }

            }
        });
    }

    /**
     * Empty callbacks required by Animation.AnimationListener. No work happens here, because the
     * alert animations use the listeners set in WrongAlert and SuccessAlert.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on launch, so the track started there is replaced here by
        // a fresh player.
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the activity pauses with an ad ready, the ad is shown, regardless of
        // interstitialCounter. This includes leaving through the back button.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // Music is stopped and released on every pause, and onResume creates a new player.
        stopMusic();
    }

    /**
     * Stops and releases the background player, then clears the reference so playMusic builds a
     * new one. The flag is cleared even if the player was already null. If stop or release throws,
     * the trace is printed, the flag stays true, and the next call tries again.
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
        // Calling stopMusic first normally leaves the flag false, so the block below runs and a
        // new player is started.
        stopMusic();
        if (!isBgnPlaying) {
            try {
                // MediaPlayer.create returns null on failure, so start would then throw a
                // NullPointerException. The empty catch swallows it, the flag stays false, and the
                // next playMusic call tries again.
                setMusic();
                background_music.start();
                isBgnPlaying = true;

            } catch (Exception e) {
            }
        }
    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so start can follow at once.
     * The player loops until stopMusic stops it, and it plays at half volume on both channels.
     */
    private void setMusic() {
        background_music = MediaPlayer.create(this, R.raw.background_music_sunny);
        background_music.setLooping(true); // Set looping
        background_music.setVolume(0.5f, 0.5f);
    }
}
