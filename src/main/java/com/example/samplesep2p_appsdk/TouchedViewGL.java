/*
 * Frames arrive on the camera's thread through updateBmpFrame and are stored in one field under
 * the view's lock, and then a redraw is posted. onDraw, on the UI thread, reads that same field
 * and scales the picture into the view. All touches go to a GestureDetector, whose listener
 * reports taps to the two listener interfaces and turns long swipes into PTZ commands with a
 * delayed stop message. Call attachCamera first; until then camObj is null and channel is -1.
 */
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Video view for the cameras whose stream is not MJPEG. The camera hands each decoded frame to it
 * as a Bitmap (IAVListener.updateBmpFrame) and the newest frame is drawn fitted into the view.
 * A tap and a double tap go to the listeners, and a swipe moves the camera with PTZ as
 * TouchedView does.
 */
public class TouchedViewGL extends View implements IAVListener {

    /**
     * Set through setiTouchView. It is called only once a tap is known not to be the first half of
     * a double tap.
     */
    public interface SingleTapListener {
        void onSingleTap();
    }

    public interface DoubleClickListener {
        void onDoubleClick(TouchedViewGL view);
    }

    /**
     * Stays null until attachCamera runs; while it is null, onFling sends nothing.
     */
    CamObj camObj = null;
    /**
     * -1 until attachCamera replaces it with the camera's channel, which every PTZ command
     * carries.
     */
    int channel = -1;
    /**
     * Newest frame: written on the camera's thread and read in onDraw, both under this view's
     * monitor.
     */
    private Bitmap frame = null;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect dstRect = new Rect();
    private Handler ptzHandler;
    private GestureDetector gestureDetector;
    private SingleTapListener singleTapListener = null;
    private DoubleClickListener doubleClickListener = null;

    public TouchedViewGL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ptzHandler = new PtzHandler(this);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.setLongClickable(true);
    }

    /**
     * The channel is taken from the camera, as in TouchedView.setCamera, and frames start coming
     * in once the view is registered with the camera.
     */
    public void attachCamera(CamObj cam) {
        this.camObj = cam;
        this.channel = cam.getM_nvr_nchannel();
        // Registration comes last, so camObj and channel are already set when the first callback
        // arrives.
        cam.regAVListener(this);
    }

    /**
     * Stops the frames; the last frame stays on screen, as in TouchedView.
     */
    public void detachCamera() {
        if (this.camObj != null) {
            // camObj and channel keep their values, so swipes still address the same camera after
            // detaching.
            this.camObj.unregAVListener(this);
        }
    }

    public void setiTouchView(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setiTouchViewGLDoubleClick(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * Synchronized on the same monitor as the write in updateBmpFrame, so onDraw always gets the
     * latest reference.
     */
    private synchronized Bitmap getLastFrame() {
        return this.frame;
    }

    /**
     * Called on the camera's thread: the frame is kept and a redraw is posted to the UI thread.
     */
    @Override
    public void updateBmpFrame(Object obj, byte[] data, Bitmap bitmap) {
        // A null bitmap is dropped, and the previous frame stays on screen.
        if (bitmap == null) {
            return;
        }
        synchronized (this) {
            this.frame = bitmap;
        }
        // postInvalidate is the form of invalidate that may be called off the UI thread; it runs
        // outside the lock.
        this.postInvalidate();
    }

    @Override
    public void updateFrameInfo(Object obj, int width, int height) {
        this.postInvalidate();
    }

    @Override
    public void updateFrameTimestamp(Object obj, long videoTimestamp, long audioTimestamp, int fps) {
    }

    @Override
    public void updateMsg(Object obj, int msgType, byte[] data, int length, int channel) {
    }

    /**
     * The frame is scaled to fit the view and centred, leaving black bars on the sides that do not
     * fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bmp = getLastFrame();
        if (bmp == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // A view not yet laid out, or an empty bitmap, draws nothing. This also keeps the
        // divisions below from producing infinity.
        if (viewWidth <= 0 || viewHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Example: a 1280x720 frame in a 1080x1920 view gives scale = min(0.84375, 2.667) =
        // 0.84375. That yields a 1080x607 picture with left 0 and top (1920-607)/2 = 656.
        float scale = Math.min(viewWidth / (float) width, viewHeight / (float) height);
        int drawWidth = (int) (width * scale);
        int drawHeight = (int) (height * scale);
        int left = (viewWidth - drawWidth) / 2;
        int top = (viewHeight - drawHeight) / 2;
        dstRect.set(left, top, left + drawWidth, top + drawHeight);
        // A null source rectangle stretches the whole bitmap into dstRect, and FILTER_BITMAP_FLAG
        // smooths the scaling.
        canvas.drawBitmap(bmp, null, dstRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and passed to the detector, which needs the whole down-move-up
        // sequence to recognise taps and flings.
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true from onDown is what lets GestureDetector go on to report flings and
            // taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (TouchedViewGL.this.singleTapListener != null) {
                TouchedViewGL.this.singleTapListener.onSingleTap();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (TouchedViewGL.this.doubleClickListener != null) {
                TouchedViewGL.this.doubleClickListener.onDoubleClick(TouchedViewGL.this);
            }
            return true;
        }

        /**
         * The same PTZ codes as TouchedView: a swipe of more than 100 px sends 4 (left), 3
         * (right), 2 (up) or 1 (down), and message 5 stops the movement 500 ms later.
         */
        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            CamObj cam = TouchedViewGL.this.camObj;
            // With no camera or a null start event, no command is sent and the fling is reported
            // as not handled.
            if (cam == null || start == null) {
                return false;
            }
            // Horizontal and vertical are tested separately. A diagonal swipe 150 px left and 150
            // px up therefore sends 4 and then 2, each followed by its own stop message. Any
            // nonzero velocity passes the velocity test.
            if (start.getX() - end.getX() > 100.0f && Math.abs(velocityX) > 0.0f) {
                cam.PTZCtrol(4, 0, TouchedViewGL.this.channel);
                TouchedViewGL.this.ptzHandler.sendEmptyMessageDelayed(5, 500);
            } else if (end.getX() - start.getX() > 100.0f && Math.abs(velocityX) > 0.0f) {
                cam.PTZCtrol(3, 0, TouchedViewGL.this.channel);
                TouchedViewGL.this.ptzHandler.sendEmptyMessageDelayed(5, 500);
            }
            if (start.getY() - end.getY() > 100.0f && Math.abs(velocityY) > 0.0f) {
                cam.PTZCtrol(2, 0, TouchedViewGL.this.channel);
                TouchedViewGL.this.ptzHandler.sendEmptyMessageDelayed(5, 500);
            } else if (end.getY() - start.getY() > 100.0f && Math.abs(velocityY) > 0.0f) {
                cam.PTZCtrol(1, 0, TouchedViewGL.this.channel);
                TouchedViewGL.this.ptzHandler.sendEmptyMessageDelayed(5, 500);
            }
            return true;
        }
    }
}
