package com.example.tools;

/**
* 本地变量类 
* 
*/
public class LocalUrl {
	/************************************************************************
	 *                      GPS定位中心坐标设置                                *
	 ***********************************************************************/
	/**经度*/
	public final static double lon1 = 119.93289;
	/**纬度*/
	public final static double lat1 = 32.4756;
	/**经度GPS*/
	public final static int lon = 11993289;
	/**纬度GPS*/
	public final static int lat = 3247560;
	
	/************************************************************************
	 *                     查询添加中心点、城市编码设置                          *
	 ***********************************************************************/
	/**城市名称*/
	public final static String CityName = "泰州市";
	/**省份名称*/
	public final static String ProvinceName = "江苏省";
	/**邮编*/
	public final static int youbian = 225300;
	/**城市编码 */
	public final static String bianma = "%E6%B3%B0%E5%B7%9E";
	
	
	/************************************************************************
	 *                        线上服务器地址及目录设置                          *
	 ***********************************************************************/
	/**公交服务接口*/
	private final static String BUS_SERVICE = "BusService/";
	
	/**外网服务器*/
	private final static String SERVER = "http://203.0.113.10:8998/";
	
	/**外网地图地址*/
	private final static String MAP_SERVER = "http://203.0.113.11:8986/";
	
	/**外网地图地址*/
	private final static String ROUTE_PLAN_SERVER = "http://203.0.113.11:8685/";
	
	/**法律声明地址*/
	public  static String getLegalUrl()
	{
		// Every bus URL is SERVER followed by BUS_SERVICE followed by a method name. Parameters are
		// appended as given, with no URL encoding. For example, getLostUrl(3) ends in
		// "BusService/Query_LostGoods/?Index=3".
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("user_legalnotices").toString();  
	}
	
