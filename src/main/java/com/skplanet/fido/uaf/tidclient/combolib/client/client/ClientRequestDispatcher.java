/*
 * Turns UAF client requests arriving as intents into requests to authenticator-specific modules
 * (ASMs), and returns results to the calling activity. processRequest is the entry point.
 * Discovery is answered at once with a DiscoveryData payload. UAF operation and policy-check
 * messages are parsed with Gson, validated, and split by getOperationRequest into one request
 * object per operation header. Each is checked for facet trust, either inline or after an
 * asynchronous fetch handled by FacetVerificationCallback, and then matched against the known
 * authenticators. The result is either executed directly or handed to a selector activity. Pending
 * requests and selection state live in the shared AuthenticatorManager, chiefly its requesterMap,
 * which discoverASM also fills with GetInfo requests.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.ASMActivity;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorSelectorActivity;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.ASMRequester;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.AuthenticateRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.DeregisterRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.GetInfoRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.RegisterRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.Base64Codec;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.OperationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.ChannelBinding;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregisterAuthenticator;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.FinalChallengeParams;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Operation;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Policy;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.TrustedFacetsList;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.Authenticator;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.DiscoveryData;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;
import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tid.sktelecom.ssolib.R;

/**
 * One dispatcher serves one ClientActivity. It keeps no per-request state of its own: request data
 * travels in UafIntent objects and callbacks, and pending work is stored on the
 * AuthenticatorManager.
 */
public class ClientRequestDispatcher {
    /**
     * Built in the constructor to write null fields. It parses every incoming message and
     * serializes final challenges and discovery data, and the inner callback uses it to parse the
     * trusted facets list.
     */
    private Gson mGson;
    /**
     * Every flow ends through this activity (setResult/finish, finishActivity, sendErrorResult or
     * startActivityForResult). It also supplies the package manager, resources and facet context.
     */
    private ClientActivity mClientActivity;
    /**
     * Shared with every ASM requester created here. This class writes its public requesterMap,
     * authenticatorInfoGroups, requesterGroups and sequence fields directly.
     */
    private AuthenticatorManager asmInfoManager;
    /**
     * Flattened form of the client activity's component name, returned in the discovery result
     * intent.
     */
    private String mComponentName;

    public static String TAG = IntentLogger.getTag(ClientRequestDispatcher.class);

    public ClientRequestDispatcher(ClientActivity clientActivity, AuthenticatorManager asmInfoManager) {
        // serializeNulls makes null fields appear as JSON null instead of being dropped. This
        // changes the exact JSON, and so the Base64 final challenge and the discovery payload
        // built from it.
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();

        mGson = builder.create();

        mClientActivity = clientActivity;
        this.asmInfoManager = asmInfoManager;

        // getCallingPackage is non-null only when the activity was started for a result, so this
        // log can show null.
        Logger.debug(TAG, "ClientRequestDispatcher Call Package : " + mClientActivity.getCallingPackage());
        mComponentName = clientActivity.getComponentName().flattenToString();
    }

    /**
     * Accepts only protocol version 1.0, comparing boxed values with equals, so 1.1 or 2.0 return
     * false. A null version throws NullPointerException here.
     */
    private boolean checkMessageAsVersion(Version version) {
        Version supportedVersion = new Version(Short.valueOf((short)1), Short.valueOf((short)0));
        if (supportedVersion.getMajor().equals(version.getMajor())
                && supportedVersion.getMinor().equals(version.getMinor())) {
            return true;
        }
        return false;
    }

    /**
     * Runs the full operation path with policyCheckOnly set, so headers, facets and authenticator
     * matching are checked but no ASM request or selector is started. The activity is then
     * finished with OK. Any failed check throws before finishActivity is reached.
     */
    private void checkPolicy(UafIntent ui)
            throws URISyntaxException {
        String message = ui.getMessage();
        String channelBindings = ui.getChannelBindings();
        String origin = ui.getOrigin();

        // The parsed message is used here only for the debug log below; processUAFOperation parses
        // it again itself.
        UAFMessage uafMessage = mGson.fromJson(message, UAFMessage.class);
        ChannelBinding clientChannelBindings = mGson.fromJson(channelBindings, ChannelBinding.class);

        Logger.debug(TAG, "uafMessage = " + mGson.toJson(uafMessage));

        processUAFOperation(ui, true);
        mClientActivity.finishActivity(AuthenticatorStatus.OK.getCode());
    }

