/*
 * Converts between JSON text and Java objects with a new Gson instance on each call. Single-object
 * parsing and serialization log any failure and return null instead of throwing, while list
 * parsing lets Gson's exceptions reach the caller.
 */
package tid.sktelecom.ssolib.common;

import java.util.Arrays;
import java.util.List;

import tid.sktelecom.ssolib.model.SSOBaseResult;

public class JsonUtil {

	private static String SUCCESS_CODE = "0";
	private static String NO_RESULT_MARKER = "NO_RESULT";

	public static <T> T fromJson(String json, Class<T> clazz) {
		T resultData = null;
		try {
			resultData = new com.google.gson.Gson().fromJson(json, clazz);

			// A parsed SSOBaseResult gets postProcess run at once, so callers receive it already
			// processed.
			if(resultData instanceof SSOBaseResult) {
				SSOBaseResult baseResult = (SSOBaseResult)resultData;
				baseResult.postProcess();
			}
		} catch(Exception e) {
			// The exception is swallowed, so a parse failure and a JSON literal null both reach
			// the caller as null.
			SsoLogger.warn(e.getMessage());
		}
		return resultData;
	}

	public static final <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
		T[] arr = new com.google.gson.Gson().fromJson(json, clazz);
		// The returned list is backed by the parsed array and has a fixed size, so add or remove
		// throws.
		return Arrays.asList(arr);
	}

	public static String toJson(Object object) {
		String ret;
		try {
			ret = new com.google.gson.Gson().toJson(object);
		} catch(Exception e) {
			SsoLogger.warn(e.toString());
			ret = null;
		}

		return ret;
	}
}
