package com.veldania.souyue.headline.utils.gps;

/**
 * 定位服务：定位基本信息
 * 
 */
public class LocationInfo {
	/**
	 * Filled by GPSUtils only after a successful fix.
	 */
	public double latitude; // 纬度
	public double longitude; // 经度

	public String address; // 详细地址
	public String country; // 国家
	public String province; // 省份
	public String city; // 城市
	public String cityCode; // 城市编码
	public String district; // 区（县）
	public String adCode; // 地区编码
	public String street; // 街道
	public String streetNum; // 门牌号
	public String aoiName; // 当前定位点AOI名称

	public int locType; // 定位类型
	/**
	 * GPSUtils never sets this, so it stays 0.
	 */
	public int status; // 状态

	public long locTime; // 1970到定位时间
	public float accuracy; // 定位精度
}
