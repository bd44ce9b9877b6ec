package com.ls.beeapps.alfabetishqip;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's setting for media: Robolectric's MediaPlayer.create returns null for media it does
 * not know, so every clip is made known here as a minute long and ready at once.
 */
public final class HostMedia {

    private HostMedia() {
    }

    public static void register() {
        // Every data source reports a 60_000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }
}
