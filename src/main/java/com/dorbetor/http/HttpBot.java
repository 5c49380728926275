/*
 * Wraps HttpURLConnection for form, GET, JSON and multipart requests through one shared instance.
 * Each public method opens a fresh connection with open, merges the caller's parameters through
 * withCommonParams, writes the body, reads the whole reply with read and disconnects in a finally
 * block. The only state shared between calls is addLonLat, which every later request from every
 * caller sees.
 */
package com.dorbetor.http;

import android.content.Context;

import com.dorbetor.base.App;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceNoClearUtils;
import com.dorbetor.utils.Locate;
import com.dorbetor.utils.MLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's requests and returns the response body as text. Every request also carries the
 * user's session ("sessionId") when logged in and, unless switched off, the stored location
 * ("lat", "lon") and the city chosen for local news ("city"). A status of 400 or more is an
 * IOException.
 */
public class HttpBot {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;
	/**
	 * Fixed multipart boundary, written into the Content-Type header and before every part; its
	 * text must not occur inside any uploaded content.
	 */
	private static final String BOUNDARY = "----DorbetorFormBoundary7MA4YWxk";
	private static final String LINE_END = "\r\n";

	private static HttpBot instance;

	/**
	 * Shared by all callers of the singleton: setAddLonLat(false) drops lat, lon and city from
	 * every request until it is set back to true.
	 */
	private boolean addLonLat = true;

	public static synchronized HttpBot getInstance() {
		if (instance == null) {
			instance = new HttpBot();
		}
		return instance;
	}

	public void setAddLonLat(boolean addLonLat) {
		this.addLonLat = addLonLat;
	}

	/** Form POST; params may be null. */
	public String post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url, "POST");
		try {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			write(conn, encode(withCommonParams(params)).getBytes("UTF-8"));
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Sends only the common parameters, appended to any query already in url; when there are none,
	 * the URL is used unchanged.
	 */
	public String get(String url) throws IOException {
		HttpURLConnection conn = open(appendQuery(url, withCommonParams(null)), "GET");
		try {
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	/** Sends body as JSON text with the given method; params go into the query string. */
	public String postJS(String url, Map<String, String> params, String body, String method) throws IOException {
		HttpURLConnection conn = open(appendQuery(url, withCommonParams(params)), method);
		try {
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// A null body is sent as an empty one with Content-Length 0.
			write(conn, (body == null ? "" : body).getBytes("UTF-8"));
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	/** Multipart POST, one part per file key; returns null when the request fails. */
	public String postFile(String url, Map<String, String> params, Map<String, File> files) {
		// Flattens the map into parallel key and file lists so that multipart can pair keys.get(i)
		// with files.get(i); the part order follows the map's iteration order.
		List<String> keys = new ArrayList<String>();
		List<File> fileList = new ArrayList<File>();
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				keys.add(entry.getKey());
				fileList.add(entry.getValue());
			}
		}
		try {
			return multipart(url, params, keys, fileList);
		} catch (IOException e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/** Multipart POST with every file under the same key; files may be null. */
	public String postFilesWithOneKey(String url, Map<String, String> params, String fileKey, List<File> files)
			throws IOException {
		List<String> keys = new ArrayList<String>();
		List<File> fileList = new ArrayList<File>();
		if (files != null) {
			for (File file : files) {
				keys.add(fileKey);
				fileList.add(file);
			}
		}
		return multipart(url, params, keys, fileList);
	}

	/** Each request releases its own connection, so the bot stays usable after this. */
	public void close() {
	}

	/**
	 * Writes every text field first, then each file as its own part, then the closing
	 * "--boundary--" line; closing the stream ends the body before read asks for the reply.
	 */
	private String multipart(String url, Map<String, String> params, List<String> keys, List<File> files)
			throws IOException {
		HttpURLConnection conn = open(url, "POST");
		try {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setDoOutput(true);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Map.Entry<String, String> entry : withCommonParams(params).entrySet()) {
				out.write(("--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"" + LINE_END + LINE_END).getBytes("UTF-8"));
				// The value is never null here, because withCommonParams turns null values into
				// empty strings.
				out.write(entry.getValue().getBytes("UTF-8"));
				out.write(LINE_END.getBytes("UTF-8"));
			}
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);
				out.write(("--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + keys.get(i)
						+ "\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				// File contents are streamed in 8 KB chunks by copy; a missing file throws
				// FileNotFoundException, which aborts the whole request.
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write(LINE_END.getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.close();
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Builds a new ordered map, so the caller's map is never changed: the caller's entries come
	 * first with null values turned into "", then sessionId, lat, lon and city. Example:
	 * {"id":"7"} for a logged-in user with stored coordinates and a city gives id, sessionId, lat,
	 * lon, city in that order.
	 */
	private Map<String, String> withCommonParams(Map<String, String> params) {
		Map<String, String> all = new LinkedHashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				all.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		Context context = App.getInstance();
		// Without an application context, only the caller's entries are sent.
		if (context == null) {
			return all;
		}
		String token = UserCenterManager.getUserToken(context);
		// A sessionId supplied by the caller wins over the stored token.
		if (CheckUtils.isNoEmptyStr(token) && !all.containsKey("sessionId")) {
			all.put("sessionId", token);
		}
		if (addLonLat) {
			String lat = PreferenceNoClearUtils.getStringPreference("latitude", "", context);
			String lon = PreferenceNoClearUtils.getStringPreference("lontitude", "", context);
			// Coordinates are added only as a pair; if either stored value is empty, both are left
			// out. The longitude key is read as "lontitude".
			if (CheckUtils.isNoEmptyStr(lat) && CheckUtils.isNoEmptyStr(lon)) {
				all.put("lat", lat);
				all.put("lon", lon);
			}
			if (CheckUtils.isNoEmptyStr(Locate.getCity())) {
				all.put("city", Locate.getCity());
			}
		}
		return all;
	}

	/**
	 * Joins URL-encoded key=value pairs with '&' in map order; URLEncoder turns a space into '+',
	 * so {"q":"a b","n":"1"} becomes "q=a+b&n=1". An empty map gives "".
	 */
	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String appendQuery(String url, Map<String, String> params) throws IOException {
		String query = encode(params);
		if (query.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod(method);
		conn.setUseCaches(false);
		return conn;
	}

	private static void write(HttpURLConnection conn, byte[] body) throws IOException {
		conn.setDoOutput(true);
		// Fixed-length mode sends Content-Length and streams the body without buffering it; it has
		// to be set before getOutputStream.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	private static String read(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Any status of 400 or more becomes an IOException naming the URL, so callers never get an
		// error page body; lower codes are read as success.
		if (code >= 400) {
			throw new IOException("HTTP " + code + " from " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
