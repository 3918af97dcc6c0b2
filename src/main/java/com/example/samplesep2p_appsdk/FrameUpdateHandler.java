/*
 * Renders live video into a TouchedView by copying each incoming frame onto a backing bitmap that
 * the view displays. Frame messages (code 2) create that bitmap and its canvas from the first
 * frame's size and format, then draw every frame onto it. Code 3 hides the overlays and drops both
 * objects so the next frame rebuilds them. Code 4 shows the default image at the view's stored
 * size. Code 5 sends a PTZ stop on the view's channel.
 */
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
                // Both dimensions must be positive because Bitmap.createBitmap rejects zero or
                // negative sizes; otherwise nothing is drawn.
                if (view.bmp_width > 0 && view.bmp_height > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(view.bmp_width, view.bmp_height,
                            TouchedView.bitmap_default.getConfig());
                    view.canvas = new Canvas(bitmap);
                    view.setImageBitmap(bitmap);
                    view.canvas.drawBitmap(TouchedView.bitmap_default, 0.0F, 0.0F, new Paint());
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
                // Clearing both puts the next frame message back on the first-frame path, so a
                // stream with new dimensions gets a fresh backing bitmap of its own size.
                view.bmpTemp = null;
                view.canvas = null;
                view.invalidate();
                break;
            case 1: // '\001'
                break;
            case 2: // '\002'
                view.bmp = (Bitmap) msg.getData().getParcelable("limage");
                if (view.bmp != null) {
                    // First frame: create the backing bitmap and canvas
                    if (view.canvas == null && view.bmpTemp == null) {
                        view.bmpTemp = Bitmap.createBitmap(view.bmp.getWidth(),
                                view.bmp.getHeight(), view.bmp.getConfig());
                        view.canvas = new Canvas(view.bmpTemp);
                        view.setImageBitmap(view.bmpTemp);
                        System.out.println("TouchedView.java, 0 WHAT_updateLVFrame, mLastFrame=" + view.bmp);
                    }
                    // Frames are drawn at the origin without scaling, so a frame larger than the
                    // backing bitmap is clipped to it.
                    view.canvas.drawBitmap(view.bmp, 0.0F, 0.0F, view.paint);
                    view.invalidate();
                }
                break;
            case 5: // '\005'
                System.out.println("juju PTZ_CTRL_STOP");
                view.camera.PTZCtrol(0, 0, view.channel);
                break;
        }
    }
}
