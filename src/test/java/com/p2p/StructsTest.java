/*
 * Checks that the P2P message structs read their fields from fixed little-endian offsets in a byte
 * buffer, and that Convert reads numbers and NUL-ended strings. Each test zero-fills a buffer of
 * the struct's size and writes chosen values at the offsets under test with putString and Convert.
 * It then builds the struct from that buffer and compares its getters with what was written.
 */
package com.p2p;

import com.utility.Convert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StructsTest {

	/**
	 * Copies the string's bytes with no terminator, so the zero-filled buffer supplies the NUL
	 * that ends it; a shorter string written over a longer one would keep the longer one's tail.
	 */
	private static void putString(byte[] data, int offset, String s) {
		byte[] b = s.getBytes();
		System.arraycopy(b, 0, data, offset, b.length);
	}

	@Test
	public void userInfoCountIsClampedToEightAndReadFromItsRecords() {
		// Records are 72 bytes long and start at offset 8. Record 7 starts at 8 + 72 × 7 = 512,
		// with the name at 512, the password at 544 and the role id at 576. The count byte holds
		// 200, and the test expects 8.
		byte[] data = new byte[MSG_GET_USER_INFO2_RESP.MY_LEN];
		data[0] = (byte) 200;
		data[1] = 2;
		Convert.putInt_Little(data, 4, 0x01020304);
		putString(data, 8 + 72 * 7, "guest");
		putString(data, 8 + 72 * 7 + 32, "pw");
		Convert.putInt_Little(data, 8 + 72 * 7 + 64, 3);
		MSG_GET_USER_INFO2_RESP resp = new MSG_GET_USER_INFO2_RESP(data);
		assertEquals(8, resp.getnUserNum());
		assertEquals(2, resp.getnCurRoleID());
		assertEquals(0x01020304, resp.getnCurUserID());
		assertEquals("guest", resp.getArrUserInfo()[7].getUserName());
		assertEquals("pw", resp.getArrUserInfo()[7].getUserPwd());
		assertEquals(3, resp.getArrUserInfo()[7].getnUserRoleID());
	}

	@Test
	public void shortUserInfoBufferIsLeftEmpty() {
		// The buffer is one byte short of MY_LEN, so the struct reads nothing: the count of 3 in
		// byte 0 is ignored and the records stay null.
		byte[] data = new byte[MSG_GET_USER_INFO2_RESP.MY_LEN - 1];
		data[0] = 3;
		MSG_GET_USER_INFO2_RESP resp = new MSG_GET_USER_INFO2_RESP(data);
		assertEquals(0, resp.getnUserNum());
		assertNull(resp.getArrUserInfo()[0]);
	}

	@Test
	public void batteryPairReportReadsEachRecordAtItsOffset() {
		// There is room for four pair records after an 8-byte head. Byte 3 is the pair count and
		// byte 4 + i is the index of pair i, so data[5] is pair 1's index.
		byte[] data = new byte[8 + CAM_PAIR_INFO.MAX_LEN * 4];
		data[3] = 2;
		data[5] = 1;
		// Record 1 starts one MAX_LEN after record 0. Within a record the MAC text takes 18 bytes,
		// 17 characters and a NUL, so the IP text starts at 18.
		int second = 8 + CAM_PAIR_INFO.MAX_LEN;
		putString(data, second, "AA:BB:CC:DD:EE:FF");
		putString(data, second + 18, "10.0.0.2");
		// All four bytes from 34 to 37 are set to 1; the camera index and the online state are
		// read from among them.
		data[second + 34] = 1;
		data[second + 35] = 1;
		data[second + 36] = 1;
		data[second + 37] = 1;
		putString(data, second + 40, "mcu-1");
		putString(data, second + 64, "dsp-2");
		putString(data, second + 72, "Door");
		MSG_BATTERY_CAM_PAIR_INFO_REPORT report = new MSG_BATTERY_CAM_PAIR_INFO_REPORT(data);
		assertEquals(2, report.getnPairNum());
		assertEquals(1, report.getByt_nPairIndex()[1]);
		CAM_PAIR_INFO info = report.getStCameraPairInfo()[1];
		assertEquals("AA:BB:CC:DD:EE:FF", info.getchaCamMACAddr());
		assertEquals("10.0.0.2", info.getchCamIP());
		assertEquals(1, info.getnCamIndex());
		assertEquals(1, info.getCamOnline());
		assertEquals("mcu-1", info.getByt_chVerMcu());
		assertEquals("dsp-2", info.getByt_chVerDsp());
		assertEquals("Door", info.getByt_chAlias());
	}

	@Test
	public void batteryParamsAreReadAtTheirOffsets() {
		byte[] data = new byte[MSG_BATTERY_CAM_GET_PARAM_RESP.MY_LEN];
		data[0] = 2;
		data[2] = 3;
		data[3] = 1;
		Convert.putShort_Little(data, 10, 300);
		Convert.putInt_Little(data, 16, 4096);
		MSG_BATTERY_CAM_GET_PARAM_RESP resp = new MSG_BATTERY_CAM_GET_PARAM_RESP(data);
		assertEquals(2, resp.byt_nChannelCam);
		assertEquals(3, resp.byt_Cam_Video_nFlip);
		assertEquals(1, resp.getByt_Cam_Pir_nPirSensitivity());
		assertEquals(300, resp.getByt_BS_REC_nRecLenOfSD_sec());
		assertEquals(4096, Convert.byteArrayToInt_Little(resp.byt_bsSdTotalSpace));
		// a card of 2 GiB or more is not shown as a negative size
		Convert.putInt_Little(data, 16, 0x80000000);
		assertEquals(2147483648L, new MSG_BATTERY_CAM_GET_PARAM_RESP(data).getByt_bsSdTotalSpace());
	}

	@Test
	public void convertReadsLittleEndianNumbersAndCStrings() {
		byte[] data = { 0x78, 0x56, 0x34, 0x12, 'a', 'b', 0, 'c' };
		// Bytes 78 56 34 12 give 0x12345678. The short at offset 1 takes bytes 56 and 34 to give
		// 0x3456.
		assertEquals(0x12345678, Convert.byteArrayToInt_Little(data));
		assertEquals(0x3456, Convert.byteArrayToShort_Little(data, 1));
		// An array of a single byte still reads as an int, here 0x7f.
		assertEquals(0x7f, Convert.byteArrayToInt_Little(new byte[] { 0x7f }));
		// Strings stop at the first zero byte. From offset 4, "ab" ends at the 0 in byte 6; from
		// offset 7, "c" ends at the array's end with no NUL.
		assertEquals("ab", Convert.bytesToString(data, 4));
		assertEquals("c", Convert.bytesToString(data, 7));
	}
}
