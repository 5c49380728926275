/*
 * Builds request values from model lists: a comma-joined id string and the first audio url.
 */
package com.dorbetor.utils;

import com.dorbetor.entry.Media;

import java.util.List;

/** Values the requests build from model lists. */
public class EnityUtils {

	/** The ids joined with commas, e.g. "1001_news,1002_live". */
	public static String getArticleIds(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (String id : ids) {
				// Commas go only between ids, so a null or empty list gives "" and ["a","b"] gives
				// "a,b".
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}

	/** The url of the first audio among the medias, or null when there is none. */
	public static String getAudio64FormMedia(List<Media> medias) {
		if (medias != null) {
			for (Media media : medias) {
				if (media != null && "audio".equals(media.getType())) {
					return media.getUrl();
				}
			}
		}
		return null;
	}
}
