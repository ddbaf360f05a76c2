/*
 * Parses one 0x4F status frame from a byte array into fields. It splits a flag byte into eight 0/1
 * values and reads raw position, speed and heading words, a date and time, signal, alarm and
 * satellite values, and a 3G/4G signal byte that it splits into two nibbles. The constructor does
 * all the parsing once, through analyzeData, reading each field by absolute offset from the start
 * of the array. The accessors then only read or overwrite the stored values.
 */
package com.yw.sdk.message;

import org.apache.mina.core.buffer.IoBuffer;

public class ResForTimeAndLoctionElse0x4f {
	/**
	 * Raw status byte from offset 4. The eight 0/1 fields below are its bits, from bit 7
	 * (gpsValid) down to bit 0 (gsmRoaming).
	 */
	private byte flag;
	private int gpsValid;    	// 0：未定位  1:gps定位
	private int latiDir;			// 0：南纬  1:北纬
	private int longDir;      	// 0：西经1:东经
	private int pulseSign;    	// 是否带脉冲信号：异常脉冲的异动登记，影响里程计算，0表示没有，1表示有
	private int gprsSign;     	// 是否带GPRS信号：当前是否带GPRS信号，0表示没有，1表示有
	private int gprsConn;     	// 是否连接GPRS：当前终端是否连接GPRS网，0表示没有，1表示有
	private int gsmSign;      	// 是否带GSM信号：当前是否带GSM信号，0表示没有，1表示有
	private int gsmRoaming;   	// 是否为GSM漫游信号：当前终端是否带有GSM漫游信号，0表示本地网络，1表示漫游网络
	
	private int gsmSignalsIntensity;    // GSM信号强度
	private int hasArm;	   //是否设防
	private int gpsMode;   // GPS模式
	private int satellite; // 可视卫星数
	
	private byte uInLevel; //震动值(0-5)
	private byte uInSignal; //是否有震动(0-无震动，1-有震动)
	private short uAlarmStatus; //报警状态(0-无报警，1-油路断开，2-车门开，3-SOS报警)
	private byte uGprsSignal; //GPRS信号强度
	private byte uFlag; //gps标志位(1-gps定位，0-未定位)
	/**
	 * Raw byte from offset 48, or a fixed default for short frames. u4GSignal and u3GSignal are
	 * its high and low nibbles.
	 */
	private byte u3G4GSignal;
	
	/**
	 * Signed 16-bit values as read. ProtocolDecoder turns lati1/lati2 and longi1/longi2 into
	 * decimal degrees.
	 */
	private int lati1;   //纬度(度分)
	private int lati2;   //纬度(分的小数部分)
	private int longi1;  //经度(度分)
	private int longi2;  //经度(分的小数部分)
	private int speed1;  //速度
	private int speed2;  //速度
	private int speed_direct1; //速度方向(高位)
	private int speed_direct2; //速度方向(低位)
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	private int u3GSignal; //3G信号强度
	private int u4GSignal; //4G信号强度

	/**
	 * Each of the four counts is masked with 0xFF, so a byte of 0xFF reads as 255 rather than -1.
	 */
	private int uGpsSatellite; //gps卫星数
	private int uBdSatellite;  //北斗卫星数
	private int uGLaSatellite; //格洛瑙斯卫星数
	private int uGllSatellite; //伽利略卫星数
	
	public ResForTimeAndLoctionElse0x4f(byte[] _cmd){
		analyzeData(_cmd);
	}
	
