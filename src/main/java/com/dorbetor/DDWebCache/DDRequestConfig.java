/*
 * Holds one DDWebCache request: the URL and form parameters to post, and two flags that choose
 * whether the asset copy at assertPath and the file copy are delivered before the network answer.
 */
package com.dorbetor.DDWebCache;

import java.util.Map;

/** What DDWebCache fetches: the request and which cached copies to deliver first. */
public class DDRequestConfig {

	private String assertPath;
	private boolean needAssertCache;
	/**
	 * Also decides whether a network answer that parses is written back to the cache file.
	 */
	private boolean needCache;
	/**
	 * May stay null, in which case DDWebCache passes null to HttpBot instead of a map.
	 */
	private Map<String, String> params;
	private String url;
	private String httpType;

	public String getAssertPath() {
		return assertPath;
	}

	public void setAssertPath(String assertPath) {
		this.assertPath = assertPath;
	}

	public boolean isNeedAssertCache() {
		return needAssertCache;
	}

	public void setNeedAssertCache(boolean needAssertCache) {
		this.needAssertCache = needAssertCache;
	}

	public boolean isNeedCache() {
		return needCache;
	}

	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHttpType(String httpType) {
		this.httpType = httpType;
	}
}
