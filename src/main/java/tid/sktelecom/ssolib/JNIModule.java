/*
 * Thin bridge to the native library "SSO", which is loaded when the class initializes. AuthCheck
 * saves the caller's Context in a static field before calling native code, and getFingerprint
 * reads that field, so it depends on an earlier AuthCheck call.
 */
package tid.sktelecom.ssolib;

import android.content.Context;

import tid.sktelecom.ssolib.common.CommonUtil;

public class JNIModule {
	
	static {
		System.loadLibrary("SSO");
		
		mContext = null;
	}
	
	private static Context mContext;
	
	private static native int AuthCheck(String data);
	public static int AuthCheck(Context context, String data){
		mContext = context;
		return AuthCheck(data);
	}
	
	public static native String getBuildType();
	
	public static native String getPackageName(int index);
	
	public static native String getPackageList();
	
	public static native String getPackageListVersion();
	
	public static native byte[] getEncKey(String keyStr);
	
	public static byte[] getFingerprint(String accessedUrl){
		return CommonUtil.getFingerprint(mContext, accessedUrl);
	}
}
