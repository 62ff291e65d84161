/*
 * Holds version, url and content strings plus a force flag that defaults to false when absent.
 */
package com.belvelin.sxapp.bean;

public class ReVersionBean {
	public String version;
	public String url;
	public boolean force;
	public String content;
}
