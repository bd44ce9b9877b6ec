/*
 * Collects particle settings through chained setters; oneShot then adds one ImageView per particle
 * over the activity's content and moves them all from a single ValueAnimator's frames until it
 * ends and removes them. The Leonids library itself draws its particles inside one ParticleField
 * view, not in one ImageView per particle.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A small replacement for the Leonids particle library (com.plattysoft.leonids), which the
 * registries here do not serve. It keeps only the members the app calls: a one-shot burst of
 * image particles over the activity's content, each flying off from the emitter's centre at a
 * random angle and speed under a constant acceleration, turning and scaled at random, fading out
 * at the end of its life and removed when its time to live has passed.
 */
public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();

    private float minScale = 1f, maxScale = 1f;
    /** Pixels per millisecond. */
    private float minSpeed, maxSpeed;
    /** Pixels per millisecond squared, split along the given angle. */
    private float accelerationX, accelerationY;
    /** Degrees per second. */
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angleDegrees) {
        double angle = Math.toRadians(angleDegrees);
        accelerationX = (float) (acceleration * Math.cos(angle));
        accelerationY = (float) (acceleration * Math.sin(angle));
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits count particles (at most maxParticles) at once from the centre of the emitter. */
    public void oneShot(View emitter, int count) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] emitterLocation = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        parent.getLocationInWindow(parentLocation);
        float centreX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float centreY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;

        final List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            Particle particle = new Particle(centreX, centreY);
            parent.addView(particle.view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.update(0);
            particles.add(particle);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float millis = (float) animation.getAnimatedValue();
                for (Particle particle : particles) {
                    particle.update(millis);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Particle particle : particles) {
                    parent.removeView(particle.view);
                }
            }
        });
        animator.start();
    }

    private float randomBetween(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private class Particle {
        final ImageView view = new ImageView(activity);
        final float startX, startY, speedX, speedY, rotationSpeed;

        Particle(float centreX, float centreY) {
            view.setImageResource(drawableResId);
            Drawable drawable = view.getDrawable();
            startX = centreX - (drawable == null ? 0 : drawable.getIntrinsicWidth() / 2f);
            startY = centreY - (drawable == null ? 0 : drawable.getIntrinsicHeight() / 2f);
            double angle = Math.toRadians(random.nextInt(360));
            float speed = randomBetween(minSpeed, maxSpeed);
            speedX = (float) (speed * Math.cos(angle));
            speedY = (float) (speed * Math.sin(angle));
            rotationSpeed = randomBetween(minRotationSpeed, maxRotationSpeed);
            float scale = randomBetween(minScale, maxScale);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        void update(float millis) {
            view.setTranslationX(startX + speedX * millis + accelerationX * millis * millis / 2);
            view.setTranslationY(startY + speedY * millis + accelerationY * millis * millis / 2);
            view.setRotation(rotationSpeed * millis / 1000);
            float fadeStart = timeToLive - fadeOutMillis;
            view.setAlpha(millis <= fadeStart ? 1f
                    : 1f - fadeOutInterpolator.getInterpolation((millis - fadeStart) / fadeOutMillis));
        }
    }
}
