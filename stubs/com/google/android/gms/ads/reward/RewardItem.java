package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's reward that a watched video pays out. The stand-in ad
 * service never pays one; the app only receives it in onRewarded.
 */
public interface RewardItem {
}
