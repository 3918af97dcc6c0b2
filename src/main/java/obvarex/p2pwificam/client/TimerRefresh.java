/*
 * Repeating tick: startTimer posts this runnable at once, and run calls onTick and reposts itself
 * every timeSpan ms until stopTimer removes it. The running flag turns a second startTimer call
 * into a no-op until stopTimer is called.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;

public class TimerRefresh   implements Runnable
{

	public interface TimerTickListener
	{

		public abstract void onTick();
	}


	/**
	 * Handler() binds to the looper of the thread that creates this object, so ticks run on that
	 * thread.
	 */
	Handler handler = new Handler();
	int timeSpan = 500;
	boolean running;
	TimerTickListener listener;




	public TimerRefresh(TimerTickListener timertickListener)
	{
		running = false;
		listener = timertickListener;
	}

	public void startTimer(int i)
	{
		if(running == true)
		{
			return;
		} else
		{
			running = true;
			// A negative span falls back to 500 ms; zero is kept and reposts with no delay.
			if(i < 0)
			{
				timeSpan = 500;
			} else
			{
				timeSpan = i;
			}
			handler.post(this);
			System.out.println((new StringBuilder()).append("TimerRefresh.startTimer,mTimeSpan=").append(timeSpan).toString());
			return;
		}
	}

	public void run()
	{
		listener.onTick();
		handler.postDelayed(this, timeSpan);
	}

	public void stopTimer()
	{
		handler.removeCallbacks(this);
		running = false;
	}

}
