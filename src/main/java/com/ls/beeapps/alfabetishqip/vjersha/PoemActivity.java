/*
 * Shows one poem picked by the integer "pozita" intent extra, with its title and text, and in
 * Albanian mode also a picture and an audio clip. The "isEnglish" preference chooses between a
 * 7-poem English set with no picture or audio and a 19-poem Albanian set. onCreate binds the
 * views, reads the index, fills the text, loads a banner and an interstitial ad, wires the buttons
 * and then builds the player. The player reports that it is ready through the
 * MediaPlayerIsPrepared callback, which acts as a tap on the pause button. The string tag on that
 * button ("play" or "pause") and the isPlaying flag together track playback, and a clip that ends
 * while playing closes the screen; onPause releases the player and shows a loaded interstitial,
 * and onRestart builds a new player.
 */
package com.ls.beeapps.alfabetishqip.vjersha;

import android.app.Activity;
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
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

public class PoemActivity extends Activity {

    TextView tvTitleOfPoem;
    TextView tvContentOfPoem;
    ImageView ivActor;
    ImageView ivBack;
    ImageView ivPause;
    MediaPlayer mediaPlayer;
    /**
     * Zero-based poem index from the intent. Indices 0 to 6 have content in English mode and 0 to
     * 18 in Albanian mode; any other value leaves the layout's own text, and in Albanian mode no
     * clip is loaded.
     */
    int pozita = 0;
    /**
     * Only resume, pause and release change this flag, and each sets it before touching the
     * player. A clip that ends on its own does not clear it; the finished callback's simulated tap
     * does that through pause().
     */
    private boolean isPlaying = false;
    /**
     * Set true by release() and false whenever startAndControllMediaPlayer builds a new player.
     * onPause, the back button and onBackPressed check it so the player is released only once. In
     * English mode it stays false while mediaPlayer stays null.
     */
    private boolean isReleased = false;
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Both callbacks are assigned only in the Albanian branch of startAndControllMediaPlayer and
     * are set to null in onPause before the release. prepare() and the completion listener skip
     * them when they are null.
     */
    public MediaPlayerIsPrepared mediaPlayerIsPrepared;
    public VideoFinishedPlaying videoFinishedPlaying;
    Typeface regularTypeface, boldTypeface;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem);

        // findViews must run first because every later step uses the views. The index must be read
        // before the text and the audio are chosen from it.
        findViews();
        getPositionWithExtra();
        setResourcesBasedOnPositionClicked();
        setupBannerAndInterstitialAd();
        // Click listeners must exist before the player starts, because the ready callback fires
        // inside prepare() through ivPause.callOnClick(), and that call does nothing while no
        // listener is attached.
        onClicks();
        startAndControllMediaPlayer();
        onTouchs();
        setupFont();

        // The pause button is hidden in English mode because no player is created there.
        if (Prefs.getBoolean(PoemActivity.this, "isEnglish")) {
            ivPause.setVisibility(View.GONE);
        } else {
            ivPause.setVisibility(View.VISIBLE);
        }
    }

    private void setupFont() {
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_bold.ttf");
        // The title and the poem text both get the regular face loaded from the app's assets.
        tvTitleOfPoem.setTypeface(regularTypeface);
        tvContentOfPoem.setTypeface(regularTypeface);



    }

    private void onTouchs() {

        // Enlarges the button by 5 percent while pressed and restores it on lift. Returning false
        // leaves the event unconsumed, so the click listener still fires.
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivBack.setScaleX(1.00f);
                    ivBack.setScaleY(1.00f);
                }
                return false;
            }
        });

        // The same press feedback for the play/pause button.
        ivPause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivPause.setScaleX(1.05f);
                    ivPause.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivPause.setScaleX(1.00f);
                    ivPause.setScaleY(1.00f);
                }
                return false;
            }
        });
    }

    private void startAndControllMediaPlayer() {

        // In English mode no player is built, so mediaPlayer stays null and resume, pause and
        // release all skip it.
        if (Prefs.getBoolean(PoemActivity.this, "isEnglish")) {
            // English poems have no audio
        } else {
            // onCreate and onRestart run on the UI thread, so runOnUiThread runs this block at
            // once, before the caller goes on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer = new MediaPlayer();
                    // Clearing isReleased here means onPause and the back button will release this
                    // new player.
                    isReleased = false;
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayerIsPrepared = new MediaPlayerIsPrepared() {
                        @Override
                        public void mediaPlayerIsPrepared() {
                            // Readiness becomes a tap. With the tag at "play", the click calls
                            // resume() and flips the tag to "pause", so the clip starts without
                            // user input.
                            ivPause.callOnClick();
                        }
                    };

                    videoFinishedPlaying = new VideoFinishedPlaying() {
                        @Override
                        public void onFinished() {
                            // The screen closes only when the button is in its playing state. The
                            // simulated tap pauses the player and sets the tag to "play", and then
                            // the activity finishes with a fade.
                            if (ivPause.getTag().toString().equalsIgnoreCase("pause")) {
                                ivPause.callOnClick();
                                finish();
                                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                            }
                        }
                    };
                    // Runs after both callbacks are assigned, because prepare() reports the ready
                    // clip at once.
                    prepare();
                }
            });

        }
    }

    /**
     * Called from the completion listener that prepare() attaches to the player.
     */
    public interface VideoFinishedPlaying {
        void onFinished();
    }

    /**
     * Called from prepare() once the audio is ready to start.
     */
    public interface MediaPlayerIsPrepared {
        void mediaPlayerIsPrepared();
    }


    private void onClicks() {
        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag, not isPlaying, picks the branch. "play" means stopped, so the tap
                // starts playback and shows the pause icon; any other tag pauses and shows the
                // play icon.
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

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard avoids a second release when onPause has already freed the player.
                if (!getIsReleased()) {
                    release();
                }
                finish();
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });
    }


    private void getPositionWithExtra() {
        // Falls back to the first poem when the extra is absent.
        pozita = getIntent().getIntExtra("pozita", 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onPause released the player, so coming back to this screen needs a new one. The tag is
        // set to "play" so the ready click starts the clip again, as on opening.
        ivPause.setTag("play");
        startAndControllMediaPlayer();
    }

    /**
     * Each branch sets the title, text and picture by index. English entries clear the picture
     * with resource id 0. For example, pozita 2 in Albanian shows the akrepat_e_ores strings with
     * the clock drawable, and setSoundsOfPoems pairs it with akrepat_e_ores_audio.
     */
    private void setResourcesBasedOnPositionClicked() {
        if (Prefs.getBoolean(PoemActivity.this, "isEnglish")) {

            // In this if WE'RE IN ENGLISH

            switch (pozita) {
                case 0:
                    // poem 1
                    tvTitleOfPoem.setText(getString(R.string.little_penguin_title));
                    tvContentOfPoem.setText(getString(R.string.little_penguin_title_content));
                    ivActor.setImageResource(0);
                    break;
                case 1:
                    // poem 2
                    tvTitleOfPoem.setText(getString(R.string.daddy_fell_into_the_pond_title));
                    tvContentOfPoem.setText(getString(R.string.daddy_fell_into_the_pond_content));
                    ivActor.setImageResource(0);

                    break;
                case 2:
                    // poem 3
                    tvTitleOfPoem.setText(getString(R.string.gus_the_theatre_cat_title));
                    tvContentOfPoem.setText(getString(R.string.gus_the_theatre_cat_content));
                    ivActor.setImageResource(0);

                    break;
                case 3:
                    // poem 4
                    tvTitleOfPoem.setText(getString(R.string.lucky_worn_title));
                    tvContentOfPoem.setText(getString(R.string.lucky_worn_content));
                    ivActor.setImageResource(0);

                    break;
                case 4:
                    // poem 5
                    tvTitleOfPoem.setText(getString(R.string.crabby_title));
                    tvContentOfPoem.setText(getString(R.string.crabby_content));
                    ivActor.setImageResource(0);

                    break;
                case 5:
                    // poem 6
                    tvTitleOfPoem.setText(getString(R.string.sunny_june_title));
                    tvContentOfPoem.setText(getString(R.string.sunny_june_content));
                    ivActor.setImageResource(0);

                    break;
                case 6:
                    // poem 7
                    tvTitleOfPoem.setText(getString(R.string.flying_a_kite_title));
                    tvContentOfPoem.setText(getString(R.string.flying_a_kite_content));
                    ivActor.setImageResource(0);
                    break;
            }

        } else {

            // In this else WE'RE IN ALBANIAN


            switch (pozita) {
                case 0:
                    // poem 1
                    tvTitleOfPoem.setText(getString(R.string.per_nje_shkronje_title));
                    tvContentOfPoem.setText(getString(R.string.per_nje_shkronje_content));
                    ivActor.setImageResource(R.drawable.d_letter_poem);
                    break;
                case 1:
                    // poem 2
                    tvTitleOfPoem.setText(getString(R.string.lepuroshi_title));
                    tvContentOfPoem.setText(getString(R.string.lepuroshi_content));
                    ivActor.setImageResource(R.drawable.rabbit);
                    break;
                case 2:
                    // poem 3
                    tvTitleOfPoem.setText(getString(R.string.akrepat_e_ores_title));
                    tvContentOfPoem.setText(getString(R.string.akrepat_e_ores_content));
                    ivActor.setImageResource(R.drawable.clock);
                    break;
                case 3:
                    // poem 4
                    tvTitleOfPoem.setText(getString(R.string.erdhi_dimri_title));
                    tvContentOfPoem.setText(getString(R.string.erdhi_dimri_content));
                    ivActor.setImageResource(R.drawable.winter_is_here);
                    break;
                case 4:
                    // poem 5
                    tvTitleOfPoem.setText(getString(R.string.qingji_title));
                    tvContentOfPoem.setText(getString(R.string.qingji_content));
                    ivActor.setImageResource(R.drawable.sheep_for_poem);
                    break;
                case 5:
                    // poem 6
                    tvTitleOfPoem.setText(getString(R.string.deti_dhe_oqeani_title));
                    tvContentOfPoem.setText(getString(R.string.deti_dhe_oqeani_content));
                    ivActor.setImageResource(R.drawable.sun_beach);
                    break;
                case 6:
                    // poem 7
                    tvTitleOfPoem.setText(getString(R.string.ska_si_ti_title));
                    tvContentOfPoem.setText(getString(R.string.ska_si_ti_content));
                    ivActor.setImageResource(R.drawable.grandmother);
                    break;
                case 7:
                    // poem 8
                    tvTitleOfPoem.setText(getString(R.string.tullumbace_të_kam_xhan_title));
                    tvContentOfPoem.setText(getString(R.string.tullumbace_të_kam_xhan_content));
                    ivActor.setImageResource(R.drawable.balloons);
                    break;
                case 8:
                    // poem 9
                    tvTitleOfPoem.setText(getString(R.string.aeroplani_title));
                    tvContentOfPoem.setText(getString(R.string.aeroplani_content));
                    ivActor.setImageResource(R.drawable.airplane);
                    break;
                case 9:
                    // poem 10
                    tvTitleOfPoem.setText(getString(R.string.te_lumshin_duart_title));
                    tvContentOfPoem.setText(getString(R.string.te_lumshin_duart_content));
                    ivActor.setImageResource(R.drawable.mother_girl);
                    break;
                case 10:
                    // poem 11
                    tvTitleOfPoem.setText(getString(R.string.femije_title));
                    tvContentOfPoem.setText(getString(R.string.femije_content));
                    ivActor.setImageResource(R.drawable.kids);
                    break;

                case 11:
                    // poem 12
                    tvTitleOfPoem.setText(getString(R.string.ylli_vogel_title));
                    tvContentOfPoem.setText(getString(R.string.ylli_vogel_content));
                    ivActor.setImageResource(R.drawable.little_star);
                    break;
                case 12:
                    // poem 13
                    tvTitleOfPoem.setText(getString(R.string.ariu_title));
                    tvContentOfPoem.setText(getString(R.string.ariu_content));
                    ivActor.setImageResource(R.drawable.bear_for_poem);
                    break;
                case 13:
                    // poem 14
                    tvTitleOfPoem.setText(getString(R.string.zogu_hutaq_title));
                    tvContentOfPoem.setText(getString(R.string.zogu_hutaq_content));
                    ivActor.setImageResource(R.drawable.bird);
                    break;
                case 14:
                    // poem 15
                    tvTitleOfPoem.setText(getString(R.string.lodrat_title));
                    tvContentOfPoem.setText(getString(R.string.lodrat_content));
                    ivActor.setImageResource(R.drawable.toys);
                    break;
                case 15:
                    // poem 16
                    tvTitleOfPoem.setText(getString(R.string.oret_tona_title));
                    tvContentOfPoem.setText(getString(R.string.oret_tona_content));
                    ivActor.setImageResource(R.drawable.family_member);
                    break;
                case 16:
                    // poem 17
                    tvTitleOfPoem.setText(getString(R.string.gabimet_title));
                    tvContentOfPoem.setText(getString(R.string.gabimet_content));
                    ivActor.setImageResource(R.drawable.poems_child);
                    break;
                case 17:
                    // poem 18
                    tvTitleOfPoem.setText(getString(R.string.akulloret_e_rruges_title));
                    tvContentOfPoem.setText(getString(R.string.akulloret_e_rruges_content));
                    ivActor.setImageResource(R.drawable.ice_cream);
                    break;
                case 18:
                    // poem 19
                    tvTitleOfPoem.setText(getString(R.string.qokolata_title));
                    tvContentOfPoem.setText(getString(R.string.qokolata_content));
                    ivActor.setImageResource(R.drawable.chocolate);
                    break;
            }


        }


    }

    /**
     * Maps the same index order as the Albanian texts onto raw audio clips.
     */
    private void setSoundsOfPoems() {
        // MediaPlayer.create returns a player that is already prepared, or null if the clip cannot
        // be opened. For an index outside 0 to 18, mediaPlayer keeps the bare player built
        // earlier.
        switch (pozita) {

            case 0:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.per_nje_shkronje_audio);
                break;
            case 1:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.lepuroshi_audio);
                break;
            case 2:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.akrepat_e_ores_audio);
                break;
            case 3:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.erdhi_dimri_audio);
                break;
            case 4:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.qingji_audio);
                break;
            case 5:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.deti_dhe_oqeani_audio);
                break;
            case 6:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.ska_si_ti_audio);
                break;
            case 7:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.tullumbace_te_kam_xhan_audio);
                break;
            case 8:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.aeroplani_audio);
                break;
            case 9:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.te_lumshin_duart_audio);
                break;
            case 10:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.femije_audio);
                break;
            case 11:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.ylli_vogel_lart_ne_qiell_audio);
                break;
            case 12:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.ariu_poem_audio);
                break;
            case 13:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.zogu_hutaq_audio);
                break;
            case 14:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.lodrat_audio);
                break;
            case 15:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.oret_tona_audio);
                break;
            case 16:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.gabimet_audio);
                break;
            case 17:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.akulloret_e_rruges_audio);
                break;
            case 18:
                mediaPlayer = MediaPlayer.create(PoemActivity.this, R.raw.qokolata_audio);
                break;
        }
    }

    private void findViews() {
        tvTitleOfPoem = findViewById(R.id.tvTitleOfPoem);
        tvContentOfPoem = findViewById(R.id.tvContentOfPoem);
        ivActor = findViewById(R.id.ivActor);
        ivPause = findViewById(R.id.iv_pause);
        ivBack = findViewById(R.id.ivBack);

        // The banner view is looked up here because setupBannerAndInterstitialAd loads into it.
        mAdView = findViewById(R.id.adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void prepare() {
        try {
            // The created player replaces the one built in startAndControllMediaPlayer, which is
            // freed here.
            MediaPlayer fresh = mediaPlayer;
            setSoundsOfPoems();
            // The bare player is freed only when a case actually replaced it, so an unmatched
            // index keeps using that same player.
            if (mediaPlayer != fresh) {
                fresh.release();
            }
            // The finished callback is read when the clip ends, not when the listener is set, so a
            // callback that onPause has nulled is skipped.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (videoFinishedPlaying != null) {
                        videoFinishedPlaying.onFinished();
                    }
                }
            });


            // Errors here are swallowed, so a poem whose audio fails to load just shows with no
            // sound. MediaPlayer.create has already prepared the clip, so it is reported ready
            // here rather than prepared again.
            if (mediaPlayerIsPrepared != null) {
                mediaPlayerIsPrepared.mediaPlayerIsPrepared();
            }
        } catch (Exception ignored) {
        }
    }

    public void resume() {
        /**
         * Starts the music player if it was stopped
         */
        if (mediaPlayer != null && !isPlaying) {
            // Setting the flag before start() means a second resume while playing is a no-op
            // because of the check above.
            isPlaying = true;
            mediaPlayer.start();
        }
    }

    public void pause() {
        /**
         * Pauses the music player
         */
        if (mediaPlayer != null && isPlaying) {
            // Mirrors resume: the flag is cleared first, so a second pause while paused does
            // nothing.
            isPlaying = false;
            mediaPlayer.pause();
        }
    }

    /**
     * Stops the player and returns it to its idle state. It needs a non-null player and leaves
     * isPlaying and isReleased as they were.
     */
    public void reset() {
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    public void release() {
        /**
         * Releases the system resources of the music player
         */
        if (mediaPlayer != null) {
            // After this block mediaPlayer is null, so later resume and pause calls do nothing
            // until startAndControllMediaPlayer builds a new player.
            isPlaying = false;
            isReleased = true;
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public boolean getIsReleased() {
        return isReleased;
    }

    private void setupBannerAndInterstitialAd() {
        // Loads the interstitial now so it may be ready when onPause shows it. Closing the ad
        // starts another load, so the next pause can have one waiting.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Called once during setup and again after each interstitial is closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The player is released here, so the onPause
        // that follows sees isReleased and skips its own release. The finish call and transition
        // add the fade animation.
        super.onBackPressed();
        if (!getIsReleased()) {
            release();
        }
        finish();
        overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The callbacks are cleared before the release so no ready or completion handler
            // reacts to the freed player; onRestart assigns new ones. Any exception from this
            // block is printed, not rethrown.
            if (!getIsReleased()) {
                mediaPlayerIsPrepared = null;
                videoFinishedPlaying = null;
                release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A loaded interstitial is shown every time this screen pauses, including when leaving by
        // the back button or the back arrow.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
