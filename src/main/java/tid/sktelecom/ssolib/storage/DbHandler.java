/*
 * Persists the SDK's tokens as JSON strings in one private SharedPreferences file, with each list
 * stored whole under its own key. Every read parses the stored list afresh through readList. Every
 * change reads the list, edits that copy and writes it back through write, so no list is cached
 * between calls. Access token sets are kept one per login id, with the most recent put last, which
 * getAccessTokenSet and getAccessToken() rely on. SSO tokens are matched on login id plus the
 * local auto login flag, so one id can hold both a local and a shared token.
 */
package tid.sktelecom.ssolib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tid.sktelecom.ssolib.model.AccessTokenSet;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 * The SDK's token store, in the app's private preferences: the unified access tokens (one per
 * login id, newest last), the legacy SSO tokens (one per login id and local auto login flag), the
 * SSO app package list and the unified device id.
 */
public class DbHandler {
    private static final String ACCESS_TOKENS = "access_tokens";
    private static final String SSO_TOKENS = "sso_tokens";
    private static final String MIGRATION_INFO = "migration_info";
    private static final String PACKAGE_NAMES = "package_names";
    private static final String PACKAGE_LIST_VERSION = "package_list_version";
    private static final String UNIFIED_DEVICE_ID = "unified_device_id";

    private final SharedPreferences store;
    private final Gson gson = new Gson();
    private boolean active = true;

    public DbHandler(Context context) {
        // The application context keeps the handler from holding an activity, and every DbHandler
        // in the app reads and writes this same file.
        store = context.getApplicationContext().getSharedPreferences("tid.sktelecom.ssolib.db", Context.MODE_PRIVATE);
    }

    /**
     * 0: the store is ready. The tokens are kept in the app's private storage without a key of
     * their own, so there is no key to change (-1) or missing (-2).
     */
    public int checkEncryptionKey() {
        return 0;
    }

