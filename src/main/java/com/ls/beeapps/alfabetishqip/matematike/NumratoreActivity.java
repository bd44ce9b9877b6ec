/*
 * Runs a counting quiz: one of nine questions is drawn at random, from one to nine picture slots
 * show the same fruit or object, and three buttons offer numbers, only one of them right.
 * setNextQuestion fills the screen and records in correctAnswer which button holds the right
 * count. checkWhichAnswerIsCorrect must then rebind all three buttons, so that this button starts
 * the success animation and the others start the wrong one. When the success animation ends, the
 * next question is drawn, avoiding the previous one kept in temp, and from the sixth correct
 * answer on a loaded full-screen ad may be shown. Looping background music follows the activity's
 * resume and pause, and a banner strip appears once its ad loads.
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

public class NumratoreActivity extends Activity  implements Animation.AnimationListener{

    /**
     * Nine picture slots of the grid; each question shows as many of them as its count, though not
     * always the first ones in order.
     */
    ImageView element1, element2, element3, element4, element5, element6, element7, element8, element9;
    Button firstAnswer, secondAnswer, thirdAnswer;
    ImageView ivBack;
    /**
     * randomNumber is the current question, 1 to 9; correctAnswer is the 1-based index of the
     * button showing the right count, not the count itself; temp holds the previous question so
     * the next draw can avoid it.
     */
    int randomNumber, correctAnswer, temp;
    ImageView wrongAlert, successAlert;
    Animation moveWrongAlert, moveSuccessAlert;
    /**
     * Container of the banner, made visible only after the banner reports a successful load.
     */
    RelativeLayout rekalma;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
	TextView tvTitle;

    private MediaPlayer background_music;
    /**
     * Tracks whether background_music holds a started player; stopMusic and playMusic both check
     * it so a player is not released twice or started on top of another.
     */
    private boolean isBgnPlaying = false;
    /**
     * Holds the most recent feedback voice clip; each wrong or correct answer in Albanian mode
     * replaces this reference with a newly created clip.
     */
    private  MediaPlayer mediaPlayer;
	Typeface regularTypeface;

    /**
     * Counts correct answers since the last interstitial was shown from SuccessAlert.
     */
    private int interstitialCounter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numratore);
        // Views must be looked up first because every step below reads them.
        findView();
        setupBanner();
        setupInterstitialAd();
        // The first question is also stored in temp so the first redraw after a correct answer can
        // avoid repeating it.
        randomNumber = generateRandomNumber();
        temp = randomNumber;
        interstitialCounter = 0;
        setNextQuestion();
        // Must follow setNextQuestion, which sets correctAnswer; before that it is still 0 and no
        // branch would bind the buttons.
        checkWhichAnswerIsCorrect();
        // onResume runs after onCreate and calls playMusic again; that call stops and releases
        // this player before creating a fresh one.
        playMusic();
        initAnimations();
        ClicksListeners();
        onTouchs();
        setupFont();
    }

    private void onTouchs() {
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // scale feedback. A lifted or cancelled touch sets the button back to its size.
        thirdAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    thirdAnswer.setScaleX(1.05f);
                    thirdAnswer.setScaleY(1.05f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    thirdAnswer.setScaleX(1.0f);
                    thirdAnswer.setScaleY(1.0f);
                }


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
                    secondAnswer.setScaleX(1.0f);
                    secondAnswer.setScaleY(1.0f);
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
                    firstAnswer.setScaleX(1.0f);
                    firstAnswer.setScaleY(1.0f);
                }


                return false;
            }
        });

        // The back image gets the same press feedback as the answer buttons, and returning false
        // lets its click listener close the screen.
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivBack.setScaleX(1.0f);
                    ivBack.setScaleY(1.0f);
                }


                return false;
            }
        });
    }

    private void setupInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Reloading when the ad is closed keeps a fresh interstitial ready for the next isLoaded
        // check in onPause or after a correct answer.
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

        // Loading is asynchronous; isLoaded reports false until it completes, so callers check it
        // before showing.
        mInterstitialAd.loadAd(adRequest);
    }

    private void setupBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The container is made visible only on a successful load, so a failed banner leaves it as
        // the layout defines it.
        mAdView.setAdListener(new AdListener(){
            @Override public void onAdLoaded() {
                super.onAdLoaded();
                rekalma.setVisibility(View.VISIBLE);
            }

        });
    }

    private void ClicksListeners() {
        successAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-shot burst of at most 20 star particles that each live 1500 ms, emitted
                // from the success view; SuccessAlert triggers it through callOnClick, not only a
                // user tap.
                ParticleSystem ps = new ParticleSystem(NumratoreActivity.this, 20, R.drawable.yellow_star, 1500);
                ps.setScaleRange(0.5f, 1.0f);
                ps.setSpeedRange(0.06f, 0.13f);
                ps.setAcceleration(0.0001f,70);
                ps.setRotationSpeedRange(45, 100);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(view, 20);

            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes the quiz; onPause then runs, showing any loaded interstitial and
                // stopping the music.
                finish();
            }
        });

}
    /**
     * Rebinds all three answer buttons for each question, since the right button changes; e.g.
     * question 6 sets correctAnswer to 2, so only secondAnswer, labelled "6", calls SuccessAlert.
     * A value outside 1 to 3 would leave the previous bindings in place.
     */
    private void checkWhichAnswerIsCorrect(){
        if (correctAnswer == 1){
            this.firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                }
            });
            this.secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
            this.thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
        }else if (correctAnswer == 2){
            this.firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
            this.secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                }
            });
            this.thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
        }
        else if (correctAnswer == 3){
            this.firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
            this.secondAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });
            this.thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                }
            });
        }
    }

    /**
     * Both animations register the activity itself as listener here, but WrongAlert and
     * SuccessAlert replace it with their own listener on every call.
     */
    private void initAnimations() {
        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_wrong_alert);
        moveWrongAlert.setAnimationListener(this);
        moveSuccessAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_success_alert);
        moveSuccessAlert.setAnimationListener(this);
    }

    /**
     * nextInt(9) yields 0 to 8, so the result is 1 to 9, one value for each branch of
     * setNextQuestion; a new Random is built on each call.
     */
    public int generateRandomNumber(){
        Random rand = new Random();
        int myNUM = rand.nextInt(9) + 1;
        return myNUM;
    }

    /**
     * Every id below has to exist in activity_numratore, otherwise findViewById gives null and the
     * later calls on these fields throw.
     */
    private void findView() {
        element1 = findViewById(R.id.ivOne);
        element2 = findViewById(R.id.ivTwo);
        element3 = findViewById(R.id.ivThree);
        element4 = findViewById(R.id.ivFour);
        element5 = findViewById(R.id.ivFive);
        element6 = findViewById(R.id.ivSix);
        element7 = findViewById(R.id.ivSeven);
        element8 = findViewById(R.id.ivEight);
        element9 = findViewById(R.id.ivNine);
        firstAnswer = findViewById(R.id.firstAnswer);
        secondAnswer = findViewById(R.id.secondAnswer);
        thirdAnswer = findViewById(R.id.thirdAnswer);
        wrongAlert = findViewById(R.id.wrongAlert);
        successAlert = findViewById(R.id.successAlert);
        ivBack = findViewById(R.id.ivBack);
        rekalma = findViewById(R.id.reklama);
        tvTitle =findViewById(R.id.tvTitle);
    }

    /**
     * Each branch sets all nine slot visibilities, because the previous question may have left
     * other slots visible, then the title in the language chosen by the isEnglish preference, the
     * images of the visible slots and the three button labels. Visible slots are not always a
     * prefix: question 1 shows only element2, question 4 skips element4 and question 7 skips
     * element7, yet each shows exactly randomNumber pictures. Hidden slots keep whatever image an
     * earlier question set.
     */
    private void setNextQuestion() {
        if (randomNumber == 1){
            element1.setVisibility(View.INVISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.INVISIBLE);
            element4.setVisibility(View.INVISIBLE);
            element5.setVisibility(View.INVISIBLE);
            element6.setVisibility(View.INVISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.INVISIBLE);
            element9.setVisibility(View.INVISIBLE);
            // One banana is shown and "1" is on the first button.
            this.correctAnswer = 1;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count bananas!");
            }else {
                tvTitle.setText("Numëro bananet!");
            }
            element2.setImageResource(R.drawable.banana);
            firstAnswer.setText("1");
            secondAnswer.setText("3");
            thirdAnswer.setText("6");
        }else if (randomNumber == 2){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.INVISIBLE);
            element4.setVisibility(View.INVISIBLE);
            element5.setVisibility(View.INVISIBLE);
            element6.setVisibility(View.INVISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.INVISIBLE);
            element9.setVisibility(View.INVISIBLE);
            this.correctAnswer = 2;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count apples!");
            }else{
                tvTitle.setText("Numëro mollat!");
            }
            element1.setImageResource(R.drawable.apple);
            element2.setImageResource(R.drawable.apple);
            firstAnswer.setText("1");
            secondAnswer.setText("2");
            thirdAnswer.setText("5");
        }else if (randomNumber == 3){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.INVISIBLE);
            element5.setVisibility(View.INVISIBLE);
            element6.setVisibility(View.INVISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.INVISIBLE);
            element9.setVisibility(View.INVISIBLE);
            // The right count 3 is on the second button, so correctAnswer is 2 although
            // randomNumber is 3.
            this.correctAnswer = 2;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count oranges!");
            }else{
                tvTitle.setText("Numëro portokajtë!");
            }
            element1.setImageResource(R.drawable.orange);
            element2.setImageResource(R.drawable.orange);
            element3.setImageResource(R.drawable.orange);
            firstAnswer.setText("2");
            secondAnswer.setText("3");
            thirdAnswer.setText("8");
        }else if (randomNumber == 4){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.INVISIBLE);
            element5.setVisibility(View.VISIBLE);
            element6.setVisibility(View.INVISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.INVISIBLE);
            element9.setVisibility(View.INVISIBLE);
            // Four strawberries; the matching label "4" is on thirdAnswer.
            this.correctAnswer = 3;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count strawberries!");
            }else{
                tvTitle.setText("Numëro dredhëzat!");
            }
            element1.setImageResource(R.drawable.strawberry);
            element2.setImageResource(R.drawable.strawberry);
            element3.setImageResource(R.drawable.strawberry);
            element5.setImageResource(R.drawable.strawberry);
            firstAnswer.setText("0");
            secondAnswer.setText("2");
            thirdAnswer.setText("4");
        }else if (randomNumber == 5){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.VISIBLE);
            element5.setVisibility(View.VISIBLE);
            element6.setVisibility(View.INVISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.INVISIBLE);
            element9.setVisibility(View.INVISIBLE);
            // Five trucks; the matching label "5" is on firstAnswer.
            this.correctAnswer = 1;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count trucks!");
            }else{
                tvTitle.setText("Numëro kamionët!");
            }
            element1.setImageResource(R.drawable.kamioni);
            element2.setImageResource(R.drawable.kamioni);
            element3.setImageResource(R.drawable.kamioni);
            element4.setImageResource(R.drawable.kamioni);
            element5.setImageResource(R.drawable.kamioni);
            firstAnswer.setText("5");
            secondAnswer.setText("6");
            thirdAnswer.setText("8");
        }else if (randomNumber == 6){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.VISIBLE);
            element5.setVisibility(View.VISIBLE);
            element6.setVisibility(View.VISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.INVISIBLE);
            element9.setVisibility(View.INVISIBLE);
            this.correctAnswer = 2;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count oranges!");
            }else{
                tvTitle.setText("Numëro portokajtë!");
            }
            element1.setImageResource(R.drawable.orange);
            element2.setImageResource(R.drawable.orange);
            element3.setImageResource(R.drawable.orange);
            element4.setImageResource(R.drawable.orange);
            element5.setImageResource(R.drawable.orange);
            element6.setImageResource(R.drawable.orange);
            firstAnswer.setText("2");
            secondAnswer.setText("6");
            thirdAnswer.setText("8");
        }else if (randomNumber == 7){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.VISIBLE);
            element5.setVisibility(View.VISIBLE);
            element6.setVisibility(View.VISIBLE);
            element7.setVisibility(View.INVISIBLE);
            element8.setVisibility(View.VISIBLE);
            element9.setVisibility(View.INVISIBLE);
            this.correctAnswer = 3;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count balls!");
            }else{
                tvTitle.setText("Numëro topat!");
            }
            element1.setImageResource(R.drawable.ball);
            element2.setImageResource(R.drawable.ball);
            element3.setImageResource(R.drawable.ball);
            element4.setImageResource(R.drawable.ball);
            element5.setImageResource(R.drawable.ball);
            element6.setImageResource(R.drawable.ball);
            element8.setImageResource(R.drawable.ball);
            firstAnswer.setText("5");
            secondAnswer.setText("6");
            thirdAnswer.setText("7");
        }else if (randomNumber == 8){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.VISIBLE);
            element5.setVisibility(View.VISIBLE);
            element6.setVisibility(View.VISIBLE);
            element7.setVisibility(View.VISIBLE);
            element8.setVisibility(View.VISIBLE);
            element9.setVisibility(View.INVISIBLE);
            this.correctAnswer = 3;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count bananas!");
            }else{
                tvTitle.setText("Numëro bananet!");
            }
            element1.setImageResource(R.drawable.banana);
            element2.setImageResource(R.drawable.banana);
            element3.setImageResource(R.drawable.banana);
            element4.setImageResource(R.drawable.banana);
            element5.setImageResource(R.drawable.banana);
            element6.setImageResource(R.drawable.banana);
            element7.setImageResource(R.drawable.banana);
            element8.setImageResource(R.drawable.banana);
            firstAnswer.setText("2");
            secondAnswer.setText("5");
            thirdAnswer.setText("8");
        }else if (randomNumber == 9){
            element1.setVisibility(View.VISIBLE);
            element2.setVisibility(View.VISIBLE);
            element3.setVisibility(View.VISIBLE);
            element4.setVisibility(View.VISIBLE);
            element5.setVisibility(View.VISIBLE);
            element6.setVisibility(View.VISIBLE);
            element7.setVisibility(View.VISIBLE);
            element8.setVisibility(View.VISIBLE);
            element9.setVisibility(View.VISIBLE);
            this.correctAnswer = 3;
            if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){
                tvTitle.setText("Count apples!");
            }else{
                tvTitle.setText("Numëro mollat!");
            }
            element1.setImageResource(R.drawable.apple);
            element2.setImageResource(R.drawable.apple);
            element3.setImageResource(R.drawable.apple);
            element4.setImageResource(R.drawable.apple);
            element5.setImageResource(R.drawable.apple);
            element6.setImageResource(R.drawable.apple);
            element7.setImageResource(R.drawable.apple);
            element8.setImageResource(R.drawable.apple);
            element9.setImageResource(R.drawable.apple);
            firstAnswer.setText("2");
            secondAnswer.setText("8");
            thirdAnswer.setText("9");
        }
        }
    /**
     * Sets the wrong mark visible before animating it, so the moving image can be seen.
     */
    public void WrongAlert(){

        wrongAlert.setVisibility(View.VISIBLE);
        wrongAlert.startAnimation(moveWrongAlert);
        // Setting the listener right after startAnimation still receives onAnimationStart, because
        // the animation begins only when the view next draws. Each call installs a fresh listener
        // in place of the activity's own.
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // With the isEnglish preference set no clip plays; otherwise questions 1, 3, 6 and
                // 9 use provo_perseri and the rest gabove, so the clip depends on the question,
                // not on which wrong button was pressed.
                if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){

                }else{
                    if (randomNumber== 1 || randomNumber == 3 || randomNumber == 6 || randomNumber == 9){
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.provo_perseri);
                        mediaPlayer.start();
                    }else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gabove);
                        mediaPlayer.start();
                    }
                    // Attached only in the branch that created a player, so mediaPlayer is not
                    // touched when no clip was made here.
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The question stays the same after a wrong answer, so the player can try another
                // button.
                wrongAlert.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void setupFont(){
        // One typeface loaded from assets is shared by the title and the three answer buttons.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        tvTitle.setTypeface(regularTypeface);
        firstAnswer.setTypeface(regularTypeface);
        secondAnswer.setTypeface(regularTypeface);
        thirdAnswer.setTypeface(regularTypeface);
    }
    /**
     * The activity's own AnimationListener callbacks do nothing; they are only in effect until
     * WrongAlert or SuccessAlert installs a listener on the matching animation.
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

    public void SuccessAlert() {

    successAlert.setVisibility(View.VISIBLE);
    successAlert.startAnimation(moveSuccessAlert);
        // As in WrongAlert, this listener replaces any earlier one and still receives the start
        // callback, because the animation begins on the next draw.
        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (Prefs.getBoolean(NumratoreActivity.this, "isEnglish")){

                }else{
                    // Questions 1 and 3 play bravo, 6 and 9 shkelqyeshem, and 2, 4, 5, 7 and 8
                    // te_lumte; in English mode no clip plays.
                    if (randomNumber== 1 || randomNumber == 3){
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bravo);
                        mediaPlayer.start();
                    }else if (randomNumber== 6 || randomNumber == 9){
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shkelqyeshem);
                        mediaPlayer.start();
                    }else {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.te_lumte);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }
                // Fires the star burst bound in ClicksListeners, in both languages.
                successAlert.callOnClick();

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next question is set up only when the animation ends, so the answered
                // pictures stay on screen while it runs.
                successAlert.setVisibility(View.INVISIBLE);
                // up to three draws to avoid repeating the previous question
                randomNumber = generateRandomNumber();
                // Each draw matches temp with a chance of 1 in 9, so all three match, and the
                // question repeats, with a chance of 1 in 729.
                if (randomNumber == temp){
                    randomNumber = generateRandomNumber();
                    if (randomNumber == temp){
                        randomNumber = generateRandomNumber();
                    }
                }
                // Saved before setNextQuestion so the next correct answer compares against this
                // question.
                temp = randomNumber;
                setNextQuestion();
                // Called again because the right button index changes with the question.
                checkWhichAnswerIsCorrect();

                // Counts 1 to 5 show nothing; the sixth correct answer shows an ad if one is
                // loaded.
                interstitialCounter++;
                // The counter is reset only when an ad is shown, so while none is loaded every
                // further correct answer checks again.
                if (interstitialCounter > 5){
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

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the music that onPause stopped and released.
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loaded interstitial is also shown whenever the activity pauses, including when the
        // back button calls finish.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        stopMusic();
    }

    private void stopMusic() {
        // Is a no-op unless playMusic set the flag, so calling it with no player running changes
        // nothing.
        if (isBgnPlaying) {
            try {
                if (background_music != null) {
                    background_music.stop();
                    background_music.release();
                    // Nulling the field after release keeps a later call from stopping a released
                    // player.
                    background_music = null;
                }
                isBgnPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playMusic() {
        // Stopping first releases any existing player and clears isBgnPlaying, so a fresh player
        // is created below.
        stopMusic();
        if (!isBgnPlaying) {
            try {
                // If creating or starting throws, the exception is swallowed and isBgnPlaying
                // stays false, so the next playMusic tries again.
                setMusic();
                background_music.start();
                isBgnPlaying = true;

            } catch (Exception ex) {

            }
        }
    }

    private void setMusic() {
        // MediaPlayer.create returns null when it cannot create the player; the calls below would
        // then throw, and playMusic catches that.
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        background_music.setLooping(true);
        // MediaPlayer volume is a scalar from 0.0 to 1.0, so this is half volume.
        background_music.setVolume(0.5f, 0.5f);
    }
}
