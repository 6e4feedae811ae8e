// Stand-in for the Qihoo 360 SDK's float-menu entry.
package com.qihoo.gamecenter.sdk.suspend.status.model;

public class MenuItem {

	private String activityName;
	private String key;
	private String params;
	private String description;
	private int id;
	private String url;
	private String orientation;
	private String extra;
	private int resId;
	private int badge;

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getName() {
		return key;
	}

	public String getTitle() {
		return description;
	}

	public int getIcon() {
		return resId;
	}

	public int getBadge() {
		return badge;
	}

	public String getStatTag() {
		return String.valueOf(id);
	}
}
