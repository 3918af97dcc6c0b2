/*
 * Holds one alarm settings message as a private 204-byte buffer and reads or writes single fields
 * in place at fixed offsets. A reply can therefore be loaded, changed through the setters and sent
 * back with getBytes in the same layout. Flags are bytes written as 0 or 1, small values are
 * signed single bytes, and larger values are 4-byte ints handled by Convert. The weekly schedule
 * is a bit map.
 */
package com.p2p;

import com.utility.Convert;

//报警设置 (IPC<->APP): 获取回复 0x181, 设置请求 0x182 用同样的布局
//0..3 移动侦测开关[4], 4..7 灵敏度[4], 8..11 级别[4], 12..75 侦测区域 x,y,w,h [4][4] int,
//76.. 单字节开关, 96.. int 数值, 120.. 布防时间表 7 天 x 96 个 15 分钟 (每天 12 字节位图)
public class MSG_GET_ALARM_INFO_RESP {

	/**
	 * 120 bytes of fields plus 7 days x 12 bytes of schedule gives 204.
	 */
	public static final int MY_LEN = 204;

	private static final int OFF_MD_ENABLE = 0;
	private static final int OFF_MD_SENSITIVITY = 4;
	private static final int OFF_MD_LEVEL = 8;
	/**
	 * Four areas x four ints x 4 bytes = 64 bytes, at offsets 12..75.
	 */
	private static final int OFF_MD_XYWH = 12;
	private static final int OFF_IO_IN_ALARM = 76;
	private static final int OFF_IO_IN_LEVEL = 77;
	private static final int OFF_IO_OUT = 78;
	private static final int OFF_SPEAKER_ALARM = 79;
	private static final int OFF_AUDIO_ALARM = 80;
	private static final int OFF_AUDIO_LEVEL = 81;
	private static final int OFF_TEMP_ALARM = 82;
	private static final int OFF_HUMI_ALARM = 83;
	private static final int OFF_TRIGGER_ALONE = 84;
	private static final int OFF_TRIGGER_JOIN = 85;
	private static final int OFF_PRESET_ALARM = 86;
	private static final int OFF_PRESETBIT = 87;
	private static final int OFF_PIC_TO_SD = 88;
	private static final int OFF_PIC_TO_FTP = 89;
	private static final int OFF_PIC_TO_EMAIL = 90;
	private static final int OFF_RECORD_TO_SD = 91;
	private static final int OFF_RECORD_TO_FTP = 92;
	/**
	 * Bytes 94 and 95 are not read or written by any accessor here.
	 */
	private static final int OFF_HAS_TEMP_HUMI = 93;
	private static final int OFF_TEMP_MIN = 96;
	private static final int OFF_TEMP_MAX = 100;
	private static final int OFF_HUMI_MIN = 104;
	private static final int OFF_HUMI_MAX = 108;
	private static final int OFF_IO_OUT_TIMELEN = 112;
	private static final int OFF_SPEAKER_TIMELEN = 116;
	private static final int OFF_SCHEDULE = 120;

	/**
	 * Zero-filled at creation, so a message built with the empty constructor starts with every
	 * flag off and every value at 0.
	 */
	byte[] data = new byte[MY_LEN];

	public MSG_GET_ALARM_INFO_RESP() {
	}

	public MSG_GET_ALARM_INFO_RESP(byte[] data) {
		setData(data);
	}

