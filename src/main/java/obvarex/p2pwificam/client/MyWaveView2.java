package obvarex.p2pwificam.client;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Draws a white wave whose height and length change randomly on every frame.
 */
public class MyWaveView2 extends View{
	private Paint paint;
	private Path wavePath;
	private int waveWidth=100;
	int waveHeight=50;
	int offset=0;
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		//重置路径
		wavePath.reset();
		int halfWaveLen=waveWidth/2;
		//起始点位于左侧屏幕外,坐标系中心位于y=300的点
		wavePath.moveTo(-waveWidth+offset, 300);
		//随机生成下一帧的波高和波长
		Random random = new Random();
		try {
			// This sleeps for 200 ms inside onDraw, on the UI thread, on every frame.
			Thread.sleep(200);
			// waveHeight ends up in 40..60 and waveWidth in 80..120. halfWaveLen was taken before
			// this change, so each frame mixes the old half-length with the new loop step.
			waveHeight = random.nextInt(60) % 21 + 40;
			waveWidth = random.nextInt(120) % 41 + 80;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//绘制一系列波浪曲线,让其左右晃动
		for(int i=-waveWidth;i<getWidth()+waveWidth;i+=waveWidth){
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
	
	private void initWave() {
		paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		wavePath=new Path();
	}

    public void startAnimation(){
    	// The range is fixed to the waveWidth at start time, even though onDraw later changes
    	// waveWidth.
    	ValueAnimator animator=ValueAnimator.ofInt(0,waveWidth);
    	animator.setDuration(500);
    	animator.setInterpolator(new LinearInterpolator());
    	animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new WaveView2AnimatorListener(this));
    	animator.start();
    }
    
}
