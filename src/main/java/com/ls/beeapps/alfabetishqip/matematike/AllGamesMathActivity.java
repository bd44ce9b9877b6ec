/*
 * Math games menu: each game has a text label and an image, and tapping either opens that game's
 * activity with a fade transition, while the division game is gated behind a rewarded video.
 * onCreate wires the views, banner ad, font, click and touch handlers, starts looping background
 * music and sets the lock icon from the saved "rewardedKey" flag. Tapping the locked division game
 * shows a confirmation popup only when the rewarded ad is loaded. OK plays the ad, and onRewarded
 * saves the flag and hides both the lock and the popup, so later taps open the game directly.
 * Lifecycle callbacks forward pause, resume and destroy to the ad and stop or restart the music.
 */
package com.ls.beeapps.alfabetishqip.matematike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

/**
 * The activity is its own rewarded-video listener, so the ad callbacks below act directly on this
 * screen's lock icon and popup.
 */
public class AllGamesMathActivity extends Activity implements RewardedVideoAdListener{

    private AdView mAdView;
    TextView tvNumrat, tvNumratorja, tvRadhitja, tvMbledhja, tvZbritja, tvPjesetimi, tvShumezimi, tvRewardedText;
    ImageView ivNumrat, ivNumratorja,ivRadhitja, ivMbledhja, ivZbritja, ivPjesetimi, ivShumezimi, ivLock;
    ConstraintLayout cl_rewarded_ad_popup;
    Button btnOk, btnCancel;
    Typeface regularTypeface;
    private RewardedVideoAd mRewardedVideoAd;

