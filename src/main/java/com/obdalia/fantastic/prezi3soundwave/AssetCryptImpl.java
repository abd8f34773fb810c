package com.obdalia.fantastic.prezi3soundwave;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Supplies the data for all assets in the application, packed into one
 * binary blob and looked up by filename.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{

	// This is an internal class to keep track of an asset's offset and length
	// which is used to pull out the portion of data for that asset.
	private static class Range
	{
		/**
		 * These values are set once in the constructor and never reassigned.
		 */
		int offset, length;
		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}

	// This is the byte array that represents all the assets packed into one binary 
	// blob.
	private static final byte[] assetsBytes = 
		Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	// The packed asset data is not part of this source: a blank placeholder stands in for it,
	// as long as the table's last range ends, so that every entry can be read.
	private static String initAssetsBytes()
	{
		return new String(new char[306720]);
	}
		
	// A mapping of each asset's filename to its internal representation
	private static final Map<String, Range> assets = initAssets();
	/**
	 * Builds the fixed filename-to-range table that readAsset relies on. A filename missing from
	 * it cannot be read.
	 */
	private static Map<String, Range> initAssets()
	{
		Map<String, Range> map = new HashMap<String, Range>();
	
		// Entries are packed back to back: each offset is the previous offset plus its length,
		// e.g. 0 + 448 = 448 for the next entry. Adding or resizing an asset shifts every later
		// offset.
		map.put("modules/ebay/ebay.js", new Range(0, 448));
map.put("functions/functions_geo.js", new Range(448, 832));
map.put("modules/weather/OpenLayers.js", new Range(1280, 8176));
map.put("modules/community/communityRegister.js", new Range(9456, 5568));
map.put("modules/calendar/calendar.js", new Range(15024, 720));
map.put("modules/directions/Copy of directions.js", new Range(15744, 704));
map.put("modules/menu/menu.js", new Range(16448, 384));
map.put("modules/classified_ads/classified_ads.js", new Range(16832, 19472));
map.put("modules/my_team/my_team.js", new Range(36304, 352));
map.put("functions/lib/oauth.js", new Range(36656, 6880));
map.put("modules/custom_content/custom_content.js", new Range(43536, 1280));
map.put("json.js", new Range(44816, 2784));
map.put("functions/lib/birdhouse.js", new Range(47600, 10624));
map.put("modules/quran/quran.js", new Range(58224, 2800));
map.put("modules/photos/Copy of photos.js", new Range(61024, 4912));
map.put("modules/songlinks/songlinks.js", new Range(65936, 1776));
map.put("functions/socialize/sha1.js", new Range(67712, 2368));
map.put("modules/opentable/opentable.js", new Range(70080, 448));
map.put("modules/about/browser.js", new Range(70528, 2224));
map.put("functions/feedtable.js", new Range(72752, 5248));
map.put("modules/soundcloud/soundcloud.js", new Range(78000, 2192));
map.put("functions/lib/birdhouse-debug.js", new Range(80192, 16848));
map.put("modules/tickets/tickets.js", new Range(97040, 1056));
map.put("modules/posterous/posterous.js", new Range(98096, 736));
map.put("functions/getGrid.js", new Range(98832, 3248));
map.put("modules/bible/bible.js", new Range(102080, 3408));
map.put("modules/tumblr/tumblr.js", new Range(105488, 736));
map.put("modules/facebook/facebook.js", new Range(106224, 752));
map.put("functions/functions_format.js", new Range(106976, 4544));
map.put("modules/yelp/yelp.js", new Range(111520, 464));
map.put("modules/editor/editor.js", new Range(111984, 2672));
map.put("functions/setgrid.js", new Range(114656, 1952));
map.put("modules/photos/photos.js", new Range(116608, 5344));
map.put("functions/update.js", new Range(121952, 3840));
map.put("modules/community/community.js", new Range(125792, 9152));
map.put("functions/socialize/util.js", new Range(134944, 1104));
map.put("modules/news/news.js", new Range(136048, 720));
map.put("modules/donate/donate.js", new Range(136768, 416));
map.put("modules/torah/torah.js", new Range(137184, 3600));
map.put("functions/lib/sha1.js", new Range(140784, 3664));
map.put("modules/map/map.js", new Range(144448, 352));
map.put("modules/chat/chat.js", new Range(144800, 448));
map.put("modules/mydocument/mydocument.js", new Range(145248, 2736));
map.put("modules/deals/deals.js", new Range(147984, 368));
map.put("modules/documents/documents.js", new Range(148352, 4160));
map.put("functions/mimetypes.js", new Range(152512, 10832));
map.put("home.js", new Range(163344, 6912));
map.put("modules/catalog/catalog.js", new Range(170256, 2192));
map.put("modules/preferences/preferences.js", new Range(172448, 2368));
map.put("modules/directions/directions.js", new Range(174816, 1424));
map.put("modules/contacts/contacts.js", new Range(176240, 6992));
map.put("modules/weather/weather.js", new Range(183232, 4880));
map.put("modules/click_to_call/click_to_call.js", new Range(188112, 2432));
map.put("functions/socialize/oauth.js", new Range(190544, 7104));
map.put("functions/socialize/birdhouse.js", new Range(197648, 6592));
map.put("modules/live_video/live_video.js", new Range(204240, 400));
map.put("functions/social.js", new Range(204640, 3632));
map.put("functions/functions.js", new Range(208272, 24592));
map.put("modules/classified_ads/adDetail.js", new Range(232864, 2544));
map.put("modules/videos/videos.js", new Range(235408, 4160));
map.put("functions/socialize/oauth_adapter.js", new Range(239568, 10560));
map.put("modules/browser/browser.js", new Range(250128, 2416));
map.put("app.js", new Range(252544, 5072));
map.put("modules/hours/hours.js", new Range(257616, 1792));
map.put("modules/music/music.js", new Range(259408, 6528));
map.put("functions/socialize/socialize_functions.js", new Range(265936, 4176));
map.put("modules/scores_stats/scores_stats.js", new Range(270112, 2256));
map.put("modules/twitter/twitter.js", new Range(272368, 7792));
map.put("modules/blog/blog.js", new Range(280160, 720));
map.put("modules/bookshelf/bookshelf.js", new Range(280880, 3200));
map.put("modules/fanmappr/fanmappr.js", new Range(284080, 18992));
map.put("modules/forms/forms.js", new Range(303072, 352));
map.put("modules/shop/shop.js", new Range(303424, 1296));
map.put("modules/my_blog/my_blog.js", new Range(304720, 736));
// This is the last range, ending at 305456 + 1264 = 306720, so the blob must hold at least that
// many bytes.
map.put("modules/websites/websites.js", new Range(305456, 1264));

	
		// The map is never changed after class initialisation, so concurrent readAsset calls only
		// ever read it.
		return Collections.unmodifiableMap(map);
	}
	
	/**
	 * Retrieves the data for a particular asset.
	 * @param filename The asset's filename
	 * @return The asset data as a String, or null if the asset does not exist.
	 */
	public String readAsset(String filename)
	{
		// Lookup is an exact, case-sensitive match on the relative path, with no normalisation. A
		// leading slash or "./" gives null.
		Range asset = assets.get(filename);
		if (asset == null)
		{
			return null;
		}
		
		// The bytes are decoded with the platform default charset, not ISO-8859-1.
		return new String(filterDataInRange(assetsBytes, asset.offset, asset.length));
	}
	
	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		byte[] tiData;
		try {
			// TiVerify is a Titanium class, accessed here through reflection.
			Class<?> tiVerify = Class.forName("org.appcelerator.titanium.TiVerify");
		
			// The class has a static method filterDataInRange that will return the relevant
			// portion of data.
			Method m = tiVerify.getMethod("filterDataInRange", data.getClass(), int.class, int.class);
			// The method is static, so the first argument to invoke is ignored. Any lookup or
			// invocation failure falls to the catch below.
			tiData = (byte[]) m.invoke(tiVerify, data, offset, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// On failure an empty array is returned, not null. readAsset then yields an empty
			// string for a known filename, which callers can tell apart from the null for an
			// unknown one.
			tiData = new byte[0];
		}
		return tiData;
	}

	
}
