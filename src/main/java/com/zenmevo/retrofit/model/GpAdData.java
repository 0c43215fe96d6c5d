package com.zenmevo.retrofit.model;

/**
 * A promo for another app, as the server lists it and as table_gpad stores it.
 */
public final class GpAdData {
	/**
	 * Must be non-null: it is unboxed for notification ids and newer-than checks.
	 */
	public Long time;
	public int breaking;
	public int priority;
	public int style;
	public int gallery;
	public String size;
	public String appName;
	public String message;
	public String packageName;
	public String iconUrl;
}