	public void setData(byte[] bytes) {
		// Shorter input leaves the remaining bytes as they were, and longer input is cut to
		// MY_LEN. The input is copied, so later changes to the caller's array are not seen.
		System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, MY_LEN));
	}

	public byte[] getBytes() {
		// Returns a copy, so the caller can change or send the array without affecting this
		// object.
		byte[] bytes = new byte[MY_LEN];
		System.arraycopy(data, 0, bytes, 0, MY_LEN);
		return bytes;
	}

	private boolean flag(int off) {
		// Any nonzero byte counts as set, though setFlag only ever writes 0 or 1.
		return data[off] != 0;
	}

	private void setFlag(int off, boolean value) {
		data[off] = (byte) (value ? 1 : 0);
	}

	private int intAt(int off) {
		return Convert.byteArrayToInt_Little(data, off);
	}

	private void setInt(int off, int value) {
		Convert.putInt_Little(data, off, value);
	}

	// 移动侦测
	public boolean get_md_alarm(int area) {
		// The area is added to offset 0, so it must be 0..3 to stay inside the four enable bytes.
		return flag(OFF_MD_ENABLE + area);
	}

	public void set_md_alarm(int area, boolean value) {
		setFlag(OFF_MD_ENABLE + area, value);
	}

	public int getMDSensitivity(int area) {
		// Read as a signed byte, so only values -128..127 come back unchanged.
		return data[OFF_MD_SENSITIVITY + area];
	}

	public void set_md_sensitivity(int area, int value) {
		// The cast keeps only the low 8 bits; for example, 300 is stored as 44.
		data[OFF_MD_SENSITIVITY + area] = (byte) value;
	}

	public int get_md_level(int area) {
		return data[OFF_MD_LEVEL + area];
	}

	public void set_md_level(int area, int value) {
		data[OFF_MD_LEVEL + area] = (byte) value;
	}

	public void set_md_xywh(int area, int x, int y, int w, int h) {
		// Each area takes 16 bytes. For area 1, x goes to 28, y to 32, w to 36 and h to 40.
		int off = OFF_MD_XYWH + area * 16;
		setInt(off, x);
		setInt(off + 4, y);
		setInt(off + 8, w);
		setInt(off + 12, h);
	}

	// IO 报警
	public boolean is_io_in_alarm() {
		return flag(OFF_IO_IN_ALARM);
	}

	public void set_io_in_alarm(boolean value) {
		setFlag(OFF_IO_IN_ALARM, value);
	}

	public boolean is_io_in_level() {
		return flag(OFF_IO_IN_LEVEL);
	}

	public void set_io_in_level(boolean value) {
		setFlag(OFF_IO_IN_LEVEL, value);
	}

	public boolean is_io_out() {
		return flag(OFF_IO_OUT);
	}

	public void set_io_out(boolean value) {
		setFlag(OFF_IO_OUT, value);
	}

	public int get_io_out_timelen() {
		return intAt(OFF_IO_OUT_TIMELEN);
	}

	public void set_io_out_timelen(int value) {
		setInt(OFF_IO_OUT_TIMELEN, value);
	}

	// 喇叭
	public boolean is_speaker_alarm() {
		return flag(OFF_SPEAKER_ALARM);
	}

	public void set_speaker_alarm(boolean value) {
		setFlag(OFF_SPEAKER_ALARM, value);
	}

	public int get_speaker_timelen() {
		return intAt(OFF_SPEAKER_TIMELEN);
	}

	public void set_speaker_timelen(int value) {
		setInt(OFF_SPEAKER_TIMELEN, value);
	}

	// 声音报警
	public boolean is_audio_alarm() {
		return flag(OFF_AUDIO_ALARM);
	}

	public int get_audio_level() {
		return data[OFF_AUDIO_LEVEL];
	}

	/**
	 * The switch and the level are always written together; get_audio_level reads the level back
	 * as a signed byte.
	 */
	public void set_audio_alarm(boolean value, int level) {
		setFlag(OFF_AUDIO_ALARM, value);
		data[OFF_AUDIO_LEVEL] = (byte) level;
	}

	// 温湿度
	public boolean getbHasTempHumiFunction() {
		// There is no setter for this field, so getBytes sends back whatever the loaded reply
		// held.
		return flag(OFF_HAS_TEMP_HUMI);
	}

	public boolean is_temp_alarm() {
		return flag(OFF_TEMP_ALARM);
	}

	public void set_temp_alarm(boolean value) {
		setFlag(OFF_TEMP_ALARM, value);
	}

	public boolean is_humi_alarm() {
		return flag(OFF_HUMI_ALARM);
	}

	public void set_humi_alarm(boolean value) {
		setFlag(OFF_HUMI_ALARM, value);
	}

	public int get_temp_min() {
		return intAt(OFF_TEMP_MIN);
	}

	public void set_temp_min(int value) {
		setInt(OFF_TEMP_MIN, value);
	}

	public int get_temp_max() {
		return intAt(OFF_TEMP_MAX);
	}

	public void set_temp_max(int value) {
		setInt(OFF_TEMP_MAX, value);
	}

	public int get_humi_min() {
		return intAt(OFF_HUMI_MIN);
	}

	public void set_humi_min(int value) {
		setInt(OFF_HUMI_MIN, value);
	}

	public int get_humi_max() {
		return intAt(OFF_HUMI_MAX);
	}

	public void set_humi_max(int value) {
		setInt(OFF_HUMI_MAX, value);
	}

	public boolean is_trigger_alone() {
		return flag(OFF_TRIGGER_ALONE);
	}

	public void set_trigger_alone(boolean value) {
		setFlag(OFF_TRIGGER_ALONE, value);
	}

	public boolean is_trigger_join() {
		return flag(OFF_TRIGGER_JOIN);
	}

	public void set_trigger_join(boolean value) {
		setFlag(OFF_TRIGGER_JOIN, value);
	}

	// 预置位联动
	public boolean is_presetbit_alarm() {
		return flag(OFF_PRESET_ALARM);
	}

	public int get_presetbit() {
		return data[OFF_PRESETBIT];
	}

	/**
	 * As with set_audio_alarm, the switch and the preset number are written in one call.
	 */
	public void set_presetbit_alarm(boolean value, int presetbit) {
		setFlag(OFF_PRESET_ALARM, value);
		data[OFF_PRESETBIT] = (byte) presetbit;
	}

	// 报警动作
	public boolean is_pic_to_sd() {
		return flag(OFF_PIC_TO_SD);
	}

	public void set_pic_to_sd(boolean value) {
		setFlag(OFF_PIC_TO_SD, value);
	}

	public boolean is_pic_to_ftp() {
		return flag(OFF_PIC_TO_FTP);
	}

	public void set_pic_to_ftp(boolean value) {
		setFlag(OFF_PIC_TO_FTP, value);
	}

	public boolean is_pic_to_email() {
		return flag(OFF_PIC_TO_EMAIL);
	}

	public void set_pic_to_email(boolean value) {
		setFlag(OFF_PIC_TO_EMAIL, value);
	}

	public boolean is_record_to_sd() {
		return flag(OFF_RECORD_TO_SD);
	}

	public void set_record_to_sd(boolean value) {
		setFlag(OFF_RECORD_TO_SD, value);
	}

	public boolean is_record_to_ftp() {
		return flag(OFF_RECORD_TO_FTP);
	}

	public void set_record_to_ftp(boolean value) {
		setFlag(OFF_RECORD_TO_FTP, value);
	}

	// 布防时间表: day 0..6, slot 0..95 (每 15 分钟一个)
	public boolean get15MinutesFlag(int day, int slot) {
		// Example: day 2, slot 37 (09:15 to 09:30) gives off = 120 + 24 + 4 = 148 and bit 37 % 8 =
		// 5. The lowest bit of each byte is the earliest slot in it.
		int off = OFF_SCHEDULE + day * 12 + slot / 8;
		return (data[off] & (1 << (slot % 8))) != 0;
	}

	public void set15MinutesFlag(int day, int slot, boolean value) {
		int off = OFF_SCHEDULE + day * 12 + slot / 8;
		if (value) {
			// OR sets just this slot's bit and leaves the other seven slots in the byte unchanged.
			data[off] |= (byte) (1 << (slot % 8));
		} else {
			// The inverted mask clears only this slot's bit.
			data[off] &= (byte) ~(1 << (slot % 8));
		}
	}
}
// 结构体定义结束
