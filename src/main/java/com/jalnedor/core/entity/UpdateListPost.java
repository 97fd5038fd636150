/*
 * Plain bean of five string properties: app version name, build version code, device type, OS and
 * OS version. Each is read and written through a getter and setter with no checks, so any of them
 * may be null; the build code is kept as a String, not a number.
 */
package com.jalnedor.core.entity;

public class UpdateListPost
{

	private String appVersionName;
	private String buildVersionCode;
	private String deviceType;
	private String os;
	private String osVersion;

	public String getAppVersionName()
	{
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName)
	{
		this.appVersionName = appVersionName;
	}

	public String getBuildVersionCode()
	{
		return buildVersionCode;
	}

	public void setBuildVersionCode(String buildVersionCode)
	{
		this.buildVersionCode = buildVersionCode;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

	public String getOs()
	{
		return os;
	}

	public void setOs(String os)
	{
		this.os = os;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public void setOsVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}

}
