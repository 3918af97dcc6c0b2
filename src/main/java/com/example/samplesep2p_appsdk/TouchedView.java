/*
 * ImageView that shows camera video frames and turns touches into zoom, pan, taps and PTZ camera
 * moves. Once registered through setCamera, it receives bitmaps and frame sizes as an IAVListener
 * and forwards them to uiHandler as messages 1, 2 and 3. onMeasure fits the frame into the view
 * and sets the margins and pan bounds. onTouch and ScaleListener then share those through
 * imageMatrix, scale, touchState and isScaling. Each touch goes first to the scale detector, then
 * the gesture detector, then the drag logic.
 */
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import homeguard.p2pwificam.client.R;

import app.camera.db.CameraDbHelper;

public class TouchedView extends ImageView implements View.OnTouchListener, IAVListener {
    /**
     * Receives taps and flings from gestureDetector. Most callbacks only print and keep the
     * default result; double tap, confirmed single tap and fling act.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
            super();
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            System.out.println("onDoubleTap");
            // setiTouchViewDoubleClick must be called before the first double tap, because the
            // listener is called without a null check.
            TouchedView.this.doubleClickListener.onDoubleClick(TouchedView.this);
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            System.out.println("onDoubleTapEvent");
            return super.onDoubleTapEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            System.out.println("onDown");
            return super.onDown(event);
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            // Flings are ignored from a pinch until the next first finger goes down, so a zoom
            // gesture does not also move the camera.
            if(TouchedView.this.isScaling) {
                return false;
            }

            // onFling runs from gestureDetector before onTouch's switch resets touchState on
            // ACTION_UP, so a lift that ends a pinch still sees state 2 here and moves nothing.
            if(TouchedView.this.touchState == 2) {
                return false;
            }

            // PTZ Control - Left Right
            System.out.println("juju velocityX: " + Math.abs(velocityX) + ",velocityY: " + Math.abs(velocityY));
            // Horizontal and vertical tests are separate, so a diagonal fling past 100 px on both
            // axes sends two commands. Example: start x 300, end x 150 gives 150 > 100, so command
            // 4 goes out; a rightward fling sends 3, up sends 2 and down sends 1. The velocity
            // check only rules out zero.
            if(start.getX() - end.getX() > 100.0f && Math.abs(velocityX) > 0.0f) {
                if(TouchedView.this.camera != null) {
                    TouchedView.this.camera.PTZCtrol(4, 0, TouchedView.this.channel);
                    // Each PTZ command is followed, 500 ms later, by message 5 on uiHandler.
                    TouchedView.this.uiHandler.sendEmptyMessageDelayed(5, 500);
                }
            }
            else if(end.getX() - start.getX() > 100.0f && Math.abs(velocityX) > 0.0f) {
                if(TouchedView.this.camera != null) {
                    TouchedView.this.camera.PTZCtrol(3, 0, TouchedView.this.channel);
                    TouchedView.this.uiHandler.sendEmptyMessageDelayed(5, 500);
                }
            }

            // PTZ Control - Up down
            if(start.getY() - end.getY() > 100.0f && Math.abs(velocityY) > 0.0f) {
                if(TouchedView.this.camera != null) {
                    TouchedView.this.camera.PTZCtrol(2, 0, TouchedView.this.channel);
                    TouchedView.this.uiHandler.sendEmptyMessageDelayed(5, 500);
                }
            }
            else if(end.getY() - start.getY() > 100.0f && Math.abs(velocityY) > 0.0f) {
                if(TouchedView.this.camera != null) {
                    TouchedView.this.camera.PTZCtrol(1, 0, TouchedView.this.channel);
                    TouchedView.this.uiHandler.sendEmptyMessageDelayed(5, 500);
                }
            }

            // Returns true even when no distance passed the 100 px threshold.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            System.out.println("onLongPress");
            super.onLongPress(event);
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            System.out.println("onScroll");
            return super.onScroll(start, end, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent event) {
            System.out.println("onShowPress");
            super.onShowPress(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            System.out.println("onSingleTapConfirmed");
            // setiTouchView must be called before the first confirmed single tap, because the
            // listener is called without a null check.
            TouchedView.this.singleTapListener.onSingleTap();
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            System.out.println("onSingleTapUp");
            return super.onSingleTapUp(event);
        }
    }

    /**
     * Applies pinch zoom to imageMatrix, keeping scale within 1 to 3 and the translation inside
     * the pan bounds.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
            super();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            boolean scaled;
            float appliedFactor;
            // The per-event factor is clamped to 0.95..1.05, so one event changes the zoom by at
            // most 5 percent; for example, a raw factor of 1.2 becomes 1.05.
            float factor = (float)Math.min(Math.max(0.95f, detector.getScaleFactor()), 1.05);
            float origScale = TouchedView.this.scale;
            TouchedView.this.scale = TouchedView.this.scale * factor;
            System.out.println("saveScale" + TouchedView.this.scale + "mScaleFactor," + factor + ",origScale," + origScale);
            TouchedView.this.touchState = 2;
            // Keep the zoom between 1x and 3x
            if(TouchedView.this.scale > 3f) {
                TouchedView.this.scale = 3f;
                // At the limit, appliedFactor is the step that lands exactly on it: origScale 2.9
                // times 1.05 gives 3.045, which is clamped to 3, so the matrix scales by 3/2.9,
                // about 1.034.
                appliedFactor = 3f / origScale;
            }
            else {
                float minScale = 1f;
                if(TouchedView.this.scale >= minScale) {
                    appliedFactor = factor;
                }
                else {
                    TouchedView.this.scale = minScale;
                    // For example, origScale 1 with factor 0.95 gives 0.95, which is clamped back
                    // to 1, so appliedFactor is 1 and the matrix is unchanged.
                    appliedFactor = 1f / origScale;
                }
            }

            boolean result = true;
            // maxOffsetX is how far the image may shift left: the zoomed view width, minus the
            // view, minus both zoomed margins. For example, view 1000, offsetX 100 and scale 2
            // give 2000 - 1000 - 400 = 600.
            TouchedView.this.maxOffsetX = TouchedView.this.viewWidth * TouchedView.this.scale - TouchedView.this.viewWidth - (TouchedView.this.offsetX * 2f) * TouchedView.this.scale;
            TouchedView.this.maxOffsetY = TouchedView.this.viewHeight * TouchedView.this.scale - TouchedView.this.viewHeight - (TouchedView.this.offsetY * 2f) * TouchedView.this.scale;
            if(appliedFactor != 1f) {
                scaled = true;
            }
            else {
                scaled = false;
            }

            // isScaling is true only when the zoom really changed. The focus-point branch below
            // sets it true regardless.
            TouchedView.this.isScaling = scaled;
            // While the image does not cover the view, scale around the view center
            if(TouchedView.this.visibleWidth * TouchedView.this.scale <= TouchedView.this.viewWidth || TouchedView.this.visibleHeight * TouchedView.this.scale <= TouchedView.this.viewHeight) {
                TouchedView.this.imageMatrix.postScale(appliedFactor, appliedFactor, TouchedView.this.viewWidth / 2f, TouchedView.this.viewHeight / 2f);
                // On zoom-out the translation is pulled back into [-maxOffset, 0], on the vertical
                // axis if the image is narrower than the view and on the horizontal axis
                // otherwise.
                if(appliedFactor < 1f) {
                    TouchedView.this.imageMatrix.getValues(TouchedView.this.matrixValues);
                    float transX = TouchedView.this.matrixValues[2];
                    float transY = TouchedView.this.matrixValues[5];
                    if(appliedFactor < 1f) {
                        if(Math.round(TouchedView.this.visibleWidth * TouchedView.this.scale) < TouchedView.this.viewWidth) {
                            if(transY < -TouchedView.this.maxOffsetY) {
                                TouchedView.this.imageMatrix.postTranslate(0f, -(transY + TouchedView.this.maxOffsetY));
                                return result;
                            }

                            if(transY > 0f) {
                                TouchedView.this.imageMatrix.postTranslate(0f, -transY);
                            }

                            return result;
                        }

                        if(transX < -TouchedView.this.maxOffsetX) {
                            TouchedView.this.imageMatrix.postTranslate(-(transX + TouchedView.this.maxOffsetX), 0f);
                            return result;
                        }

                        if(transX > 0f) {
                            TouchedView.this.imageMatrix.postTranslate(-transX, 0f);
                            return result;
                        }
                    }
                }

                return result;
            }

            // Once the image fills the view on both axes, zoom follows the pinch focus point. On
            // zoom-out both translations are clamped; for example, transX 50 gets -50, so the left
            // edge sits at 0.
            TouchedView.this.imageMatrix.postScale(appliedFactor, appliedFactor, detector.getFocusX(), detector.getFocusY());
            TouchedView.this.imageMatrix.getValues(TouchedView.this.matrixValues);
            float transX = TouchedView.this.matrixValues[2];
            float transY = TouchedView.this.matrixValues[5];
            if(appliedFactor < 1f) {
                if(transX < -TouchedView.this.maxOffsetX) {
                    TouchedView.this.imageMatrix.postTranslate(-(transX + TouchedView.this.maxOffsetX), 0f);
                }
                else if(transX > 0f) {
                    TouchedView.this.imageMatrix.postTranslate(-transX, 0f);
                }

                if(transY < -TouchedView.this.maxOffsetY) {
                    TouchedView.this.imageMatrix.postTranslate(0f, -(transY + TouchedView.this.maxOffsetY));
                }
                else if(transY > 0f) {
                    TouchedView.this.imageMatrix.postTranslate(0f, -transY);
                }
            }

            TouchedView.this.isScaling = true;
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks the gesture as a pinch, so the drag in onTouch stops and onFling ignores the
            // gesture.
            TouchedView.this.touchState = 2;
            return true;
        }
    }

    public interface SingleTapListener {
        void onSingleTap();
    }

    public interface DoubleClickListener {
        void onDoubleClick(TouchedView view);
    }

    /**
     * Shared by all instances and decoded from app_back by the first view constructed.
     */
    public static Bitmap bitmap_default;
    Bitmap bmp;
    Bitmap bmpTemp;
    private Paint bgPaint;
    /**
     * offsetX and offsetY are half the letterbox gaps set in onMeasure, in view pixels at scale 1.
     */
    private float offsetX;
    private float offsetY;
    private float viewWidth;
    private float viewHeight;
    /**
     * Zoom relative to the fitted size; onScale keeps it between 1 and 3, and onMeasure resets it
     * to 1.
     */
    private float scale;
    /**
     * Frame size from updateFrameInfo; it stays -1 until a size arrives.
     */
    int bmp_width;
    int bmp_height;
    /**
     * Last point a drag was applied from; it moves with each ACTION_MOVE.
     */
    private PointF downPoint;
    /**
     * Where the finger went down, compared on ACTION_UP to detect a tap.
     */
    private PointF pressPoint;
    private Context mContext;
    Canvas canvas;
    Paint paint;
    CamObj camera;
    private Matrix imageMatrix;
    /**
     * Nine-entry buffer for Matrix.getValues: index 2 is the x translation and index 5 is the y
     * translation.
     */
    private float[] matrixValues;
    /**
     * Largest leftward and upward shifts; drags and zoom-outs keep the translations in
     * [-maxOffset, 0].
     */
    private float maxOffsetX;
    private float maxOffsetY;
    public boolean isScaling;
    /**
     * 0 means idle, 1 a one-finger drag and 2 a pinch.
     */
    public int touchState;
    public boolean ptzEnabled;
    public int channel;
    public ProgressBar loadingBar;
    public LinearLayout controlLayout;
    int frameCount;
    /**
     * Receives messages 1, 2 and 3 from the frame callbacks, and message 5 after each fling
     * command.
     */
    private Handler uiHandler;
    /**
     * Size of the fitted image at scale 1, that is, the view size minus both margins.
     */
    private float visibleWidth;
    private float visibleHeight;
    private SingleTapListener singleTapListener;
    public DoubleClickListener doubleClickListener;
    private CameraDbHelper cameraDb;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    public static int[] frameBuffer;

