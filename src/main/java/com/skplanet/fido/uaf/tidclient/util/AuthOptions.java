/*
 * Holds authentication options behind fluent setters, each of which returns the same instance so
 * calls can be chained. The application type starts as ALL, the key name as "keys", and enabled as
 * false. Getters return the stored values unchanged, and nothing here checks them, so a null
 * passed to a setter comes back as null.
 */
package com.skplanet.fido.uaf.tidclient.util;

import com.skplanet.fido.uaf.tidclient.data.OidcApplicationType;

public class AuthOptions {
	
	private String serverUrl;
	private String token;
	private boolean enabled;
	private String providerName;
	private OidcApplicationType applicationType = OidcApplicationType.ALL;
	private String keyName = "keys";

	public OidcApplicationType getApplicationType() {
		return applicationType;
	}

	public AuthOptions setApplicationType(OidcApplicationType applicationType) {
		this.applicationType = applicationType;
		
		return this;
	}
	
	public AuthOptions setKeyName(String keyName) {
		this.keyName = keyName;
		
		return this;
	}
	
	public AuthOptions setEnabled(boolean enabled) {
		this.enabled = enabled;
		
		return this;
	}

	public AuthOptions setProviderName(String providerName) {
		this.providerName = providerName;
		
		return this;
	}
	
	public String getServerUrl() {
		return serverUrl;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getKeyName() {
		return keyName;
	}
	public String getProviderName() {
		return providerName;
	}

	public String getToken() {
		return token;
	}
}
