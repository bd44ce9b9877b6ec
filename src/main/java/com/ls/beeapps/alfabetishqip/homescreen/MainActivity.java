/*
 * Builds the app's home screen. It applies the stored language and inflates the layout, then looks
 * up every view, loads a banner ad, starts looping cloud, sun and helicopter animations, and sets
 * a shared font and the tap handlers. Taps open the four in-app sections, other apps' store pages,
 * a share chooser, a Facebook page or the privacy policy page. Two tracks never play together:
 * isNinullaPlaying chooses between the looping background music and the looping lullaby. onResume
 * rebuilds the lullaby player and restarts the chosen track, and onStop releases the players.
 * Tapping a flag stores the language and replaces this screen with a fresh instance.
 */
package com.ls.beeapps.alfabetishqip.homescreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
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
import com.ls.beeapps.alfabetishqip.R;
import com.ls.beeapps.alfabetishqip.alfabeti.AlfabetiActivity;
import com.ls.beeapps.alfabetishqip.kuizi.KuiziActivity;
import com.ls.beeapps.alfabetishqip.matematike.AllGamesMathActivity;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;
import com.ls.beeapps.alfabetishqip.vjersha.AllPoemsActivity;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifTextView;

public class MainActivity extends Activity {

    /**
     * background_music is created by each playMusic call and released and nulled by stopMusic.
     * pop_mediaplayer is built lazily by playPop and freed in onStop. ninulla_music is replaced on
     * every onResume.
     */
    private MediaPlayer background_music, pop_mediaplayer, ninulla_music;
    Typeface regularTypeface;

    ImageView ivEbukuraDheBisha, sunImageView, ivTingujt, ivVjersha, ivKesulekuqja, ivPinokio, ivMatematike,
            ivPerralla, cloud1, cloud2, cloud3, ivCloseMoreGames, ivMoreGames, ivShare, ivFacebook;
    ImageView ivAlbanianFlag, ivAmericanFlag;

    TextView tvAlfabeti, tvMatematike, tvVjersha, tvKuizi, tvLojeraTeTjera, tvPerralla, tvTingujt, tvVjershaPerFemije,
            tvKesulekuqja, tvPinokio, tvEbukuraDheBisha, tvMatematikePerFemije, tvPrivacyPolicy, ninllaTextView;

    GifTextView hutatGif;

    GifImageView helicopterGif;

    RelativeLayout relativelayout_parent;

    RelativeLayout rl_reklama, rel_moregamesView;

    /**
     * Stays 0 until the first layout pass, when the global layout listener in onCreate fills it
     * in.
     */
    int widthOfParentView = 0;

    /**
     * Selects which track onResume restarts. A click flips it. onStop leaves it unchanged, so the
     * choice carries over when the screen comes back.
     */
    boolean isNinullaPlaying = false;
    /**
     * True only after a background player was created and started. stopMusic does nothing while it
     * is false, even if a player object still exists.
     */
    private boolean isBgnPlaying = false;

    Locale myLocale;

