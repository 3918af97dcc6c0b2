/*
 * Callback contract that a camera object uses to push its output. TouchedViewGL implements it and
 * acts only on frames and on the frame size.
 */
package com.example.samplesep2p_appsdk;

import android.graphics.Bitmap;

/**
 * Receives what a camera (CamObj) reports: SDK messages, decoded video frames, the frame size and
 * the stream timestamps. The sender is the CamObj; calls arrive on the SDK's thread.
 */
public interface IAVListener {

	/** msgId is the SDK message type (256 status, 289 camera params, 297 JPEG snapshot, ...). */
	void updateMsg(Object camObj, int msgId, byte[] data, int len, int channel);

	/** A decoded frame: the raw bytes as received and the picture. */
	void updateBmpFrame(Object camObj, byte[] raw, Bitmap bmp);

	/** Size of the video that follows. */
	void updateFrameInfo(Object camObj, int width, int height);

	/**
	 * Reports the stream timestamps and the frame rate for the current data. TouchedViewGL leaves
	 * this method empty.
	 */
	void updateFrameTimestamp(Object camObj, long videoTimestamp, long audioTimestamp, int fps);
}
