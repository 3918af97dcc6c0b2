/*
 * Custom view that strokes a white wave line along y = 300. onDraw starts one wavelength left of
 * offset and chains crest and trough segments until it passes the right edge. Every draw at least
 * 200 ms after the last change picks a new random height and length. The infinite 500 ms animator,
 * whose listener is handed this view, exists only after startAnimation is called. Attach and
 * detach restart or cancel it only once it exists.
 */
package obvarex.p2pwificam.client;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Draws a white wave whose height and length change randomly every 200 ms.
 */
public class MyWaveView2 extends View{
	private Paint paint;
	private Path wavePath;
	/**
	 * Full wavelength in pixels. startAnimation reads it once as the animator's end value.
	 */
	private int waveWidth=100;
	int waveHeight=50;
	int offset=0;
	/**
	 * Uptime of the last random change. It starts at 0, so the first draw normally picks new
	 * values.
	 */
	private long lastWaveChange;
	private ValueAnimator animator;
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		//重置路径
		wavePath.reset();
		//起始点位于左侧屏幕外,坐标系中心位于y=300的点
		wavePath.moveTo(-waveWidth+offset, 300);
		//随机生成下一帧的波高和波长
		Random random = new Random();
		long now = SystemClock.uptimeMillis();
		if (now - lastWaveChange >= 200) {
			lastWaveChange = now;
			// waveHeight ends up in 40..60 and waveWidth in 80..120, at most once every 200 ms.
			waveHeight = random.nextInt(60) % 21 + 40;
			waveWidth = random.nextInt(120) % 41 + 80;
		}
		// Integer division: a wavelength of 101 gives 50, so each loop step draws 100 px while i
		// advances by 101.
		int halfWaveLen=waveWidth/2;
		//绘制一系列波浪曲线,让其左右晃动
		for(int i=-waveWidth;i<getWidth()+waveWidth;i+=waveWidth){
			// rQuadTo is relative: the control point sits a quarter wave ahead at ±waveHeight, and
			// the end point is half a wave ahead on the baseline.
			wavePath.rQuadTo(halfWaveLen/2,-waveHeight,halfWaveLen,0);
			
			wavePath.rQuadTo(halfWaveLen/2,waveHeight,halfWaveLen,0);
		}
		
		canvas.drawPath(wavePath, paint);
	}
	
	public MyWaveView2(Context context, AttributeSet attrs) {
		super(context, attrs);
        initWave();
	}
	
	public MyWaveView2(Context context){
		super(context);
		initWave();
	}
	
	/**
	 * Creates only the paint and path; there is no animator until startAnimation.
	 */
	private void initWave() {
		paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		wavePath=new Path();
	}

    public void startAnimation(){
    	// The end value is fixed to waveWidth at this call; later random changes do not update it.
    	animator=ValueAnimator.ofInt(0,waveWidth);
    	animator.setDuration(500);
    	animator.setInterpolator(new LinearInterpolator());
    	animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new WaveView2AnimatorListener(this));
    	animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	if (animator != null && !animator.isStarted()) {
    		animator.start();
    	}
    }

    @Override
    protected void onDetachedFromWindow() {
    	if (animator != null) {
    		animator.cancel();
    	}
    	super.onDetachedFromWindow();
    }
    
}
