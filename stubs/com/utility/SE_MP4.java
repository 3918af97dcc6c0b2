package com.utility;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the camera SDK's native MP4 reader and writer (libSE_MP4, reached through JNI).
 * The writer stores the camera's JPEG frames as a Motion-JPEG track ('jpeg' sample entry) in a
 * plain ISO MP4 file; the reader opens an MP4 file and reports the codec ids of its tracks
 * (video 'jpeg' 1, 'avc1'/'avc3' 2; audio 'sowt'/'twos' 0x100, other audio 0x104) and hands out the
 * video track's frames one by one.
 */
public class SE_MP4 {

	private static int nextHandle = 1;
	private static final Map<Integer, Writer> writers = new HashMap<Integer, Writer>();
	private static final Map<Integer, Reader> readers = new HashMap<Integer, Reader>();

	// ---------------------------------------------------------------- reader

	/** An open file and the samples of its video track: file offset, size and time (ms). */
	private static class Reader {
		RandomAccessFile file;
		long timescale = 1000;
		ArrayList<Long> offsets = new ArrayList<Long>();
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		ArrayList<Long> times = new ArrayList<Long>();
		int next = 0;
		// sample tables of the video track, read on the way
		long[] chunkOffsets;
		int[] stscFirst, stscCount;
		int[] sttsCount, sttsDelta;

		/** Each sample's file offset (chunks of stsc) and time (stts). */
		void buildSamples() {
			if (chunkOffsets == null || stscFirst == null || sttsCount == null) {
				sizes.clear();
				return;
			}
			int sample = 0;
			for (int chunk = 0; chunk < chunkOffsets.length && sample < sizes.size(); chunk++) {
				int perChunk = 0;
				for (int k = 0; k < stscFirst.length; k++) {
					if (stscFirst[k] <= chunk + 1) {
						perChunk = stscCount[k];
					}
				}
				long offset = chunkOffsets[chunk];
				for (int k = 0; k < perChunk && sample < sizes.size(); k++, sample++) {
					offsets.add(offset);
					offset += sizes.get(sample);
				}
			}
			long t = 0;
			for (int k = 0; k < sttsCount.length; k++) {
				for (int i = 0; i < sttsCount[k]; i++) {
					times.add(t * 1000 / timescale);
					t += sttsDelta[k];
				}
			}
			while (sizes.size() > offsets.size()) {
				sizes.remove(sizes.size() - 1);
			}
			while (times.size() < sizes.size()) {
				times.add(t * 1000 / timescale);
			}
		}
	}

	public static synchronized int SEMP4Read_Create(int[] handle) {
		handle[0] = nextHandle++;
		readers.put(handle[0], new Reader());
		return 0;
	}

