package com.dorbetor.utils;

/** What a web page tells its screen through ForJsMethods. */
public interface JSCallback {

	/** The page has finished loading its content. */
	void loadComplete();
}