    static {
        TouchedView.frameBuffer = new int[1];
        TouchedView.bitmap_default = null;
    }

    /**
     * Creates the detectors and FrameUpdateHandler, switches to MATRIX scaling so that imageMatrix
     * alone places the frame, and installs the view as its own touch listener.
     */
    public TouchedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bmp = null;
        this.bmpTemp = null;
        this.bgPaint = new Paint();
        this.offsetX = 0f;
        this.offsetY = 0f;
        this.viewWidth = 0f;
        this.viewHeight = 0f;
        this.scale = 1f;
        this.bmp_width = -1;
        this.bmp_height = -1;
        this.downPoint = new PointF();
        this.pressPoint = new PointF();
        this.mContext = null;
        this.canvas = null;
        this.paint = new Paint();
        this.camera = null;
        this.imageMatrix = new Matrix();
        this.matrixValues = null;
        this.isScaling = false;
        this.touchState = 0;
        this.ptzEnabled = false;
        this.channel = -1;
        this.loadingBar = null;
        this.controlLayout = null;
        this.frameCount = 0;
        this.uiHandler = new FrameUpdateHandler(this);
        this.singleTapListener = null;
        this.doubleClickListener = null;
        this.mContext = context;
        this.bgPaint.setARGB(0xFF, 0xC8, 0xC8, 0xC8);
        this.cameraDb = CameraDbHelper.getInstance(context);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // onMeasure replaces this with setScale, so the one-pixel shift holds only until the first
        // measure.
        this.imageMatrix.setTranslate(1f, 1f);
        this.matrixValues = new float[9];
        this.setImageMatrix(this.imageMatrix);
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.setLongClickable(true);
        this.setOnTouchListener(this);
        // Decoded only while the static is null; later views reuse it.
        if(TouchedView.bitmap_default == null) {
            TouchedView.bitmap_default = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_back);
        }
    }

    /**
     * Synchronized on the view instance; returns the current bmp reference, which may be null.
     */
    public synchronized Bitmap getLastFrame() {
        return this.bmp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float initialScale = 1f;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = (float)View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = (float)View.MeasureSpec.getSize(heightMeasureSpec);
        System.out.println("m_viewWidth,m_viewHeight=" + this.viewWidth + "," + this.viewHeight);
        System.out.println("m_bmWidth,m_bmHeight" + this.bmp_width + "," + this.bmp_height);
        if(this.bmp != null) {
            System.out.println("mLastFrame.getWidth()" + this.bmp.getWidth());
        }
        else {
            System.out.println("mLastFrame.getWidth()=null");
        }

        // Fit the frame into the view and center it
        float fitScale = Math.min(this.viewWidth / (((float)this.bmp_width)), this.viewHeight / (((float)this.bmp_height)));
        this.imageMatrix.setScale(fitScale, fitScale);
        this.setImageMatrix(this.imageMatrix);
        // Each measure pass resets the zoom to 1 and drops any pinch zoom.
        this.scale = initialScale;
        this.offsetY = this.viewHeight - fitScale * (((float)this.bmp_height));
        this.offsetX = this.viewWidth - fitScale * (((float)this.bmp_width));
        this.offsetY /= 2f;
        this.offsetX /= 2f;
        this.imageMatrix.postTranslate(this.offsetX, this.offsetY);
        this.visibleWidth = this.viewWidth - this.offsetX * 2f;
        this.visibleHeight = this.viewHeight - this.offsetY * 2f;
        // At scale 1 these come to -2 times the margin, and to 0 on an axis the frame fills.
        this.maxOffsetX = this.viewWidth * this.scale - this.viewWidth - (this.offsetX * 2f) * this.scale;
        this.maxOffsetY = this.viewHeight * this.scale - this.viewHeight - (this.offsetY * 2f) * this.scale;
        this.setImageMatrix(this.imageMatrix);
        // Counts measure passes.
        ++this.frameCount;
    }

    /**
     * Both detectors get every event, then the action code drives the drag state.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        // Translations are read before the switch, so drag clamping starts from the matrix as it
        // was before this event.
        this.imageMatrix.getValues(this.matrixValues);
        float transX = this.matrixValues[2];
        float transY = this.matrixValues[5];
        PointF point = new PointF(event.getX(), event.getY());
        // The switch compares the raw action, which carries the pointer index, so
        // ACTION_POINTER_UP matches only when pointer 0 lifts. Other pointers' down and up events
        // match no case.
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP: {
                this.touchState = 0;
                int dx = ((int)Math.abs(point.x - this.pressPoint.x));
                int dy = ((int)Math.abs(point.y - this.pressPoint.y));
                // A lift within 3 px of the press on both axes counts as a click. For example, a
                // press at (100,100) and a lift at (102,101) give dx 2 and dy 1, so performClick
                // runs.
                if(dx < 3 && dy < 3) {
                    this.performClick();
                }

                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.downPoint.set(event.getX(), event.getY());
                this.pressPoint.set(this.downPoint);
                this.touchState = 1;
                this.isScaling = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only state 1 drags, so moves after a pinch leave the image alone until the next
                // ACTION_DOWN.
                if(this.touchState == 1) {
                    float deltaX = point.x - this.downPoint.x;
                    float deltaY = point.y - this.downPoint.y;
                    float scaledWidth = ((float)Math.round(this.visibleWidth * this.scale));
                    float scaledHeight = ((float)Math.round(this.visibleHeight * this.scale));
                    // Drag only along the axes where the image is larger than the view, keeping it inside the bounds
                    if(scaledWidth < this.viewWidth) {
                        // Example: transY -50 with deltaY 80 would reach 30 > 0, so deltaY becomes
                        // 50 and the top edge stops at 0.
                        if(transY + deltaY > 0f) {
                            deltaY = -transY;
                        }
                        else if(transY + deltaY < -this.maxOffsetY) {
                            deltaY = -this.maxOffsetY - transY;
                        }

                        // No horizontal move here, because the zoomed image is narrower than the
                        // view.
                        deltaX = 0f;
                    }
                    else if(scaledHeight < this.viewHeight) {
                        if(transX + deltaX > 0f) {
                            deltaX = -transX;
                        }
                        else if(transX + deltaX < -this.maxOffsetX) {
                            deltaX = -this.maxOffsetX - transX;
                        }

                        deltaY = 0f;
                    }
                    else {
                        if(transX + deltaX > 0f) {
                            deltaX = -transX;
                        }
                        else if(transX + deltaX < -this.maxOffsetX) {
                            deltaX = -this.maxOffsetX - transX;
                        }

                        if(transY + deltaY > 0f) {
                            deltaY = -transY;
                        }
                        else if(transY + deltaY < -this.maxOffsetY) {
                            deltaY = -this.maxOffsetY - transY;
                        }
                    }

                    this.imageMatrix.postTranslate(deltaX, deltaY);
                    // Moving downPoint makes each move relative to the previous one rather than to
                    // the press.
                    this.downPoint.set(point.x, point.y);
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                System.out.println("--ACTION_POINTER_UP--");
                this.touchState = 0;
                break;
            }
        }

        // The matrix is reapplied and the view redrawn on every event, and true consumes the
        // event.
        this.setImageMatrix(this.imageMatrix);
        this.invalidate();
        return true;
    }

    public void setiTouchView(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setiTouchViewDoubleClick(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * Product series 76 goes out as message 2 under key limage, and any other series as message 1
     * under key image. camera must be set, since it is read without a null check.
     */
    @Override
    public void updateBmpFrame(Object obj, byte[] data, Bitmap bitmap) {
        if(this.camera.getProductSeriesInt() == 76) {
            this.sendLargeFrame(bitmap);
        }
        else {
            this.sendFrame(bitmap);
        }
    }

    @Override
    public void updateFrameInfo(Object obj, int width, int height) {
        this.bmp_width = width;
        this.bmp_height = height;
        // Posts message 3 after storing the new size, so the handler sees both dimensions already
        // updated.
        this.sendRefresh();
    }

    protected void sendRefresh() {
        Message message = new Message();
        message.what = 3;
        this.uiHandler.sendMessage(message);
    }

    /**
     * camObj must not be null, since its channel is read first. The method shows the loading bar
     * and controls, if they are attached, then registers the view for frames.
     */
    public void setCamera(CamObj camObj) {
        this.camera = camObj;
        this.channel = this.camera.getM_nvr_nchannel();
        if(this.loadingBar != null) {
            this.loadingBar.setVisibility(View.VISIBLE);
        }

        if(this.controlLayout != null) {
            this.controlLayout.setVisibility(View.VISIBLE);
        }

        if(this.camera != null) {
            this.camera.regAVListener(this);
        }
    }

    @Override
    public void updateFrameTimestamp(Object obj, long videoTimestamp, long audioTimestamp, int fps) {
    }

    @Override
    public void updateMsg(Object obj, int msgType, byte[] data, int length, int channel) {
    }

    protected void sendFrame(Bitmap bitmap) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        // The bitmap travels in a Bundle as a Parcelable; key image goes with message 1, and
        // sendLargeFrame pairs limage with message 2.
        bundle.putParcelable("image", bitmap);
        message.setData(bundle);
        this.uiHandler.sendMessage(message);
    }

    /**
     * Hides the loading bar, leaves the controls visible and unregisters from the camera; the
     * camera field stays set.
     */
    public void detachCamera() {
        if(this.loadingBar != null) {
            this.loadingBar.setVisibility(View.GONE);
        }

        if(this.controlLayout != null) {
            this.controlLayout.setVisibility(View.VISIBLE);
        }

        if(this.camera != null) {
            this.camera.unregAVListener(this);
        }
    }

    protected void sendLargeFrame(Bitmap bitmap) {
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putParcelable("limage", bitmap);
        message.setData(bundle);
        this.uiHandler.sendMessage(message);
    }
}
