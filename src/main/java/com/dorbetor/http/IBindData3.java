/*
 * Single callback for NetTask3; the tag tells the receiver which request answered.
 */
package com.dorbetor.http;

/** Receives what a NetTask3 fetched (may be null), on the UI thread. */
public interface IBindData3 {

	void bindData(int tag, Object object);
}