	/**查询失物招领内容地址*/
	/**输入参数：index-消息索引
	 */
	public  static String getLostUrl(int index)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_LostGoods/?Index=").append(index).toString();  
	}

	/**查询动态内容地址*/
	/**输入参数：TimeStamp-时间戳
	 */
	public  static String getNewsUrl(String TimeStamp)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_ByNewInfo/?TimeStamp=").append(TimeStamp).toString();  
	}
	
	/**提取车站线路信息的地址*/
	/**输入参数：StationID 站点编码*/
	public  static String getStationInfo(String StationID)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_StaByStationCode/?StationCode=").append(StationID).toString();  
	}
	
	/**查询意见反馈信息的地址*/
	/**输入参数：Index-索引
	 */
	public  static String getSuggestInfo(int Index)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_FeedBackInfo/?Index=").append(Index).toString();  
	}
	
	/**获取所有路线地址*/
	/**输入参数：TimeStamp-时间戳
	 */
	public  static String getAllRouteUrl(String TimeStamp)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Require_AllRouteData/?TimeStamp=").append(TimeStamp).toString();  
	}
	

	/**获取线路上的车辆信息*/
	/**输入参数：BusName-车辆的编号
	 */
	public  static String getBusInfoUrl(String BusName)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Require_BusState/?Busname=").append(BusName).toString();  
	}
	
	/**提取车站信息的地址*/
	/**输入参数：StationName 站点名称*/
	public  static String getStaUrl(String StationName)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_StaByStationNameOri/?StationName=").append(StationName).toString();  
	}
	
	/**提取车站到车信息的地址*/
	/**输入参数：RouteID：线路编号StationID 站点ID*/
	public  static String getStaInfoUrl(String RouteID,String StationID)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_ByStationID/?RouteID=").append(RouteID).append("&StationID=").append(StationID).toString();  
	}
	
	/**提取路线ID经过车站的地址*/
	/**输入参数：RouteID 路线ID*/
	public  static String getRouteStationUrl(String RouteID)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Require_RouteStatData/?RouteID=").append(RouteID).toString();  
	}
	/**上传客户意见和建议的地址*/
	/**输入参数：userSuggestText 意见内容*/
	public  static String getSuggestUrl(String userSuggestText)
	{
		// Only Content carries a value; the other fields are sent empty.
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("FeedBackInfo/?ContactInfo=&Caption=&Content=").append(userSuggestText).append("&pName=&pType=&MailInfo=").toString();  
	}
	
	/**提取BUS信息的地址1*/
	/**输入参数：RouteID 线路ID的编号，SegmentID 线路的编号
	 */
	public  static String getBusInfo1Url(String RouteID,int SegmentID)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("QueryDetail_ByRouteID/?RouteID=").append(RouteID).append("&SegmentID=").append(SegmentID).toString();  
	}

	/**提取BUS信息的地址2*/
	/**输入参数：RouteID 线路ID的编号，SegmentID 线路的编号
	 */
	public  static String getBusInfo2Url(String RouteID,int SegmentID)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_ByRouteID/?RouteID=").append(RouteID).append("&SegmentID=").append(SegmentID).toString();
	}
	
	/**提取Bus信息的地址3*/
	/**输入参数：RouteID 公交线路的ID，StationID 车站站点ID，
	 * PreStaNum 前方站数，Busselfid 车牌号
	 */
	public  static String getBusArrayInfoUrl(String RouteID,String StationID,int PreStaNum,String Busselfid)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Require_BusPosition/?RouteID=").append(RouteID).append("&StationID=").append(StationID).append("&PreStaNum=").append(PreStaNum).append("&Busselfid=").append(Busselfid).toString();
	}
	
	/**提取附近站点的Info信息的地址*/
	/**输入参数：lon 经度，lat 纬度
	 */
	public  static String getNearbyStatUrl(double lon,double lat)
	{
		// Range is fixed at 1000 here, as it is for the IC and bicycle queries.
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_NearbyStatInfo/?Longitude=").append(lon).append("&Latitude=").append(lat).append("&Range=1000").toString();
	}
	
	/**提取附近IC的Info信息的地址*/
	/**输入参数：lon 经度，lat 纬度
	 */
	public  static String getNearbyICUrl(double lon,double lat)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_NearbyICInfo/?Longitude=").append(lon).append("&Latitude=").append(lat).append("&Range=1000").toString();
	}
	
	/**更新检测的地址*/
	/**输入参数：Edition 版本，CityCode 城市编号
	 */
	public  static String getUpdateAndroidUrl(String Edition,int CityCode)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("UpdateAndroid/?Edition=").append(Edition).append("&CityCode=").append(CityCode).toString();
	}

	/**提取附近公共自行车的Info信息的地址
	*输入参数：lon 经度，lat 纬度
	 */
	public  static String getNearbyHireCycle(double lon,double lat)
	{
		return new StringBuffer(SERVER).append(BUS_SERVICE).append("Query_NearbyHireCycleInfo/?Longitude=").append(lon).append("&Latitude=").append(lat).append("&Range=1000").toString();
	}
	
	/**坐标转换的地址*/
	/**输入参数：lon 经度，lat 纬度
	 */
	public  static String getMapBarPoiUrl(double lon,double lat)
	{
		// Uses MAP_SERVER. The coordinates become "lon,lat;" in Java's default double form, for example
		// "119.93289,32.4756;".
		return new StringBuffer(MAP_SERVER).append("decode/get84to02.jsp?latlon=").append(lon).append(",").append(lat).append(";").toString();
	}
	
	/**路线规划的Info信息的地址*/
	/**输入：StartPosition 开始位置，StopPosition 结束位置，type 查询类型
	 */
	public  static String getMapBarRoutePlanUrl(String StartPosition, String StopPosition,String type)
	{
		// Uses ROUTE_PLAN_SERVER with a fixed city value and a size of 1088 by 584. type is passed as sort.
		return new StringBuffer(ROUTE_PLAN_SERVER).append("bus/getBusBigCity.jsp?&city=%E6%B3%B0%E5%B7%9E&orig=").append(StartPosition).append("&dest=").append(StopPosition).
		        append("&width=1088&height=584&sort=").append(type).
		        append("&customer=2&all=1&walkShow=1&merge=false&encode=utf-8").toString();
	}
}
