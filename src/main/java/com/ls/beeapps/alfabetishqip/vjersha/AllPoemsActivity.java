/*
 * Shows a scrollable list of poems and opens PoemActivity with the tapped row's position, while
 * four Albanian rows at positions 15 to 18 stay locked until a rewarded video ad is watched.
 * onCreate fills the list through preparePoemData, in English or Albanian by the isEnglish
 * preference, then overwrites the four locked rows from saved flags and starts looping background
 * music and the ad SDK. Tapping a locked row records the poem in vjershaClicked and shows a popup;
 * btnOk plays the ad, and onRewarded saves the matching flag and swaps the row to its unlocked
 * form. The builder, the lock overlay, the click handler and the reward handler all depend on the
 * same fixed indices.
 */
package com.ls.beeapps.alfabetishqip.vjersha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ls.beeapps.alfabetishqip.adapter.RecycleTouchListener;
import com.ls.beeapps.alfabetishqip.adapter.VjershatAdapter;
import com.ls.beeapps.alfabetishqip.model.Vjershat;
import com.ls.beeapps.alfabetishqip.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

public class AllPoemsActivity extends Activity implements RewardedVideoAdListener {

    /**
     * Passed to VjershatAdapter in setupRecycleViewAndAdapter; each edit here is followed by
     * notifyDataSetChanged so the rows redraw.
     */
    private List<Vjershat> vjershatList = new ArrayList<>();
    private RecyclerView recyclerView;
    private VjershatAdapter mAdapter;
    ImageView ivBack;
    Typeface regularTypeface;
    TextView tvTitle;
    ConstraintLayout cl_rewarded_ad_popup;
    Button btnOk, btnCancel;
    TextView tvRewardedText;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by the click handler when a locked row opens the popup and read in onRewarded to pick
     * which flag to save; while it is empty, a reward only hides the popup.
     */
    String vjershaClicked = "";

