package com.ls.beeapps.alfabetishqip.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for the GIF library's Android-only native decoder, which a JVM cannot load. Registered
 * as a Robolectric shadow (robolectric.properties): the library's native loader is skipped, and
 * every source fails to open as the real decoder does for a non-GIF, so GifImageView and
 * GifTextView fall back to showing their drawable as a still image.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * Empty, so loading the class runs none of the library's own static setup.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        throw notGif();
    }

    private static IOException notGif() {
        return new IOException("not a GIF: no native GIF decoder on this host");
    }
}
