package com.dorbetor.http;

import com.dorbetor.entry.MessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The envelope {"result":..,"data":..} split and typed by HttpParseUtils, and what a bad answer gives. */
@RunWith(RobolectricTestRunner.class)
public class HttpParseUtilsTest {

	private static String j(String s) {
		return s.replace('\'', '"');
	}

	@Test
	public void envelopePartsAndTypedPayloads() {
		String dots = j("{'result':{'errorCode':0},'data':{'subscription':1,'comment':2,'help':0,'ask':0,'allCount':3}}");
		assertEquals(j("{'errorCode':0}"), HttpParseUtils.getResult(dots));
		MessageData m = (MessageData) HttpParseUtils.parseMessage(dots).getData();
		assertEquals(3, m.getAllCount());
		assertEquals(2, m.getComment());
		assertEquals("o1", HttpParseUtils.parseSubscriptionRequestResult(j("{'result':{'errorCode':0},"
				+ "'data':[{'org_id':'o1','is_del':'0'}]}")).getData().get(0).getOrg_id());
		assertEquals(1, HttpParseUtils.parseMyCommentDelResult(j("{'result':{'errorCode':1}}")).getErrorCode());

		assertNull(HttpParseUtils.getData(j("{'result':{'errorCode':1}}")));
		assertNull(HttpParseUtils.getResult("{oops"));
		assertNull(HttpParseUtils.parseMessage("{oops"));
		assertNull(HttpParseUtils.parseMyCollection("{oops"));
	}
}