	/**
	 * Copies data into a fresh buffer and flips it, so the limit equals data.length. Every read
	 * below is an absolute get that leaves the position alone, so offsets count from the frame
	 * start and the order of reads does not matter. An offset at or past data.length throws
	 * IndexOutOfBoundsException. The array must therefore hold at least 42 bytes, and at least 49
	 * when the length byte is 48 or more.
	 */
	private void analyzeData(byte[] data){
		IoBuffer ioBuffer = IoBuffer.allocate(data.length);
		ioBuffer.setAutoExpand(true);
		ioBuffer.put(data);
		ioBuffer.flip();

		// Length byte at offset 1, read as signed. It only decides whether offset 48 is read.
		byte len = ioBuffer.get(1);

		flag = ioBuffer.get(4);
		// Example: flag 0xC5 (1100 0101) gives gpsValid 1, latiDir 1, longDir 0, pulseSign 0,
		// gprsSign 0, gprsConn 1, gsmSign 0, gsmRoaming 1.
		gpsValid = (flag&0x80) == 0x80 ? 1:0;
		latiDir = (flag&0x40) == 0x40? 1:0;
		longDir = (flag&0x20) == 0x20? 1:0;
		pulseSign = (flag&0x10) == 0x10? 1:0;
		gprsSign = (flag&0x08) == 0x08? 1:0;
		gprsConn = (flag&0x04) == 0x04? 1:0;
		gsmSign = (flag&0x02) == 0x02? 1:0;
		gsmRoaming = (flag&0x01) == 0x01? 1:0;

		// getShort uses the buffer's default big-endian order, and the results keep their sign, so
		// words of 0x8000 and above become negative ints.
		lati1 = ioBuffer.getShort(5);
		lati2 = ioBuffer.getShort(7);

		longi1 = ioBuffer.getShort(9);
		longi2 = ioBuffer.getShort(11);

		speed1 = ioBuffer.getShort(13);
		speed2 = ioBuffer.getShort(15);
		speed_direct1 = ioBuffer.getShort(17);

		// A single signed byte, unlike the two-byte values before it.
		speed_direct2 = ioBuffer.get(19);
		// Adds the signed byte value to 2000. Month, day, minute and second are stored as read,
		// without range checks.
		year = 2000 + ioBuffer.get(20);
		month = ioBuffer.get(21);
		day = ioBuffer.get(22);

		//小时超过24时回绕
		hour = ioBuffer.get(23);
		// Subtracts 24 once, so a raw 26 becomes 2.
		if(hour >= 24){
			hour = hour - 24;
		}

		minute = ioBuffer.get(24);
		second = ioBuffer.get(25);

		gsmSignalsIntensity = ioBuffer.get(26);

		hasArm = ioBuffer.get(29);
		gpsMode = ioBuffer.get(30);
		satellite = ioBuffer.get(31);

		uInLevel = ioBuffer.get(32);
		uInSignal = ioBuffer.get(33);
		// Two-byte value at offsets 34–35, so the next field starts at 36.
		uAlarmStatus = ioBuffer.getShort(34);
		uGprsSignal = ioBuffer.get(36);
		uFlag = ioBuffer.get(37);

		uGpsSatellite = ioBuffer.get(38)&0xFF;
		uBdSatellite = ioBuffer.get(39)&0xFF;
		uGLaSatellite = ioBuffer.get(40)&0xFF;
		uGllSatellite = ioBuffer.get(41)&0xFF;

		// When all four per-system counts are 255, the single count from offset 31 replaces
		// uGpsSatellite, which is what getSatellite returns.
		if (uGpsSatellite == 255 && uBdSatellite == 255 && uGLaSatellite == 255 && uGllSatellite == 255) {
            uGpsSatellite = satellite;
        }

		// Frames whose length byte is below 48 get a fixed default instead of a read at offset 48.
		if(len < 48){
			u3G4GSignal = 0x5F;
		}else {
			u3G4GSignal = ioBuffer.get(48);
		}
		// The shift runs on the sign-extended int, and the 0x0f mask drops the extra bits. For
		// example, byte 0xA3 gives u4GSignal 10 and u3GSignal 3.
		u4GSignal = u3G4GSignal >> 4 & 0x0f;
		u3GSignal = u3G4GSignal & 0x0f;

		ioBuffer.free();
		ioBuffer = null;
	}