    /**
     * Returns the first element, in list order, that passes IntentChecker and carries version 1.0,
     * or null when none does (an empty list included). For [valid 1.1, valid 1.0] it returns the
     * second element.
     */
    private AuthenticationRequest extractAuthenticationRequest(List<AuthenticationRequest> authenticationRequestList) {
        for (AuthenticationRequest authenticationRequest : authenticationRequestList) {
            if (IntentChecker.isValidAuthenticationRequest(authenticationRequest)) {
                if(this.checkMessageAsVersion(authenticationRequest.getHeader().getUpv())){
                    return authenticationRequest;
                }
            }
        }

        return null;
    }

    /**
     * Same first-match rule as for authentication: validity first, then version 1.0, otherwise
     * null.
     */
    private DeregistrationRequest extractDeregistrationRequest(List<DeregistrationRequest> deregistrationRequestList) {
        for (DeregistrationRequest deregistrationRequest : deregistrationRequestList) {
            if (IntentChecker.isValidDeregistrationRequest(deregistrationRequest)) {
                if(this.checkMessageAsVersion(deregistrationRequest.getHeader().getUpv())) {
                    return deregistrationRequest;
                }
            }
        }

        return null;
    }

    /**
     * Same first-match rule, applied to registration requests.
     */
    private RegistrationRequest extractRegistraionRequest(List<RegistrationRequest> registrationRequestList) {
        for (RegistrationRequest registrationRequest : registrationRequestList) {
            if (IntentChecker.isValidRegistrationRequest(registrationRequest)) {
                if(this.checkMessageAsVersion(registrationRequest.getHeader().getUpv())) {
                    return registrationRequest;
                }
            }
        }

        return null;
    }