    /**
     * Read by getFacebookPageURL. The URL serves as the web fallback and as the href of the newer
     * app link. The page id is used only for the older app link.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/example.page";
    public static String FACEBOOK_PAGE_ID = "example.page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language must be applied before setContentView, so that the layout's strings are
        // inflated from the matching resources. When the flag is false, the non-English code is
        // applied.
        boolean isEnglish = Prefs.getBoolean(MainActivity.this, "isEnglish");
        if (isEnglish)
            setLocaleOnAppStart("en");
        else
            setLocaleOnAppStart("tr");


        setContentView(R.layout.activity_main);

        //prevent the screen from going off
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before every later step, because each of them dereferences the view fields that
        // it fills.
        findViews();

        setupBannerAd();

        cloudsAnimations();

        onClicks();

        initializeMediaPlayer();

        sunZoomInOut();

        onTouchs();

        setupFont();

        // onResume always follows onCreate. With the lullaby off it calls playMusic again, and
        // that releases this player and starts a new one from the beginning.
        playMusic();



        //get the parent width after it is rendered to move the helicopter across it
        ViewTreeObserver vto_parentView = relativelayout_parent.getViewTreeObserver();
        // Before layout, getWidth returns 0, so the width is read in the first global layout
        // callback. The listener removes itself right away, so the animation is set up once, not
        // on every relayout.
        vto_parentView.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                relativelayout_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                widthOfParentView = relativelayout_parent.getWidth();
                // Example: a parent 1080 px wide gives 1730. The helicopter then slides 1730 px to
                // the left over 23 seconds.
                widthOfParentView = widthOfParentView + 650;

                TranslateAnimation translateAnimation = new TranslateAnimation(0,
                        -widthOfParentView, 0, 0);
                translateAnimation.setDuration(23000);
                // Only the repeat count is set, so each cycle restarts from the original position
                // instead of reversing.
                translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
                helicopterGif.startAnimation(translateAnimation);

            }
        });

    }

    /**
     * One typeface is loaded from assets and shared by all fourteen labels. The fields must
     * already be filled, so this has to run after findViews.
     */
    private void setupFont() {
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        tvAlfabeti.setTypeface(regularTypeface);
        tvMatematike.setTypeface(regularTypeface);
        tvVjersha.setTypeface(regularTypeface);
        tvKuizi.setTypeface(regularTypeface);
        ninllaTextView.setTypeface(regularTypeface);
        tvLojeraTeTjera.setTypeface(regularTypeface);
        tvPerralla.setTypeface(regularTypeface);
        tvTingujt.setTypeface(regularTypeface);
        tvVjershaPerFemije.setTypeface(regularTypeface);
        tvKesulekuqja.setTypeface(regularTypeface);
        tvPinokio.setTypeface(regularTypeface);
        tvMatematikePerFemije.setTypeface(regularTypeface);
        tvEbukuraDheBisha.setTypeface(regularTypeface);
        tvPrivacyPolicy.setTypeface(regularTypeface);
    }

