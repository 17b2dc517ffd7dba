/*
 * Holds a lost-item report as string fields: address, route name, time lost, item name and
 * description, and a contact person and telephone. Each field has a plain getter and setter, with
 * no parsing or checks.
 */
package com.example.info;

public class LostInfo
{
	/**
	 * Time and telephone stay unparsed strings, so any format passes through unchanged.
	 */
	private String AddressInfo;
	private String RouteName;
	private String LostTime;
	private String GoodsName;
	private String GoodsDescribe;
	private String ContactPerson;
	private String Telephone;
	public String getAddressInfo()
	{
		return AddressInfo;
	}
	public void setAddressInfo(String addressInfo)
	{
		AddressInfo = addressInfo;
	}
	public String getRouteName()
	{
		return RouteName;
	}
	public void setRouteName(String routeName)
	{
		RouteName = routeName;
	}
	public String getLostTime()
	{
		return LostTime;
	}
	public void setLostTime(String lostTime)
	{
		LostTime = lostTime;
	}
	public String getGoodsName()
	{
		return GoodsName;
	}
	public void setGoodsName(String goodsName)
	{
		GoodsName = goodsName;
	}
	public String getGoodsDescribe()
	{
		return GoodsDescribe;
	}
	public void setGoodsDescribe(String goodsDescribe)
	{
		GoodsDescribe = goodsDescribe;
	}
	public String getContactPerson()
	{
		return ContactPerson;
	}
	public void setContactPerson(String contactPerson)
	{
		ContactPerson = contactPerson;
	}
	public String getTelephone()
	{
		return Telephone;
	}
	public void setTelephone(String telephone)
	{
		Telephone = telephone;
	}
	
}
