/*
 * Decodes a camera's set-parameter reply (IPC to app). It carries the same ten settings bytes and
 * two-byte recording length, in the same positions as the get reply. These are followed by a
 * four-byte bitmask of which items were applied, a result byte and three more settings bytes. The
 * constructor copies the bytes; the getters widen them to int, and the two- and four-byte fields
 * are combined by Convert's little-endian helpers.
 */
package com.p2p;

import com.utility.Convert;

//设置摄像头参数回复 (IPC->APP)
public class MSG_BATTERY_CAM_SET_PARAM_RESP {
    /**
     * Declared reply length; the constructor reads bytes 0 through 19.
     */
    public static int MY_LEN = 24;

    public byte byt_nChannelCam;  //摄像头通道
    public byte byt_CAM_nPower;  //摄像头电源类型
    public byte byt_CAM_VIDEO_nFlip;  //摄像头方向
    public byte byt_CAM_PIR_nPIRSensitivity;  //感应器灵敏度
    public byte byt_CAM_VIDEO_OSD_eValue;    //时间戳
    public byte byt_BS_BELL_bBell;  //蜂鸣器
    public byte byt_BS_BELL_nBellVolume;  //蜂鸣器音量
    public byte byt_BS_BEEP_bBeepWhenBoot;  //开机蜂鸣器
    public byte byt_BS_LED_bLEDRedAfterBoot;  //开机红灯
    public byte byt_BS_LED_bLEDBlueAfterBoot;  //开机蓝灯
    public byte[] byt_BS_REC_nRecLenOfSD_sec=new byte[2];  //sd卡录制时长
    public byte[] byt_nBitMaskToSet=new byte[4];  //32个bit位, 表示下面哪些项目已设置成功
    public byte byt_nResult;  //结果 1为成功， 0为失败
    public byte byt_bPushWhenAlarm;  //移动侦测后手机推送 1:开启 0:关闭
    public byte byt_nIndexLanguageOfVoice;  // 语言下标
    public byte byt_bServerPush;  //服务器推送 1:开启 0:关闭

    /**
     * data must have at least 20 bytes, or the read of data[19] throws
     * ArrayIndexOutOfBoundsException. The layout of bytes 0–11 matches
     * MSG_BATTERY_CAM_GET_PARAM_RESP, after which the two layouts differ.
     */
    public MSG_BATTERY_CAM_SET_PARAM_RESP(byte[] data) {
        byt_nChannelCam=data[0];
        byt_CAM_nPower=data[1];
        byt_CAM_VIDEO_nFlip=data[2];
        byt_CAM_PIR_nPIRSensitivity=data[3];
        byt_CAM_VIDEO_OSD_eValue=data[4];

        byt_BS_BELL_bBell=data[5];
        byt_BS_BELL_nBellVolume=data[6];
        byt_BS_BEEP_bBeepWhenBoot=data[7];
        byt_BS_LED_bLEDRedAfterBoot=data[8];
        byt_BS_LED_bLEDBlueAfterBoot=data[9];

        System.arraycopy(data, 10, byt_BS_REC_nRecLenOfSD_sec, 0,
                byt_BS_REC_nRecLenOfSD_sec.length);

        // getByt_nBitMaskToSet returns these four bytes as a signed int, so a mask with bit 31 set
        // is negative; test single bits with & rather than by magnitude.
        System.arraycopy(data, 12, byt_nBitMaskToSet, 0,
                byt_nBitMaskToSet.length);

        byt_nResult=data[16];
        byt_bPushWhenAlarm=data[17];
        byt_nIndexLanguageOfVoice=data[18];
        byt_bServerPush=data[19];
    }

    /** 摄像头所在通道 */
    public int getByt_nChannelCam(){return byt_nChannelCam;}
    /** 摄像头电源 */
    public int getByt_CAM_nPower(){return byt_CAM_nPower;}
    /** 摄像头反转 */
    public int getByt_CAM_VIDEO_nFlip(){return byt_CAM_VIDEO_nFlip;}
    /** 摄像头侦测灵敏度 */
    public int getByt_CAM_PIR_nPIRSensitivity(){return byt_CAM_PIR_nPIRSensitivity;}
    /** 摄像头时间戳 */
    public int getByt_CAM_VIDEO_OSD_eValue(){return byt_CAM_VIDEO_OSD_eValue;}
    /** 蜂鸣器 */
    public int getByt_BS_BELL_bBell(){return byt_BS_BELL_bBell;}
    /** 蜂鸣器音量 */
    public int getByt_BS_BELL_nBellVolume(){return byt_BS_BELL_nBellVolume;}
    /** 开机蜂鸣器 */
    public int getByt_BS_BEEP_bBeepWhenBoot(){return byt_BS_BEEP_bBeepWhenBoot;}
    /** 开机红灯 */
    public int getByt_BS_LED_bLEDRedAfterBoot(){return byt_BS_LED_bLEDRedAfterBoot;}
    /** 开机指示灯*/
    public int getByt_BS_LED_bLEDBlueAfterBoot(){return byt_BS_LED_bLEDBlueAfterBoot;}
    /** 摄像头记录时间 */
    public int getByt_BS_REC_nRecLenOfSD_sec(){return Convert.byteArrayToShort_Little(byt_BS_REC_nRecLenOfSD_sec,0);}
    /** 处理成功状态 */
    public int getByt_nBitMaskToSet(){return Convert.byteArrayToInt_Little(byt_nBitMaskToSet);}
    /** 处理成功标志 */
    public int getByt_nResult(){return byt_nResult;}
    /** 语言下标 */
    public int getByt_nIndexLanguageOfVoice() {return byt_nIndexLanguageOfVoice;}

    /**
     * Unlike the other getters, this returns the raw byte, so callers get a byte rather than an
     * int.
     */
    public byte getByt_bServerPush() {
        return byt_bServerPush;
    }
}
// 结构体定义结束
