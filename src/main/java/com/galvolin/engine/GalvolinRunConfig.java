/*
 * Loads settings from an XML asset into two string maps, one for plain settings and one for extra
 * attributes, and keeps the context it was made with. initFromXML parses the asset once. The
 * getters read fixed keys and convert the text where needed. The setters change only the in-memory
 * maps, never the asset.
 */
package com.galvolin.engine;

import android.content.Context;
import android.util.Xml;

import com.galvolin.utils.NotProguard;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 运行配置: the settings file shipped in the app's assets, and the context the platform runs in.
 */
public class GalvolinRunConfig implements NotProguard {

	/**
	 * Opened through the context's AssetManager, so the file must sit in the app's assets folder.
	 */
	public static final String CONFIG_FILE = "galvolin_config.xml";

	private final Context context;
	/**
	 * Keyed by element name; if an element appears twice, the later value replaces the earlier
	 * one.
	 */
	private final Map<String, String> values = new HashMap<String, String>();
	/**
	 * Keyed by each extra element's name attribute; an extra without one is stored under a null
	 * key, which HashMap allows.
	 */
	private final Map<String, String> extraAttributes = new HashMap<String, String>();

	public GalvolinRunConfig(Context context) {
		this.context = context;
	}

	/**
	 * Reads CONFIG_FILE: one element per setting, and <extra name="...">value</extra> for the extra
	 * attributes.
	 */
	public static GalvolinRunConfig initFromXML(Context ctx) {
		GalvolinRunConfig cfg = new GalvolinRunConfig(ctx);
		try {
			InputStream in = ctx.getAssets().open(CONFIG_FILE);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// nextText leaves the parser on the element's end tag, so the loop's next() resumes
			// after that element.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// Depth 2 means direct children of the root, e.g.
				// <config><appId>42</appId></config> stores appId as "42"; the root tag and deeper
				// tags are skipped.
				if (type != XmlPullParser.START_TAG || parser.getDepth() != 2)
					continue;
				if (parser.getName().equals("extra"))
					cfg.extraAttributes.put(parser.getAttributeValue(null, "name"), parser.nextText().trim());
				else
					cfg.values.put(parser.getName(), parser.nextText().trim());
			}
			in.close();
		} catch (Exception e) {
			// A missing asset or bad XML becomes an unchecked exception, so setup cannot go on
			// without this file.
			throw new RuntimeException("GalvolinPlatform Init Failed : Cannot read " + CONFIG_FILE, e);
		}
		return cfg;
	}

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return values.get("appId");
	}

	public String getChannelId() {
		return values.get("channelId");
	}

	public String getAppLanguage() {
		return values.get("language");
	}

	/**
	 * 1 portrait, 2 landscape, as in Configuration.orientation.
	 */
	public int getScreenOrientation() {
		// Throws NumberFormatException when screenOrientation is missing or not an integer.
		return Integer.parseInt(values.get("screenOrientation"));
	}

	public boolean enableCheckVersion() {
		// A missing value, or any text other than "true" in any case, gives false.
		return Boolean.parseBoolean(values.get("checkVersion"));
	}

	public void setEnableCheckVersion(boolean enable) {
		// Kept in memory only, so it lasts as long as this config object does.
		values.put("checkVersion", String.valueOf(enable));
	}

	public String getServerUrl() {
		return values.get("serverUrl");
	}

	public void setServerUrl(String serverUrl) {
		values.put("serverUrl", serverUrl);
	}

	public String getExtraAttribute(String name) {
		return extraAttributes.get(name);
	}

	public void setExtraAttribute(String name, String value) {
		extraAttributes.put(name, value);
	}
}
