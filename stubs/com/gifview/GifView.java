/*
 * Plays a raw GIF with android.graphics.Movie: onDraw shows the frame at (uptime minus start)
 * modulo the duration (1000 ms when zero), scaled to fit, and redraws until paused; unpausing
 * moves the start back so play resumes at the shown frame.
 */
package com.gifview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Stand-in for the outside GifView widget (com.gifview, no Maven artifact): a View that plays a GIF
 * from res/raw with android.graphics.Movie.
 */
public class GifView extends View {

	private Movie movie;
	private long movieStart = 0;
	private int pausedTime = 0;
	private boolean paused = false;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Decodes the raw GIF and plays it from its first frame. */
	public void setMovieResource(int rawId) {
		InputStream in = getResources().openRawResource(rawId);
		movie = Movie.decodeStream(in);
		try {
			in.close();
		} catch (Exception e) {
		}
		movieStart = 0;
		pausedTime = 0;
		requestLayout();
		invalidate();
	}

	/** Stops (true) or goes on playing (false) from the frame shown. */
	public void setPaused(boolean isPaused) {
		if (paused == isPaused) {
			return;
		}
		paused = isPaused;
		if (!isPaused) {
			movieStart = SystemClock.uptimeMillis() - pausedTime;
		}
		invalidate();
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		int duration = movie.duration();
		if (duration == 0) {
			duration = 1000;
		}
		if (!paused) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			pausedTime = (int) ((now - movieStart) % duration);
		}
		movie.setTime(pausedTime);
		float scaleX = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
		float scaleY = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
		float scale = Math.min(scaleX, scaleY);
		canvas.save();
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (!paused) {
			postInvalidateOnAnimation();
		}
	}
}
