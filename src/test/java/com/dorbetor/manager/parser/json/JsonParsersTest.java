/*
 * Feeds hand-written JSON straight to the app's parsers to cover cases the screens never receive.
 * The first test shows that a layouts list names each section by key. The topic parser makes rows
 * only for group sections, and the live notice parser puts a prenotice_title row before each
 * titled section's items. The second test shows how each parser answers an error code or text that
 * is not valid JSON: most give null, ResultJsonParser keeps the code, and UserCityJsonParser gives
 * an empty list.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.http.HttpParseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** The parsers' own rules, which the screens' answers from the local server do not reach: skipped sections and bad answers. */
@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

	/** Single quotes stand for double quotes. */
	private static String j(String s) {
		// Every single quote becomes a double quote, so JSON written this way cannot contain an
		// apostrophe inside its values.
		return s.replace('\'', '"');
	}

	@Test
	public void unknownAndUntitledSectionsAddNoRows() {
		// The layout of type other is skipped although its key x has an empty array. The group
		// section g gives one row, and its first item keeps the short title A.
		List<NewsGroup> rows = TopicJsonParser.getTopicResult(j("{'result':{'errorCode':0},'data':{"
				+ "'layouts':[{'type':'other','key':'x'},{'type':'group','key':'g'}],'x':[],"
				+ "'g':[{'group_style':'1','group_data':[{'type':'video','short_title':'A'}]}]}}")).getData().getNewsGroups();
		assertEquals(1, rows.size());
		assertEquals("A", rows.get(0).getGroup_data().get(0).getShort_title());
		// Without a layouts list, the topic parser returns null rather than an empty result.
		assertNull(TopicJsonParser.getTopicResult(j("{'result':{'errorCode':0},'data':{'g':[]}}")));

		// live notices: a title row per titled section, then its items; an untitled section is left out
		List<GroupData> items = LiveNoticeJSonParser.getLiveNoticeResult(j("{'result':{'errorCode':0},'data':{"
				+ "'layouts':[{'key':'a','title':'Today'},{'key':'b','title':''}],'a':[{'short_title':'L1'}],'b':[{'short_title':'B'}]}}"))
				.getData().getGroupDatas();
		// Two items come from section a, its title row and L1. Section b has an empty title, so
		// its item B is left out.
		assertEquals(2, items.size());
		assertEquals("prenotice_title", items.get(0).getType());
		assertEquals("L1", items.get(1).getShort_title());
		// This answer has no result block, and the live notice parser then gives null.
		assertNull(LiveNoticeJSonParser.getLiveNoticeResult(j("{'data':{'a':[]}}")));
	}

	@Test
	public void failedOrBadAnswersGiveNothing() {
		assertNull(new NewsDetailJsonParser().getParse(j("{'result':{'errorCode':2},'data':{'id':'5','title':'D'}}")));
		// The same error code 2 gives null from the detail parser but a result carrying the code
		// from ResultJsonParser, so callers of the latter must check the code themselves.
		assertEquals(2, new ResultJsonParser().getParse(j("{'result':{'errorCode':2}}")).getErrorCode());
		// A JSON array where an object is expected gives null rather than an exception.
		assertNull(new ResultJsonParser().getParse("[]"));
		assertNull(new NewsDetailJsonParser().getParse("{oops"));
		assertNull(new NewsGroupResultJsonParser().getParse("{oops"));
		assertNull(SomeDayNewsListJsonParser.getSomeDayNewsGroup("{oops"));
		assertNull(CommentJsonParser.parserComments("{oops", false).getResult());
		assertNull(HttpParseUtils.parseCommentsCount("{oops", null));
		assertNull(CalenderLiveStateJSonParser.getCalenderAllLiveStatesResult(j("{'data':{'date':1}}")));
		assertNull(DataCountsJsonParser.parserCounts("{oops"));
		assertNull(TopChannelJsonParser.parserChannels("{oops"));
		// UserCityJsonParser reports bad text as an empty list, so an isEmpty check is the right
		// test for its callers.
		assertTrue(new UserCityJsonParser().getObjectList("{oops").isEmpty());
	}
}
