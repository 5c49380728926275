/*
 * Receives DDWebCache's progress: onStart once per request, then one onFinish for each source
 * read, each call tagged with its Source.
 */
package com.dorbetor.DDWebCache;

import com.dorbetor.entry.Result;

public interface DDWebCacheCallback<T> {

	/** Where the delivered data comes from. */
	enum Source {
		/**
		 * The tag gives each source a lowercase string name.
		 */
		ASSERT("assert"), FILE("file"), WEB("web");

		private final String tag;

		Source(String tag) {
			this.tag = tag;
		}

		public String getTag() {
			return tag;
		}
	}

	void onStart(T data, Source source);

	void onLoading(T data, Source source);

	void onFinish(String json, T data, Result result, Source source);
}
