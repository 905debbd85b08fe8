/*
 * Looks up the Google advertising ID once and delivers it through a callback on the main thread.
 * The first call starts a worker thread that queries the Play services client, then posts back to
 * the main looper. There the shared static adId is stored and initialized is set. Later calls
 * answer at once from that cached value on the caller's own thread.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdIdManager {
	
	static String adId;
	
	public interface AdIdCallback {
		
		void onAdIdReceived(String adId);
	}
	
	static boolean initialized = false;

	public static String packageName;
	
	/**
	 * The package name is recorded on every call, even when the cached ID is returned. Calls made
	 * before the first result is posted still see initialized as false, so each of them starts its
	 * own lookup.
	 */
	public static synchronized void fetchAdId(final Context context, final AdIdCallback callback) {
		
		AdIdManager.packageName = context.getPackageName();
		
		if(initialized) {
			
			if(callback != null)
				callback.onAdIdReceived(adId);
			
			return;
		}

		// Logs the ID last stored in preferences, not the one about to be fetched.
		Logger.debug("ADID", "SAVE ADID : " + PrefsManager.getInstance(context).getAdId());

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
					adId = info.getId();
				} catch(IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException  | NullPointerException e) {
					// Any listed failure leaves the ID null, and the callback still fires with
					// null.
					adId = null;
				}
				
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					
					@Override
					public void run() {
						
						// The flag is set on the main thread only after a result exists, so cached
						// answers always follow a finished lookup.
						initialized = true;

						Logger.debug("ADID", "GET ADID : " + adId);
						
						if(callback != null)
							callback.onAdIdReceived(adId);
					}
				});
			}
		}).start();
	}
	
}