    /**
     * The intent names ASMActivity explicitly. MATCH_DEFAULT_ONLY keeps only matches that accept
     * CATEGORY_DEFAULT, so the list may be empty.
     */
    private List<ResolveInfo> getASMResolveInfos(Context context) {
        Intent i = new Intent(context, ASMActivity.class);

        return context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Starts at 1.0 and overwrites it from a "major.minor" string resource. For "2.3" the result
     * is 2.3. For "3", major is set to 3, then index 1 throws, the exception is logged and 3.0 is
     * returned. For "a.b" the first parse fails and 1.0 is kept.
     */
    private Version getClientVersion() {
        Version version = new Version(Short.valueOf((short)1), Short.valueOf((short)0));

        try {
            String clientVersion = mClientActivity.getString(R.string.fido_combo_client_version);

            version.setMajor(Short.parseShort(clientVersion.split("\\.")[0]));
            version.setMinor(Short.parseShort(clientVersion.split("\\.")[1]));
        }
        catch(Exception ex) {
            Logger.error(ClientRequestDispatcher.TAG, ex.getMessage());
        }

        return version;
    }

    /**
     * Advertises UAF 1.0 as the only supported version, plus a fixed vendor string, the
     * resource-derived client version, and whatever authenticator list the manager holds at this
     * moment.
     */
    private DiscoveryData getDiscoveryData() {
        List<Version> supportedVersionList = new ArrayList<>();
        supportedVersionList.add(new Version(Short.valueOf((short)1), Short.valueOf((short) 0)));

        List<Authenticator> authenticatorList = asmInfoManager.getAuthenticators();
        Version clientVersion = getClientVersion();

        DiscoveryData discoveryData = new DiscoveryData();
        discoveryData.setSupportedUAFVersions(supportedVersionList);
        discoveryData.setClientVendor("SKPlanet");
        discoveryData.setClientVersion(clientVersion);
        discoveryData.setAvailableAuthenticators(authenticatorList);

        return discoveryData;
    }

    private String getFinalChallenge(FinalChallengeParams finalChallengeParams) {
        String finalChallenge;
        try {
            // The JSON of the params, nulls included, is Base64-encoded by Base64Codec. The same
            // params therefore always give the same string.
            finalChallenge = Base64Codec.encodeBase64(mGson.toJson(finalChallengeParams));
        }
        catch(Exception ex) {
            // Any failure in serializing or encoding is turned into a FIDOException with
            // ERR_UNKNOWN, so callers see a single error type.
            Logger.warn(TAG, "get error while make finalChallenge" + ex);
            throw new FIDOException(AuthenticatorStatus.ERR_UNKNOWN.getCode());
        }

        return finalChallenge;
    }

    /**
     * Parses the message as a JSON array twice over. First it is read as generic OperationRequest
     * items, to look at each header. For a header of a known op, the whole message is parsed again
     * as a list of that op's type, and the first valid 1.0 element is taken. Example: for [{Reg,
     * 1.1}, {Auth, 1.0}], the first item is skipped and the second yields one Auth entry. Keys are
     * the OperationHeader objects themselves.
     */
    private Map<OperationHeader, Object> getOperationRequest(String message) {
        Map<OperationHeader, Object> operationRequestMap = new HashMap<>();

        // Integrity checking Operation request message.
        final List<OperationRequest> integrityCheckingTargetOperationRequestList
                = mGson.fromJson(message, new TypeToken<ArrayList<OperationRequest>>() {}.getType());

        for (OperationRequest integrityCheckingTargetOperationRequest : integrityCheckingTargetOperationRequestList) {
            OperationHeader operationHeader = integrityCheckingTargetOperationRequest.getHeader();

            // One malformed header rejects the whole message, even when other elements are valid.
            if (!IntentChecker.isValidOperationHeader(operationHeader)) {
                throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
            }
            // Non-1.0 headers are skipped rather than rejected. If every header is skipped, the
            // empty check below throws PROTOCOL_ERROR.
            if(!(operationHeader.getUpv().getMajor().shortValue() == 1 && operationHeader.getUpv().getMinor().shortValue() == 0)){
                continue;
            }
            // sub-operation
            // for registration
            if (operationHeader.getOp() == Operation.Reg) {
                // Parses the entire message again, not just the current element, so the chosen
                // request can come from another position in the array.
                List<RegistrationRequest> registrationRequestList =
                        mGson.fromJson(message, new TypeToken<ArrayList<RegistrationRequest>>() {}.getType());
                RegistrationRequest registrationRequest = extractRegistraionRequest(registrationRequestList);

                // Null means no element passed validation with version 1.0.
                if (registrationRequest == null) {
                    throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
                }

                if (operationRequestMap.containsKey(Operation.Reg)) {
                    throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
                }

                // Stored under the header of the element now being visited, which may differ from
                // the chosen request's own header.
                operationRequestMap.put(operationHeader, registrationRequest);
            }
            // sub-operation
            // for authentication
            else if (operationHeader.getOp() == Operation.Auth) {
                // Same re-parse and first-match step, now for authentication requests.
                List<AuthenticationRequest> authenticationRequestList
                        = mGson.fromJson(message, new TypeToken<ArrayList<AuthenticationRequest>>() {}.getType());
                AuthenticationRequest authenticationRequest = extractAuthenticationRequest(authenticationRequestList);

                if (authenticationRequest == null) {
                    throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
                }

                if (operationRequestMap.containsKey(Operation.Auth)) {
                    throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
                }

                operationRequestMap.put(operationHeader, authenticationRequest);
            }
            // sub-operation
            else if (operationHeader.getOp() == Operation.Dereg) {
                // Same re-parse and first-match step, now for deregistration requests.
                List<DeregistrationRequest> deregistrationRequestList
                        = mGson.fromJson(message, new TypeToken<ArrayList<DeregistrationRequest>>() {}.getType());

                DeregistrationRequest deregistrationRequest = extractDeregistrationRequest(deregistrationRequestList);

                if (deregistrationRequest == null) {
                    throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
                }

                if (operationRequestMap.containsKey(Operation.Dereg)) {
                    throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
                }

                operationRequestMap.put(operationHeader, deregistrationRequest);
            }
        }

        // empty check
        if (operationRequestMap.size() == 0) {
            throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
        }

        // A HashMap keyed by header objects, so iteration order need not follow the order of the
        // message.
        return operationRequestMap;
    }

    /**
     * appID is read from the header at call time. Callers run this after an empty appID has been
     * replaced by the facet id, so the challenge carries the substituted value.
     */
    private FinalChallengeParams makeFinalChallengeParams(ChannelBinding channelBinding,
                                                          OperationHeader operationHeader,
                                                          String serverChallenge,
                                                          String facetId) {
        FinalChallengeParams finalChallengeParams = new FinalChallengeParams();

        finalChallengeParams.setAppID(operationHeader.getAppID());
        finalChallengeParams.setChallenge(serverChallenge);
        finalChallengeParams.setFacetID(facetId);
        finalChallengeParams.setChannelBinding(channelBinding);

        return finalChallengeParams;
    }

    /**
     * Builds the final challenge, matches the policy against the authenticators known for the
     * resolved origin, and either runs one AuthenticateRequest or prepares a choice for the user.
     * The steps after matching are skipped when policyCheckOnly is true.
     */
    private void processAuthentication(UafIntent ui, AuthenticationRequest authenticationRequest, ChannelBinding clientChannelBindings, boolean policyCheckOnly) {
        OperationHeader operationHeader = authenticationRequest.getHeader();
        Policy policy = authenticationRequest.getPolicy();
        String challenge = authenticationRequest.getChallenge();

        // The origin is resolved from the raw header appID, before the empty-appID substitution
        // below.
        String origin = FacetUtils.resolveAppId(mClientActivity, operationHeader.getAppID());
        String facetID = FacetUtils.getFacetId(mClientActivity);

        if (operationHeader.getAppID() == null || operationHeader.getAppID().isEmpty()) {    // When appid is null or empty.
            operationHeader.setAppID(facetID);
        }

        // Computed even when policyCheckOnly is set, so a serialization failure surfaces as
        // ERR_UNKNOWN during policy checks too.
        FinalChallengeParams finalChallengeParams = makeFinalChallengeParams(clientChannelBindings, operationHeader, challenge, facetID);
        String finalChallenge = getFinalChallenge(finalChallengeParams);

        // An empty result means no authenticator satisfies the policy, and the caller receives
        // NO_SUITABLE_AUTHENTICATOR.
        List<ArrayList<AuthenticatorInfo>> matchedAuthenticatorInfos = PolicyMatcher.match(policy, asmInfoManager.getAuthenticatorInfos(origin));
        if (matchedAuthenticatorInfos.size() < 1) {
            throw new FIDOException(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
        }

        if (!policyCheckOnly) {
            // Exactly one group holding one authenticator runs without any UI.
            if (matchedAuthenticatorInfos.size() == 1 && matchedAuthenticatorInfos.get(0).size() == 1) {
                AuthenticateRequest authenticateRequest = new AuthenticateRequest(ui, matchedAuthenticatorInfos.get(0).get(0), authenticationRequest, finalChallenge, asmInfoManager);
                // The value returned by execute is the key under which the requester waits in the
                // shared requesterMap.
                int hash = authenticateRequest.execute();
                asmInfoManager.requesterMap.put(hash, authenticateRequest);
            }
            else {
                // With several choices, nothing is sent to an ASM here. The matched groups and one
                // prepared requester per authenticator are stored on the manager instead.
                asmInfoManager.authenticatorInfoGroups = matchedAuthenticatorInfos;

                ArrayList<String> authenticatorTitles = new ArrayList<>();
                List<ArrayList<ASMRequester>> requesterGroup = new ArrayList<>();
                // Titles within a group are joined with ", ". Groups [[A, B], [C]] give titles
                // ["A, B", "C"] and requester lists of sizes 2 and 1. A group with no
                // authenticators adds neither a title nor a list.
                for (ArrayList<AuthenticatorInfo> authenticatorInfoGroup : matchedAuthenticatorInfos) {
                    StringBuilder group = new StringBuilder();
                    ArrayList<ASMRequester> requesterList = new ArrayList<>();

                    for (int i = 0; i < authenticatorInfoGroup.size(); i++) {
                        group.append(authenticatorInfoGroup.get(i).getTitle());
                        if (i < authenticatorInfoGroup.size() - 1) {
                            group.append(", ");
                        }

                        ASMRequester requester = new AuthenticateRequest(ui, authenticatorInfoGroup.get(i), authenticationRequest, finalChallenge, asmInfoManager);
                        requesterList.add(requester);
                    }

                    if (group.length() > 0)
                        authenticatorTitles.add(group.toString());

                    if (requesterList.size() > 0)
                        requesterGroup.add(requesterList);
                }

                // If no requester was built, requesterGroups keeps whatever value it held before.
                if (requesterGroup.size() > 0) {
                    asmInfoManager.requesterGroups = requesterGroup;
                }

                Intent i = new Intent(mClientActivity.getApplicationContext(), AuthenticatorSelectorActivity.class);
                i.putStringArrayListExtra("authenticatorTitles", authenticatorTitles);
                // The selector is started for a result with request code 32768. Its outcome is
                // delivered to the client activity, not to this class.
                mClientActivity.startActivityForResult(i, 32768);

            }
        }
    }

    /**
     * Uses no policy or final challenge. It needs at least one authenticator known for the origin,
     * then sends one DeregisterRequest for each listed authenticator.
     */
    private void processDeregistration(UafIntent ui, DeregistrationRequest deregistrationRequest) {
        OperationHeader operationHeader = deregistrationRequest.getHeader();

        String origin = FacetUtils.resolveAppId(mClientActivity, operationHeader.getAppID());
        String facetID = FacetUtils.getFacetId(mClientActivity);

        if (operationHeader.getAppID() == null || operationHeader.getAppID().isEmpty()) {	// When appid is null or empty.
            operationHeader.setAppID(facetID);
        }

        List<AuthenticatorInfo> authenticatorInfoList = asmInfoManager.getAuthenticatorInfos(origin);
        if (authenticatorInfoList.size() < 1) {
            throw new FIDOException(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
        }

        // Requests are executed inside the loop. If a later aaid cannot be found, the earlier
        // requests have already been sent when ERR_UNKNOWN is thrown.
        for (DeregisterAuthenticator deregisterAuthenticator : deregistrationRequest.getAuthenticators()) {
            String aaid = deregisterAuthenticator.getAaid();
            String keyID = deregisterAuthenticator.getKeyID();

            AuthenticatorInfo targetAuthenticator = asmInfoManager.findAuthenticator(origin, aaid);
            if (null == targetAuthenticator) {
                throw new FIDOException(AuthenticatorStatus.ERR_UNKNOWN.getCode());
            }

            // Each request gets its own keyID, while the whole deregistration request object is
            // shared by all of them.
            DeregisterRequest deregisterRequest = new DeregisterRequest(ui, targetAuthenticator, deregistrationRequest, keyID, asmInfoManager);
            int hash = deregisterRequest.execute();
            asmInfoManager.requesterMap.put(hash, deregisterRequest);
        }
    }

    /**
     * Answers DISCOVER at once, with no ASM round trip, and finishes the activity.
     */
    private void processDiscovery() {
        DiscoveryData discoveryData = getDiscoveryData();

        Intent i = new Intent();
        // The extra key is the enum class's simple name and the value is the constant's name, so
        // readers must use the same key.
        i.putExtra(UAFIntentType.class.getSimpleName(), UAFIntentType.DISCOVER_RESULT.name());
        i.putExtra("componentName", mComponentName);
        i.putExtra("discoveryData", mGson.toJson(discoveryData));
        i.putExtra("errorCode", AuthenticatorStatus.OK.getCode());

        mClientActivity.setResult(Activity.RESULT_OK, i);
        mClientActivity.finish();
    }

    /**
     * Follows the same steps as processAuthentication, but with RegisterRequest objects. Its
     * selector intent also carries the operation name and the matched groups as JSON.
     */
    private void processRegistration(UafIntent ui, RegistrationRequest registrationRequest, ChannelBinding clientChannelBindings, boolean policyCheckOnly) {
        Logger.debug(TAG, "processRegistration : " + ui.toString());
        OperationHeader operationHeader = registrationRequest.getHeader();
        Policy policy = registrationRequest.getPolicy();
        String challenge = registrationRequest.getChallenge();

        // The origin is resolved before the appID substitution, as in the other process methods.
        String origin = FacetUtils.resolveAppId(mClientActivity, operationHeader.getAppID());
        String facetID = FacetUtils.getFacetId(mClientActivity);

        if (operationHeader.getAppID() == null || operationHeader.getAppID().isEmpty()) {	// When appid is null or empty.
            operationHeader.setAppID(facetID);
        }

        FinalChallengeParams finalChallengeParams = makeFinalChallengeParams(clientChannelBindings, operationHeader, challenge, facetID);
        String finalChallenge = getFinalChallenge(finalChallengeParams);

        List<AuthenticatorInfo> authenticatorInfos = asmInfoManager.getAuthenticatorInfos(origin);
        List<ArrayList<AuthenticatorInfo>> matchedAuthenticatorInfos = PolicyMatcher.match(policy, authenticatorInfos);
        // No matching authenticator: the inputs are logged, then NO_SUITABLE_AUTHENTICATOR is
        // thrown before any request is built.
        if (matchedAuthenticatorInfos.size() < 1) {
            Logger.warn(TAG, "matchedAuthenticatorInfos Empty : " + authenticatorInfos.toArray().toString() + " \n policy : " + policy.toString());
            throw new FIDOException(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
        }
        
        if (!policyCheckOnly) {
            // matched one.
            if (matchedAuthenticatorInfos.size() == 1 && matchedAuthenticatorInfos.get(0).size() == 1) {
                // A single match is executed at once and parked in requesterMap under the returned
                // key.
                RegisterRequest ar = new RegisterRequest(
                        ui, matchedAuthenticatorInfos.get(0).get(0),
                        registrationRequest, finalChallenge, asmInfoManager);
                int hash = ar.execute();
                asmInfoManager.requesterMap.put(hash, ar);
            }
            // matched more than one.
            else {
                // Several matches: the groups are saved on the manager and one RegisterRequest is
                // built per authenticator, with titles joined as in the authentication path.
                asmInfoManager.authenticatorInfoGroups = matchedAuthenticatorInfos;

                ArrayList<String> authenticatorTitles = new ArrayList<>();
                List<ArrayList<ASMRequester>> requesterGroup = new ArrayList<>();
                for (ArrayList<AuthenticatorInfo> authenticatorInfoGroup : matchedAuthenticatorInfos) {
                    StringBuilder group = new StringBuilder();
                    ArrayList<ASMRequester> requesterList = new ArrayList<>();

                    for (int i = 0; i < authenticatorInfoGroup.size(); i++) {
                        group.append(authenticatorInfoGroup.get(i).getTitle());
                        if (i < authenticatorInfoGroup.size() - 1) {
                            group.append(", ");
                        }

                        RegisterRequest ar = new RegisterRequest(
                                ui, authenticatorInfoGroup.get(i),
                                registrationRequest, finalChallenge, asmInfoManager);

                        requesterList.add(ar);
                    }

                    if (group.length() > 0)
                        authenticatorTitles.add(group.toString());

                    if (requesterList.size() > 0)
                        requesterGroup.add(requesterList);
                }

                if (requesterGroup.size() > 0) {
                    asmInfoManager.requesterGroups = requesterGroup;
                }

                Intent i = new Intent(mClientActivity.getApplicationContext(), AuthenticatorSelectorActivity.class);
                i.putExtra(UAFIntentType.class.getSimpleName(), operationHeader.getOp().name());
                i.putStringArrayListExtra("authenticatorTitles", authenticatorTitles);
                // A fresh Gson without serializeNulls is used here, so null fields are left out of
                // this JSON, unlike JSON written with mGson.
                i.putExtra("matchedAuthenticatorInfos", new Gson().toJson(asmInfoManager.authenticatorInfoGroups));
                // Same request code as the authentication selector. The result goes to the client
                // activity.
                mClientActivity.startActivityForResult(i, 32768);
            }
        }
    }

    /**
     * Discover asm call registered as available authenticator.
     * (GetInfo call for asm)
     */
    public void discoverASM(UAFIntentType uafIntentType, String fidoConnectStr,
                                   String fidoResultStr, String authCode) {
        // Gives each GetInfoRequest a distinct index 0, 1, 2… in resolve order. The index is taken
        // as the request is built, so an ASM that fails earlier, during the label lookup, does not
        // use one.
        int sequence = 0;

        // A completion status needs no discovery and is handed straight to the activity.
        if (uafIntentType == UAFIntentType.UAF_OPERATION_COMPLETION_STATUS) {
            mClientActivity.handleCompletionStatus(true);
            return;
        }

        Logger.info(TAG, "Discovering available authenticators...");

        // Built with a null source intent. This one DISCOVER intent is shared by every
        // GetInfoRequest created in the loop.
        UafIntent.Builder builder = new UafIntent.Builder(mClientActivity, null);
        builder.setIntentType(UAFIntentType.DISCOVER);
        UafIntent discoverIntent = builder.build();

        // Each resolved activity that declares no permission gets its own GetInfo request.
        List<ResolveInfo> asmInfos = getASMResolveInfos(mClientActivity);
        for (ResolveInfo info : asmInfos) {
            ActivityInfo ai = info.activityInfo;
            if (null != ai.permission && ai.permission.isEmpty() == false) {
                // Skip if there is permission.
                continue;
            }

            try {
                CharSequence applicationname = mClientActivity.getPackageManager().getApplicationLabel(ai.applicationInfo).toString();

                Logger.info(TAG, applicationname.toString() + "(" + ai.name + ") authenticator was discovered.");

                // Execute discovery request.
                ComponentName componentName = new ComponentName(ai.packageName, ai.name);
                GetInfoRequest req = new GetInfoRequest(discoverIntent, componentName, sequence++, asmInfoManager);

                // The auth code and both FIDO strings are attached to every request before execute
                // is called.
                req.setUserName(authCode);
                req.setUserFidoType(fidoConnectStr, fidoResultStr);

                // Stored under the returned key in the same map used for operation requests.
                int hash = req.execute();
                asmInfoManager.requesterMap.put(hash, req);
            } catch (Exception e) {
                // Such authenticator is not available.
                Logger.warn(TAG, "Can't access to " + ai.packageName +
                        " because of permission error of " + ai.permission + e);
                // An exception anywhere in the block skips only this ASM. The remaining ones are
                // still tried.
                continue;
            }
        }

        // Checks the shared map, not a count from this call, so entries left by earlier calls also
        // count as discovered.
        if (asmInfoManager.requesterMap.size() == 0) {
            Logger.info(TAG, "It was not able to discover for available authenticators.");
            mClientActivity.finishActivity(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
            return;

        } else {
            // Records how many requesters are pending in the map.
            asmInfoManager.sequence = asmInfoManager.requesterMap.size();
        }
    }

    /**
     * Dispatches on the intent type. DISCOVER needs no extras, CHECK_POLICY needs a message, and
     * UAF_OPERATION needs a message and channel bindings. Other types do nothing.
     */
    public void processRequest(Intent intent, UAFIntentType uafIntentType) throws URISyntaxException {
        Logger.debug(TAG, "Start " + uafIntentType.name() + " request processing.");

        if (uafIntentType == UAFIntentType.DISCOVER) {
            processDiscovery();
        } else if (uafIntentType == UAFIntentType.CHECK_POLICY) {
            String message = intent.getStringExtra("message");
            String origin = intent.getStringExtra("origin");

            // Only the message is required for a policy check. Missing channel bindings are not
            // rejected here.
            if (message == null || message.isEmpty()) {
                throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
            }

            // The UafIntent wraps the original intent, and later steps read message, bindings and
            // origin from it.
            UafIntent ui = new UafIntent.Builder(mClientActivity, intent).build();

            checkPolicy(ui);
        } else if (uafIntentType == UAFIntentType.UAF_OPERATION) {
            UafIntent ui = new UafIntent.Builder(mClientActivity, intent).build();
            // Check mandatory parameters.
            String message = intent.getStringExtra("message");
            String origin = intent.getStringExtra("origin");
            String channelBindings = intent.getStringExtra("channelBindings");

            // A null or empty message or binding string is rejected with PROTOCOL_ERROR before any
            // parsing.
            if (message == null || message.isEmpty() || channelBindings==null || channelBindings.isEmpty()) {
                throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
            }

            processUAFOperation(ui);
        } else if (uafIntentType == UAFIntentType.UAF_OPERATION_COMPLETION_STATUS) {
            // Completion status also reaches discoverASM, which passes it to
            // handleCompletionStatus.
            processUAFOperationCompletion(intent);
        }
    }

    public void processUAFOperationCompletion(Intent intent) {
        String message = intent.getStringExtra("message");
        // An absent extra yields 32767, which the check below does not reject. Only an explicit
        // -32768, or a missing or empty message, throws.
        short responseCode = intent.getShortExtra("responseCode", (short) 32767);

        if (message == null || message.isEmpty() || responseCode == -32768) {
            throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
        }

        // Success is reported with RESULT_OK and no data intent.
        mClientActivity.setResult(Activity.RESULT_OK, null);
        mClientActivity.finish();
    }

    /**
     * The normal entry for a real operation: matched requests are executed or offered for
     * selection.
     */
    private void processUAFOperation(UafIntent ui) throws URISyntaxException {
        processUAFOperation(ui, false);
    }

    /**
     * Validates the outer message, then takes each operation from getOperationRequest through the
     * facet check and into the process method for its op. A FIDOException thrown anywhere here
     * propagates to the caller of processRequest.
     */
    private void processUAFOperation(UafIntent ui, boolean policyCheckOnly) throws URISyntaxException {
        String message = ui.getMessage();
        String channelBindings = ui.getChannelBindings();
        String origin = ui.getOrigin();
        UAFMessage uafMessage = mGson.fromJson(message, UAFMessage.class);
        ChannelBinding clientChannelBindings = mGson.fromJson(channelBindings, ChannelBinding.class);

        // Integrity checking Uaf message.
        if (!IntentChecker.isValidUAFMessage(uafMessage)) {
            throw new FIDOException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
        }

        // Entries are visited in HashMap order.
        for (Map.Entry<OperationHeader, Object> entry : getOperationRequest(uafMessage.getUafProtocolMessage()).entrySet()) {
            OperationHeader operationHeader = entry.getKey();
            Operation operation = operationHeader.getOp();

            // Resolved from the raw appID, before it may be replaced below.
            String origin2 = FacetUtils.resolveAppId(mClientActivity, operationHeader.getAppID());
            String facetID = FacetUtils.getFacetId(mClientActivity);

            // An empty appID becomes the facet id and needs no trusted-facets check.
            if (operationHeader.getAppID() == null || operationHeader.getAppID().isEmpty()) {	// When appid is null or empty.
                operationHeader.setAppID(facetID);
            }
            else {
                // The facet has to be verified against the trusted facets list first.
                if (FacetUtils.isRemoteAppId(origin2) && !FacetUtils.isSameFacet(origin2, facetID)) {
                    // A remote appID with a different facet is checked asynchronously. The
                    // callback holds this entry and resumes with the matching process method.
                    FacetUtils.fetchTrustedFacets(origin2, new FacetVerificationCallback(origin2, facetID, ui, entry.getValue(), clientChannelBindings, policyCheckOnly));
                    // Returns at once, so the remaining map entries are not processed in this call
                    // and nothing is dispatched synchronously.
                    return;
                }
            }

            // The cast matches the type that getOperationRequest stored for this op.
            if (operation == Operation.Reg) {
                processRegistration(ui, (RegistrationRequest) entry.getValue(), clientChannelBindings, policyCheckOnly);
            }
            else if (operation == Operation.Auth) {
                processAuthentication(ui, (AuthenticationRequest) entry.getValue(), clientChannelBindings, policyCheckOnly);
            }
            else if (operation == Operation.Dereg) {
                processDeregistration(ui, (DeregistrationRequest) entry.getValue());
            }
        }
    }

    /**
     * An inner (non-static) class, so it can reach mGson, mClientActivity and the process methods.
     * It captures everything needed to resume one operation once the trusted facets list arrives.
     */
    class FacetVerificationCallback extends FacetUtils.ResponseCallback {
        private String appId, facetId;
        private boolean policyCheckOnly;
        private UafIntent clientRequest;
        private ChannelBinding channelBinding;
        private Object requestObject;

        public FacetVerificationCallback(String appId, String facetId, UafIntent clientRequest, Object requestObject, ChannelBinding channelBinding, boolean policyCheckOnly) {
            this.facetId = facetId;
            this.appId = appId;
            this.clientRequest = clientRequest;
            this.requestObject = requestObject;
            this.channelBinding = channelBinding;
            this.policyCheckOnly = policyCheckOnly;
        }

        @Override
        public void onResponse(int statusCode, Map<String, List<String>> headersMap, byte[] body) {
            try {
                // A null body makes this throw NullPointerException, which the catch below reports
                // as ERR_UNKNOWN.
                final String trustedFacets = new String(body, "UTF-8");
                Logger.debug(FacetUtils.ResponseCallback.TAG, "trustedFacets = " + trustedFacets);
                final TrustedFacetsList fTrustedFacets = mGson.fromJson(trustedFacets, TrustedFacetsList.class);

                // The stored request is held as Object, so its runtime type selects the process
                // method.
                if (FacetUtils.isTrustedFacet(appId, facetId, fTrustedFacets)) {
                    Object requestObject = this.requestObject;

                    if (requestObject instanceof RegistrationRequest) {
                        processRegistration(clientRequest, (RegistrationRequest) requestObject, channelBinding, policyCheckOnly);
                    } else if (requestObject instanceof AuthenticationRequest) {
                        processAuthentication(clientRequest, (AuthenticationRequest) requestObject, channelBinding, policyCheckOnly);
                    } else if (requestObject instanceof DeregistrationRequest) {
                        processDeregistration(clientRequest, (DeregistrationRequest) requestObject);
                    }
                }
                else {
                    // An untrusted facet is reported first. The FIDOException below is caught by
                    // this method's own catch and sent back as UNTRUSTED_FACET_ID.
                    final ErrorReporter er = ErrorReporter.getInstance();
                    er.setErrorName(AuthenticatorStatus.UNTRUSTED_FACET_ID.name());
                    er.setErrorDetail("" + facetId);
                    er.setErrorMessage("facetID is untrusted");
                    er.report(true);

                    throw new FIDOException(AuthenticatorStatus.UNTRUSTED_FACET_ID.getCode());
                }
            } catch (Exception ex) {
                // Any exception ends here, including those from the process methods, such as
                // NO_SUITABLE_AUTHENTICATOR. FIDOException keeps its code and anything else
                // becomes ERR_UNKNOWN.
                int errorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();

                if (ex instanceof FIDOException)
                    errorCode = ((FIDOException)ex).getErrorCode();

                // The error result type is derived from the original request's intent type.
                UAFIntentType uafIntentType = clientRequest.getIntentType();
                String completionIntentStr = mClientActivity.getCompletionIntentType(uafIntentType);
                mClientActivity.sendErrorResult(completionIntentStr, errorCode);
            }
        }

        @Override
        public void onException(Throwable throwable) {
            // Transport exceptions use the same mapping: the FIDOException code if there is one,
            // otherwise ERR_UNKNOWN.
            int errorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();

            if (throwable instanceof FIDOException)
                errorCode = ((FIDOException)throwable).getErrorCode();

            UAFIntentType uafIntentType = clientRequest.getIntentType();
            String completionIntentStr = mClientActivity.getCompletionIntentType(uafIntentType);
            mClientActivity.sendErrorResult(completionIntentStr, errorCode);
        }

        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headersMap, byte[] response) {
            // The status code and body are ignored, and any failure is reported as ERR_UNKNOWN.
            int errorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
            UAFIntentType uafIntentType = clientRequest.getIntentType();

            String completionIntentStr = mClientActivity.getCompletionIntentType(uafIntentType);
            mClientActivity.sendErrorResult(completionIntentStr, errorCode);
        }
    }
}
