package com.ls.beeapps.alfabetishqip;

import android.media.MediaPlayer;

/**
 * Frees a voice clip's player once its clip has ended, so the quiz and the maths games, which
 * make a new player for every clip, do not pile them up.
 */
public class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        // The player cannot be used after release; each clip gets its own player, so none is
        // reused.
        player.release();
    }
}
