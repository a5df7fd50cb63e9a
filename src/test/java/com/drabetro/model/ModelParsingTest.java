/*
 * Builds each model straight from a JSONObject written in the lenient unquoted form that org.json
 * accepts, and checks the fields the parser is expected to fill or leave at their defaults.
 */
package com.drabetro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drabetro.exception.DataException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parsers of the models on the keys they read.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

	@Test
	public void videoItemStopsAtTheFirstMissingKeyButKeepsItsKey() throws Exception {
		// The second constructor argument becomes the update key unchanged, as the last check
		// shows.
		VideoItem item = new VideoItem(new JSONObject("{contentid:7,title:'t',duration:90}"), "1400000000");
		assertEquals(7, item.getContentId());
		assertEquals("t", item.getTitle());
		// "thumb" is missing, so duration after it is not read
		assertNull(item.getThumb());
		assertEquals(0, item.getDuration());
		assertEquals("1400000000", item.getUpdateKey());
	}

	@Test
	public void offlineChannelResultMapsThumbsUnderTheDirectory() throws Exception {
		JSONObject json = new JSONObject("{state:true,data:[{contentid:3,title:'a',description:'d',comments:2,"
				+ "modelid:1,thumb:'http://img.example/p/1.jpg',sorttime:'9'}]}");
		ChannelResult result = new ChannelResult(json, "/sdcard/off/5", 5, "r");
		// A state of true is expected to become status 1, and false becomes 0 in the next test.
		assertEquals(1, result.getStatus());
		assertEquals(1, result.getCount());
		ContentItem item = result.getItems().get(0);
		// The local path is the directory plus the thumb URL without its scheme: "/sdcard/off/5"
		// joined with "img.example/p/1.jpg".
		assertEquals("/sdcard/off/5/img.example/p/1.jpg", item.getLocalImagePath());
		// The category id 5 comes from the constructor argument, since the item JSON has no such
		// key.
		assertEquals(5, item.getCatId());
	}

	@Test
	public void failedChannelResultHasNoItems() throws Exception {
		ChannelResult result = new ChannelResult(new JSONObject("{state:false,message:'x'}"));
		assertEquals(0, result.getStatus());
		// With state false and no data key, the result holds no items.
		assertEquals(0, result.getItemCount());
	}

	@Test(expected = DataException.class)
	public void userWithoutIdIsRejected() throws Exception {
		// The JSON has a name and an email but no id key, which is expected to throw
		// DataException.
		new UserInfo2(new JSONObject("{username:'u',email:'e@x.org'}"));
	}

	@Test
	public void surveyReadsOptionalFlagsAndFields() throws Exception {
		SurveyContent survey = new SurveyContent(new JSONObject("{headline:'h',description:'d',total:4,"
				+ "needlogin:1,issubmit:true,fields:[{name:'q1',text:'Q',type:'text',need:1}]}"));
		assertEquals(1, survey.getState());
		assertTrue(survey.isSubmitted());
		assertEquals(false, survey.isFinished());
		// Each entry of the fields array is expected to become one field.
		assertEquals(1, survey.getFields().size());
	}

	@Test
	public void specialContentGroupsHoldTheirItems() throws Exception {
		SpecialContent special = new SpecialContent(new JSONObject("{title:'s',description:'sum',groups:["
				+ "{name:'g1',data:[{contentid:1,title:'a',description:'',comments:0,modelid:1,thumb:'',sorttime:'1'}]},"
				+ "{name:'g2'}]}"));
		// The summary is read from the description key.
		assertEquals("sum", special.getSummary());
		assertEquals(2, special.getGroups().size());
		assertEquals(1, special.getGroups().get(0).getItems().size());
		// a group without "data" keeps its name and an empty list
		assertEquals("g2", special.getGroups().get(1).getName());
		assertEquals(0, special.getGroups().get(1).getItems().size());
	}

	@Test
	public void sharePlatformIsFoundByItsMappedName() {
		UserInfo info = new UserInfo();
		info.setShareApiInfo(UserInfo.parseShareApi("[{index:1,appid:'i',appkey:'k',appsecret:'s',"
				+ "redirect_uri:'r',text:'Sina',alias:'sinaweibo'},{bad:1}]"));
		// The lookup by "SinaWeibo" finds the entry whose alias is "sinaweibo", while the
		// lowercase lookup finds nothing, so the name is mapped before matching.
		SharePlatform platform = UserInfo.getSharePlatform(info, "SinaWeibo");
		assertNotNull(platform);
		assertEquals("k", platform.getKey());
		assertNull(UserInfo.getSharePlatform(info, "sinaweibo"));
	}
}
