/*
 * Client for the map web service. It builds request URLs under apiBaseUrl, fetches XML through
 * requestXml, and turns the elements into AddressInfo, PoiItem lists or keyword lists.
 * setServerHost must be called first, because an unset base is appended as the text "null". Most
 * calls start a new thread and report through a listener; reverseGeocode instead blocks its caller
 * and returns. The base URL, the request listener and the cache are static and shared by every
 * instance, while the service-area bounds belong to each instance.
 */
package com.skt.Tmap;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.skt.Tmap.util.XmlHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApiClient {

	/**
	 * When set, it is told the name, HTTP status and URL of each requestXml call before the body
	 * is parsed.
	 */
	public static RequestListener requestListener;

	private static String serverHost;
	private static String apiBaseUrl;

	/**
	 * Holds autocomplete results keyed by search term, shared across instances and capped at 10
	 * entries by putCache.
	 */
	private static Map<String, KeywordList> cache;

	/**
	 * isInServiceArea checks latitude against minLongitude and maxLongitude (32 to 39), and
	 * longitude against minLatitude and maxLatitude (124 to 133).
	 */
	private double minLatitude = 124;
	private double maxLatitude = 133;
	private double minLongitude = 32;
	private double maxLongitude = 39;

	public interface LabelListener {

		public void onLabel(LabelResult reuslt);
	}

	public interface AddressListener {

		public void onAddress(AddressInfo reuslt);
	}

	public interface PoiListener {

		public void onPois(ArrayList<PoiItem> poiItems);
	}

	public interface KeywordListener {

		public void onKeywords(ArrayList<String> keywords);
	}

	public interface RequestListener {

		public void onRequest(String name, int responseCode, String message);
	}

	protected interface AuthListener {

		public void onMessage(String message);
	}

	static {

		requestListener = null;
		serverHost = null;
		apiBaseUrl = null;
		// LinkedHashMap keeps insertion order, which putCache relies on to find the oldest entry.
		cache = new LinkedHashMap<String, KeywordList>();
	}

	// キャッシュにデータを保存する。
	private void putCache(String keyword, KeywordList list) {

		// When 10 entries are stored, the first key in insertion order is removed before the put,
		// so with 10 cached terms a new term evicts the oldest and leaves 10. Re-putting a term
		// that is already cached still evicts the oldest entry, and the term keeps its old
		// position.
		int limit = 10;

		synchronized (cache) {

			if (cache.size() > (limit - 1)) {

				Iterator<String> iterator = cache.keySet().iterator();
				cache.remove(iterator.next());
			}

			cache.put(keyword, list);
		}
	}

	// キャッシュからデータを呼び出す。
	private KeywordList getCached(String keyword) {

		// Returns null when the term was never cached or has been evicted.
		synchronized (cache) {

			return cache.get(keyword);
		}
	}

	/**
	 * Checks the app key with the service on a new thread. On HTTP 200 the listener hears "OK" and
	 * the app is marked authenticated. On other codes it hears the server's error.message or a
	 * fixed fallback text, and on an exception it hears the exception message. The listener is not
	 * called when neither flag allows auth or when the app is already authenticated.
	 */
	static protected void authenticate(final AuthListener listener) {

		new Thread() {

			public void run() {

				StringBuilder builder = new StringBuilder();

				if (AlarmArtistInfo.authEnabled == true) {

					builder.append(apiBaseUrl);
					builder.append("auth/android?format=json&appKey=");
					builder.append(AlarmArtistInfo.appKey);
				} else if (AlarmArtistInfo.authAllowed == true) {

					builder.append(apiBaseUrl);
					builder.append("auth/android?format=json&appKey=");
					builder.append(AlarmArtistInfo.appKey);
				} else {

					return;
				}

				// This check runs after the URL is built but before any network call, so an
				// authenticated app sends no request.
				if (AlarmArtistInfo.isAuthenticated()) {return;}

				HttpURLConnection connection = null;

				try {

					URL url = new URL(builder.toString());

					connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
					connection.setRequestMethod("GET");

					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

						listener.onMessage("OK");
						AlarmArtistInfo.setAuthenticated();
					} else {

						// A non-200 response carries its body on the error stream, so the JSON
						// error is read from there.
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
						StringBuffer stringBuffer = new StringBuffer();
						String lineString = null;

						while ((lineString = bufferedReader.readLine()) != null) {stringBuffer.append(lineString);}

						bufferedReader.close();

						String message = null;

						// A body that is not JSON or has no error.message leaves message null,
						// which falls through to the fixed text.
						try {

							JSONObject object = new JSONObject(stringBuffer.toString());
							message = object.getJSONObject("error").getString("message");
						} catch (Exception e) {}

						if ((message == null) || (message.equals(""))) {
							message = "ApiKey 인증에 실패 했습니다.";
						}

						listener.onMessage(message);
					}
				} catch (Exception e) {

					// Network failures reach the listener as the exception message, which can be
					// null.
					listener.onMessage(e.getMessage());
				} finally {

					if (connection != null) {

						connection.disconnect();
					}
				}
			}
		}.start(); 
	}

	// 入力された座標が有効範囲内なのかを返す。
	private boolean isInServiceArea(double latitude, double longitude) {

		// The bounds are strict: (37.5, 127.0) passes, while latitude 39.0 or longitude 124.0
		// fails.
		if ((latitude > minLongitude) &&
			(latitude < maxLongitude) &&
			(longitude > minLatitude) &&
			(longitude < maxLatitude)) {

			return true;
		} else {

			return false;
		}
	}

	// 照会データの取得
	private static Document requestXml(String url, String name) {

		// Returns the parsed document, or null when parsing fails or the status can't be read; the
		// IOException is swallowed, so callers only see null.
		Document document = null;

		HttpURLConnection connection = (HttpURLConnection) XmlHelper.openConnection(url);

		try {

			// The listener hears about the request before parsing, so failed requests are reported
			// too.
			if (requestListener != null) {

				requestListener.onRequest(name, connection.getResponseCode(), url);
			}

			if (connection != null) {

				document = XmlHelper.parseDocument(connection);

				// A null document with a non-200 code is logged with a text chosen by the HTTP
				// reason phrase; a null document with 200 is not logged.
				if ((document == null) && (connection.getResponseCode() != 200)) {

					String message = connection.getResponseMessage();

					if ("Unauthorized".equals(message) == true) {

						Log.w("SKT", "유효하지 않은 API Key 입니다.");
					} else if ("Bad Request".equals(message) == true) {

						Log.w("SKT", "요청 데이터 오류입니다.");
					} else {

						Log.w("SKT", String.valueOf(message));
					}
				}
			}
		} catch (IOException e) {}

		return document;
	}

	/**
	 * Requests labels around a point on a new thread. The listener gets result whether or not a
	 * document came back, and any exception skips the callback silently.
	 */
	public static void requestReverseLabel(final GeoPoint geoPoint, final int level, final LabelListener listener) {

		new Thread() {

			public void run() {

				LabelResult result = new LabelResult();
				int mapLevel = level;

				// Clamps the level to 15..19, so 12 becomes 15 and 21 becomes 19.
				if (mapLevel < 15) {mapLevel = 15;}
				else if (mapLevel > 19) {mapLevel = 19;}

				StringBuilder builder = new StringBuilder();

				try {

					builder.append(apiBaseUrl);
					builder.append("geo/reverseLabel?version=1&format=xml&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&bizAppId=1");
					builder.append("&centerLat=").append(geoPoint.getLatitude());
					builder.append("&centerLon=").append(geoPoint.getLongitude());
					builder.append("&reqLevel=").append(mapLevel);

					Document document = requestXml(builder.toString(), "findReverseLabel");

					if (document != null) {

						NodeList poiInfo = document.getElementsByTagName("poiInfo");

						for (int i = 0; i < poiInfo.getLength(); ++i) {

							Element element = (Element) poiInfo.item(i);

							XmlHelper.getTagValue(element, "id");

							XmlHelper.getTagValue(element, "poiLat");

							XmlHelper.getTagValue(element, "poiLon");

							XmlHelper.getTagValue(element, "name");
						}
					}

					listener.onLabel(result);
				} catch (Exception e) {}
			}
		}.start();
	}

	/**
	 * Coordinates outside the area are rejected on the caller's thread with onAddress(null) and no
	 * request is sent. Otherwise the lookup runs on a new thread, and the listener gets null when
	 * no document came back. Else it gets an AddressInfo whose fullAddress stays null when there
	 * is no addressInfo element.
	 */
	public void reverseGeocodeAsync(final double latitude, final double longitude, final String addressType, final AddressListener listener) {

		if (isInServiceArea(latitude, longitude) == false) {

			Log.w("SKT", "reverseGeocoding 의 요청 좌표가 허용범위를 벗어났습니다.");
			listener.onAddress(null);
			return;
		}

		new Thread() {

			public void run() {

				AddressInfo addressInfo = new AddressInfo();

				try {

					String latString = URLEncoder.encode(Double.toString(latitude), "UTF-8");
					String lonString = URLEncoder.encode(Double.toString(longitude), "UTF-8");
					String addressTypeString = URLEncoder.encode(addressType, "UTF-8");

					StringBuilder builder = new StringBuilder();
					builder.append(apiBaseUrl);
					builder.append("geo/reversegeocoding?version=1&coordType=WGS84GEO&format=xml");
					builder.append("&lat=").append(latString);
					builder.append("&lon=").append(lonString); 
					builder.append("&addressType=").append(addressTypeString);

					Document document = requestXml(builder.toString(), "reverseGeocoding");

					if (document != null) {

						NodeList addressInfos = document.getElementsByTagName("addressInfo");

						for (int i = 0; i < addressInfos.getLength(); i++) {

							Element addressInfoEl = (Element) addressInfos.item(i);

							// This is overwritten on each pass, so with several addressInfo
							// elements the last one wins.
							addressInfo.fullAddress = XmlHelper.getTagValue(addressInfoEl, "fullAddress");
							
							XmlHelper.getTagValue(addressInfoEl, "addressType");
							
							XmlHelper.getTagValue(addressInfoEl, "city_do");
							
							XmlHelper.getTagValue(addressInfoEl, "gu_gun");
							
							XmlHelper.getTagValue(addressInfoEl, "legalDong");
							
							XmlHelper.getTagValue(addressInfoEl, "legalDongCode");
							
							XmlHelper.getTagValue(addressInfoEl, "ri");
							
							XmlHelper.getTagValue(addressInfoEl, "roadName");
							
							XmlHelper.getTagValue(addressInfoEl, "buildingIndex");
							
							XmlHelper.getTagValue(addressInfoEl, "buildingName");
							
							XmlHelper.getTagValue(addressInfoEl, "mappingDistance");
							
							XmlHelper.getTagValue(addressInfoEl, "roadCode");
							
							XmlHelper.getTagValue(addressInfoEl, "bunji");
						}
					} else {

						addressInfo = null;
					}

					// If anything above throws, this callback is skipped: runtime exceptions are
					// rethrown on the worker thread, and checked ones are swallowed.
					listener.onAddress(addressInfo);
				} catch (RuntimeException exception) {throw exception;} 
				catch (Exception exception) {}
			}
		}.start();
	}

	/**
	 * Blocking form of reverseGeocodeAsync: the request and parsing run on the caller's thread, so
	 * it must not be called where network I/O on that thread is disallowed. It returns null when
	 * out of area or when no document came back.
	 */
	public AddressInfo reverseGeocode(double latitude, double longitude, String addressType) throws UnsupportedEncodingException {

		if (isInServiceArea(latitude, longitude) == false) {

			Log.w("SKT", "reverseGeocoding 의 요청 좌표가 허용범위를 벗어났습니다.");
			return null;
		}

		AddressInfo addressInfo = new AddressInfo();
		String latString = URLEncoder.encode(Double.toString(latitude), "UTF-8");
		String lonString = URLEncoder.encode(Double.toString(longitude), "UTF-8");
		String addressTypeString = URLEncoder.encode(addressType, "UTF-8");

		StringBuilder builder = new StringBuilder();
		builder.append(apiBaseUrl);
		builder.append("geo/reversegeocoding?version=1&coordType=WGS84GEO&format=xml");
		builder.append("&lat=").append(latString);
		builder.append("&lon=").append(lonString); 
		builder.append("&addressType=").append(addressTypeString);

		Document document = requestXml(builder.toString(), "reverseGeocoding");

		if (document != null) {

			NodeList addressInfos = document.getElementsByTagName("addressInfo");

			for (int i = 0; i < addressInfos.getLength(); i++) {

				Element addressInfoEl = (Element) addressInfos.item(i);

				addressInfo.fullAddress = XmlHelper.getTagValue(addressInfoEl, "fullAddress");
				
				XmlHelper.getTagValue(addressInfoEl, "addressType");
				
				XmlHelper.getTagValue(addressInfoEl, "city_do");
				
				XmlHelper.getTagValue(addressInfoEl, "gu_gun");
				
				XmlHelper.getTagValue(addressInfoEl, "legalDong");
				
				XmlHelper.getTagValue(addressInfoEl, "legalDongCode");
				
				XmlHelper.getTagValue(addressInfoEl, "ri");
				
				XmlHelper.getTagValue(addressInfoEl, "roadName");
				
				XmlHelper.getTagValue(addressInfoEl, "buildingIndex");
				
				XmlHelper.getTagValue(addressInfoEl, "buildingName");
				
				XmlHelper.getTagValue(addressInfoEl, "mappingDistance");
				
				XmlHelper.getTagValue(addressInfoEl, "roadCode");
				
				XmlHelper.getTagValue(addressInfoEl, "bunji");
			}
		} else {

			addressInfo = null;
		}

		return addressInfo;
	}

	/**
	 * Searches points of interest by keyword on a new thread. The listener gets one PoiItem per
	 * poi element, an empty list if there are none, or null when no document came back. On an
	 * exception it is not called.
	 */
	public void findPois(final String keyword, final PoiListener listener) {

		new Thread() {

			public void run() {

				try {

					ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();

					String encodeWord = URLEncoder.encode(keyword, "UTF-8");

					String poiURLString = new StringBuilder().append(apiBaseUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml&searchKeyword=")
							.append(encodeWord).toString();

					// poiのXMLデータ取得
					Document poiDocument = requestXml(poiURLString, "findAddressPOI");

					if (poiDocument != null) {

						NodeList poiNodeList = poiDocument.getElementsByTagName("poi");

						for (int i = 0 ; i < poiNodeList.getLength(); i++) {

							PoiItem poiItem = new PoiItem();

							Element element = (Element)poiNodeList.item(i);

							XmlHelper.getTagValue(element, "id");
							
							poiItem.name = XmlHelper.getTagValue(element, "name");
							
							XmlHelper.getTagValue(element, "telNo");
							
							XmlHelper.getTagValue(element, "frontLat");
							
							XmlHelper.getTagValue(element, "frontLon");
							
							poiItem.noorLat = XmlHelper.getTagValue(element, "noorLat");
							
							poiItem.noorLon = XmlHelper.getTagValue(element, "noorLon");
							
							poiItem.upperAddrName = XmlHelper.getTagValue(element, "upperAddrName");
							
							poiItem.middleAddrName = XmlHelper.getTagValue(element, "middleAddrName");
							
							poiItem.lowerAddrName = XmlHelper.getTagValue(element, "lowerAddrName");
							
							poiItem.detailAddrName = XmlHelper.getTagValue(element, "detailAddrName");
							
							XmlHelper.getTagValue(element, "firstNo");
							
							XmlHelper.getTagValue(element, "secondNo");
							
							XmlHelper.getTagValue(element, "upperBizName");
							
							XmlHelper.getTagValue(element, "middleBizName");
							
							XmlHelper.getTagValue(element, "lowerBizName");
							
							XmlHelper.getTagValue(element, "rpFlag");
							
							XmlHelper.getTagValue(element, "parkFlag");
							
							XmlHelper.getTagValue(element, "detailInfoFlag");
							
							XmlHelper.getTagValue(element, "desc");		
							
							XmlHelper.getTagValue(element, "distance");
							
							XmlHelper.getTagValue(element, "radius");
							
							XmlHelper.getTagValue(element, "mlClass");
							
							XmlHelper.getTagValue(element, "roadName");
							
							XmlHelper.getTagValue(element, "firstBuildNo");
							
							XmlHelper.getTagValue(element, "secondBuildNo");

							poiItems.add(poiItem);
						}					
					} else {

						poiItems = null;
					}

					listener.onPois(poiItems);
				} catch (RuntimeException exception) {throw exception;}
				catch (Exception exception) {}
			}
		}.start();
	}

	/**
	 * Returns keyword suggestions on a new thread and answers from the cache when the term is
	 * already stored. On a miss it collects the keyword from each suggestions element and caches
	 * the list even when no document came back. A failed lookup therefore caches an empty list,
	 * and later calls for that term return it without a new request.
	 */
	public void autoComplete(final String keyword, final KeywordListener listener) {

		new Thread() {

			public void run() {

				KeywordList keywordList = getCached(keyword);

				if (keywordList != null) {

					// Hands back the cached list object itself, so a listener that changes it also
					// changes the cache.
					ArrayList<String> keywords = keywordList.getKeywords();

					listener.onKeywords(keywords);
				} else {

					Document document = null;
					keywordList = new KeywordList();

					try {

						String encodeWord = URLEncoder.encode(keyword, "UTF-8");

						String URLString = new StringBuilder().append(apiBaseUrl).append("poi/autoComplete?version=1&format=xml&searchKeyword=")
								.append(encodeWord).toString();

						document = requestXml(URLString, "autoComplete");

					} catch (UnsupportedEncodingException exception) {

						exception.printStackTrace();
					}

					if (document != null) {

						NodeList suggestions = document.getElementsByTagName("suggestions");

						for (int i = 0; i < suggestions.getLength(); i++) {

							Element element = (Element) suggestions.item(i);

							// This keyword is a new local that shadows the search term only inside
							// the loop; the cache key below is still the search term.
							String keyword = XmlHelper.getTagValue(element, "keyword");

							keywordList.addKeyword(keyword);
						}
					}

					// キャッシュにkeywordListを保存
					putCache(keyword, keywordList);

					listener.onKeywords(keywordList.getKeywords());
				}
			}
		}.start(); 
	}

	/**
	 * Sets the base for every request URL for all instances, so "host" becomes "host/tmap/".
	 */
	public static void setServerHost(String server) {

		ApiClient.serverHost = server;
		ApiClient.apiBaseUrl = new StringBuilder().append(serverHost).append("/tmap/").toString();
	}
}