	public static synchronized int SEMP4Read_OpenMp4File(int handle, String path, FILE_INFO info) {
		Reader r = readers.get(handle);
		if (r == null) {
			return -1;
		}
		SEMP4Read_CloseMp4File(handle);
		try {
			r.file = new RandomAccessFile(path, "r");
			if (!readBoxes(r, 0, r.file.length(), info, null)) {
				return -1;
			}
			r.buildSamples();
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/** Copies the next video frame into buf and its time (ms) into timestamp[0]; -1 at the end. */
	public static synchronized int SEMP4Read_ReadVideoFrame(int handle, byte[] buf, long[] timestamp) {
		Reader r = readers.get(handle);
		if (r == null || r.file == null || r.next >= r.sizes.size() || r.sizes.get(r.next) > buf.length) {
			return -1;
		}
		try {
			int len = r.sizes.get(r.next);
			r.file.seek(r.offsets.get(r.next));
			r.file.readFully(buf, 0, len);
			timestamp[0] = r.times.get(r.next);
			r.next++;
			return len;
		} catch (IOException e) {
			return -1;
		}
	}

	public static synchronized int SEMP4Read_CloseMp4File(int handle) {
		Reader r = readers.get(handle);
		if (r != null && r.file != null) {
			try {
				r.file.close();
			} catch (IOException e) {
			}
			r.file = null;
			r.offsets.clear();
			r.sizes.clear();
			r.times.clear();
			r.next = 0;
			r.chunkOffsets = null;
		}
		return 0;
	}

	public static synchronized int SEMP4Read_Destroy(int[] handle) {
		SEMP4Read_CloseMp4File(handle[0]);
		readers.remove(handle[0]);
		handle[0] = -1;
		return 0;
	}

	/**
	 * Walks moov/trak/mdia(mdhd, hdlr)/minf/stbl and notes the first sample entry of each track kind
	 * (stsd) and the sample tables of the video track.
	 */
	private static boolean readBoxes(Reader r, long start, long end, FILE_INFO info, String[] handler)
			throws IOException {
		RandomAccessFile file = r.file;
		boolean found = false;
		long pos = start;
		while (pos + 8 <= end) {
			file.seek(pos);
			long size = file.readInt() & 0xffffffffL;
			String type = fourcc(file.readInt());
			int header = 8;
			if (size == 1) {
				size = file.readLong();
				header = 16;
			} else if (size == 0) {
				size = end - pos;
			}
			if (size < header) {
				return found;
			}
			long body = pos + header;
			boolean video = handler != null && "vide".equals(handler[0]);
			if (type.equals("moov") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
				found |= readBoxes(r, body, pos + size, info, handler);
			} else if (type.equals("trak")) {
				found |= readBoxes(r, body, pos + size, info, new String[2]);
			} else if (type.equals("mvhd")) {
				file.seek(body);
				int version = file.readInt() >>> 24;
				file.seek(body + (version == 1 ? 20 : 12));
				long timescale = file.readInt() & 0xffffffffL;
				long duration = version == 1 ? file.readLong() : file.readInt() & 0xffffffffL;
				info.nDurationMs = timescale == 0 ? 0 : (int) (duration * 1000 / timescale);
			} else if (type.equals("mdhd") && handler != null) {
				file.seek(body);
				int version = file.readInt() >>> 24;
				file.seek(body + (version == 1 ? 20 : 12));
				handler[1] = String.valueOf(file.readInt() & 0xffffffffL);
			} else if (type.equals("hdlr") && handler != null) {
				file.seek(body + 8);
				handler[0] = fourcc(file.readInt());
				if ("vide".equals(handler[0]) && handler[1] != null) {
					r.timescale = Long.parseLong(handler[1]);
				}
			} else if (type.equals("stsd") && handler != null) {
				file.seek(body + 8 + 4);
				String entry = fourcc(file.readInt());
				if (video) {
					info.nVideoAVCodecID = entry.equals("jpeg") ? 1 : entry.startsWith("avc") ? 2 : 0;
				} else if ("soun".equals(handler[0])) {
					info.nAudioAVCodecID = entry.equals("sowt") || entry.equals("twos") ? 0x100 : 0x104;
				}
				found = true;
			} else if (video && r.chunkOffsets == null && (type.equals("stco") || type.equals("co64"))) {
				file.seek(body + 4);
				int n = file.readInt();
				r.chunkOffsets = new long[n];
				for (int i = 0; i < n; i++) {
					r.chunkOffsets[i] = type.equals("stco") ? file.readInt() & 0xffffffffL : file.readLong();
				}
			} else if (video && r.sizes.isEmpty() && type.equals("stsz")) {
				file.seek(body + 4);
				int fixed = file.readInt();
				int n = file.readInt();
				for (int i = 0; i < n; i++) {
					r.sizes.add(fixed != 0 ? fixed : file.readInt());
				}
			} else if (video && r.stscFirst == null && type.equals("stsc")) {
				file.seek(body + 4);
				int n = file.readInt();
				r.stscFirst = new int[n];
				r.stscCount = new int[n];
				for (int i = 0; i < n; i++) {
					r.stscFirst[i] = file.readInt();
					r.stscCount[i] = file.readInt();
					file.readInt();
				}
			} else if (video && r.sttsCount == null && type.equals("stts")) {
				file.seek(body + 4);
				int n = file.readInt();
				r.sttsCount = new int[n];
				r.sttsDelta = new int[n];
				for (int i = 0; i < n; i++) {
					r.sttsCount[i] = file.readInt();
					r.sttsDelta[i] = file.readInt();
				}
			}
			pos += size;
		}
		return found;
	}

	private static String fourcc(int v) {
		return new String(new char[] { (char) ((v >> 24) & 255), (char) ((v >> 16) & 255), (char) ((v >> 8) & 255),
				(char) (v & 255) });
	}

	// ---------------------------------------------------------------- writer

	private static class Writer {
		RandomAccessFile file;
		int width;
		int height;
		long mdatStart;
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		ArrayList<Long> times = new ArrayList<Long>();
	}

	public static synchronized int SEMP4Write_Create(int[] handle) {
		handle[0] = nextHandle++;
		writers.put(handle[0], new Writer());
		return 0;
	}

	/** videoCodecId must be 1 (the camera's JPEG frames). */
	public static synchronized int SEMP4Write_OpenMp4File(int handle, String path, int videoCodecId, int width,
			int height) {
		Writer w = writers.get(handle);
		if (w == null) {
			return -1;
		}
		try {
			w.file = new RandomAccessFile(path, "rw");
			w.file.setLength(0);
			w.width = width;
			w.height = height;
			w.file.writeInt(20);
			w.file.writeBytes("ftypisom");
			w.file.writeInt(0x200);
			w.file.writeBytes("isom");
			w.mdatStart = w.file.getFilePointer();
			w.file.writeInt(8);
			w.file.writeBytes("mdat");
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public static synchronized int SEMP4Write_AddVideoFrame(int handle, byte[] data, int len, long timestampMs) {
		Writer w = writers.get(handle);
		if (w == null || w.file == null) {
			return -1;
		}
		try {
			w.file.write(data, 0, len);
			w.sizes.add(len);
			w.times.add(timestampMs);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public static synchronized int SEMP4Write_CloseMp4File(int handle) {
		Writer w = writers.get(handle);
		if (w == null || w.file == null) {
			return -1;
		}
		try {
			long mdatEnd = w.file.getFilePointer();
			w.file.seek(w.mdatStart);
			w.file.writeInt((int) (mdatEnd - w.mdatStart));
			w.file.seek(mdatEnd);
			w.file.write(moov(w));
			w.file.close();
			w.file = null;
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public static synchronized int SEMP4Write_Destroy(int[] handle) {
		Writer w = writers.remove(handle[0]);
		if (w != null && w.file != null) {
			try {
				w.file.close();
			} catch (IOException e) {
			}
		}
		handle[0] = -1;
		return 0;
	}

	private static byte[] moov(Writer w) {
		int n = w.sizes.size();
		long first = n > 0 ? w.times.get(0) : 0;
		int duration = n > 0 ? (int) (w.times.get(n - 1) - first) + 200 : 0;
		Box stts = new Box("stts").i(0).i(n);
		for (int i = 0; i < n; i++) {
			long next = i + 1 < n ? w.times.get(i + 1) : w.times.get(i) + 200;
			stts.i(1).i((int) (next - w.times.get(i)));
		}
		Box stsz = new Box("stsz").i(0).i(0).i(n);
		for (int size : w.sizes) {
			stsz.i(size);
		}
		Box jpeg = new Box("jpeg").z(6).s(1).z(16).s(w.width).s(w.height).i(0x00480000).i(0x00480000).i(0).s(1)
				.z(32).s(24).s(-1);
		Box stbl = new Box("stbl").add(new Box("stsd").i(0).i(1).add(jpeg)).add(stts)
				.add(new Box("stsc").i(0).i(1).i(1).i(n).i(1)).add(stsz)
				.add(new Box("stco").i(0).i(1).i((int) w.mdatStart + 8));
		Box minf = new Box("minf").add(new Box("vmhd").i(1).z(8))
				.add(new Box("dinf").add(new Box("dref").i(0).i(1).add(new Box("url ").i(1)))).add(stbl);
		Box mdia = new Box("mdia").add(new Box("mdhd").i(0).i(0).i(0).i(1000).i(duration).s(0x55C4).s(0))
				.add(new Box("hdlr").i(0).i(0).b("vide").z(12).b("VideoHandler").z(1)).add(minf);
		Box tkhd = new Box("tkhd").i(3).i(0).i(0).i(1).i(0).i(duration).z(8).s(0).s(0).s(0).s(0).matrix()
				.i(w.width << 16).i(w.height << 16);
		Box mvhd = new Box("mvhd").i(0).i(0).i(0).i(1000).i(duration).i(0x00010000).s(0x0100).z(10).matrix().z(24)
				.i(2);
		return new Box("moov").add(mvhd).add(new Box("trak").add(tkhd).add(mdia)).bytes();
	}

	/** An ISO box being built: its type and content. */
	private static class Box {
		final String type;
		final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();

		Box(String type) {
			this.type = type;
		}

		Box i(int v) {
			out.write(v >> 24);
			out.write(v >> 16);
			out.write(v >> 8);
			out.write(v);
			return this;
		}

		Box s(int v) {
			out.write(v >> 8);
			out.write(v);
			return this;
		}

		Box z(int count) {
			for (int k = 0; k < count; k++) {
				out.write(0);
			}
			return this;
		}

		Box b(String text) {
			byte[] bytes = text.getBytes();
			out.write(bytes, 0, bytes.length);
			return this;
		}

		Box matrix() {
			return i(0x00010000).i(0).i(0).i(0).i(0x00010000).i(0).i(0).i(0).i(0x40000000);
		}

		Box add(Box child) {
			byte[] bytes = child.bytes();
			out.write(bytes, 0, bytes.length);
			return this;
		}

		byte[] bytes() {
			byte[] content = out.toByteArray();
			byte[] all = new byte[content.length + 8];
			int size = all.length;
			all[0] = (byte) (size >> 24);
			all[1] = (byte) (size >> 16);
			all[2] = (byte) (size >> 8);
			all[3] = (byte) size;
			byte[] t = type.getBytes();
			System.arraycopy(t, 0, all, 4, 4);
			System.arraycopy(content, 0, all, 8, content.length);
			return all;
		}
	}
}