	public byte getFlag() {
		return flag;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public int getGpsValid() {
		return gpsValid;
	}

	public void setGpsValid(int gpsValid) {
		this.gpsValid = gpsValid;
	}

	public int getLatiDir() {
		return latiDir;
	}

	public void setLatiDir(int latiDir) {
		this.latiDir = latiDir;
	}

	public int getLongDir() {
		return longDir;
	}

	public void setLongDir(int longDir) {
		this.longDir = longDir;
	}

	public int getPulseSign() {
		return pulseSign;
	}

	public void setPulseSign(int pulseSign) {
		this.pulseSign = pulseSign;
	}

	public int getGprsSign() {
		return gprsSign;
	}

	public void setGprsSign(int gprsSign) {
		this.gprsSign = gprsSign;
	}

	public int getGprsConn() {
		return gprsConn;
	}

	public void setGprsConn(int gprsConn) {
		this.gprsConn = gprsConn;
	}

	public int getGsmSign() {
		return gsmSign;
	}

	public void setGsmSign(int gsmSign) {
		this.gsmSign = gsmSign;
	}

	public int getGsmRoaming() {
		return gsmRoaming;
	}

	public void setGsmRoaming(int gsmRoaming) {
		this.gsmRoaming = gsmRoaming;
	}

	public int getGsmSignalsIntensity() {
		return gsmSignalsIntensity;
	}

	public void setGsmSignalsIntensity(int gsmSignalsIntensity) {
		this.gsmSignalsIntensity = gsmSignalsIntensity;
	}

	public int getHasArm() {
		return hasArm;
	}

	public void setHasArm(int hasArm) {
		this.hasArm = hasArm;
	}

	public int getGpsMode() {
		return gpsMode;
	}

	public void setGpsMode(int gpsMode) {
		this.gpsMode = gpsMode;
	}

	/**
	 * Returns uGpsSatellite, not satellite. Both this getter and its setter use the field that
	 * analyzeData may have filled from offset 31.
	 */
	public int getSatellite() {
		return uGpsSatellite;
	}

	public void setSatellite(int satellite) {
		this.uGpsSatellite = satellite;
	}

	public int getLati1() {
		return lati1;
	}

	public void setLati1(int lati1) {
		this.lati1 = lati1;
	}

	public int getLati2() {
		return lati2;
	}

	public void setLati2(int lati2) {
		this.lati2 = lati2;
	}

	public int getLongi1() {
		return longi1;
	}

	public void setLongi1(int longi1) {
		this.longi1 = longi1;
	}

	public int getLongi2() {
		return longi2;
	}

	public void setLongi2(int longi2) {
		this.longi2 = longi2;
	}

	public int getSpeed1() {
		return speed1;
	}

	public void setSpeed1(int speed1) {
		this.speed1 = speed1;
	}

	public int getSpeed2() {
		return speed2;
	}

	public void setSpeed2(int speed2) {
		this.speed2 = speed2;
	}

	public int getSpeed_direct1() {
		return speed_direct1;
	}

	public void setSpeed_direct1(int speed_direct1) {
		this.speed_direct1 = speed_direct1;
	}

	public int getSpeed_direct2() {
		return speed_direct2;
	}

	public void setSpeed_direct2(int speed_direct2) {
		this.speed_direct2 = speed_direct2;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public byte getuInSignal() {
		return uInSignal;
	}

	public void setuInSignal(byte uInSignal) {
		this.uInSignal = uInSignal;
	}

	public short getuAlarmStatus() {
		return uAlarmStatus;
	}

	public void setuAlarmStatus(short uAlarmStatus) {
		this.uAlarmStatus = uAlarmStatus;
	}

	public byte getuGprsSignal() {
		return uGprsSignal;
	}

	public void setuGprsSignal(byte uGprsSignal) {
		this.uGprsSignal = uGprsSignal;
	}

	public byte getuFlag() {
		return uFlag;
	}

	public void setuFlag(byte uFlag) {
		this.uFlag = uFlag;
	}

	public byte getuInLevel() {
		return uInLevel;
	}

	public void setuInLevel(byte uInLevel) {
		this.uInLevel = uInLevel;
	}

	public byte getU3G4GSignal() {
		return u3G4GSignal;
	}

	/**
	 * Setting the combined byte does not update u3GSignal or u4GSignal, which are derived only
	 * inside analyzeData.
	 */
	public void setU3G4GSignal(byte u3g4gSignal) {
		u3G4GSignal = u3g4gSignal;
	}

	public int getU3GSignal() {
		return u3GSignal;
	}

	public void setU3GSignal(int u3gSignal) {
		u3GSignal = u3gSignal;
	}

	public int getU4GSignal() {
		return u4GSignal;
	}

	public void setU4GSignal(int u4gSignal) {
		u4GSignal = u4gSignal;
	}
}
