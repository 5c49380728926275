package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.DataCount;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsDetail;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.NewsGroupResult;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.entry.result.CalenderAllLiveStatesResult;
import com.dorbetor.entry.result.CommentResult;
import com.dorbetor.entry.result.LiveNoticeResult;
import com.dorbetor.http.HttpParseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** The parsers on answers written here: the values the screens read, and what a bad answer gives. */
@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

	/** Single quotes stand for double quotes. */
	private static String j(String s) {
		return s.replace('\'', '"');
	}

	@Test
	public void newsListsKeepGroupsItemsAndPaging() {
		NewsGroupResult r = new NewsGroupResultJsonParser().getParse(j("{'result':{'errorCode':0,'responseTimestamp':'123',"
				+ "'hasMoreData':true},'data':[{'group_style':'2','group_data':[{'id':'1','type':'live','view_type':'live_1',"
				+ "'short_title':'T','image':['http://i/a.jpg'],'status_live':2}]}]}"));
		assertTrue(r.getResult().isHasMoreData());
		assertEquals("123", r.getResult().getResponseTimestamp());
		assertEquals("2", r.getData().get(0).getGroup_style());
		GroupData item = r.getData().get(0).getGroup_data().get(0);
		assertEquals("T", item.getShort_title());
		assertEquals("live_1", item.getView_type());
		assertEquals("http://i/a.jpg", item.getImage().get(0));
		assertEquals(2, item.getStatus_live());

		// a day's notices come as bare items and are put into one style "1" group
		List<NewsGroup> day = SomeDayNewsListJsonParser.getSomeDayNewsGroup(j("{'result':{'errorCode':0},"
				+ "'data':[{'id':'9','short_title':'Day'}]}")).getData();
		assertEquals(1, day.size());
		assertEquals("1", day.get(0).getGroup_style());
		assertEquals("Day", day.get(0).getGroup_data().get(0).getShort_title());

		assertNull(new NewsGroupResultJsonParser().getParse("{oops"));
		assertNull(SomeDayNewsListJsonParser.getSomeDayNewsGroup("{oops"));
	}

	@Test
	public void layoutPagesBecomeRowsInLayoutOrder() {
		List<NewsGroup> rows = TopicJsonParser.getTopicResult(j("{'result':{'errorCode':0},'data':{'share_url':'s',"
				+ "'layouts':[{'type':'focus','key':'f'},{'type':'group','key':'g','title':'Sec','topicid':'t1','has_more_data':true},"
				+ "{'type':'other','key':'x'}],'f':{'title':'F','cover':'c.jpg'},'x':[],"
				+ "'g':[{'group_style':'1','group_data':[{'type':'video','short_title':'A'}]}]}}")).getData().getNewsGroups();
		assertEquals(3, rows.size());
		GroupData focus = rows.get(0).getGroup_data().get(0), title = rows.get(1).getGroup_data().get(0);
		assertEquals("type_topic_focus", focus.getView_type());
		assertEquals("c.jpg", focus.getCopyfrom());
		assertEquals("type_topic_title", title.getView_type());
		assertEquals("Sec", title.getShort_title());
		assertEquals("video", title.getType());
		assertEquals("t1", rows.get(1).getTopicid());
		assertTrue(rows.get(1).isHas_more_data());
		assertEquals("A", rows.get(2).getGroup_data().get(0).getShort_title());
		assertNull(TopicJsonParser.getTopicResult(j("{'result':{'errorCode':0},'data':{'g':[]}}")));

		// live notices: a title row per titled section, then its items; an untitled section is left out
		LiveNoticeResult notices = LiveNoticeJSonParser.getLiveNoticeResult(j("{'result':{'errorCode':0},'data':{"
				+ "'layouts':[{'key':'a','title':'Today'},{'key':'b','title':''}],'a':[{'short_title':'L1'}],'b':[{'short_title':'B'}]}}"));
		List<GroupData> items = notices.getData().getGroupDatas();
		assertEquals(2, items.size());
		assertEquals("prenotice_title", items.get(0).getType());
		assertEquals("Today", items.get(0).getShort_title());
		assertEquals("L1", items.get(1).getShort_title());
		assertNull(LiveNoticeJSonParser.getLiveNoticeResult(j("{'data':{'a':[]}}")));
	}

	@Test
	public void commentsParsedWholeOrKeptRawWithTheirCount() {
		String json = j("{'result':{'errorCode':0,'hasMoreData':true},'data':{'comment_count':2,'comments':[{'comment_id':'7',"
				+ "'content':'hi','image':'http://i/c.jpg','like_num':'3','user':{'name':'N'},'reply_comment':[{'content':'q'}]}]}}");
		CommentResult whole = (CommentResult) CommentJsonParser.parserComments(json, false);
		CommentBlock c = whole.getData().getComments().get(0);
		assertEquals("7", c.getComment_id());
		assertEquals("hi", c.getContent());
		assertEquals("http://i/c.jpg", c.getImage());
		assertEquals("N", c.getUser().getName());
		assertEquals("q", c.getReply_comment().get(0).getContent());
		assertTrue(whole.getResult().isHasMoreData());

		// kept raw for the page's script; only the result is read
		assertEquals(json, CommentJsonParser.parserComments(json, true).getData());
		assertEquals("2", HttpParseUtils.parseCommentsCount(json, null));

		assertNull(CommentJsonParser.parserComments("{oops", false).getResult());
		assertNull(HttpParseUtils.parseCommentsCount("{oops", null));
	}

	@Test
	public void detailOnlyWhenTheResultSaysSuccess() {
		String data = ",'data':{'id':'5','title':'D','status':'2','live_type':2,'show_part':['1','2'],"
				+ "'medias':[{'type':'video','url':'http://m/v.m3u8'}]}}";
		NewsDetail d = new NewsDetailJsonParser().getParse(j("{'result':{'errorCode':0}" + data));
		assertEquals("D", d.getTitle());
		assertEquals("2", d.getStatus());
		assertEquals(2, d.getLive_type());
		assertEquals("2", d.getShow_part().get(1));
		assertEquals("http://m/v.m3u8", d.getMedias().get(0).getUrl());
		assertNull(new NewsDetailJsonParser().getParse(j("{'result':{'errorCode':2}" + data)));
		assertNull(new NewsDetailJsonParser().getParse("{oops"));

		assertEquals(2, new ResultJsonParser().getParse(j("{'result':{'errorCode':2}}")).getErrorCode());
		assertNull(new ResultJsonParser().getParse("[]"));
	}

	@Test
	public void calendarCountsAndChannels() {
		CalenderAllLiveStatesResult month = CalenderLiveStateJSonParser.getCalenderAllLiveStatesResult(j(
				"{'result':{'errorCode':0},'data':[{'date':'2016-10-31','haslive':1}]}"));
		assertEquals("2016-10-31", month.getData().getDatas().get(0).getDate());
		assertEquals(1, month.getData().getDatas().get(0).getHaslive());
		assertNull(CalenderLiveStateJSonParser.getCalenderAllLiveStatesResult(j("{'data':{'date':1}}")));

		List<DataCount> counts = (List<DataCount>) DataCountsJsonParser.parserCounts(j(
				"{'result':{'errorCode':0},'data':[{'articleid':'5','type':'live','count':3}]}")).getData();
		assertEquals("5", counts.get(0).getArticleid());
		assertEquals(DataCount.TYPE_LIVE, counts.get(0).getType());
		assertEquals(3, counts.get(0).getCount());
		assertNull(DataCountsJsonParser.parserCounts("{oops"));

		List<TopChannel> channels = (List<TopChannel>) TopChannelJsonParser.parserChannels(j(
				"{'result':{'errorCode':0},'data':[{'category_id':'36','name':'N','categorytype':'local'}]}")).getData();
		assertEquals("36", channels.get(0).getCategory_id());
		assertEquals("local", channels.get(0).getCategorytype());
		assertNull(TopChannelJsonParser.parserChannels("{oops"));
	}
}
