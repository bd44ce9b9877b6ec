/*
 * Shows alphabet cards, one picture, one letter image and one word each, stepped through with left
 * and right arrows: 26 English cards or 36 Albanian cards, chosen by the boolean preference
 * "isEnglish". The shared field counter picks the card. next, previous and showCard redraw the
 * views from it, and in Albanian mode startAndControllMediaPlayer builds a player whose clip
 * setSoundOfCard picks from the same counter. Playback is driven through the pause button: its tag
 * holds "play" or "pause", the ready callback clicks it to start the clip, and the completion
 * callback clicks it again to stop. The player is freed in onPause and rebuilt in onRestart, while
 * a banner and a full-screen ad load at creation and the full-screen one is shown when the screen
 * is left.
 */
package com.ls.beeapps.alfabetishqip.alfabeti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.homescreen.MainActivity;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

/**
 * All state lives in fields shared by the click handlers, the media callbacks and the lifecycle
 * methods: counter, the current player with its two callbacks, and the isPlaying and isReleased
 * flags. Every shown caller of startAndControllMediaPlayer runs on the main thread, and
 * runOnUiThread runs its action at once in that case. So the player is rebuilt before the calling
 * handler returns.
 */
public class AlfabetiActivity extends Activity {

    /**
     * Shows the card's word. setupFont gives it the typeface loaded from assets.
     */
    TextView tvName;
    /**
     * ivLeft and ivRight step through the cards and are hidden at the ends of the range. ivPause
     * toggles playback and stores its state in its view tag. ivAnimal and ivLetter show the card's
     * picture and letter, and ivHome returns to the main screen.
     */
    ImageView ivLeft, ivPause, ivRight, ivAnimal, ivLetter, ivHome;

    /**
     * Current card index, starting at 1 on the first card. next() stops it at 36 or 26 depending
     * on language, and previous() stops it at 1. The switches in showCard, previous and
     * setSoundOfCard only handle values inside those ranges.
     */
    int counter = 1;

