/*
 * Parses a pair-info report in which byte 3 is the pair count and bytes 4–7 are the channel number
 * of each pair. Four CAM_PAIR_INFO records follow at offsets 8, 168, 328 and 488. All four records
 * are parsed whatever the count, so data needs at least 624 bytes.
 */
package com.p2p;

//摄像头配对信息上报 (IPC->APP)，最多4个通道
public class MSG_BATTERY_CAM_PAIR_INFO_REPORT {

	public static final int MAX_CHANNEL_OF_BATTERY_CAM = 4;
	byte nPairNum = 0;    //配对数量
	byte[] byt_nPairIndex = new byte[MAX_CHANNEL_OF_BATTERY_CAM]; // 每个配对摄像头的通道号，最大MAX_CHANNEL_OF_BATTERY_CAM
	CAM_PAIR_INFO[] stCameraPairInfo = new CAM_PAIR_INFO[MAX_CHANNEL_OF_BATTERY_CAM];//摄像头通道,id1-4, 通道是4 支持4个摄像头


	public MSG_BATTERY_CAM_PAIR_INFO_REPORT(byte[] data) {

		nPairNum = data[3];

		System.out.println("len="+data.length+", date[0..7]="+(data[0]&0xFF) +" "+(data[1]&0xFF) +" "+(data[2]&0xFF) +" "+(data[3]&0xFF) +" "+
				(data[4]&0xFF) +" "+(data[5]&0xFF)+" "+(data[6]&0xFF)+" "+(data[7]&0xFF));

		// Copies exactly four bytes regardless of nPairNum; the debug loop below prints only the
		// first nPairNum entries.
		System.arraycopy(data, 4, byt_nPairIndex, 0,
				byt_nPairIndex.length);


		//配对信息从偏移8开始，每个160字节
		for (int i = 0; i < MAX_CHANNEL_OF_BATTERY_CAM; i++) {
			stCameraPairInfo[i] = new CAM_PAIR_INFO(data, 8+160*i);
		}

		//调试信息
		for (int i=0; i<nPairNum; i++) {
			System.out.println("byt_nPairIndex["+i+"]="+byt_nPairIndex[i]  );
		}
	}

	//获取解析的数据

	/** 获取配对数量 */
	public int getnPairNum() {
		return nPairNum;
	}

	/** 配对摄像头的通道号 */
	public byte[] getByt_nPairIndex() {
		return byt_nPairIndex;
	}

	/** 摄像头配对信息结构 */
	public CAM_PAIR_INFO[] getStCameraPairInfo() {
		return stCameraPairInfo;
	}


}
// 结构体定义结束
