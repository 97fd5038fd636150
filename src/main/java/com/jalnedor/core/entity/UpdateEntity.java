/*
 * Entity extending IdEntity that carries one NewestVersion value through a getter and setter.
 */
package com.jalnedor.core.entity;

import com.jalnedor.core.db.IdEntity;

public class UpdateEntity extends IdEntity
{

	private NewestVersion newestVersion;

	public NewestVersion getNewestVersion()
	{
		return newestVersion;
	}

	public void setNewestVersion(NewestVersion newestVersion)
	{
		this.newestVersion = newestVersion;
	}
}
