/*
 * Routes each ASM response back to the request that produced it and drives the next step of the
 * client flow. Request code 32768 carries the selector's result, which queues the chosen group's
 * requesters and starts the first. Any other code is validated, then matched to its requester in
 * registry.requesterMap and removed from it. Discovery responses store ASM info and request
 * registrations per authenticator, while register and authenticate responses start the next queued
 * requester. Once requesterMap empties, discovery shows progress and an operation finishes the
 * activity with its result.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm;

import android.app.Activity;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.ASMReceiver;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.ASMRequester;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.AuthenticateRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.AuthenticateResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.DeregisterRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.DeregisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.GetInfoRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.GetInfoResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.GetRegistrationsRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.GetRegistrationsResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.RegisterRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.RegisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.ClientActivity;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.IntentChecker;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResponseHandler {

	public static String TAG = IntentLogger.getTag(ResponseHandler.class);
	private AuthenticatorManager registry;
	private ClientActivity activity;
	/**
	 * Requesters of the selected group that have not been executed yet; they run one at a time, in
	 * order, as each previous response arrives.
	 */
	private List<ASMRequester> pendingRequests = new ArrayList<ASMRequester>();

	private String componentName;

	public ResponseHandler(ClientActivity activity, AuthenticatorManager registry) {
		this.activity = activity;
		this.registry = registry;
		this.componentName = activity.getComponentName().flattenToString();
	}

	private void handleSelection(Intent intent) {
		
		// An intent without selectedIndex is ignored.
		if (intent.hasExtra("selectedIndex")) {
			
			int selectedIndex = intent.getIntExtra("selectedIndex", -1);
			
			if (selectedIndex != -1) {
				activity.setProgressVisible(false);
				
				// selectedIndex is a position in requesterGroups, matching the group order shown
				// in the selector; it must be below the group count.
				List<ASMRequester> selected = registry.requesterGroups.get(selectedIndex);
				
				// push all requesters from selected authenticator to the queue.
				for (ASMRequester requester : selected) {
					pendingRequests.add(requester);
				}
				
				// execute only the first requester in the selected group.
				ASMRequester asmRequester = pendingRequests.remove(0);
				// Example: choosing group [A, B] queues both, then A runs and is tracked under its
				// request ID; B stays queued until A's response arrives.
				int requestID = asmRequester.execute();
				registry.requesterMap.put(requestID, asmRequester);
			} else {
				
				// -1 comes from the selector's cancel path or from its onStop, and ends the flow
				// as a user cancellation.
				activity.finishActivity(AuthenticatorStatus.USER_CANCELLED.getCode());
			}
			
		} 
	}
	
	public void processResponse(int requestID, Intent intent) {

		Logger.debug(TAG, "processResponse : " + requestID);
		ASMRequester asmRequester;

		// result of the authenticator selector
		if (requestID == 32768) {
			handleSelection(intent);
		} else {
			
			// The exception's constructor reports the error before it propagates to the caller.
			if (IntentChecker.isValid(intent) == false) {
				// client intent response is invalid

				Logger.warn(TAG, "Invalid asm response.");
				
				throw new FIDOException(
						AuthenticatorStatus.ERR_UNKNOWN.getCode());
			}

			// Removing the entry means each request ID is handled once; an ID with no tracked
			// requester ends the activity with the OK code.
			asmRequester = registry.requesterMap.remove(requestID);
			if (asmRequester != null) {
				UafIntent intent1;
				UafIntent uafProtocol = asmRequester.getUafProtocol();
				String message = intent.getStringExtra("message");
				if (uafProtocol.getIntentType() == UAFIntentType.DISCOVER) {
					if (asmRequester instanceof GetInfoRequest) {

						Logger.debug(TAG, "processResponse / GetInfoRequest");
						GetInfoRequest getInfo = (GetInfoRequest) asmRequester;
						int asmIndex = getInfo.getAsmIndex();
						// The response message is stored on the requester's UafIntent, which is
						// then handed to the response object and reused by the follow-up requests
						// below.
						uafProtocol.setMessage(message);
						new GetInfoResponse(
								uafProtocol, asmIndex, registry)
								.execute();
						// Read after the response has been applied; if nothing is stored under
						// asmIndex, no registrations are requested for this ASM.
						AsmInfo asmInfo = registry.asmInfoMap.get(asmIndex);
						if (asmInfo == null) {
							Logger.debug(TAG, "Not be able to find AsmInfo");
							return;
						}
						List<AuthenticatorInfo> authenticatorInfos = asmInfo
								.getAuthenticators();
						if (authenticatorInfos != null
								&& authenticatorInfos.size() > 0) {
							for (AuthenticatorInfo info : authenticatorInfos) {
								if (info != null) {
									short authenticatorIndex = info
											.getAuthenticatorIndex();
									// One registrations request per non-null authenticator, each
									// tracked under its own request ID so its response comes back
									// to the branch below.
									asmRequester = new GetRegistrationsRequest(
											uafProtocol, asmIndex,
											authenticatorIndex, registry);
									requestID = asmRequester.execute();
									registry.requesterMap.put(requestID,
											asmRequester);
								}
							}
						}
					} else if (asmRequester instanceof GetRegistrationsRequest) {

						Logger.debug(TAG,
								"processResponse / GetRegistrationsRequest -");
						GetRegistrationsRequest request = (GetRegistrationsRequest) asmRequester;
						int asmIndex = request.getAsmIndex();
						short authenticatorIndex = request.getAuthenticatorIndex();
						uafProtocol.setMessage(message);
						new GetRegistrationsResponse(
								uafProtocol, asmIndex, authenticatorIndex,
								registry).execute();
						// An empty map means no tracked request is still waiting, so discovery is
						// complete.
						if (registry.requesterMap.size() == 0) {
							activity.setProgressVisible(true);
						}
					}
				} else if (uafProtocol.getIntentType() == UAFIntentType.UAF_OPERATION) {
					
					Logger.debug(TAG, "processResponse / UAFIntentType.UAF_OPERATION -");
					
					ASMReceiver asmReceiver = null;
				
					if (asmRequester instanceof RegisterRequest) {
					
						RegisterRequest registerRequest = (RegisterRequest) asmRequester;
					
						AuthenticatorInfo authenticatorInfo = registerRequest.getAuthenticatorInfo();
						RegistrationRequest regRequest = registerRequest.getRegistrationRequest();
						String finalChallenge = registerRequest.getFinalChallenge();
						
						uafProtocol.setMessage(message);

						asmReceiver = new RegisterResponse(uafProtocol, authenticatorInfo, regRequest, finalChallenge);
						// The receiver is kept so its response message can be returned once
						// nothing is outstanding.
						asmReceiver.execute(false);
			
						// Starting the next queued requester adds it to requesterMap, so the map
						// is not empty at the check below and the activity stays open.
						if (pendingRequests.size() != 0) {
							asmRequester = pendingRequests.remove(0);
							requestID = asmRequester.execute();
							registry.requesterMap.put(requestID, asmRequester);
						}
					} else if (asmRequester instanceof AuthenticateRequest) {
			
						AuthenticateRequest authenticationRequester = (AuthenticateRequest) asmRequester;
						
						AuthenticatorInfo authenticatorInfo = authenticationRequester.getAuthenticatorInfo();
						AuthenticationRequest authRequest = authenticationRequester.getAuthenticationRequest();
						String finalChallenge = authenticationRequester.getFinalChallenge();

						uafProtocol.setMessage(message);
						asmReceiver = new AuthenticateResponse(uafProtocol, authenticatorInfo, authRequest, finalChallenge);
						asmReceiver.execute(false);
			
						if (pendingRequests.size() != 0) {
							asmRequester = pendingRequests.remove(0);
							requestID = asmRequester.execute();
							registry.requesterMap.put(requestID, asmRequester);
						}
					} else if (asmRequester instanceof DeregisterRequest) {
						
						// Deregistration builds its response from the incoming intent; asmReceiver
						// stays null, so the flow below finishes with the OK code.
						UafIntent.Builder builder = new UafIntent.Builder(
								activity, intent);
						builder.setMessage(message);
						intent1 = builder.build();

						new DeregisterResponse(intent1).execute();
					}

					// Only the response that empties the map produces the result; with a queued
					// group that is the last requester's message, so earlier messages are not
					// returned.
					if (registry.requesterMap.size() == 0) {
						if (asmReceiver != null) {
							String responseMessage = asmReceiver
									.responseMessage();
							if (responseMessage != null) {
								String refinedMessage = responseMessage;
								
								String callingPackageName = activity.getCallingPackage();
								if (callingPackageName.contains("org.fidoalliance.uaf.android.conformanceapp")) {
									// delete all back slashes for the conformance test app
									refinedMessage = responseMessage.replaceAll("\\\\", "");
								}
								
								Intent singleResult = new Intent();
								singleResult.putExtra("UAFIntentType", UAFIntentType.UAF_OPERATION_RESULT.name());
								singleResult.putExtra("componentName", componentName);
								singleResult.putExtra("message", refinedMessage);
								singleResult.putExtra("errorCode", AuthenticatorStatus.OK.getCode());

								activity.setResult(Activity.RESULT_OK,singleResult);
								activity.finish();
							} else {
								// A receiver without a response message ends the activity with
								// ERR_UNKNOWN.
								activity.finishActivity(AuthenticatorStatus.ERR_UNKNOWN.getCode());
							}
						} else {
							activity.finishActivity(AuthenticatorStatus.OK.getCode());
							
						}
					}
				}
			} else {
				activity.finishActivity(AuthenticatorStatus.OK.getCode());
			}
		}
	}
}
