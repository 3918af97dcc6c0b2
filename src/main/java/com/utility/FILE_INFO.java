/*
 * Holds the video and audio codec ids and the duration in milliseconds, all 0 until code in this
 * package sets them, since only getters are public.
 */
package com.utility;

/**
 * What SE_MP4 finds in an MP4 file: the codec ids of its tracks (the SDK's AV codec ids: video 1
 * MJPEG, 2 H.264; audio 0x100 PCM; 0 when the file has no such track) and its length in ms.
 */
public class FILE_INFO {

	int nVideoAVCodecID = 0;
	int nAudioAVCodecID = 0;
	int nDurationMs = 0;

	public FILE_INFO() {
	}

	public int getVideoAVCodecID() {
		return nVideoAVCodecID;
	}

	public int getAudioAVCodecID() {
		return nAudioAVCodecID;
	}

	public int getDuration() {
		return nDurationMs;
	}
}
