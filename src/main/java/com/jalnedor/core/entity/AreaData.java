/*
 * Region value with name, code and pinyin that sorts by its pinyin and can be passed through a
 * Parcel via CREATOR. The setters accept any value, including null.
 */
package com.jalnedor.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaData implements Parcelable, Comparable
{

	private String name;
	private String pinyin;
	private String code;
	private boolean municipality;
	private String  firstLetter;
	private String  parentCode;
	private boolean administeredCounty;

	/**
	 * This is a raw Comparable, so the argument is cast and any non-AreaData object throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another)
	{
		return compareByPinyin((AreaData) another);
	}

	public AreaData(String name)
	{
		this.name = name;
	}

	public AreaData()
	{
	}

	public AreaData(String name, String code)
	{
		this.name = name;
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPinyin()
	{
		return pinyin;
	}

	public void setPinyin(String pinyin)
	{
		this.pinyin = pinyin;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public boolean isMunicipality()
	{
		return municipality;
	}

	public void setMunicipality(boolean isMunicipality)
	{
		this.municipality = isMunicipality;
	}

	public String getFirstLetter()
	{
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter)
	{
		this.firstLetter = firstLetter;
	}

	public String getParentCode()
	{
		return parentCode;
	}

	public void setParentCode(String parentCode)
	{
		this.parentCode = parentCode;
	}

	public boolean isAdministeredCounty()
	{
		return administeredCounty;
	}

	public void setAdministeredCounty(boolean isAdministeredCounty)
	{
		this.administeredCounty = isAdministeredCounty;
	}

	public static Parcelable.Creator<AreaData> getCreator()
	{
		return CREATOR;
	}

	/**
	 * Uses plain String.compareTo, so the order is by char code and case-sensitive. A null pinyin
	 * on this object throws NullPointerException.
	 */
	public int compareByPinyin(AreaData another)
	{
		return this.pinyin.compareTo(another.pinyin);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.name);
		dest.writeString(this.pinyin);
		dest.writeString(this.code);
		// The boolean travels as one byte, 1 or 0, and the constructor reads any nonzero byte as
		// true.
		dest.writeByte(municipality ? (byte) 1 : (byte) 0);
		dest.writeString(this.firstLetter);
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. Reordering either side
	 * would put values into the wrong fields.
	 */
	protected AreaData(Parcel in)
	{
		this.name = in.readString();
		this.pinyin = in.readString();
		this.code = in.readString();
		this.municipality = in.readByte() != 0;
		this.firstLetter = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<AreaData> CREATOR = new Parcelable.Creator<AreaData>()
	{
		@Override
		public AreaData createFromParcel(Parcel source)
		{
			return new AreaData(source);
		}

		@Override
		public AreaData[] newArray(int size)
		{
			return new AreaData[size];
		}
	};
}