    /**
     * An inactive handler (a third-party app after each result) keeps its data but is marked so.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Gson returns null for the null string of a missing key, so an absent list reads as a new
     * empty list. Callers may change the returned list freely, because nothing is saved until
     * write.
     */
    private <T> ArrayList<T> readList(String key, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = gson.fromJson(store.getString(key, null), type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private ArrayList<AccessTokenSet> accessTokenSets() {
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds
        // AccessTokenSet elements instead of generic maps.
        return readList(ACCESS_TOKENS, new TypeToken<ArrayList<AccessTokenSet>>() {});
    }

    private ArrayList<SSOToken> ssoTokens() {
        return readList(SSO_TOKENS, new TypeToken<ArrayList<SSOToken>>() {});
    }

    private void write(String key, Object value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read in this process already sees the new list.
        store.edit().putString(key, gson.toJson(value)).apply();
    }

    // ---- unified access tokens

    public void putAccessToken(String loginId, String accessToken) {
        ArrayList<AccessTokenSet> sets = accessTokenSets();
        // Dropping any earlier set for the id keeps one entry per login id and moves a re-saved id
        // to the end. With [a, b] stored, putting a again gives [b, a], which makes a the newest.
        removeAccessToken(sets, loginId);
        AccessTokenSet set = new AccessTokenSet();
        set.setLoginId(loginId);
        set.setAccessToken(accessToken);
        sets.add(set);
        write(ACCESS_TOKENS, sets);
    }

    /**
     * Removes only the first match and reports whether it removed anything. TextUtils.equals
     * counts two nulls as equal, so a null login id matches a set stored with a null id.
     */
    private static boolean removeAccessToken(List<AccessTokenSet> sets, String loginId) {
        for (int i = 0; i < sets.size(); i++) {
            if (TextUtils.equals(sets.get(i).getLoginId(), loginId)) {
                sets.remove(i);
                return true;
            }
        }
        return false;
    }

    public String getAccessToken(String loginId) {
        // Returns the first set for the id, or null when none is stored; putAccessToken keeps at
        // most one per id.
        for (AccessTokenSet set : accessTokenSets()) {
            if (TextUtils.equals(set.getLoginId(), loginId)) {
                return set.getAccessToken();
            }
        }
        return null;
    }

    public String getAccessTokenById(String loginId) {
        return getAccessToken(loginId);
    }

    /**
     * The newest stored access token, whichever login id it belongs to.
     */
    public String getAccessToken() {
        AccessTokenSet set = getAccessTokenSet();
        return set == null ? null : set.getAccessToken();
    }

    public AccessTokenSet getAccessTokenSet() {
        ArrayList<AccessTokenSet> sets = accessTokenSets();
        // The last element is the most recently put, because putAccessToken always appends after
        // removing.
        return sets.isEmpty() ? null : sets.get(sets.size() - 1);
    }

    public void deleteAccessTokenById(String loginId) {
        ArrayList<AccessTokenSet> sets = accessTokenSets();
        // Writes only when a set was removed, so deleting an unknown id leaves the stored list
        // untouched.
        if (removeAccessToken(sets, loginId)) {
            write(ACCESS_TOKENS, sets);
        }
    }

    public void clearAccessTokenSet() {
        // Removing the key makes later reads return an empty list.
        store.edit().remove(ACCESS_TOKENS).apply();
    }

    /**
     * The access tokens as tokens with their login id (session id and token left empty).
     */
    public List<SSOToken> getAccessTokens() {
        List<SSOToken> tokens = new ArrayList<>();
        for (AccessTokenSet set : accessTokenSets()) {
            SSOToken token = new SSOToken();
            // Only the login id is copied over.
            token.setLoginID(set.getLoginId());
            tokens.add(token);
        }
        return tokens;
    }

    public String getMigrationInfo() {
        // Returns null when no value is stored.
        return store.getString(MIGRATION_INFO, null);
    }

    public void clearMigrationInfo() {
        store.edit().remove(MIGRATION_INFO).apply();
    }

    // ---- legacy SSO tokens

    public ArrayList<SSOToken> getSsoTokens() {
        return ssoTokens();
    }

    public int getTokenCount() {
        // Parses the whole stored list just to count it.
        return ssoTokens().size();
    }

    public SSOToken getSsoToken(String loginId, boolean localAutoLogin) {
        for (SSOToken token : ssoTokens()) {
            // Both the id and the flag must match, because one login id can hold a local and a
            // shared token.
            if (TextUtils.equals(token.getLoginID(), loginId) && token.isLocalAutoLogin() == localAutoLogin) {
                return token;
            }
        }
        return null;
    }

    public void deleteSsoToken(String loginId, boolean localAutoLogin) {
        ArrayList<SSOToken> tokens = ssoTokens();
        for (int i = 0; i < tokens.size(); i++) {
            SSOToken token = tokens.get(i);
            if (TextUtils.equals(token.getLoginID(), loginId) && token.isLocalAutoLogin() == localAutoLogin) {
                tokens.remove(i);
                // break ends the loop right after remove, so the shifted indexes are never read.
                break;
            }
        }
        // The list is written back even when nothing matched.
        write(SSO_TOKENS, tokens);
    }

    /**
     * Both the local and the shared token of loginId.
     */
    public void deleteSsoToken(String loginId) {
        // Each call reads and writes the list on its own, so this takes two full read and write
        // rounds.
        deleteSsoToken(loginId, true);
        deleteSsoToken(loginId, false);
    }

    /**
     * Forgets everything stored for the login id: its SSO token and its access token.
     */
    public void clearLoginData(String loginId, boolean localAutoLogin) {
        // The flag decides only which SSO token goes; the access token for the id is removed
        // whatever flag is given.
        deleteSsoToken(loginId, localAutoLogin);
        deleteAccessTokenById(loginId);
    }

    /**
     * This app's shared (not local) SSO tokens, which token sync offers to the other SSO apps.
     */
    public List<SSOToken> getMyTokens() {
        List<SSOToken> mine = new ArrayList<>();
        for (SSOToken token : ssoTokens()) {
            // Tokens marked local auto login stay with this app and are left out.
            if (!token.isLocalAutoLogin()) {
                mine.add(token);
            }
        }
        return mine;
    }

    // ---- SSO app list and device

    public String[] getPackageNames() {
        // Returns null until savePackageNames has run, because Gson turns a null string into null.
        return gson.fromJson(store.getString(PACKAGE_NAMES, null), String[].class);
    }

    public void savePackageNames(String version, String[] packageNames) {
        // One editor stores the version and the list together, so a single apply commits both.
        store.edit().putString(PACKAGE_LIST_VERSION, version).putString(PACKAGE_NAMES, gson.toJson(packageNames)).apply();
    }

    public String getUnifiedDeviceId() {
        // Null until saveUnifiedDeviceId has stored a value.
        return store.getString(UNIFIED_DEVICE_ID, null);
    }

    public void saveUnifiedDeviceId(String unifiedDeviceId) {
        store.edit().putString(UNIFIED_DEVICE_ID, unifiedDeviceId).apply();
    }
}
