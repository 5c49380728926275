/*
 * Posts the channel form to the audio list endpoint and parses the answer with the topic parser,
 * so "data" holds a TopicObject rather than a list.
 */
package com.dorbetor.action.web;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.manager.parser.json.TopicJsonParser;

/** The audio channel, laid out like a topic page; "data" is the TopicObject. */
public class GetAudioGroupResultByWeb extends GetNewsGroupResultByWeb {

	@Override
	protected String url() {
		return "http://api.newsapp.example:80/content/getaudiolist";
	}

	@Override
	protected BaseResult parse(String json) {
		return TopicJsonParser.getTopicResult(json);
	}
}