    private MediaPlayer background_music;
    /**
     * True only while background_music holds a started player; stopMusic acts only when it is
     * true, and playMusic only starts a new player when it is false.
     */
    private boolean isBgnPlaying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_games_math);
        // findViews must run first, because setupFont, onClicks, onTouchs and loadBannerAd all
        // dereference the view fields it fills.
        findViews();
        loadBannerAd();
        setupFont();
        onClicks();
        onTouchs();

        // onResume runs right after onCreate and calls playMusic again; that call stops and
        // releases this first player and starts a fresh one.
        playMusic();

        // The lock icon reflects the saved flag only at creation time; onRewarded hides it later
        // without the activity being recreated.
        if(Prefs.getBoolean(AllGamesMathActivity.this, "rewardedKey")){
            ivLock.setVisibility(View.GONE);
        }else{
            ivLock.setVisibility(View.VISIBLE);
        }

        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(this, getString(R.string.app_id));
        // The listener is attached before the first loadAd, so callbacks from that load already
        // reach this activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    /**
     * The same ad unit id is requested on every call; it runs from onCreate and again from
     * onRewardedVideoAdClosed, so a new ad is requested after each viewing.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad_id), new AdRequest.Builder().build());
    }

    /**
     * Gives press feedback on each game image: it grows to 105% on touch down and returns to
     * normal size on up or cancel. Returning false leaves the event unconsumed, so the image's
     * click listener still fires.
     */
    private void onTouchs() {
        ivNumrat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivNumrat.setScaleX(1.05f);
                    ivNumrat.setScaleY(1.05f);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivNumrat.setScaleX(1);
                    ivNumrat.setScaleY(1);
                }
                return false;
            }
        });

        ivNumratorja.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivNumratorja.setScaleX(1.05f);
                    ivNumratorja.setScaleY(1.05f);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivNumratorja.setScaleX(1);
                    ivNumratorja.setScaleY(1);
                }
                return false;
            }
        });

        ivRadhitja.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivRadhitja.setScaleX(1.05f);
                    ivRadhitja.setScaleY(1.05f);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivRadhitja.setScaleX(1);
                    ivRadhitja.setScaleY(1);
                }
                return false;
            }
        });

        ivMbledhja.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivMbledhja.setScaleX(1.05f);
                    ivMbledhja.setScaleY(1.05f);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivMbledhja.setScaleX(1);
                    ivMbledhja.setScaleY(1);
                }
                return false;
            }
        });

        ivZbritja.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivZbritja.setScaleX(1.05f);
                    ivZbritja.setScaleY(1.05f);

                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivZbritja.setScaleX(1);
                    ivZbritja.setScaleY(1);
                }
                return false;
            }
        });

        ivShumezimi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivShumezimi.setScaleX(1.05f);
                    ivShumezimi.setScaleY(1.05f);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivShumezimi.setScaleX(1);
                    ivShumezimi.setScaleY(1);
                }
                return false;
            }
        });

        ivPjesetimi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivPjesetimi.setScaleX(1.05f);
                    ivPjesetimi.setScaleY(1.05f);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivPjesetimi.setScaleX(1);
                    ivPjesetimi.setScaleY(1);
                }
                return false;
            }
        });

    }

    /**
     * Each image's click forwards to its label through callOnClick, so the label listener holds
     * the only navigation logic for each game.
     */
    private void onClicks() {


        tvNumrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AllGamesMathActivity.this, NumratActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ivNumrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNumrat.callOnClick();
            }
        });


        tvNumratorja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AllGamesMathActivity.this, NumratoreActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ivNumratorja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNumratorja.callOnClick();
            }
        });



        tvRadhitja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AllGamesMathActivity.this, RadhitjaActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ivRadhitja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvRadhitja.callOnClick();
            }
        });



        tvMbledhja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AllGamesMathActivity.this, MbledhjaActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ivMbledhja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvMbledhja.callOnClick();
            }
        });


        tvZbritja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AllGamesMathActivity.this, ZbritjaActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ivZbritja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvZbritja.callOnClick();
            }
        });


        tvShumezimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AllGamesMathActivity.this, ShumezimiActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ivShumezimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvShumezimi.callOnClick();
            }
        });



        tvPjesetimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The flag is re-read from Prefs on every tap, so a reward earned earlier opens
                // the division game without the popup.
                if(Prefs.getBoolean(AllGamesMathActivity.this, "rewardedKey")){
                    Intent i = new Intent(AllGamesMathActivity.this, PjesetimiActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                }else{
                    // The popup appears only when an ad is ready to show; otherwise a short toast
                    // is shown and the popup stays hidden.
                    if(mRewardedVideoAd.isLoaded()){
                        cl_rewarded_ad_popup.setVisibility(View.VISIBLE);
                    }else{
                        System.out.println("aa22aa: ncuk lloduuuuuuuuuu");
                        Toast.makeText(AllGamesMathActivity.this, "Nuk jeni i lidhur ne internet!", Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });

        ivPjesetimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPjesetimi.callOnClick();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // If the ad is not loaded at this point, OK does nothing and the popup stays
                 // open; only Cancel or onRewarded hide it.
                 if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                 }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only hides the popup; the lock icon and the saved flag are left
                // unchanged.
                cl_rewarded_ad_popup.setVisibility(View.GONE);
            }
        });

    }

    private void findViews() {
        mAdView = findViewById(R.id.adView);
        tvNumrat = findViewById(R.id.tvNumrat);
        tvNumratorja = findViewById(R.id.tvNumratorja);
        tvRadhitja = findViewById(R.id.tvRadhitja);
        tvMbledhja = findViewById(R.id.tvMbledhja);
        tvZbritja = findViewById(R.id.tvZbritja);
        tvShumezimi = findViewById(R.id.tvShumezimi);
        tvPjesetimi = findViewById(R.id.tvPjesetimi);
        ivNumrat = findViewById(R.id.numbersImageView);
        ivNumratorja = findViewById(R.id.numratorjaImageView);
        ivRadhitja = findViewById(R.id.radhitjaImageView);
        ivMbledhja = findViewById(R.id.mbledhjaImageView);
        ivZbritja = findViewById(R.id.zbritjaImageView);
        ivShumezimi = findViewById(R.id.shumezimiImageView);
        ivPjesetimi = findViewById(R.id.pjesetimiImageView);
        ivLock = findViewById(R.id.lockImageView);
        cl_rewarded_ad_popup = findViewById(R.id.cl_rewarded_ad_popup);
        btnOk = findViewById(R.id.btnOk);
        btnCancel = findViewById(R.id.btnCancel);
        tvRewardedText = findViewById(R.id.tv_rewarded_text);
    }

    /**
     * Requests a banner for the adView; this runs once per onCreate.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupFont() {
        // The font is loaded from assets again on every onCreate and applied to all labels, the
        // popup text and both popup buttons.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        tvNumrat.setTypeface(regularTypeface);
        tvNumratorja.setTypeface(regularTypeface);
        tvRadhitja.setTypeface(regularTypeface);
        tvMbledhja.setTypeface(regularTypeface);
        tvZbritja.setTypeface(regularTypeface);
        tvShumezimi.setTypeface(regularTypeface);
        tvPjesetimi.setTypeface(regularTypeface);
        tvRewardedText.setTypeface(regularTypeface);
        btnOk.setTypeface(regularTypeface);
        btnCancel.setTypeface(regularTypeface);
    }

    @Override
    public void onBackPressed() {

        // While the rewarded popup is visible, back is ignored, so the popup can only be closed
        // with Cancel or by earning the reward.
        if(cl_rewarded_ad_popup.getVisibility() == View.VISIBLE){
            return;
        }

        super.onBackPressed();
        finish();
        // Uses the same fade pair as the game launches, so leaving this screen looks the same as
        // entering a game.
        overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
    }

    @Override
    public void onResume() {
        // The ad is resumed together with the activity, matching the pause call in onPause.
        mRewardedVideoAd.resume(this);
        super.onResume();
        playMusic();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
        // Stopping also releases the player, so opening a game silences this screen's music;
        // coming back triggers onResume, which starts a fresh player from the beginning of the
        // track.
        stopMusic();
    }

    @Override
    public void onDestroy() {
        // Releases the rewarded ad instance together with the activity.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * The following empty callbacks exist only because the listener interface requires them; load
     * failures therefore produce no feedback here, and the division tap shows the toast instead.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A new ad is requested after every close, whether or not the reward was earned.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Persisting the flag unlocks division in later sessions; hiding the lock and the popup
        // here updates the current screen right away.
        Prefs.saveBoolean(AllGamesMathActivity.this, "rewardedKey", true);
        ivLock.setVisibility(View.GONE);
        cl_rewarded_ad_popup.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }



    /**
     * Stops and releases the player and drops the reference so a new one can be created. If stop
     * or release throws, the exception is printed and isBgnPlaying stays true.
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
        // Stopping first ensures that a previous player is released before setMusic replaces the
        // reference.
        stopMusic();
        // False after a normal stopMusic; it stays true only when stopMusic threw, in which case
        // no second player is started.
        if (!isBgnPlaying) {
            try {
                setMusic();
                background_music.start();
                isBgnPlaying = true;
            } catch (Exception e) {
            }
        }
    }

    private void setMusic() {
        // MediaPlayer.create returns an already prepared player, which is why playMusic can call
        // start right after this method.
        background_music = MediaPlayer.create(this, R.raw.background_music_sunny);
        // Looping keeps the track repeating until stopMusic releases the player.
        background_music.setLooping(true);
        // MediaPlayer volume is a scalar from 0.0 to 1.0, so this plays at half volume on both
        // channels.
        background_music.setVolume(0.5f, 0.5f);
    }
}
