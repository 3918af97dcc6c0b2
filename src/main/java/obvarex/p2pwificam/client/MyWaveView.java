/*
 * Custom view that strokes one wave, a crest then a trough across its width, and slides it
 * sideways in an endless loop. initWave sets up the paint and path and starts an infinite linear
 * ValueAnimator from 0 to the display width, whose update listener is handed this view. onDraw
 * shifts the wave by the package-visible offset field and uses the viewWidth and viewHeight stored
 * while measuring. Attaching restarts the animator if it is not running, and detaching cancels it.
 */
package obvarex.p2pwificam.client;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import homeguard.p2pwificam.client.R;

public class MyWaveView extends View{
	private Paint paint;
	private Path wavePath;
	private int viewWidth;
	private int viewHeight;
	private ValueAnimator animator;
	/**
	 * Distance in pixels of the Bézier control points above or below centerY.
	 */
	private int waveHeight=20;
	/**
	 * Horizontal shift of both wave copies. Values from 0 to viewWidth keep the loop seamless.
	 */
	int offset=0;
	private int centerY=0;
	/**
	 * Starts as 50, which initWave turns into a duration of 20 × 50 = 1000 ms. After setWaveSpeed
	 * it holds the duration in ms itself.
	 */
	private int waveSpeed=50;
	
	/**
	 * AT_MOST and EXACTLY take the spec size; UNSPECIFIED falls back to 500 px. The result is also
	 * stored in viewWidth for onDraw.
	 */
	private int measureWidth(int widthMeasureSpec){
		int specMode=MeasureSpec.getMode(widthMeasureSpec);
		int specSize=MeasureSpec.getSize(widthMeasureSpec);
		int result=specSize;
		if(specMode!=MeasureSpec.AT_MOST && specMode!=MeasureSpec.EXACTLY){
			result=500;
		}
		viewWidth=result;
		return result;
		
	}

	public int getWaveHeight() {
		return waveHeight;
	}

	public int getWaveSpeed() {
		return waveSpeed;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		wavePath.reset();
		centerY=viewHeight/2;
		wavePath.moveTo(offset, centerY);
		wavePath.quadTo(viewWidth/4+offset,centerY-waveHeight,viewWidth/2+offset,centerY);
		wavePath.moveTo(viewWidth/2+offset, centerY);
		wavePath.quadTo(viewWidth/4*3+offset,centerY+waveHeight,viewWidth+offset,centerY);
		
		wavePath.moveTo(offset-viewWidth, centerY);
		wavePath.quadTo(viewWidth/4+offset-viewWidth,centerY-waveHeight,viewWidth/2+offset-viewWidth,centerY);
		wavePath.moveTo(viewWidth/2+offset-viewWidth, centerY);
		wavePath.quadTo(viewWidth/4*3+offset-viewWidth,centerY+waveHeight,offset+viewWidth-viewWidth,centerY);
		
		canvas.drawPath(wavePath, paint);
	}
	
	public MyWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initWave(context);
	}
	
	public MyWaveView(Context context){
		super(context);
		initWave(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * Returns the spec size under AT_MOST or EXACTLY and 500 otherwise. viewHeight, which sets
	 * centerY, takes the raw spec size in every mode.
	 */
	private int measureHeight(int heightMeasureSpec){
		int result=500;
		int specMode=MeasureSpec.getMode(heightMeasureSpec);
		int specSize=MeasureSpec.getSize(heightMeasureSpec);

		if(specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY ){
			result=specSize;
		}
		
		viewHeight=specSize;
		return result;
	}

	public void setWaveHeight(int waveHeight) {
		this.waveHeight = waveHeight;
	}

	/**
	 * Duration = 2000 − value × 20 ms, so 50 gives 1000 ms and 90 gives 200 ms; a larger value
	 * makes a faster wave. getWaveSpeed then returns this duration. Values above 100 give a
	 * negative duration, which ValueAnimator.setDuration rejects with an exception.
	 */
	public void setWaveSpeed(int waveSpeed) {
		this.waveSpeed = 2000-waveSpeed*20;
		animator.setDuration(this.waveSpeed);
	}

	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		// initWave has already started the animator. This restarts it only after a detach
		// cancelled it.
		if(!animator.isStarted()){
			animator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow(){
		animator.cancel();
		super.onDetachedFromWindow();
	}

	private void initWave(Context context) {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.button_bg_no));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5);
		wavePath=new Path();
		// The animator range uses the display width, not the measured width. The slide therefore
		// matches viewWidth only when the view spans the display.
		Display display=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		viewWidth=display.getWidth();
		
		animator = new ValueAnimator();
		animator.setFloatValues(0.0f,viewWidth);
		animator.setDuration(20*waveSpeed);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new WaveViewAnimatorListener(this));
		animator.start();
		
	}
}
