/*
 * Runs a division quiz. Each round draws an even dividend from 0 to 80 and a divisor from 1 to 10,
 * shows both, and puts the quotient rounded to one decimal on one of three buttons, with fixed
 * offsets of the dividend on the other two. setNextQuestion fills the texts and the correctAnswer
 * slot, and checkWhichAnswerIsCorrect must run after it to bind click handlers to that slot. A
 * right click starts the success animation, and its end draws the next round, so questions advance
 * only on a correct answer. Banner and interstitial ads load at start, and a looping background
 * track follows onResume and onPause.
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

import java.text.DecimalFormat;
import java.util.Random;

public class PjesetimiActivity extends Activity implements Animation.AnimationListener{

    TextView tvTitle,tvFirstNumber,tvSecondNumber,tvResult,tvEqual,tvPlus;
    /**
     * temp keeps the previous dividend so the next round can avoid repeating it. All three values
     * are stored already rounded to one decimal.
     */
    double randomNumberFirst,randomNumberSecond,temp;
    Button firstAnswer,secondAnswer,thirdAnswer;
    ImageView wrongAlert,successAlert,ivBack;
    /**
     * Button slot, 1 to 3, that holds the right answer. setNextQuestion writes it and
     * checkWhichAnswerIsCorrect reads it.
     */
    int correctAnswer;
    Animation moveWrongAlert,moveSuccessAlert;
    Typeface regularTypeface;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    RelativeLayout rekalma;
    /**
     * Counts correct answers since the success animation last showed an interstitial.
     */
    private int interstitialCounter;//used for interstitial ad
    /**
     * Guards stopMusic and playMusic so background_music is started and released once per cycle.
     */
    private boolean isBgnPlaying = false;
    private MediaPlayer mediaPlayer;
    private MediaPlayer background_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pjesetimi);

        // Views must be bound before anything below touches them, because setNextQuestion, the
        // listeners and the fonts all read these fields.
        findView();
        setupBanner();
        setupInterstitialAd();
        // Initial operands. temp seeds the repeat check that runs after each correct answer.
        randomNumberFirst = generateRandomNumber();
        randomNumberSecond = generateRandomNumberSecond();
        temp = randomNumberFirst;
        interstitialCounter = 0;
        // setNextQuestion has to come before checkWhichAnswerIsCorrect, which reads the
        // correctAnswer slot it sets.
        setNextQuestion();
        checkWhichAnswerIsCorrect();
        initAnimations();
        ClicksListeners();
        onTouchs();
        setupFont();
        playMusic();

    }

    private void onTouchs() {
        thirdAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Enlarges the view by 5% while pressed and restores it on release or cancel.
                // Returning false leaves the event unconsumed, so the click listener still fires.
                // The other three listeners below do the same for their own view.
                if(motionEvent.getAction() == motionEvent.ACTION_DOWN){

                    thirdAnswer.setScaleX(1.05f);
                    thirdAnswer.setScaleY(1.05f);

                }else if (motionEvent.getAction() == motionEvent.ACTION_UP || motionEvent.getAction() == motionEvent.ACTION_CANCEL) {

                    thirdAnswer.setScaleX(1.0f);
                    thirdAnswer.setScaleY(1.0f);
                }
                return false;
            }
        });

        secondAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == motionEvent.ACTION_DOWN){

                    secondAnswer.setScaleX(1.05f);
                    secondAnswer.setScaleY(1.05f);

                }else if (motionEvent.getAction() == motionEvent.ACTION_UP || motionEvent.getAction() == motionEvent.ACTION_CANCEL) {

                    secondAnswer.setScaleX(1.0f);
                    secondAnswer.setScaleY(1.0f);
                }
                return false;
            }
        });

        firstAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == motionEvent.ACTION_DOWN){

                    firstAnswer.setScaleX(1.05f);
                    firstAnswer.setScaleY(1.05f);

                }else if (motionEvent.getAction() == motionEvent.ACTION_UP || motionEvent.getAction() == motionEvent.ACTION_CANCEL) {

                    firstAnswer.setScaleX(1.0f);
                    firstAnswer.setScaleY(1.0f);
                }
                return false;
            }
        });

        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == motionEvent.ACTION_DOWN){

                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);

                }else if (motionEvent.getAction() == motionEvent.ACTION_UP || motionEvent.getAction() == motionEvent.ACTION_CANCEL) {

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
        //load a new ad once the shown one is closed
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Loads the first ad now. onPause and the success animation show it only when isLoaded
        // reports true.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void setupBanner() {
        mAdView = findViewById(R.id.adView);        //Setup banner for top of screen
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //listen when ad is loaded
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad container is revealed only once a banner has actually loaded.
                rekalma.setVisibility(View.VISIBLE);
            }
        });
    }

    private void ClicksListeners() {
        successAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fires a burst of 20 star particles, each living 1500 ms, from the success image.
                // SuccessAlert triggers this through callOnClick when its animation starts.
                ParticleSystem ps = new ParticleSystem(PjesetimiActivity.this, 20, R.drawable.yellow_star, 1500);
                ps.setScaleRange(0.5f, 1f);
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

                // Closes this screen and returns to the previous activity.
                finish();

            }
        });
    }

    private void checkWhichAnswerIsCorrect() {
        // Recomputes the quotient the same way setNextQuestion does, so the text later shown in
        // tvResult matches the label on the right button.
        final DecimalFormat format = new DecimalFormat("####0.0");

        // DecimalFormat rounds half-even by default, so 26.0 / 8.0 = 3.25 becomes 3.2, and 22.0 /
        // 7.0 = 3.142857 becomes 3.1.
        final double resultFormatted = Double.parseDouble(format.format(Double.parseDouble(format.format(randomNumberFirst))/
                Double.parseDouble(format.format(randomNumberSecond))));

        // Each round replaces all three click listeners. Only the button in the current slot leads
        // to SuccessAlert and fills in the answer, and the other two only play the wrong-answer
        // alert.
        if(correctAnswer == 1){
            firstAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuccessAlert();
                    tvResult.setText(String.valueOf(resultFormatted));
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

        }else if(correctAnswer == 2){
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
                    tvResult.setText(String.valueOf(resultFormatted));
                }
            });
            thirdAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongAlert();
                }
            });

        }else if(correctAnswer == 3){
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
                    tvResult.setText(String.valueOf(resultFormatted));
                }
            });
        }
    }

    private void initAnimations() {
        moveWrongAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_wrong_alert);
        // The activity's own callbacks are empty. WrongAlert and SuccessAlert replace this
        // listener with their own each time they run.
        moveWrongAlert.setAnimationListener(PjesetimiActivity.this);

        moveSuccessAlert = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_success_alert);
        moveSuccessAlert.setAnimationListener(PjesetimiActivity.this);
    }

    public double generateRandomNumber(){
        Random r = new Random();
        int Low = 0;
        int High = 41;
        // nextInt(41) yields 0 to 40, so doubling gives an even dividend from 0 to 80. For
        // example, 18 gives 36.0.
        int Result = r.nextInt(High-Low) + Low;
        double randomValue = Result * 2;  // random even number
        final DecimalFormat format = new DecimalFormat("####0.0");
        System.out.println("Value: " + format.format(randomValue));
        return Double.parseDouble(format.format(randomValue));
    }

    public double generateRandomNumberSecond(){
        Random r = new Random();
        int Low = 1;
        int High = 11;
        // nextInt(10) plus 1 gives a divisor from 1 to 10, so division by zero cannot occur.
        int Result = r.nextInt(High-Low) + Low;
        double randomValue = Result;  // random number
        final DecimalFormat format = new DecimalFormat("####0.0");
        System.out.println("Value: " + format.format(randomValue));
        return Double.parseDouble(format.format(randomValue));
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

    private void setNextQuestion() {
        // Clears the previous answer, so tvResult shows a placeholder until the right button is
        // tapped.
        tvResult.setText("_");
        final DecimalFormat format = new DecimalFormat("####0.0");

        double formatValueFirst = Double.parseDouble(format.format(randomNumberFirst));
        double formatValueSecond = Double.parseDouble(format.format(randomNumberSecond));

        tvFirstNumber.setText(String.valueOf(formatValueFirst));
        tvSecondNumber.setText(String.valueOf(formatValueSecond));

        // The slot holding the correct answer depends on the first operand. Below 20 it goes in
        // slot 1, strictly between 20 and 35 in slot 2, and anything else, including exactly 20,
        // in slot 3. The other two buttons get fixed offsets of the first operand. For example,
        // 14.0 / 2.0 shows 7.0, 24.0 and 13.0. For 2.0 / 2.0 the last offset would equal the
        // answer, so it shows 3.0 instead.
        if(formatValueFirst < 20){
            correctAnswer = 1;
            double correctVal = Double.parseDouble(new DecimalFormat("####0.0").format(formatValueFirst/formatValueSecond));
            firstAnswer.setText(String.valueOf(correctVal)); //correct value
            secondAnswer.setText(String.valueOf(formatValueFirst + 10));
            // For a dividend of 0 the quotient is 0.0, and this button shows -1.0.
            thirdAnswer.setText(String.valueOf(correctVal == formatValueFirst - 1 ? formatValueFirst + 1 : formatValueFirst - 1));
        }else if(formatValueFirst > 20 && formatValueFirst < 35){
            correctAnswer = 2;
            double correctVal = Double.parseDouble(new DecimalFormat("####0.0").format(formatValueFirst/formatValueSecond));
            firstAnswer.setText(String.valueOf(formatValueFirst + 11));
            secondAnswer.setText(String.valueOf(correctVal)); //correct value
            // For 22.0 / 7.0 the buttons read 33.0, 3.1 and 25.0.
            thirdAnswer.setText(String.valueOf(formatValueFirst + 3));
        }else{
            // Reached for 20 and for 36 to 80. For example, 40.0 / 8.0 shows 53.0, 46.0 and 5.0.
            correctAnswer = 3;
            double correctVal = Double.parseDouble(new DecimalFormat("####0.0").format(formatValueFirst/formatValueSecond));
            firstAnswer.setText(String.valueOf(formatValueFirst + 13));
            secondAnswer.setText(String.valueOf(formatValueFirst + 6));
            thirdAnswer.setText(String.valueOf(correctVal)); //correct value
        }
    }


    /**
     * Empty because the per-alert listeners replace these activity-level callbacks before each
     * animation.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    public void WrongAlert(){
        wrongAlert.setVisibility(View.VISIBLE);
        wrongAlert.startAnimation(moveWrongAlert);
        // Each call installs a fresh listener on the shared animation, replacing whatever was set
        // before.
        moveWrongAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Voice feedback plays only when the isEnglish preference is false, and otherwise
                // the alert is silent. The clip depends on whether the dividend is below 25.
                if (Prefs.getBoolean(PjesetimiActivity.this, "isEnglish")) {
                    // it is ENGLISH!
                } else {

                    if(randomNumberFirst <25){
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.provo_perseri);
                        mediaPlayer.start();
                    }else{
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gabove);
                        mediaPlayer.start();
                    }
                    // A new MediaPlayer is made for every clip and mediaPlayer is overwritten on
                    // the next alert, so the completion listener is attached to each player right
                    // after it starts.
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the alert again without changing the question, so the user can try another
                // button.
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



    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void SuccessAlert(){
        successAlert.setVisibility(View.VISIBLE);
        successAlert.startAnimation(moveSuccessAlert);
        moveSuccessAlert.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (Prefs.getBoolean(PjesetimiActivity.this, "isEnglish")) {
                    // it is ENGLISH!
                } else {

                    // Clip bands match the answer slots from setNextQuestion: below 20, strictly
                    // between 20 and 35, and the rest including exactly 20.
                    if(randomNumberFirst <20){
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bravo);
                        mediaPlayer.start();
                    }else if(randomNumberFirst >20 && randomNumberFirst <35){
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shkelqyeshem);
                        mediaPlayer.start();
                    }else{
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.te_lumte);
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new ReleaseOnCompletion());

                }
                // Triggers the star burst set up in ClicksListeners.
                successAlert.callOnClick();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                successAlert.setVisibility(View.INVISIBLE);

                // The next round is drawn only when the animation ends, so the right answer stays
                // visible until then.
                randomNumberFirst = generateRandomNumber();
                randomNumberSecond = generateRandomNumberSecond();
                //check if the next question is not equal to the previous one
                //if is then generate a new question
                if(randomNumberFirst == temp){
                    randomNumberFirst = generateRandomNumber();
                    if(randomNumberFirst == temp) {
                        randomNumberFirst = generateRandomNumber();
                    }
                }
                temp = randomNumberFirst;

                // Same order as onCreate: texts and slot first, then the click bindings that
                // depend on them.
                setNextQuestion();
                checkWhichAnswerIsCorrect();
                //used for interstitial ads!
                interstitialCounter++;
                // An ad is shown on the sixth correct answer if one is ready. If not, the counter
                // keeps growing, and the ad appears at the first correct answer after it loads,
                // then the counter resets.
                if(interstitialCounter > 5){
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
        playMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //show interstitial ad
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        stopMusic();
    }

    private void stopMusic() {
        if (isBgnPlaying) {
            try {
                if (background_music != null) {
                    background_music.stop();
                    background_music.release();
                    background_music = null;
                }
                // The flag is reset only after a clean release. If stop or release throws, it
                // stays true.
                isBgnPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playMusic() {
        // Stopping first releases any current player before a new one is made. onResume follows
        // onCreate, so the track created in onCreate is replaced right away.
        stopMusic();
        if (!isBgnPlaying) {
            try {
                setMusic();
                background_music.start();
                // If create or start throws, the flag stays false and no music plays until the
                // next call.
                isBgnPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setMusic() {
        // A new player is created on every playMusic call, so the looping track restarts from the
        // beginning each time.
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        background_music.setLooping(true);
        // setVolume expects 0 to 1 per channel, so the track plays at half volume.
        background_music.setVolume(0.5f, 0.5f);
    }

}
