/*
 * Holds the client's view of the ASMs it has discovered. asmInfoMap keeps AsmInfo per ASM index,
 * requesterMap keeps in-flight ASM requesters keyed by request ID, and two parallel group lists
 * are indexed by position during selection. Lookups walk every AsmInfo and join each authenticator
 * to its registration list through its authenticator index. They write the matching app's key IDs
 * onto the shared AuthenticatorInfo objects in place, so results reflect the last lookup made.
 * ResponseHandler reads and fills requesterMap and requesterGroups directly through the public
 * fields.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.ASMRequester;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.Authenticator;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class AuthenticatorManager {

	private String TAG = IntentLogger.getTag(AuthenticatorManager.class);
	
	public Map<Integer, AsmInfo> asmInfoMap = null;
	public Map<Integer, ASMRequester> requesterMap = null;
	public List<ArrayList<AuthenticatorInfo>> authenticatorInfoGroups;
	public List<ArrayList<ASMRequester>> requesterGroups;
	public int sequence = 0;

	/**
	 * Field initializers run before this body, so requesterMap is still null here and the else
	 * branch creates it; the two group lists stay null until assigned from outside, which clear()
	 * allows for.
	 */
	public AuthenticatorManager() {
		asmInfoMap = new ConcurrentHashMap<Integer, AsmInfo>();
		if (requesterMap != null) {
			requesterMap.clear();
		} else {
			requesterMap = new ConcurrentHashMap<Integer, ASMRequester>();
		}
	}

	/**
	 * Returns the first authenticator whose AAID equals aaid and whose registrations include
	 * appID, after copying that registration's key IDs onto it, or null when no pair matches. ASMs
	 * are visited in ConcurrentHashMap order, so if several ASMs match, which one is returned is
	 * not fixed.
	 */
	public AuthenticatorInfo findAuthenticator(String appID, String aaid) {

		for (Map.Entry<Integer, AsmInfo> entry : asmInfoMap.entrySet()) {
			AsmInfo asmInfo = entry.getValue();
			Map<Integer, List<AppRegistration>> registrations = asmInfo.getRegistrations();
			List<AuthenticatorInfo> authenticators = asmInfo.getAuthenticators();
			for (AuthenticatorInfo authenticatorInfo : authenticators) {
				if (authenticatorInfo.getAaid().equals(aaid)) {
					// The boxed Short index is narrowed and widened to int so it autoboxes as an
					// Integer key; a lookup with the Short itself would never match an Integer
					// key.
					List<AppRegistration> appRegistrations = registrations.get((int) authenticatorInfo.getAuthenticatorIndex().shortValue());
					if (appRegistrations == null) {
						continue;
					}
					for (AppRegistration appRegistration : appRegistrations) {
						if (appRegistration.getAppID().equals(appID)) {
							authenticatorInfo.setKeyIDs(appRegistration.getKeyIDs());
							return authenticatorInfo;
						}
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * get all authenticator infos in {@link AuthenticatorManager}, with key IDs set for the given app ID
	 * @return a list of AuthenticatorInfo objects
	 */
	public List<AuthenticatorInfo> getAuthenticatorInfos(String appID) {
		// Unlike findAuthenticator, every authenticator is returned; only those with a
		// registration for appID carry key IDs.
		List<AuthenticatorInfo> ret = new ArrayList<AuthenticatorInfo>();

		for (Map.Entry<Integer, AsmInfo> entry : asmInfoMap.entrySet()) {
			AsmInfo asmInfo = entry.getValue();
			Map<Integer, List<AppRegistration>> registrations = asmInfo.getRegistrations();
			List<AuthenticatorInfo> authenticators = asmInfo.getAuthenticators();
			for (AuthenticatorInfo authenticatorInfo : authenticators) {
				// Resets key IDs first so values left on these shared objects by an earlier call
				// for another app ID are not reported.
				authenticatorInfo.setKeyIDs(null);
				List<AppRegistration> appRegistrations = registrations.get((int) authenticatorInfo.getAuthenticatorIndex().shortValue());
				if (appRegistrations != null) {
					for (AppRegistration appRegistration : appRegistrations) {
						if (appRegistration.getAppID().equals(appID)) {
							// There is no break, so if several registrations carry the same appID,
							// the last one's key IDs are kept.
							authenticatorInfo.setKeyIDs(appRegistration.getKeyIDs());
						}
					}
				}
				ret.add(authenticatorInfo);
			}
		}

		return ret;
	}

	/**
	 * clear all data structures
	 */
	public void clear() {
		if (asmInfoMap != null) {
			Logger.debug(TAG, "!!! ASM INFO clser (2) : " + asmInfoMap);
			asmInfoMap.clear();
		}

		if (requesterMap != null) {
			requesterMap.clear();
		}

		// Inner lists are emptied as well as the outer one, so any other holder of a group list
		// also sees it empty.
		if (authenticatorInfoGroups != null) {
			for (ArrayList<AuthenticatorInfo> groups : authenticatorInfoGroups) {
				if (groups != null) {
					groups.clear();
				}
			}
			authenticatorInfoGroups.clear();
		}

		if (requesterGroups != null) {
			for (ArrayList<ASMRequester> groups : requesterGroups) {
				groups.clear();
			}
			requesterGroups.clear();
		}
	}

	/**
	 * Flattens the authenticators of every ASM into one list; the elements are the same objects
	 * held in asmInfoMap.
	 */
	public List<AuthenticatorInfo> getAllAuthenticatorInfos() {
		List<AuthenticatorInfo> list = new ArrayList<AuthenticatorInfo>();
		for (Map.Entry<Integer, AsmInfo> entry : asmInfoMap.entrySet()) {
			AsmInfo asmInfo = entry.getValue();
			list.addAll(asmInfo.getAuthenticators());
		}
		return list;
	}
	
	/**
	 * List<Authenticator>
	 * 
	 * @return authenticator list built from all authenticator infos
	 */
	public List<Authenticator> getAuthenticators() {
		// Each AuthenticatorInfo becomes a new Authenticator with its fields copied one to one,
		// except supported UAF versions, which come from the info's ASM versions; key IDs are not
		// carried over.
		List<AuthenticatorInfo> authenticatorInfos = getAllAuthenticatorInfos();

		List<Authenticator> list = new Vector<Authenticator>();
		for (AuthenticatorInfo authenticatorInfo : authenticatorInfos) {
			Authenticator authenticator = new Authenticator();
			authenticator.setAaid(authenticatorInfo.getAaid());
			authenticator.setAssertionScheme(authenticatorInfo.getAssertionScheme());
			authenticator.setAttachmentHint(authenticatorInfo.getAttachmentHint());
			authenticator.setAttestationTypes(authenticatorInfo.getAttestationTypes());
			authenticator.setAuthenticationAlgorithm(authenticatorInfo.getAuthenticationAlgorithm());
			authenticator.setDescription(authenticatorInfo.getDescription());
			authenticator.setIcon(authenticatorInfo.getIcon());
			authenticator.setIsSecondFactorOnly(authenticatorInfo.isSecondFactorOnly());
			authenticator.setKeyProtection(authenticatorInfo.getKeyProtection());
			authenticator.setMatcherProtection(authenticatorInfo.getMatcherProtection());
			authenticator.setSupportedExtensionIDs(authenticatorInfo.getSupportedExtensionIDs());
			authenticator.setSupportedUAFVersions(authenticatorInfo.getAsmVersions());
			authenticator.setTcDisplay(authenticatorInfo.getTcDisplay());
			authenticator.setTcDisplayContentType(authenticatorInfo.getTcDisplayContentType());
			authenticator.setTcDisplayPNGCharacteristics(authenticatorInfo.getTcDisplayPNGCharacteristics());
			authenticator.setTitle(authenticatorInfo.getTitle());
			authenticator.setUserVerification(authenticatorInfo.getUserVerification());
			
			list.add(authenticator);
		}
		return list;
	}
}