    /**
     * Creates a bare player for the lullaby. onResume releases it and swaps in one made from the
     * lullaby resource before any tap can use it.
     */
    private void initializeMediaPlayer() {
        ninulla_music = new MediaPlayer();
        ninulla_music.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Wires every tap target. Each text label for another app forwards to its image's handler, so
     * the image and the label share one action.
     */
    private void onClicks() {

        ivAlbanianFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the flag of the language already in use returns early. This avoids a
                // needless restart of the screen.
                boolean isEnglish = Prefs.getBoolean(MainActivity.this, "isEnglish");
                if (!isEnglish)
                    return;

                // setLocale only queues the new instance. That instance is created after this
                // handler returns, so it reads the value saved on the next line.
                setLocale("tr");
                Prefs.saveBoolean(MainActivity.this, "isEnglish", false);
            }
        });

        ivAmericanFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEnglish = Prefs.getBoolean(MainActivity.this, "isEnglish");
                if (isEnglish)
                    return;

                setLocale("en");
                Prefs.saveBoolean(MainActivity.this, "isEnglish", true);
            }
        });

        // The four section buttons start in-app activities. overridePendingTransition has to come
        // right after startActivity, so the fade replaces the default transition.
        tvMatematike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMatematike = new Intent(MainActivity.this, AllGamesMathActivity.class);
                startActivity(intentMatematike);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });


        tvAlfabeti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AlfabetiActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        tvVjersha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AllPoemsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        tvKuizi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, KuiziActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        ninllaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turning the lullaby off pauses it rather than stopping it, so a later tap
                // resumes it from the same spot. The background track, by contrast, starts fresh.
                if (isNinullaPlaying) {
                    //turn off the ninulla music
                    ninulla_music.pause();

                    //turns off the ninulla click effect
                    ninllaTextView.setBackgroundResource(R.drawable.clouds);
                    ninllaTextView.setTextColor(Color.parseColor("#4f2c1a"));

                    //turn on the background music
                    playMusic();

                } else {

                    //turn on the ninulla music
                    ninulla_music.start();
                    ninulla_music.setLooping(true);

                    //turns ON the ninulla click effect
                    ninllaTextView.setBackgroundResource(R.drawable.clouds_clicked);
                    ninllaTextView.setTextColor(Color.parseColor("#ffffff"));

                    //turn off the background music
                    stopMusic();
                }

                // The flag flips after either branch, so the next tap takes the other path.
                isNinullaPlaying = !isNinullaPlaying;
            }
        });

        sunImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system holds up to 6 sun particles, each living 2000 ms. oneShot at the end
                // emits a single burst of 6 from the tapped sun view.
                ParticleSystem ps = new ParticleSystem(MainActivity.this, 6, R.drawable.sun_small, 2000);
                ps.setScaleRange(0.5f, 1f);
                ps.setSpeedRange(0.06f, 0.13f);
                ps.setAcceleration(0.0001f, 70);
                ps.setRotationSpeedRange(45, 100);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 6);


                playPop();
            }
        });

        hutatGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A quick 90 px hop upward over 300 ms. With fillAfter false the view snaps back
                // to its place when the hop ends.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -90);
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(false);
                hutatGif.startAnimation(translateAnimation);

                playPop();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a plain-text store link through the system chooser, so the user picks the
                // target app.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");

                String link = "https://play.google.com/store/apps/details?id=com.ls.beeapps.alfabetishqip";
                share.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(share, "Shpërndaje aplikacionin me:"));
            }
        });

        // Shows the more-games overlay. The close image or the back button hides it again.
        ivMoreGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_moregamesView.setVisibility(View.VISIBLE);
            }
        });

        ivCloseMoreGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_moregamesView.setVisibility(View.GONE);
            }
        });

        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whichever link getFacebookPageURL returns, either an app link or a web
                // address, depending on which app is installed.
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(MainActivity.this);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }
        });

        // Each of the six other-app images opens that app's store page with a view intent, and the
        // system picks the handler.
        ivPerralla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.perrallaperfemije");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvPerralla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick runs the image's listener directly. The label stays in sync with the
                // image without a second copy of the link.
                ivPerralla.callOnClick();
            }
        });

        ivVjersha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.vjersha_dhe_perralla_shqip");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvVjershaPerFemije.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivVjersha.callOnClick();
            }
        });

        ivTingujt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.tingujtekafsheveshqip");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvTingujt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivTingujt.callOnClick();
            }
        });

        ivKesulekuqja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.perralla_kesulekuqja_shqip");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvKesulekuqja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivKesulekuqja.callOnClick();
            }
        });

        ivPinokio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.perrallapinokio_shqip");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvPinokio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPinokio.callOnClick();
            }
        });

        ivMatematike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.matematikeperfemije");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvMatematikePerFemije.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMatematike.callOnClick();
            }
        });

        ivEbukuraDheBisha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beeapps.perralla_e_bukura_dhe_bisha_shqip");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        tvEbukuraDheBisha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivEbukuraDheBisha.callOnClick();
            }
        });

        // Opens the privacy policy page with a plain view intent.
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://sites.google.com/view/privacypolicyforalfabetishqip/home");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



    }

    /**
     * Gives the four main section buttons a press effect: 5% larger while pressed, normal size on
     * release.
     */
    private void onTouchs() {

        tvAlfabeti.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //Action key down
                    tvAlfabeti.setScaleX(1.05f);
                    tvAlfabeti.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Action key up
                    tvAlfabeti.setScaleX(1.0f);
                    tvAlfabeti.setScaleY(1.0f);
                }
                // Returning false leaves the event unconsumed. The view then still processes the
                // touch, and its click listener fires.
                return false;
            }
        });

        tvMatematike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //Action key down
                    tvMatematike.setScaleX(1.05f);
                    tvMatematike.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Action key up
                    tvMatematike.setScaleX(1.0f);
                    tvMatematike.setScaleY(1.0f);
                }
                return false;
            }
        });

        tvVjersha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //Action key down
                    tvVjersha.setScaleX(1.05f);
                    tvVjersha.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Action key up
                    tvVjersha.setScaleX(1.0f);
                    tvVjersha.setScaleY(1.0f);
                }
                return false;
            }
        });

        tvKuizi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //Action key down
                    tvKuizi.setScaleX(1.05f);
                    tvKuizi.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Action key up
                    tvKuizi.setScaleX(1.0f);
                    tvKuizi.setScaleY(1.0f);
                }
                return false;
            }
        });

    }

    /**
     * Fills every view field from the activity_main layout. Any id missing from that layout leaves
     * its field null, and the setup steps that follow would then fail.
     */
    private void findViews() {
        relativelayout_parent = findViewById(R.id.activity_main_root);
        helicopterGif = findViewById(R.id.helicopterGif);
        cloud1 = findViewById(R.id.cloud1);
        cloud2 = findViewById(R.id.cloud2);
        cloud3 = findViewById(R.id.cloud3);
        ninllaTextView = findViewById(R.id.ninulla_TextView);
        sunImageView = findViewById(R.id.sunImageView);
        rl_reklama = findViewById(R.id.reklama);
        hutatGif = findViewById(R.id.hutatGif);
        tvAlfabeti = findViewById(R.id.tv_alfabeti);
        tvMatematike = findViewById(R.id.tv_matematike);
        tvVjersha = findViewById(R.id.tv_vjersha);
        tvKuizi = findViewById(R.id.tv_kuizi);
        ivShare = findViewById(R.id.shareImageView);
        ivMoreGames = findViewById(R.id.moregamesImageiew);
        ivCloseMoreGames = findViewById(R.id.x_moregames);
        ivFacebook = findViewById(R.id.facebook_ImageView);
        rel_moregamesView = findViewById(R.id.moregames_view);
        ivPerralla = findViewById(R.id.perrallaa);
        tvPerralla = findViewById(R.id.perrallaTextView);
        ivTingujt = findViewById(R.id.tingujt);
        tvTingujt = findViewById(R.id.tingujtTextView);
        ivVjersha = findViewById(R.id.vjersha);
        tvVjershaPerFemije = findViewById(R.id.vjershaDhePerrallaTextView);
        ivKesulekuqja = findViewById(R.id.kk);
        tvKesulekuqja = findViewById(R.id.kkTextView);
        ivPinokio = findViewById(R.id.pinokio);
        tvPinokio = findViewById(R.id.pinokioTextView);
        ivMatematike = findViewById(R.id.matematikeImageView);
        tvMatematikePerFemije = findViewById(R.id.matematikeTextView);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvLojeraTeTjera = findViewById(R.id.tv_lojera_tjera);
        ivEbukuraDheBisha = findViewById(R.id.ivEbukuraDheBisha);
        tvEbukuraDheBisha = findViewById(R.id.tvEbukuraDheBisha);
        ivAlbanianFlag = findViewById(R.id.ivAlbanianFlag);
        ivAmericanFlag = findViewById(R.id.ivAmericanFlag);
    }


    /**
     * REVERSE repeat mode makes each cloud glide back and forth. Example: the first two clouds
     * move 600 px right over 17 s and then return over another 17 s. The third moves 220 px each
     * way over 10 s.
     */
    private void cloudsAnimations() {
        TranslateAnimation animation = new TranslateAnimation(0, 600, 0, 0);
        animation.setDuration(17000);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        cloud1.startAnimation(animation);

        TranslateAnimation animation1 = new TranslateAnimation(0, 600, 0, 0);
        animation1.setDuration(17000);
        animation1.setRepeatCount(TranslateAnimation.INFINITE);
        animation1.setRepeatMode(Animation.REVERSE);
        cloud2.startAnimation(animation1);

        TranslateAnimation animation2 = new TranslateAnimation(0, 220, 0, 0);
        animation2.setDuration(10000);
        animation2.setRepeatCount(TranslateAnimation.INFINITE);
        animation2.setRepeatMode(Animation.REVERSE);
        cloud3.startAnimation(animation2);
    }

    /**
     * The ad container is made visible only in onAdLoaded. If no ad ever loads, it keeps whatever
     * visibility the layout gives it. The listener is set after loadAd, and the other callbacks do
     * nothing.
     */
    private void setupBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                rl_reklama.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * The zoom timing and any repetition come from the zoomout animation resource. Only the view
     * it is attached to is chosen here.
     */
    private void sunZoomInOut() {
        //animate the zoom of images
        Animation zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        sunImageView.setAnimation(zoomOutAnim);
    }

    /**
     * Calls stopMusic first, so a running player is released and isBgnPlaying is cleared. The
     * check below then always passes, and the track restarts from a new player. If creating or
     * starting the player throws, the exception is swallowed and isBgnPlaying stays false.
     */
    private void playMusic() {
        stopMusic();
        if (!isBgnPlaying) {
            try {
                setMusic(R.raw.background_music_cute);
                background_music.start();
                isBgnPlaying = true;
            } catch (Exception e) {

            }
        }
    }

    /**
     * MediaPlayer.create returns null if the resource cannot be prepared. The setLooping call
     * would then throw, and the caller's catch absorbs the exception. The player loops at half
     * volume on both channels.
     */
    private void setMusic(int raw_resource) {
        background_music = MediaPlayer.create(MainActivity.this, R.raw.background_music_cute);
        background_music.setLooping(true);
        background_music.setVolume(0.5f, 0.5f);
    }

    /**
     * A new lullaby player is created on every resume, and the previous one is released first
     * (releasing one that onStop already released does no harm); the playing flag survives, so
     * the track picked before leaving is the one restored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (ninulla_music != null) {
            ninulla_music.release();
        }
        ninulla_music = MediaPlayer.create(getApplicationContext(), R.raw.ninulla);

        if (isNinullaPlaying) {
            ninulla_music.start();
            ninulla_music.setLooping(true);
        } else {
            // With the lullaby off, the background track is rebuilt and started from the
            // beginning.
            playMusic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        //stop ninulla
        if (isNinullaPlaying) {
            ninulla_music.stop();
            ninulla_music.release();
        }

        //stop background music
        stopMusic();

        //free the pop sound; playPop makes it again on the next tap
        if (pop_mediaplayer != null) {
            pop_mediaplayer.release();
            pop_mediaplayer = null;
        }
    }

    /**
     * Acts only when isBgnPlaying is true. It then stops, releases and nulls the player, so
     * nothing can touch a released player through this field.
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
     * The pop player is created lazily on first use, and again after onStop frees it, and then
     * reused; starting it while it is already playing has no effect on overlapping taps.
     */
    public void playPop() {
        // Any failure, such as create returning null, is swallowed, so a missing sound never
        // interrupts the tap animation that runs with it.
        try {
            if (pop_mediaplayer == null) {
                setPopMediaplayer();
            }
            pop_mediaplayer.start();

        } catch (Exception e) {

        }
    }

    /**
     * The pop sound plays once per start. setLooping(false) ensures it stops at its end.
     */
    private void setPopMediaplayer() {
        pop_mediaplayer = MediaPlayer.create(MainActivity.this, R.raw.successfull_sounds);
        pop_mediaplayer.setLooping(false);
        pop_mediaplayer.setVolume(100, 100);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the more-games overlay if it is showing. Only a second press leaves
        // the screen.
        if (rel_moregamesView.getVisibility() == View.VISIBLE) {
            rel_moregamesView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed.
            // That case falls through to the plain web URL. If the app is installed, its
            // versionCode decides between the two app link forms.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // At or above this version code the app link embeds the full page URL. Below it, the
            // link uses the page id.
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * Switches the app's resources to the given language and replaces this screen with a fresh
     * MainActivity so every string is inflated again in that language.
     */
    public void setLocale(String lang) {


        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // This changes the Configuration that the resources hold. updateConfiguration then reloads
        // strings, so views inflated later pick up the language.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);


        // The current instance finishes once the new screen is started, so it replaces this one.
        Intent refresh = new Intent(this, MainActivity.class);

        startActivity(refresh);
        finish();
    }

    /**
     * Performs the same resource update as setLocale but does not restart, because onCreate calls
     * it before setContentView inflates any views.
     */
    public void setLocaleOnAppStart(String lang) {


        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
