package com.example.samplesep2p_appsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class FrameUpdateHandler extends Handler {

    final TouchedView view;

    FrameUpdateHandler(TouchedView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4: // '\004'
                // Draws the default image into a fresh bitmap of the view's size; with no size
                // yet, nothing happens.
                if (view.bmWidth > 0 && view.bmHeight > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(view.bmWidth, view.bmHeight,
                            TouchedView.defaultBitmap.getConfig());
                    view.canvas = new Canvas(bitmap);
                    view.setImageBitmap(bitmap);
                    view.canvas.drawBitmap(TouchedView.defaultBitmap, 0.0F, 0.0F, new Paint());
                    view.invalidate();
                    return;
                }
                break;
            case 3: // '\003'
                if (view.loadingBar != null) {
                    view.loadingBar.setVisibility(View.GONE);
                }
                if (view.controlLayout != null) {
                    view.controlLayout.setVisibility(View.GONE);
                }
                // Clearing both buffer and canvas makes the next frame in case 2 rebuild them from
                // its own size.
                view.bitmapBuffer = null;
                view.canvas = null;
                view.invalidate();
                break;
            case 1: // '\001'
                break;
            case 2: // '\002'
                // Frames arrive as a parcelable under "limage"; a missing frame is skipped.
                view.lastFrame = (Bitmap) msg.getData().getParcelable("limage");
                if (view.lastFrame != null) {
                    // First frame: create the backing bitmap and canvas
                    if (view.canvas == null && view.bitmapBuffer == null) {
                        view.bitmapBuffer = Bitmap.createBitmap(view.lastFrame.getWidth(),
                                view.lastFrame.getHeight(), view.lastFrame.getConfig());
                        view.canvas = new Canvas(view.bitmapBuffer);
                        view.setImageBitmap(view.bitmapBuffer);
                        System.out.println("TouchedView.java, 0 WHAT_updateLVFrame, mLastFrame=" + view.lastFrame);
                    }
                    // Later frames reuse the first frame's buffer, so a size change still draws at
                    // the origin into the old size.
                    view.canvas.drawBitmap(view.lastFrame, 0.0F, 0.0F, view.framePaint);
                    view.invalidate();
                }
                break;
            case 5: // '\005'
                System.out.println("juju PTZ_CTRL_STOP");
                // Zero command and zero parameter stop any running pan or tilt on this channel.
                view.camera.PTZCtrol(0, 0, view.channel);
                break;
        }
    }
}