    private MediaPlayer background_music;
    /**
     * Tracks whether background_music is live, so stopMusic releases only a started player and
     * playMusic does not start a second one.
     */
    private boolean isBgnPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_poems);

        // Looks up its own AdView, so it can run before findViews.
        setupBannerAd();
        // Must come before every call below that touches a view field, or those calls dereference
        // null.
        findViews();
        setupRecycleViewAndAdapter();
        onClicks();
        onTouchs();
        setupFont();
        tvRewardedText.setText("Shikoni reklamën për të zhbllokuar vjershën!");
        // Must follow setupRecycleViewAndAdapter, because it calls set on positions 15 to 18 of
        // the filled list and uses mAdapter.
        setupUILocksBasedOnPrefs();
        playMusic();

        // The ad object is created after the click listeners are registered; they use
        // mRewardedVideoAd only when tapped, and onResume runs after onCreate, so both find it
        // already set.
        MobileAds.initialize(this, getString(R.string.app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    /**
     * Rebuilds rows 15 to 18 from their saved flags; the third Vjershat argument is
     * R.drawable.lock for a locked row and 0 for an unlocked one.
     */
    private void setupUILocksBasedOnPrefs() {
        boolean isEnglishVersion = Prefs.getBoolean(this, "isEnglish");
        // The early return is required: the English list holds only seven rows, so set(15) and the
        // later indices would throw IndexOutOfBoundsException.
        if (isEnglishVersion) {
            return;
        }
        boolean isGabimetUnLocked = Prefs.getBoolean(this, "vjershaGabimetKey");
        if (isGabimetUnLocked) {
            Vjershat item8 = new Vjershat("Gabimet", R.drawable.poems_child, 0);
            // Positions 15 to 18 must match the order used in preparePoemData and the checks in
            // the click handler.
            vjershatList.set(16, item8);
            mAdapter.notifyDataSetChanged();
        } else {
            Vjershat item8 = new Vjershat("Gabimet", R.drawable.poems_child, R.drawable.lock);
            vjershatList.set(16, item8);
            mAdapter.notifyDataSetChanged();
        }

        boolean isOretTonaUnLocked = Prefs.getBoolean(this, "vjershaOretTonaKey");
        if (isOretTonaUnLocked) {
            Vjershat item8 = new Vjershat("Orët tona", R.drawable.family_member, 0);
            vjershatList.set(15, item8);
            mAdapter.notifyDataSetChanged();
        } else {
            Vjershat item8 = new Vjershat("Orët tona", R.drawable.family_member, R.drawable.lock);
            vjershatList.set(15, item8);
            mAdapter.notifyDataSetChanged();
        }

        // The key strings must match exactly the ones in the click handler and onRewarded, or
        // unlocking one poem would not show here.
        boolean isAkulloretErruguesUnLocked = Prefs.getBoolean(this, "vjershaAkulloretErrugesKey");
        if (isAkulloretErruguesUnLocked) {
            Vjershat item8 = new Vjershat("Akulloret e rrugës", R.drawable.ice_cream, 0);
            vjershatList.set(17, item8);
            mAdapter.notifyDataSetChanged();
        } else {
            Vjershat item8 = new Vjershat("Akulloret e rrugës", R.drawable.ice_cream, R.drawable.lock);
            vjershatList.set(17, item8);
            mAdapter.notifyDataSetChanged();
        }

        boolean isQokolataUnLocked = Prefs.getBoolean(this, "vjershaQokolataKey");
        if (isQokolataUnLocked) {
            Vjershat item8 = new Vjershat("Çokolata", R.drawable.chocolate, 0);
            vjershatList.set(18, item8);
            mAdapter.notifyDataSetChanged();
        } else {
            Vjershat item8 = new Vjershat("Çokolata", R.drawable.chocolate, R.drawable.lock);
            vjershatList.set(18, item8);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadRewardedVideoAd() {
        // Called once at startup and again after each close, so a fresh ad is normally ready for
        // the next locked tap.
        mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad_id), new AdRequest.Builder().build());
    }

    private void setupFont() {
        // Runs after findViews because each view set below must already be bound.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_se_regular.ttf");
        tvTitle.setTypeface(regularTypeface);
        tvRewardedText.setTypeface(regularTypeface);
        btnOk.setTypeface(regularTypeface);
        btnCancel.setTypeface(regularTypeface);
    }

    private void onTouchs() {
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivBack.setScaleX(1.05f);
                    ivBack.setScaleY(1.05f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivBack.setScaleX(1);
                    ivBack.setScaleY(1);
                }
                // Returning false leaves the event unconsumed, so the click listener set in
                // onClicks still fires and closes the screen.
                return false;
            }
        });
    }

    private void onClicks() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing uses the fade animations instead of the
                // default transition.
                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no ad has loaded, the tap does nothing and the popup stays open.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the popup; vjershaClicked keeps its last value.
                cl_rewarded_ad_popup.setVisibility(View.GONE);
            }
        });


        recyclerView.addOnItemTouchListener(new RecycleTouchListener(getApplicationContext(), recyclerView,
                new RecycleTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // Positions 15 to 18 share one pattern: a true flag opens the poem,
                        // otherwise the popup appears only when an ad is loaded, and a toast
                        // appears when none is.
                        if (position == 15) {
                            if (Prefs.getBoolean(AllPoemsActivity.this, "vjershaOretTonaKey")) {
                                Intent i = new Intent(AllPoemsActivity.this, PoemActivity.class);
                                i.putExtra("pozita", position);
                                startActivity(i);
                                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                            } else {
                                if (mRewardedVideoAd.isLoaded()) {
                                    cl_rewarded_ad_popup.setVisibility(View.VISIBLE);
                                    // Remembered for onRewarded; the text must match one of the
                                    // equalsIgnoreCase checks there.
                                    vjershaClicked = "oretTona";
                                }else{
                                    System.out.println("aa22aa: ncuk lloduuuuuuuuuu");
                                    Toast.makeText(AllPoemsActivity.this, "Nuk jeni i lidhur ne internet!", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }else if (position == 16) {
                            if (Prefs.getBoolean(AllPoemsActivity.this, "vjershaGabimetKey")) {
                                Intent i = new Intent(AllPoemsActivity.this, PoemActivity.class);
                                i.putExtra("pozita", position);
                                startActivity(i);
                                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                            } else {
                                if (mRewardedVideoAd.isLoaded()) {
                                    cl_rewarded_ad_popup.setVisibility(View.VISIBLE);
                                    vjershaClicked = "gabimet";
                                }else{
                                    System.out.println("aa22aa: ncuk lloduuuuuuuuuu");
                                    Toast.makeText(AllPoemsActivity.this, "Nuk jeni i lidhur ne internet!", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }else if (position == 17) {
                            if (Prefs.getBoolean(AllPoemsActivity.this, "vjershaAkulloretErrugesKey")) {
                                Intent i = new Intent(AllPoemsActivity.this, PoemActivity.class);
                                i.putExtra("pozita", position);
                                startActivity(i);
                                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                            } else {
                                if (mRewardedVideoAd.isLoaded()) {
                                    cl_rewarded_ad_popup.setVisibility(View.VISIBLE);
                                    vjershaClicked = "akulloret_e_rruges";
                                }else{
                                    System.out.println("aa22aa: ncuk lloduuuuuuuuuu");
                                    Toast.makeText(AllPoemsActivity.this, "Nuk jeni i lidhur ne internet!", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }else if (position == 18) {
                            if (Prefs.getBoolean(AllPoemsActivity.this, "vjershaQokolataKey")) {
                                Intent i = new Intent(AllPoemsActivity.this, PoemActivity.class);
                                i.putExtra("pozita", position);
                                startActivity(i);
                                overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                            } else {
                                if (mRewardedVideoAd.isLoaded()) {
                                    cl_rewarded_ad_popup.setVisibility(View.VISIBLE);
                                    vjershaClicked = "qokolata";
                                }else{
                                    System.out.println("aa22aa: ncuk lloduuuuuuuuuu");
                                    Toast.makeText(AllPoemsActivity.this, "Nuk jeni i lidhur ne internet!", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // Every other row arrives here, including all seven English rows,
                            // since that list ends at index 6. The only data passed is the row
                            // index under the "pozita" key.
                            Intent i = new Intent(AllPoemsActivity.this, PoemActivity.class);
                            i.putExtra("pozita", position);
                            startActivity(i);
                            overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    private void setupRecycleViewAndAdapter() {
        // The adapter is created before preparePoemData, which calls mAdapter.notifyDataSetChanged
        // and would hit a null reference otherwise.
        mAdapter = new VjershatAdapter(this, vjershatList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Prefs.getBoolean returns true for a key never saved, so the English list is built until
        // false is stored under "isEnglish".
        preparePoemData(Prefs.getBoolean(this, "isEnglish"));
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycleview);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tv_title);
        cl_rewarded_ad_popup = findViewById(R.id.cl_rewarded_ad_popup);
        btnOk = findViewById(R.id.btnOk);
        btnCancel = findViewById(R.id.btnCancel);
        tvRewardedText = findViewById(R.id.tv_rewarded_text);
    }

    private void preparePoemData(boolean isEnglish) {
        // Clearing first makes a repeat call rebuild the list instead of appending to it; the
        // fixed indices 15 to 18 assume it starts empty.
        if (vjershatList.size() > 0) {
            vjershatList.clear();
        }
        if (isEnglish) {
            // Every English row passes 0 as the third argument, so none of them shows a lock.
            Vjershat item = new Vjershat(getResources().getString(R.string.little_penguin_title), -1, 0);
            vjershatList.add(item);

            Vjershat item1 = new Vjershat(getResources().getString(R.string.daddy_fell_into_the_pond_title), -1, 0);
            vjershatList.add(item1);

            Vjershat item2 = new Vjershat(getResources().getString(R.string.gus_the_theatre_cat_title), -1, 0);
            vjershatList.add(item2);

            Vjershat item3 = new Vjershat(getResources().getString(R.string.lucky_worn_title), -1, 0);
            vjershatList.add(item3);

            Vjershat item4 = new Vjershat(getResources().getString(R.string.crabby_title), -1, 0);
            vjershatList.add(item4);

            Vjershat item5 = new Vjershat(getResources().getString(R.string.sunny_june_title), -1, 0);
            vjershatList.add(item5);

            Vjershat item6 = new Vjershat(getResources().getString(R.string.flying_a_kite_title), -1, 0);
            vjershatList.add(item6);
        } else {
            Vjershat item = new Vjershat("Për një shkronjë", R.drawable.d_letter_poem, 0);
            vjershatList.add(item);

            Vjershat item1 = new Vjershat("Lepuroshi", R.drawable.rabbit, 0);
            vjershatList.add(item1);

            Vjershat item2 = new Vjershat("Akrepat e orës", R.drawable.clock, 0);
            vjershatList.add(item2);

            Vjershat item3 = new Vjershat("Erdhi Dimri", R.drawable.winter_is_here, 0);
            vjershatList.add(item3);

            Vjershat item4 = new Vjershat("Qingji", R.drawable.sheep_for_poem, 0);
            vjershatList.add(item4);

            Vjershat item5 = new Vjershat("Deti dhe Oqeani", R.drawable.sun_beach, 0);
            vjershatList.add(item5);

            Vjershat item6 = new Vjershat("S’ka si ti", R.drawable.grandmother, 0);
            vjershatList.add(item6);

            Vjershat item7 = new Vjershat("Tullumbace të kam xhan", R.drawable.balloons, 0);
            vjershatList.add(item7);

            Vjershat item8 = new Vjershat("Aeroplani", R.drawable.airplane, 0);
            vjershatList.add(item8);

            Vjershat item9 = new Vjershat("Të lumshin duart", R.drawable.mother_girl, 0);
            vjershatList.add(item9);

            Vjershat item10 = new Vjershat("Fëmijë", R.drawable.kids, 0);
            vjershatList.add(item10);

            Vjershat item11 = new Vjershat("Ylli i Vogël Lart Në Qiell", R.drawable.little_star, 0);
            vjershatList.add(item11);

            Vjershat item12 = new Vjershat("Ariu", R.drawable.bear_for_poem, 0);
            vjershatList.add(item12);

            Vjershat item13 = new Vjershat("Zogu Hutaq", R.drawable.bird, 0);
            vjershatList.add(item13);

            Vjershat item14 = new Vjershat("Lodrat", R.drawable.toys, 0);
            vjershatList.add(item14);

            // Lands at index 15 because fifteen rows precede it. The last four rows start locked
            // here, and setupUILocksBasedOnPrefs then overwrites them from the saved flags.
            Vjershat item15 = new Vjershat("Orët tona", R.drawable.family_member, R.drawable.lock);
            vjershatList.add(item15);

            Vjershat item16 = new Vjershat("Gabimet", R.drawable.poems_child, R.drawable.lock);
            vjershatList.add(item16);

            Vjershat item17 = new Vjershat("Akulloret e rrugës", R.drawable.ice_cream, R.drawable.lock);
            vjershatList.add(item17);

            Vjershat item18 = new Vjershat("Çokolata", R.drawable.chocolate, R.drawable.lock);
            vjershatList.add(item18);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void setupBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The rewarded ad object is driven by the activity lifecycle through resume, pause and
        // destroy calls that follow the matching callbacks.
        mRewardedVideoAd.resume(this);
        // On launch onResume follows onCreate, so playMusic runs twice; the second call stops and
        // releases the first player and starts a new one.
        playMusic();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
        // Releasing the player here means returning to the screen builds a fresh one in onResume
        // rather than resuming the old one.
        stopMusic();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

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
        // Without this reload, isLoaded stays false after the first viewing, and each later locked
        // tap would show only the toast.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward amount is ignored; only vjershaClicked chooses the branch. For example,
        // tapping row 17 sets "akulloret_e_rruges", so this saves vjershaAkulloretErrugesKey as
        // true and replaces index 17 with a lock value of 0, and the next tap on row 17 opens
        // PoemActivity.
        if (vjershaClicked.equalsIgnoreCase("gabimet")){
            Prefs.saveBoolean(this, "vjershaGabimetKey", true);
            Vjershat item8 = new Vjershat("Gabimet", R.drawable.poems_child, 0);
            vjershatList.set(16, item8);
            mAdapter.notifyDataSetChanged();
        }else  if (vjershaClicked.equalsIgnoreCase("oretTona")){
            Prefs.saveBoolean(this, "vjershaOretTonaKey", true);
            Vjershat item8 = new Vjershat("Orët tona", R.drawable.family_member, 0);
            vjershatList.set(15, item8);
            mAdapter.notifyDataSetChanged();
        }else  if (vjershaClicked.equalsIgnoreCase("akulloret_e_rruges")){
            Prefs.saveBoolean(this, "vjershaAkulloretErrugesKey", true);
            Vjershat item8 = new Vjershat("Akulloret e rrugës", R.drawable.ice_cream, 0);
            vjershatList.set(17, item8);
            mAdapter.notifyDataSetChanged();
        }else  if (vjershaClicked.equalsIgnoreCase("qokolata")){
            Prefs.saveBoolean(this, "vjershaQokolataKey", true);
            Vjershat item8 = new Vjershat("Çokolata", R.drawable.chocolate, 0);
            vjershatList.set(18, item8);
            mAdapter.notifyDataSetChanged();
        }
        // Runs in every case, including when vjershaClicked matches no branch.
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

    private void stopMusic() {
        // The player is stopped, released and set to null, so playMusic must build a new one
        // through setMusic rather than restart this one.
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
        // Stops any current player first so two loops never play at once; afterwards isBgnPlaying
        // is normally false, so the start block runs.
        stopMusic();
        if (!isBgnPlaying) {
            try {
                setMusic();
                // MediaPlayer.create returns null on failure, so start then throws, the catch logs
                // it, and isBgnPlaying stays false.
                background_music.start();
                isBgnPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setMusic() {
        // create returns an already prepared player, so start can follow without a prepare call;
        // looping keeps it playing until stopMusic.
        background_music = MediaPlayer.create(this, R.raw.background_music_cute);
        background_music.setLooping(true);
        background_music.setVolume(50, 50);
    }

}