    /**
     * Null until the first build and null again after release. In English mode nothing in this
     * class builds it, so resume, pause and release skip it. prepare swaps in the player returned
     * by MediaPlayer.create for the current card.
     */
    MediaPlayer mediaPlayer;
    /**
     * Runs when the current clip completes, through the listener set in prepare. Each rebuild
     * replaces it and onPause sets it to null, and the completion listener checks for null before
     * calling it.
     */
    public VideoFinishedPlaying videoFinishedPlaying;
    /**
     * Reports that the clip is ready. prepare calls it directly, and onPause clears it so no ready
     * report can click the pause button after the player is freed.
     */
    public MediaPlayerIsPrepared mediaPlayerIsPrepared;
    /**
     * Banner ad from the layout. Loaded in setupFullscreenAd and paused, resumed and destroyed
     * along with the activity.
     */
    private AdView mAdView;
    /**
     * Full-screen ad. Created in setupFullscreenAd and reloaded after each close, so the home
     * click and onPause can show it when isLoaded is true.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Tracks whether resume was the last call, rather than asking the player. resume calls start
     * only while it is false, and pause calls pause only while it is true. release clears it, so a
     * rebuilt player begins in the not-playing state.
     */
    private boolean isPlaying = false;
    /**
     * Set by release and cleared when a new player is built. getIsReleased is checked before
     * releasing again in the home click and in onPause.
     */
    private boolean isReleased = false;
    /**
     * Kept in a field after setupFont loads it. Only tvName uses it.
     */
    Typeface regularTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before findViews, or every findViewById below returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alfabeti);

        // Every later step uses the view fields, so binding them has to come first. onClicks and
        // onTouchs would otherwise throw on null views.
        findViews();
        onClicks();
        onTouchs();
        // The ad setup needs mAdView, which findViews has just bound.
        setupFullscreenAd();
        // counter is still 1 here, so this hides the left arrow and shows the right one for both
        // languages.
        setupVisibilityOfLeftRightButton();

        //sounds
        if (!Prefs.getBoolean(AlfabetiActivity.this, "isEnglish")) {
            // Albanian mode builds the player for card 1. Nothing in onCreate sets ivPause's tag
            // or the card images, so the first card's views and whether the ready click starts the
            // clip depend on what the layout defines.
            startAndControllMediaPlayer();
        } else {
            // English mode has no audio, and showCard is not called during creation, so card 1 is
            // drawn here with the same values as case 1 of the English table.
            ivAnimal.setImageResource(R.drawable.airplane);
            ivLetter.setImageResource(R.drawable.a_letter);
            tvName.setText("Airplane");
        }

        // Runs after tvName is bound and after its text may have been set. The typeface applies to
        // the view, so the order against setText does not matter.
        setupFont();

    }

    /**
     * Loads the font from the app's assets each time the activity is created and applies it to the
     * word view only. The arrows and images are not affected.
     */
    private void setupFont() {
        regularTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/chalkboard_se_regular.ttf");
        tvName.setTypeface(regularTypeface);
    }

    /**
     * Builds the player for the card at counter and wires two callbacks. When the clip is ready,
     * the pause button is clicked once. When it ends, playback flips back to paused. prepare() runs
     * after both callbacks are assigned, because it reports the ready clip at once.
     */
    private void startAndControllMediaPlayer() {
        // Each shown caller is already on the main thread, where runOnUiThread runs the action
        // immediately. The old player is therefore freed and the new one prepared before the click
        // handler, onCreate or onRestart returns.
        AlfabetiActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The previous card's player is freed before the next one is built.
                release();
                // This blank player is what prepare compares against: it is kept only if
                // setSoundOfCard finds no clip for counter, and is freed otherwise.
                mediaPlayer = new MediaPlayer();
                // Cleared right after the build so that onPause and the home click, which check
                // getIsReleased, will free this new player.
                isReleased = false;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


                // Arrow clicks and onRestart set ivPause's tag to "play" before calling here. The
                // click therefore resumes: start is called, the tag becomes "pause" and the pause
                // icon is shown. With tag "pause", the same click would pause instead.
                mediaPlayerIsPrepared = new MediaPlayerIsPrepared() {
                    @Override
                    public void mediaPlayerIsPrepared() {
                        ivPause.callOnClick();
                    }
                };

                // Completion only acts when the tag is "pause", meaning the clip was playing
                // through the button. The click then runs pause, which clears isPlaying, sets the
                // tag to "play" and shows the play icon, so a later play click calls start again.
                videoFinishedPlaying = new VideoFinishedPlaying() {
                    @Override
                    public void onFinished() {

                        if (ivPause.getTag().toString().equalsIgnoreCase("pause")) {
                            ivPause.callOnClick();

                            // 36 is the last Albanian card, so its clip finishing closes the
                            // screen with the fade used by the other exits. English mode never
                            // builds a player, so this path only runs in Albanian mode.
                            if (counter == 36) {
                                finish();
                                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                            }
                        }
                    }
                };
                // Both callbacks are set by now, and prepare reports readiness synchronously, so
                // the ready click runs inside this call.
                prepare();
            }
        });
    }


    /**
     * Completion hook for the current clip, fired by the listener that prepare attaches to the
     * player. The activity keeps one instance in videoFinishedPlaying and builds a new one on
     * every rebuild.
     */
    public interface VideoFinishedPlaying {
        void onFinished();
    }

    /**
     * Chooses the clip for counter, registers the completion listener and reports the clip as
     * ready. MediaPlayer.create has already prepared it, so it is not prepared again. Any
     * exception thrown here is swallowed, so a failed clip leaves the screen silent with no error
     * shown.
     */
    public void prepare() {
        try {
            // The created player replaces the one built in startAndControllMediaPlayer, which is
            // freed here.
            MediaPlayer fresh = mediaPlayer;
            // For counter 1 to 36 this replaces mediaPlayer with a newly created player. For any
            // other value mediaPlayer stays the blank player, fresh equals it, and nothing is
            // released.
            setSoundOfCard();
            // Identity comparison: the blank player is freed only when setSoundOfCard assigned a
            // different instance, so the player now in use is never the one released.
            if (mediaPlayer != fresh) {
                fresh.release();
            }
            // Attached to the created player, not the blank one, so completion of the card's clip
            // reaches videoFinishedPlaying. The null check lets onPause detach the callback by
            // clearing the field.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (videoFinishedPlaying != null) {
                        videoFinishedPlaying.onFinished();
                    }
                }
            });
            // No OnPreparedListener is used because the player is already prepared. The ready
            // callback, and through it the first resume, runs before prepare returns.
            if (mediaPlayerIsPrepared != null) {
                mediaPlayerIsPrepared.mediaPlayerIsPrepared();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called once the player is prepared. The activity uses it to start playback automatically.
     */
    public interface MediaPlayerIsPrepared {
        void mediaPlayerIsPrepared();
    }

    /**
     * Starts or continues the current clip. With no player, as in English mode or after release,
     * it does nothing and leaves isPlaying false. A second call while playing is skipped by the
     * flag.
     */
    public void resume() {
        if (mediaPlayer != null && !isPlaying) {
            isPlaying = true;
            mediaPlayer.start();
        }
    }

    /**
     * Pauses the current clip and clears isPlaying. Arrow clicks call it before a rebuild, and
     * with no player or with isPlaying already false it does nothing.
     */
    public void pause() {
        if (mediaPlayer != null && isPlaying) {
            isPlaying = false;
            mediaPlayer.pause();
        }
    }

    /**
     * Stops the player and returns it to its idle state without freeing it. Unlike the other
     * player methods it has no null check, so it needs a built player. It leaves isPlaying and
     * isReleased unchanged.
     */
    public void reset() {
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    /**
     * Frees the current player and drops the reference. With no player it changes nothing, so
     * isReleased keeps its previous value. startAndControllMediaPlayer calls it first so that only
     * one player is held at a time.
     */
    public void release() {
        if (mediaPlayer != null) {
            isPlaying = false;
            isReleased = true;
            // Resetting before releasing stops any playback first, so no completion event follows
            // the release.
            mediaPlayer.reset();
            mediaPlayer.release();
            // Setting the field to null makes resume, pause, onResume and a second release skip
            // the freed player instead of calling into it.
            mediaPlayer = null;
        }
    }

    /**
     * Returns the flag kept by resume, pause and release, not the player's own state. After a clip
     * ends by itself the flag stays true until the completion callback clicks pause.
     */
    public boolean getIsPlaying() {
        return this.isPlaying;
    }

    /**
     * True from release until the next build. It starts false, so onPause and the home click still
     * call release before any player exists, and release then does nothing.
     */
    public boolean getIsReleased() {
        return this.isReleased;
    }

    /**
     * Maps counter to the clip of the Albanian card with the same number in showCard and previous.
     * For example, 4 gives q_qadra_audio for the "Çadra" card and 17 gives ll_llampa_audio for
     * "Llampa". MediaPlayer.create returns a prepared player, or null when it fails. Values
     * outside 1 to 36 leave mediaPlayer unchanged. Reordering cards means changing the case
     * numbers here and in both Albanian tables together.
     */
    private void setSoundOfCard() {
        // Set sounds depending the counter
        switch (counter) {
            case 1:
                mediaPlayer = MediaPlayer.create(this, R.raw.a_ariu_audio);
                break;
            case 2:
                mediaPlayer = MediaPlayer.create(this, R.raw.b_breshka_audio);
                break;
            case 3:
                mediaPlayer = MediaPlayer.create(this, R.raw.c_cjapi_audio);
                break;
            case 4:
                mediaPlayer = MediaPlayer.create(this, R.raw.q_qadra_audio);
                break;
            case 5:
                mediaPlayer = MediaPlayer.create(this, R.raw.d_delja_audio);
                break;
            case 6:
                mediaPlayer = MediaPlayer.create(this, R.raw.dh_dhelpra_audio);
                break;
            case 7:
                mediaPlayer = MediaPlayer.create(this, R.raw.e_elefanti_audio);
                break;
            case 8:
                mediaPlayer = MediaPlayer.create(this, R.raw.e_embelsira_audio);
                break;
            case 9:
                mediaPlayer = MediaPlayer.create(this, R.raw.f_flutura_audio);
                break;
            case 10:
                mediaPlayer = MediaPlayer.create(this, R.raw.g_gomari_audio);
                break;
            case 11:
                mediaPlayer = MediaPlayer.create(this, R.raw.gj_gjarpri_audio);
                break;
            case 12:
                mediaPlayer = MediaPlayer.create(this, R.raw.h_huti_audio);
                break;
            case 13:
                mediaPlayer = MediaPlayer.create(this, R.raw.i_iriqi_audio);
                break;
            case 14:
                mediaPlayer = MediaPlayer.create(this, R.raw.j_jasteku_audio);
                break;
            case 15:
                mediaPlayer = MediaPlayer.create(this, R.raw.k_kali_audio);
                break;
            case 16:
                mediaPlayer = MediaPlayer.create(this, R.raw.l_lopa_audio);
                break;
            case 17:
                mediaPlayer = MediaPlayer.create(this, R.raw.ll_llampa_audio);
                break;
            case 18:
                mediaPlayer = MediaPlayer.create(this, R.raw.m_majmuni_audio);
                break;
            case 19:
                mediaPlayer = MediaPlayer.create(this, R.raw.n_nendetesja_audio);
                break;
            case 20:
                mediaPlayer = MediaPlayer.create(this, R.raw.nj_njeriu_audio);
                break;
            case 21:
                mediaPlayer = MediaPlayer.create(this, R.raw.o_oktapodi_audio);
                break;
            case 22:
                mediaPlayer = MediaPlayer.create(this, R.raw.p_peshku_audio);
                break;
            case 23:
                mediaPlayer = MediaPlayer.create(this, R.raw.q_qeni_audio);
                break;
            case 24:
                mediaPlayer = MediaPlayer.create(this, R.raw.r_rosa_audio);
                break;
            case 25:
                mediaPlayer = MediaPlayer.create(this, R.raw.rr_rrota_audio);
                break;
            case 26:
                mediaPlayer = MediaPlayer.create(this, R.raw.s_syzet_audio);
                break;
            case 27:
                mediaPlayer = MediaPlayer.create(this, R.raw.sh_shtepia_audio);
                break;
            case 28:
                mediaPlayer = MediaPlayer.create(this, R.raw.t_treni_audio);
                break;
            case 29:
                mediaPlayer = MediaPlayer.create(this, R.raw.th_thesari_audio);
                break;
            case 30:
                mediaPlayer = MediaPlayer.create(this, R.raw.u_ujku_audio);
                break;
            case 31:
                mediaPlayer = MediaPlayer.create(this, R.raw.v_violina_audio);
                break;
            case 32:
                mediaPlayer = MediaPlayer.create(this, R.raw.x_xehetari_audio);
                break;
            case 33:
                mediaPlayer = MediaPlayer.create(this, R.raw.xh_xhaketa_audio);
                break;
            case 34:
                mediaPlayer = MediaPlayer.create(this, R.raw.y_ylli_audio);
                break;
            case 35:
                mediaPlayer = MediaPlayer.create(this, R.raw.z_zebra_audio);
                break;
            case 36:
                mediaPlayer = MediaPlayer.create(this, R.raw.zh_zhytesi_audio);
                break;
        }
    }

    /**
     * Gives the four buttons the same press effect: scaled up by 5% on ACTION_DOWN and back to
     * normal on ACTION_UP. Only those two actions change the scale. Each listener returns false,
     * so the view still handles the event and the click listeners from onClicks still fire.
     */
    private void onTouchs() {

        ivLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivLeft.setScaleX(1.05f);
                    ivLeft.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivLeft.setScaleX(1);
                    ivLeft.setScaleY(1);
                }
                // Returning true here would consume the touch and stop the click on the left arrow
                // from firing.
                return false;
            }
        });

        // Same press effect for the right arrow, again returning false so next still runs on
        // click.
        ivRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivRight.setScaleX(1.05f);
                    ivRight.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivRight.setScaleX(1);
                    ivRight.setScaleY(1);
                }
                return false;
            }
        });

        // Same press effect for the home button. Its click leaves the screen, so ACTION_UP may
        // arrive after navigation has started.
        ivHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivHome.setScaleX(1.05f);
                    ivHome.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivHome.setScaleX(1);
                    ivHome.setScaleY(1);
                }
                return false;
            }
        });

        // Same press effect for the play and pause button. Clicks triggered with callOnClick do
        // not pass through this listener.
        ivPause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivPause.setScaleX(1.05f);
                    ivPause.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivPause.setScaleX(1);
                    ivPause.setScaleY(1);
                }
                return false;
            }
        });
    }

    private void onClicks() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // counter changes and the views redraw before the player is touched, so the clip
                // rebuilt below belongs to the new card. On card 1, previous only redraws.
                previous();
                //is always paused when button Previous is pressed
                pause();
                // Setting the tag to "play" makes the ready callback of the rebuilt player resume
                // it, so the new card's clip starts by itself. The icon is updated by that click,
                // not here.
                ivPause.setTag("play");
                // In English mode no player is built. The tag is still "play", so the next button
                // press runs resume, which does nothing without a player.
                if (!Prefs.getBoolean(AlfabetiActivity.this, "isEnglish")) {
                    startAndControllMediaPlayer();
                }
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the previous button: advance and redraw, pause, reset the tag to
                // "play", then rebuild the player in Albanian mode. At the last card next()
                // leaves counter unchanged, so the card stays as it is and its clip is rebuilt.
                next();
                //is always paused when button Next is pressed
                pause();
                ivPause.setTag("play");
                if (!Prefs.getBoolean(AlfabetiActivity.this, "isEnglish")) {
                    startAndControllMediaPlayer();
                }
            }
        });

        // Leaves for the main screen, showing the full-screen ad first when one has loaded.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no ad has finished loading, navigation continues without one.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                // The check only skips release when a release has already happened. release is
                // null-safe either way.
                if (!getIsReleased()) {
                    release();
                }
                // Starts the main screen explicitly and finishes this one, so it leaves the back
                // stack. finish also leads to onPause, whose release check then finds the player
                // already freed.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        // The tag names the action the button offers: "play" while stopped and "pause" while
        // playing. A click performs that action and flips the tag and icon together. For example,
        // tag "play" runs resume, sets "pause" and shows the pause icon. The comparison ignores
        // case, and the tag must be set before the first click, because getTag().toString() is
        // called on it. The ready and completion callbacks trigger this same handler through
        // callOnClick.
        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivPause.getTag().toString().equalsIgnoreCase("play")) {
                    resume();
                    ivPause.setTag("pause");
                    ivPause.setImageResource(R.drawable.pause);
                } else {
                    pause();
                    ivPause.setTag("play");
                    ivPause.setImageResource(R.drawable.play);
                }
            }
        });

    }

    /**
     * Binds the fields to the views of activity_alfabeti. Only ivAnimal, ivLetter and tvName
     * change per card, while the arrows change only in visibility.
     */
    private void findViews() {
        ivHome = findViewById(R.id.iv_home);
        ivLeft = findViewById(R.id.iv_left);
        ivPause = findViewById(R.id.ivPause);
        ivRight = findViewById(R.id.iv_right);
        ivLetter = findViewById(R.id.iv_letter);
        ivAnimal = findViewById(R.id.iv_animal);
        tvName = findViewById(R.id.tv_name);
        // The banner is taken from the layout rather than created in code, so setupFullscreenAd
        // only has to load it.
        mAdView = findViewById(R.id.adView);
    }

    /**
     * Hides the left arrow on card 1 and the right arrow on the last card (26 in English, 36 in
     * Albanian), and shows both otherwise. INVISIBLE keeps their space in the layout so other
     * views do not shift. For example, Albanian counter 36 hides the right arrow only. showCard
     * and previous repeat this rule, so all three copies have to change together.
     */
    private void setupVisibilityOfLeftRightButton() {
        if (Prefs.getBoolean(this, "isEnglish")) {
            if (counter <= 1) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (counter == 26) {
                ivRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            }
        } else {
            if (counter <= 1) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (counter == 36) {
                ivRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the full-screen ad with its unit id from a string resource and requests the first
     * one. onAdClosed requests the next, so an ad can be ready for the following show. The banner
     * then loads with a plain request.
     */
    private void setupFullscreenAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown full-screen ad cannot be shown again, so a new load starts as soon as it
                // is closed.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // Create an ad request for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a request that names a test device and starts loading. Loading is asynchronous, and
     * isLoaded stays false until it completes, so earlier show attempts are skipped.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Draws the card for the current counter without changing it, and updates the left and right
     * button visibility. next() calls it after incrementing. English mode uses 26 cards and
     * Albanian mode uses 36, and values outside the range leave the previous card on screen.
     */
    public void showCard() {
        // Same arrow rule as setupVisibilityOfLeftRightButton, applied here because next changes
        // counter after onCreate has set the arrows.
        if (Prefs.getBoolean(this, "isEnglish")) {
            if (counter <= 1) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (counter == 26) {
                ivRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            }
            // One English card per letter A to Z, where the case number is the letter's position.
            // For example, 4 is D with "Dog" and 26 is Z with "Zebra".
            switch (counter) {
                case 1:
                    ivAnimal.setImageResource(R.drawable.airplane);
                    ivLetter.setImageResource(R.drawable.a_letter);
                    tvName.setText("Airplane");
                    break;
                case 2:
                    ivAnimal.setImageResource(R.drawable.bear);
                    ivLetter.setImageResource(R.drawable.b_letter);
                    tvName.setText("Bear");
                    break;
                case 3:
                    ivAnimal.setImageResource(R.drawable.camel);
                    ivLetter.setImageResource(R.drawable.c_letter);
                    tvName.setText("Camel");
                    break;
                case 4:
                    ivAnimal.setImageResource(R.drawable.dog);
                    ivLetter.setImageResource(R.drawable.d_letter);
                    tvName.setText("Dog");
                    break;
                case 5:
                    ivAnimal.setImageResource(R.drawable.elephant);
                    ivLetter.setImageResource(R.drawable.e_letter);
                    tvName.setText("Elephant");
                    break;
                case 6:
                    ivAnimal.setImageResource(R.drawable.fox);
                    ivLetter.setImageResource(R.drawable.f_letter);
                    tvName.setText("Fox");
                    break;
                case 7:
                    ivAnimal.setImageResource(R.drawable.goat);
                    ivLetter.setImageResource(R.drawable.g_letter);
                    tvName.setText("Goat");
                    break;
                case 8:
                    ivAnimal.setImageResource(R.drawable.horse);
                    ivLetter.setImageResource(R.drawable.h_letter);
                    tvName.setText("Horse");
                    break;
                case 9:
                    ivAnimal.setImageResource(R.drawable.ice_cream);
                    ivLetter.setImageResource(R.drawable.i_letter);
                    tvName.setText("Ice Cream");
                    break;
                case 10:
                    ivAnimal.setImageResource(R.drawable.jacket);
                    ivLetter.setImageResource(R.drawable.j_letter);
                    tvName.setText("Jacket");
                    break;
                case 11:
                    ivAnimal.setImageResource(R.drawable.kids);
                    ivLetter.setImageResource(R.drawable.k_letter);
                    tvName.setText("Kids");
                    break;
                case 12:
                    ivAnimal.setImageResource(R.drawable.lion);
                    ivLetter.setImageResource(R.drawable.l_letter);
                    tvName.setText("Lion");
                    break;
                case 13:
                    ivAnimal.setImageResource(R.drawable.monkey);
                    ivLetter.setImageResource(R.drawable.m_letter);
                    tvName.setText("Monkey");
                    break;
                case 14:
                    ivAnimal.setImageResource(R.drawable.nine);
                    ivLetter.setImageResource(R.drawable.n_letter);
                    tvName.setText("Nine");
                    break;
                case 15:
                    ivAnimal.setImageResource(R.drawable.orange);
                    ivLetter.setImageResource(R.drawable.o_letter);
                    tvName.setText("Orange");
                    break;
                case 16:
                    ivAnimal.setImageResource(R.drawable.panda);
                    ivLetter.setImageResource(R.drawable.p_letter);
                    tvName.setText("Panda");
                    break;
                case 17:
                    ivAnimal.setImageResource(R.drawable.question);
                    ivLetter.setImageResource(R.drawable.q_letter);
                    tvName.setText("Question");
                    break;
                case 18:
                    ivAnimal.setImageResource(R.drawable.rabbit);
                    ivLetter.setImageResource(R.drawable.r_letter);
                    tvName.setText("Rabbit");
                    break;
                case 19:
                    ivAnimal.setImageResource(R.drawable.submarine);
                    ivLetter.setImageResource(R.drawable.s_letter);
                    tvName.setText("Submarine");
                    break;
                case 20:
                    ivAnimal.setImageResource(R.drawable.tiger);
                    ivLetter.setImageResource(R.drawable.t_letter);
                    tvName.setText("Tiger");
                    break;
                case 21:
                    ivAnimal.setImageResource(R.drawable.umbrella);
                    ivLetter.setImageResource(R.drawable.u_letter);
                    tvName.setText("Umbrella");
                    break;
                case 22:
                    ivAnimal.setImageResource(R.drawable.violine);
                    ivLetter.setImageResource(R.drawable.v_letter);
                    tvName.setText("Violine");
                    break;
                case 23:
                    ivAnimal.setImageResource(R.drawable.wolf);
                    ivLetter.setImageResource(R.drawable.w_letter);
                    tvName.setText("Wolf");
                    break;
                case 24:
                    // Card 24 shows the letter drawable in both image views, and the word carries
                    // a capital X.
                    ivAnimal.setImageResource(R.drawable.x_letter);
                    ivLetter.setImageResource(R.drawable.x_letter);
                    tvName.setText("foX");
                    break;
                case 25:
                    ivAnimal.setImageResource(R.drawable.yellow_star);
                    ivLetter.setImageResource(R.drawable.y_letter);
                    tvName.setText("Yellow Star");
                    break;
                case 26:
                    ivAnimal.setImageResource(R.drawable.zebra);
                    ivLetter.setImageResource(R.drawable.z_letter);
                    tvName.setText("Zebra");
                    break;
            }
        } else //if shqip
        {
            // Albanian range ends at 36, so that card hides the right arrow.
            if (counter <= 1) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (counter == 36) {
                ivRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            }
            // Albanian cards follow the 36-letter Albanian alphabet, including Ç, Ë and the
            // digraphs. Each number must match the clip chosen in setSoundOfCard: for example, 6
            // is dh_letter with "Dhelpra" and the dhelpra clip.
            switch (counter) {

                case 1:
                    ivAnimal.setImageResource(R.drawable.bear);
                    ivLetter.setImageResource(R.drawable.a_letter);
                    tvName.setText("Ariu");
                    break;
                case 2:
                    ivAnimal.setImageResource(R.drawable.turtle);
                    ivLetter.setImageResource(R.drawable.b_letter);
                    tvName.setText("Breshka");
                    break;
                case 3:
                    ivAnimal.setImageResource(R.drawable.goat);
                    ivLetter.setImageResource(R.drawable.c_letter);
                    tvName.setText("Cjapi");
                    break;
                case 4:
                    ivAnimal.setImageResource(R.drawable.umbrella);
                    ivLetter.setImageResource(R.drawable.q_e_forte_letter);
                    // Ç is card 4, placed after C, which matches the order of the clips in
                    // setSoundOfCard.
                    tvName.setText("Çadra");
                    break;
                case 5:
                    ivAnimal.setImageResource(R.drawable.sheep);
                    ivLetter.setImageResource(R.drawable.d_letter);
                    tvName.setText("Delja");
                    break;
                case 6:
                    ivAnimal.setImageResource(R.drawable.fox);
                    ivLetter.setImageResource(R.drawable.dh_letter);
                    tvName.setText("Dhelpra");
                    break;
                case 7:
                    ivAnimal.setImageResource(R.drawable.elephant);
                    ivLetter.setImageResource(R.drawable.e_letter);
                    tvName.setText("Elefanti");
                    break;
                case 8:
                    ivAnimal.setImageResource(R.drawable.cake);
                    ivLetter.setImageResource(R.drawable.ee_letter);
                    tvName.setText("Ëmbëlsira");
                    break;
                case 9:
                    ivAnimal.setImageResource(R.drawable.butterfly);
                    ivLetter.setImageResource(R.drawable.f_letter);
                    tvName.setText("Flutura");
                    break;
                case 10:
                    ivAnimal.setImageResource(R.drawable.donkey);
                    ivLetter.setImageResource(R.drawable.g_letter);
                    tvName.setText("Gomari");
                    break;
                case 11:
                    ivAnimal.setImageResource(R.drawable.snake);
                    ivLetter.setImageResource(R.drawable.gj_letter);
                    tvName.setText("Gjarpri");
                    break;
                case 12:
                    ivAnimal.setImageResource(R.drawable.owl);
                    ivLetter.setImageResource(R.drawable.h_letter);
                    tvName.setText("Huti");
                    break;
                case 13:
                    ivAnimal.setImageResource(R.drawable.hedgehog);
                    ivLetter.setImageResource(R.drawable.i_letter);
                    tvName.setText("Iriqi");
                    break;
                case 14:
                    ivAnimal.setImageResource(R.drawable.pillow);
                    ivLetter.setImageResource(R.drawable.j_letter);
                    tvName.setText("Jastëku");
                    break;
                case 15:
                    ivAnimal.setImageResource(R.drawable.horse);
                    ivLetter.setImageResource(R.drawable.k_letter);
                    tvName.setText("Kali");
                    break;
                case 16:
                    ivAnimal.setImageResource(R.drawable.cow);
                    ivLetter.setImageResource(R.drawable.l_letter);
                    tvName.setText("Lopa");
                    break;
                case 17:
                    ivAnimal.setImageResource(R.drawable.lamp);
                    ivLetter.setImageResource(R.drawable.ll_letter);
                    tvName.setText("Llampa");
                    break;
                case 18:
                    ivAnimal.setImageResource(R.drawable.monkey);
                    ivLetter.setImageResource(R.drawable.m_letter);
                    tvName.setText("Majmuni");
                    break;
                case 19:
                    ivAnimal.setImageResource(R.drawable.submarine);
                    ivLetter.setImageResource(R.drawable.n_letter);
                    tvName.setText("Nëndetësja");
                    break;
                case 20:
                    ivAnimal.setImageResource(R.drawable.human);
                    ivLetter.setImageResource(R.drawable.nj_letter);
                    tvName.setText("Njeriu");
                    break;
                case 21:
                    ivAnimal.setImageResource(R.drawable.octopus);
                    ivLetter.setImageResource(R.drawable.o_letter);
                    tvName.setText("Oktapodi");
                    break;
                case 22:
                    ivAnimal.setImageResource(R.drawable.fish);
                    ivLetter.setImageResource(R.drawable.p_letter);
                    tvName.setText("Peshku");
                    break;
                case 23:
                    ivAnimal.setImageResource(R.drawable.dog);
                    ivLetter.setImageResource(R.drawable.q_letter);
                    tvName.setText("Qeni");
                    break;
                case 24:
                    ivAnimal.setImageResource(R.drawable.duck);
                    ivLetter.setImageResource(R.drawable.r_letter);
                    tvName.setText("Rosa");
                    break;
                case 25:
                    ivAnimal.setImageResource(R.drawable.wheel);
                    ivLetter.setImageResource(R.drawable.rr_letter);
                    tvName.setText("Rrota");
                    break;
                case 26:
                    ivAnimal.setImageResource(R.drawable.glases);
                    ivLetter.setImageResource(R.drawable.s_letter);
                    tvName.setText("Syzet");
                    break;
                case 27:
                    ivAnimal.setImageResource(R.drawable.house);
                    ivLetter.setImageResource(R.drawable.sh_letter);
                    tvName.setText("Shtëpia");
                    break;
                case 28:
                    ivAnimal.setImageResource(R.drawable.train);
                    ivLetter.setImageResource(R.drawable.t_letter);
                    tvName.setText("Treni");
                    break;
                case 29:
                    ivAnimal.setImageResource(R.drawable.treasure);
                    ivLetter.setImageResource(R.drawable.th_letter);
                    tvName.setText("Thesari");
                    break;
                case 30:
                    ivAnimal.setImageResource(R.drawable.wolf);
                    ivLetter.setImageResource(R.drawable.u_letter);
                    tvName.setText("Ujku");
                    break;
                case 31:
                    ivAnimal.setImageResource(R.drawable.violine);
                    ivLetter.setImageResource(R.drawable.v_letter);
                    tvName.setText("Violina");
                    break;
                case 32:
                    ivAnimal.setImageResource(R.drawable.miners);
                    ivLetter.setImageResource(R.drawable.x_letter);
                    tvName.setText("Xehëtari");
                    break;
                case 33:
                    ivAnimal.setImageResource(R.drawable.jacket);
                    ivLetter.setImageResource(R.drawable.xh_letter);
                    tvName.setText("Xhaketa");
                    break;
                case 34:
                    ivAnimal.setImageResource(R.drawable.star);
                    ivLetter.setImageResource(R.drawable.y_letter);
                    tvName.setText("Ylli");
                    break;
                case 35:
                    ivAnimal.setImageResource(R.drawable.zebra);
                    ivLetter.setImageResource(R.drawable.z_letter);
                    tvName.setText("Zebra");
                    break;
                case 36:
                    ivAnimal.setImageResource(R.drawable.diver);
                    ivLetter.setImageResource(R.drawable.zh_letter);
                    tvName.setText("Zhytësi");
                    break;

            }
        }
    }

    /**
     * Moves forward one card unless already on the last one, which is 26 in English and 36 in
     * Albanian. At the end it does nothing, not even a redraw. showCard is only called when
     * counter actually changes.
     */
    public void next() {
        if (Prefs.getBoolean(this, "isEnglish")) {
            // English bound: from 25 counter becomes 26 and card Z is drawn, while at 26 the call
            // has no effect.
            if (counter < 26) {
                counter++;
                showCard();
            }
        } else {
            // Albanian bound: from 35 counter becomes 36, and the right arrow is hidden by
            // showCard.
            if (counter < 36) {
                counter++;
                showCard();
            }
        }
    }

    /**
     * Moves back one card, stopping at 1, and then always redraws. Pressing it on card 1 repaints
     * card 1. The body repeats the rendering in showCard, so both tables must be edited together.
     */
    public void previous() {
        // The lower bound is 1. From card 2 counter becomes 1 and the left arrow is hidden below.
        if (counter > 1) {
            counter--;
        }
        // This branch must stay identical to the English branch of showCard, including the arrow
        // rule and each case.
        if (Prefs.getBoolean(this, "isEnglish")) {
            if (counter <= 1) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (counter == 26) {
                ivRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            }
            // Same English table as showCard. counter is at most 25 here after a decrement from
            // 26, so case 26 is only reached if counter was already outside the range next allows.
            switch (counter) {
                case 1:
                    ivAnimal.setImageResource(R.drawable.airplane);
                    ivLetter.setImageResource(R.drawable.a_letter);
                    tvName.setText("Airplane");
                    break;
                case 2:
                    ivAnimal.setImageResource(R.drawable.bear);
                    ivLetter.setImageResource(R.drawable.b_letter);
                    tvName.setText("Bear");
                    break;
                case 3:
                    ivAnimal.setImageResource(R.drawable.camel);
                    ivLetter.setImageResource(R.drawable.c_letter);
                    tvName.setText("Camel");
                    break;
                case 4:
                    ivAnimal.setImageResource(R.drawable.dog);
                    ivLetter.setImageResource(R.drawable.d_letter);
                    tvName.setText("Dog");
                    break;
                case 5:
                    ivAnimal.setImageResource(R.drawable.elephant);
                    ivLetter.setImageResource(R.drawable.e_letter);
                    tvName.setText("Elephant");
                    break;
                case 6:
                    ivAnimal.setImageResource(R.drawable.fox);
                    ivLetter.setImageResource(R.drawable.f_letter);
                    tvName.setText("Fox");
                    break;
                case 7:
                    ivAnimal.setImageResource(R.drawable.goat);
                    ivLetter.setImageResource(R.drawable.g_letter);
                    tvName.setText("Goat");
                    break;
                case 8:
                    ivAnimal.setImageResource(R.drawable.horse);
                    ivLetter.setImageResource(R.drawable.h_letter);
                    tvName.setText("Horse");
                    break;
                case 9:
                    ivAnimal.setImageResource(R.drawable.ice_cream);
                    ivLetter.setImageResource(R.drawable.i_letter);
                    tvName.setText("Ice Cream");
                    break;
                case 10:
                    ivAnimal.setImageResource(R.drawable.jacket);
                    ivLetter.setImageResource(R.drawable.j_letter);
                    tvName.setText("Jacket");
                    break;
                case 11:
                    ivAnimal.setImageResource(R.drawable.kids);
                    ivLetter.setImageResource(R.drawable.k_letter);
                    tvName.setText("Kids");
                    break;
                case 12:
                    ivAnimal.setImageResource(R.drawable.lion);
                    ivLetter.setImageResource(R.drawable.l_letter);
                    tvName.setText("Lion");
                    break;
                case 13:
                    ivAnimal.setImageResource(R.drawable.monkey);
                    ivLetter.setImageResource(R.drawable.m_letter);
                    tvName.setText("Monkey");
                    break;
                case 14:
                    ivAnimal.setImageResource(R.drawable.nine);
                    ivLetter.setImageResource(R.drawable.n_letter);
                    tvName.setText("Nine");
                    break;
                case 15:
                    ivAnimal.setImageResource(R.drawable.orange);
                    ivLetter.setImageResource(R.drawable.o_letter);
                    tvName.setText("Orange");
                    break;
                case 16:
                    ivAnimal.setImageResource(R.drawable.panda);
                    ivLetter.setImageResource(R.drawable.p_letter);
                    tvName.setText("Panda");
                    break;
                case 17:
                    ivAnimal.setImageResource(R.drawable.question);
                    ivLetter.setImageResource(R.drawable.q_letter);
                    tvName.setText("Question");
                    break;
                case 18:
                    ivAnimal.setImageResource(R.drawable.rabbit);
                    ivLetter.setImageResource(R.drawable.r_letter);
                    tvName.setText("Rabbit");
                    break;
                case 19:
                    ivAnimal.setImageResource(R.drawable.submarine);
                    ivLetter.setImageResource(R.drawable.s_letter);
                    tvName.setText("Submarine");
                    break;
                case 20:
                    ivAnimal.setImageResource(R.drawable.tiger);
                    ivLetter.setImageResource(R.drawable.t_letter);
                    tvName.setText("Tiger");
                    break;
                case 21:
                    ivAnimal.setImageResource(R.drawable.umbrella);
                    ivLetter.setImageResource(R.drawable.u_letter);
                    tvName.setText("Umbrella");
                    break;
                case 22:
                    ivAnimal.setImageResource(R.drawable.violine);
                    ivLetter.setImageResource(R.drawable.v_letter);
                    tvName.setText("Violine");
                    break;
                case 23:
                    ivAnimal.setImageResource(R.drawable.wolf);
                    ivLetter.setImageResource(R.drawable.w_letter);
                    tvName.setText("Wolf");
                    break;
                case 24:
                    ivAnimal.setImageResource(R.drawable.x_letter);
                    ivLetter.setImageResource(R.drawable.x_letter);
                    tvName.setText("foX");
                    break;
                case 25:
                    ivAnimal.setImageResource(R.drawable.yellow_star);
                    ivLetter.setImageResource(R.drawable.y_letter);
                    tvName.setText("Yellow Star");
                    break;
                case 26:
                    ivAnimal.setImageResource(R.drawable.zebra);
                    ivLetter.setImageResource(R.drawable.z_letter);
                    tvName.setText("Zebra");
                    break;
            }
        } else {

            // Albanian arrow rule. After moving back from 36 counter is 35, so both arrows are
            // shown.
            if (counter <= 1) {
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (counter == 36) {
                ivRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            }

            // Same Albanian table as showCard and the same numbering as setSoundOfCard, so a card
            // drawn here matches the clip rebuilt by the left-arrow handler.
            switch (counter) {

                case 1:
                    ivAnimal.setImageResource(R.drawable.bear);
                    ivLetter.setImageResource(R.drawable.a_letter);
                    tvName.setText("Ariu");
                    break;
                case 2:
                    ivAnimal.setImageResource(R.drawable.turtle);
                    ivLetter.setImageResource(R.drawable.b_letter);
                    tvName.setText("Breshka");
                    break;
                case 3:
                    ivAnimal.setImageResource(R.drawable.goat);
                    ivLetter.setImageResource(R.drawable.c_letter);
                    tvName.setText("Cjapi");
                    break;
                case 4:
                    ivAnimal.setImageResource(R.drawable.umbrella);
                    ivLetter.setImageResource(R.drawable.q_e_forte_letter);
                    tvName.setText("Çadra");
                    break;
                case 5:
                    ivAnimal.setImageResource(R.drawable.sheep);
                    ivLetter.setImageResource(R.drawable.d_letter);
                    tvName.setText("Delja");
                    break;
                case 6:
                    ivAnimal.setImageResource(R.drawable.fox);
                    ivLetter.setImageResource(R.drawable.dh_letter);
                    tvName.setText("Dhelpra");
                    break;
                case 7:
                    ivAnimal.setImageResource(R.drawable.elephant);
                    ivLetter.setImageResource(R.drawable.e_letter);
                    tvName.setText("Elefanti");
                    break;
                case 8:
                    ivAnimal.setImageResource(R.drawable.cake);
                    ivLetter.setImageResource(R.drawable.ee_letter);
                    tvName.setText("Ëmbëlsira");
                    break;
                case 9:
                    ivAnimal.setImageResource(R.drawable.butterfly);
                    ivLetter.setImageResource(R.drawable.f_letter);
                    tvName.setText("Flutura");
                    break;
                case 10:
                    ivAnimal.setImageResource(R.drawable.donkey);
                    ivLetter.setImageResource(R.drawable.g_letter);
                    tvName.setText("Gomari");
                    break;
                case 11:
                    ivAnimal.setImageResource(R.drawable.snake);
                    ivLetter.setImageResource(R.drawable.gj_letter);
                    tvName.setText("Gjarpri");
                    break;
                case 12:
                    ivAnimal.setImageResource(R.drawable.owl);
                    ivLetter.setImageResource(R.drawable.h_letter);
                    tvName.setText("Huti");
                    break;
                case 13:
                    ivAnimal.setImageResource(R.drawable.hedgehog);
                    ivLetter.setImageResource(R.drawable.i_letter);
                    tvName.setText("Iriqi");
                    break;
                case 14:
                    ivAnimal.setImageResource(R.drawable.pillow);
                    ivLetter.setImageResource(R.drawable.j_letter);
                    tvName.setText("Jastëku");
                    break;
                case 15:
                    ivAnimal.setImageResource(R.drawable.horse);
                    ivLetter.setImageResource(R.drawable.k_letter);
                    tvName.setText("Kali");
                    break;
                case 16:
                    ivAnimal.setImageResource(R.drawable.cow);
                    ivLetter.setImageResource(R.drawable.l_letter);
                    tvName.setText("Lopa");
                    break;
                case 17:
                    ivAnimal.setImageResource(R.drawable.lamp);
                    ivLetter.setImageResource(R.drawable.ll_letter);
                    tvName.setText("Llampa");
                    break;
                case 18:
                    ivAnimal.setImageResource(R.drawable.monkey);
                    ivLetter.setImageResource(R.drawable.m_letter);
                    tvName.setText("Majmuni");
                    break;
                case 19:
                    ivAnimal.setImageResource(R.drawable.submarine);
                    ivLetter.setImageResource(R.drawable.n_letter);
                    tvName.setText("Nëndetësja");
                    break;
                case 20:
                    ivAnimal.setImageResource(R.drawable.human);
                    ivLetter.setImageResource(R.drawable.nj_letter);
                    tvName.setText("Njeriu");
                    break;
                case 21:
                    ivAnimal.setImageResource(R.drawable.octopus);
                    ivLetter.setImageResource(R.drawable.o_letter);
                    tvName.setText("Oktapodi");
                    break;
                case 22:
                    ivAnimal.setImageResource(R.drawable.fish);
                    ivLetter.setImageResource(R.drawable.p_letter);
                    tvName.setText("Peshku");
                    break;
                case 23:
                    ivAnimal.setImageResource(R.drawable.dog);
                    ivLetter.setImageResource(R.drawable.q_letter);
                    tvName.setText("Qeni");
                    break;
                case 24:
                    ivAnimal.setImageResource(R.drawable.duck);
                    ivLetter.setImageResource(R.drawable.r_letter);
                    tvName.setText("Rosa");
                    break;
                case 25:
                    ivAnimal.setImageResource(R.drawable.wheel);
                    ivLetter.setImageResource(R.drawable.rr_letter);
                    tvName.setText("Rrota");
                    break;
                case 26:
                    ivAnimal.setImageResource(R.drawable.glases);
                    ivLetter.setImageResource(R.drawable.s_letter);
                    tvName.setText("Syzet");
                    break;
                case 27:
                    ivAnimal.setImageResource(R.drawable.house);
                    ivLetter.setImageResource(R.drawable.sh_letter);
                    tvName.setText("Shtëpia");
                    break;
                case 28:
                    ivAnimal.setImageResource(R.drawable.train);
                    ivLetter.setImageResource(R.drawable.t_letter);
                    tvName.setText("Treni");
                    break;
                case 29:
                    ivAnimal.setImageResource(R.drawable.treasure);
                    ivLetter.setImageResource(R.drawable.th_letter);
                    tvName.setText("Thesari");
                    break;
                case 30:
                    ivAnimal.setImageResource(R.drawable.wolf);
                    ivLetter.setImageResource(R.drawable.u_letter);
                    tvName.setText("Ujku");
                    break;
                case 31:
                    ivAnimal.setImageResource(R.drawable.violine);
                    ivLetter.setImageResource(R.drawable.v_letter);
                    tvName.setText("Violina");
                    break;
                case 32:
                    ivAnimal.setImageResource(R.drawable.miners);
                    ivLetter.setImageResource(R.drawable.x_letter);
                    tvName.setText("Xehëtari");
                    break;
                case 33:
                    ivAnimal.setImageResource(R.drawable.jacket);
                    ivLetter.setImageResource(R.drawable.xh_letter);
                    tvName.setText("Xhaketa");
                    break;
                case 34:
                    ivAnimal.setImageResource(R.drawable.star);
                    ivLetter.setImageResource(R.drawable.y_letter);
                    tvName.setText("Ylli");
                    break;
                case 35:
                    ivAnimal.setImageResource(R.drawable.zebra);
                    ivLetter.setImageResource(R.drawable.z_letter);
                    tvName.setText("Zebra");
                    break;
                case 36:
                    ivAnimal.setImageResource(R.drawable.diver);
                    ivLetter.setImageResource(R.drawable.zh_letter);
                    tvName.setText("Zhytësi");
                    break;

            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the base call and the player is freed after it. Because of
        // the null check, a missing banner view does not stop the rest of onPause.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        // The full-screen ad is shown whenever the screen pauses with an ad loaded, including when
        // finish runs from the home button or the back key.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }


        // Errors while freeing the player are printed and not rethrown, so onPause always
        // completes.
        try {
            if (!getIsReleased()) {
                // Both callbacks are cleared before release, so no late ready or completion report
                // can click the pause button once the player is gone. prepare and the completion
                // listener check the fields for null. After this mediaPlayer is null until
                // onRestart builds a new one.
                mediaPlayerIsPrepared = null;
                videoFinishedPlaying = null;
                release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }

        // Matches the pause icon to the player's own state. After a return from the stopped state,
        // onRestart has already rebuilt and started the player on the main thread, so this check
        // sees the new player. With no player, as in English mode, the icon is left as it is.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                ivPause.setImageResource(R.drawable.pause);
            } else {
                ivPause.setImageResource(R.drawable.play);
            }
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroys the banner before the base class tears the activity down. The player was
        // already freed in onPause.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The base call already closes the activity. The explicit finish is followed by the fade
        // transition that the other exits also use, instead of the default one.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);

    }

    /**
     * onRestart follows onStop, by which time onPause has released the player, so a new one is
     * built for the current card in Albanian mode and, as on the arrows, the tag is set to "play"
     * so the ready click starts its clip. English mode has no audio and needs nothing here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        // English mode has no player to rebuild, so only the Albanian branch acts.
        if (Prefs.getBoolean(this, "isEnglish")) {

        } else {
            ivPause.setTag("play");
            startAndControllMediaPlayer();
        }
    }
}
