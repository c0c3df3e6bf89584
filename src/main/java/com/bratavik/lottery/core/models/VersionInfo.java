/*
 * Version that adds a release URL; the code and name go to the Version constructor.
 */
package com.bratavik.lottery.core.models;

public class VersionInfo extends Version {
	private final String releaseUrl;

	public VersionInfo(int versionCode, String versionName, String releaseUrl) {
		super(versionCode, versionName);
		this.releaseUrl = releaseUrl;
	}

	public String getReleaseUrl() {
		return releaseUrl;
	}
}
