/*
 * Converts between byte arrays and Java values for the fixed-layout message structs: little-endian
 * ints and shorts both ways, and NUL-terminated UTF-8 strings both ways. Readers index from a
 * given offset, and writers fill a caller-owned array in place.
 */
package com.utility;

/**
 * Byte helpers for the SDK message structs: little-endian numbers and NUL-terminated C strings.
 */
public class Convert {

	/** Little-endian int from the start of the array; shorter arrays (1..3 bytes) read what is there. */
	public static int byteArrayToInt_Little(byte[] data) {
		return byteArrayToInt_Little(data, 0);
	}

	public static int byteArrayToInt_Little(byte[] data, int offset) {
		int value = 0;
		// Stops at 4 bytes or at the array end. For example {0x78,0x56,0x34,0x12} gives
		// 0x12345678, an offset at or past the end gives 0, and a negative offset throws.
		for (int i = 0; i < 4 && offset + i < data.length; i++) {
			// The & 0xff stops a negative byte from sign-extending into higher bits. {0,0,0,0x80}
			// becomes Integer.MIN_VALUE through the final shift.
			value |= (data[offset + i] & 0xff) << (8 * i);
		}
		return value;
	}

	public static short byteArrayToShort_Little(byte[] data, int offset) {
		// Needs two bytes at offset. The cast keeps the sign, so {0xff,0xff} gives -1.
		return (short) ((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8));
	}

	public static byte[] intToByteArray_Little(int value) {
		byte[] data = new byte[4];
		putInt_Little(data, 0, value);
		return data;
	}

	public static void putInt_Little(byte[] data, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			// The cast keeps the low 8 bits of each shift: 0x12345678 is written as 78 56 34 12.
			// Needs 4 bytes from offset, or it throws.
			data[offset + i] = (byte) (value >> (8 * i));
		}
	}

	public static void putShort_Little(byte[] data, int offset, int value) {
		// Only the low 16 bits of value are written, so 0x12345 is stored as 45 23.
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
	}

	/** C string: the bytes up to the first NUL (or the end). */
	public static String bytesToString(byte[] data) {
		return bytesToString(data, 0);
	}

	public static String bytesToString(byte[] data, int offset) {
		int end = offset;
		// Scans from offset to the first zero byte or the end of the array. An offset past the end
		// makes the String constructor throw.
		while (end < data.length && data[end] != 0) {
			end++;
		}
		try {
			return new String(data, offset, end - offset, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// The fallback decodes with the platform default charset.
			return new String(data, offset, end - offset);
		}
	}

	/** Writes a C string into a field of fieldLen bytes (cut so that a NUL always ends it). */
	public static void putString(byte[] data, int offset, int fieldLen, String value) {
		// A null value leaves the field's bytes unchanged; it does not clear them.
		if (value == null) {
			return;
		}
		byte[] b;
		try {
			b = value.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			b = value.getBytes();
		}
		// At most fieldLen - 1 bytes are copied, so at least one NUL ends the field. For example
		// "abc" into a 3-byte field becomes 'a','b',0. A fieldLen of 0 makes n negative and
		// arraycopy throws.
		int n = Math.min(b.length, fieldLen - 1);
		System.arraycopy(b, 0, data, offset, n);
		// Zero-fills the rest of the field so old contents cannot show after the new string.
		for (int i = offset + n; i < offset + fieldLen; i++) {
			data[i] = 0;
		}
	}
}
