/*
 * Turns one ASM JSON request into either an immediate JSON answer for the client or a Base64
 * command for the fingerprint handler, and later turns the handler's Base64 reply into the final
 * ASM response. startActivityForResult checks the intent and runs processRequest. Based on the
 * returnTo value ("client" or "authenticator"), it either finishes the host activity with a result
 * intent or dispatches a command intent. The handler's reply comes back through the host to
 * sendResult, which parses it with the UafAsmAuthenticator, may re-run the stored request with a
 * chosen key handle through processAuthRequest, and finishes the activity. Lifecycle and error
 * callbacks from the host go to the FingerprintUafHandler.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.JsonSyntaxException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.AuthParam;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.CommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.DeregisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.GetInfoResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.OpenSettingsResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.RegisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.SignResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.DeregisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetRegistrationsOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AaidUtils;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintUafHandler;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.SignedDataBlock;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.util.HashMap;

public class ASMPresenter implements AuthCallback {

	/**
	 * The host activity. It also supplies the fidoType and userName values copied into every
	 * response intent.
	 */
	private AuthHost view;
	/**
	 * Builds the authenticator commands and parses their replies, bound to the host's application
	 * context.
	 */
	private AuthOperations asmInteractor;
    private FingerprintUafHandler authenticator;

	private static final String TAG = ASMPresenter.class.getSimpleName();
	
	ASMPresenter(AuthHost view) {
		this.view = view;

		this.asmInteractor = new UafAsmAuthenticator(this.view.getContext());

        this.authenticator = new FingerprintUafHandler(this.view);
	}

	/**
	 * Wraps a JSON ASM response in a result intent with the FIDO operation action and the ASM JSON
	 * MIME type, adding the host's getAllKeys and getScreenSize values as fidoType and userName.
	 */
	private Intent createOperationIntent(String resp) {    // 클라이언트 응답 생성
		Intent resultIntent = new Intent();
		resultIntent.setAction("org.fidoalliance.intent.FIDO_OPERATION");
		resultIntent.setType("application/fido.uaf_asm+json");
		resultIntent.putExtra("message", resp);
		resultIntent.putExtra("fidoType", view.getAllKeys());
		resultIntent.putExtra("userName", view.getScreenSize());
		return resultIntent;
	}


	/**
	 * Serializes the status code, data and null extensions with default Gson settings, which leave
	 * null fields out of the JSON. An error response therefore carries only its status code.
	 */
	private String buildAsmResponse(int statusCode, Object responseData) {
		ASMResponse<Object> response = new ASMResponse<Object>();
		response.setStatusCode(statusCode);
		response.setResponseData(responseData);
		response.setExts(null);
		String resp = new com.google.gson.Gson().toJson(response);
		Logger.e(TAG, "ASM Response: " + resp);
		return resp;
	}

	/**
	 * Parses the request JSON and dispatches on its type. Parse errors, invalid input and
	 * GetRegistrations give a "client" result that holds a JSON ASM response. The other types give
	 * an "authenticator" result that holds a URL-safe, unpadded, unwrapped Base64 command, plus
	 * the appID, callerId, index and original request needed when the reply comes back.
	 */
	private ASMRequestProcessingResult processRequest(String request, String callerId, byte[] hashedAppId) {	// 클라이언트 요청 결과 생성
		Logger.info(TAG, "ASM Request: " + request);

		com.google.gson.Gson g = new com.google.gson.Gson();
		String response = null;
		
		ASMRequest asmRequest = null;

		try {
			asmRequest = g.fromJson(request, ASMRequest.class);
		} catch (JsonSyntaxException e) {
			Logger.info(TAG, "JsonSyntaxException ::: " + e.getMessage());
			return new ASMRequestProcessingResult("client", this
					.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN.getCode(),
							null));
		}
		
		// A request that parses to null or fails isValid ends with ERR_UNKNOWN.
		if (asmRequest == null || !asmRequest.isValid()) {
			Logger.info(TAG, "request is Valid ::: " + asmRequest);
			return new ASMRequestProcessingResult("client", this
					.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN.getCode(),
							null));
		}

		String appID = null;

		try {
			switch (asmRequest.getRequestType()) {
			case GetInfo:
				// GetInfo Base64-encodes the bytes from getChallengeBytes as its command and sets
				// no appID.
				Logger.verbose(TAG, "mASMInteractor.prepareGetInfoCommand() :: " + asmInteractor.getChallengeBytes());
				response = Base64.encodeToString(
						asmInteractor.getChallengeBytes(), Base64.NO_PADDING
								| Base64.URL_SAFE | Base64.NO_WRAP);
				Logger.info(TAG, "GET_INFO_CMD_REQ: " + response);
				break;
			case Register:
				// The untyped args object is serialized back to JSON and parsed again into the
				// typed input class.
				String args = g.toJson(asmRequest.getArgs());
				Logger.e(TAG, args);

				try {
					RegisterIn regReq = g.fromJson(args,
							RegisterIn.class);

					if (!regReq.isValid()) {
						return new ASMRequestProcessingResult(
								"client",
								this.buildAsmResponse(
										AuthenticatorStatus.ERR_UNKNOWN
												.getCode(), null));
					}

					// The bytes from encryptData are the register command, keyed to this caller.
					byte data[] = asmInteractor.encryptData(
							asmRequest.getAuthenticatorIndex(),
							regReq, callerId);

					response = Base64.encodeToString(data,
							Base64.NO_PADDING | Base64.URL_SAFE
									| Base64.NO_WRAP);

					appID = regReq.getAppID();
					
					Logger.info(TAG,
							"REGISTER_CMD_REQ: "
									+ response);
				} catch (NoSuchAlgorithmException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (IOException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (JsonSyntaxException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				}

				break;
			case Authenticate:
				String authArgs = g.toJson(asmRequest
						.getArgs());
				
				Logger.e(TAG, authArgs);
				
				try {
					AuthenticateIn authReq = g.fromJson(authArgs,
							AuthenticateIn.class);

					if (!authReq.isValid()) {
						return new ASMRequestProcessingResult(
								"client",
								this.buildAsmResponse(
										AuthenticatorStatus.ERR_UNKNOWN
												.getCode(), null));
					}

					// Passes the host's getScreenSize value (the userName extra in ASMActivity) as
					// the txDigest argument.
					String txDigest = view.getScreenSize();
					
					// hashedAppId is null on the first pass and holds a key handle when the
					// request is re-run from processAuthRequest.
					byte[] signedResponse = asmInteractor.signAssertion(
							asmRequest.getAuthenticatorIndex(),
							authReq, callerId,
							hashedAppId,
							txDigest);

					response = Base64.encodeToString(signedResponse, Base64.NO_PADDING|Base64.URL_SAFE|Base64.NO_WRAP);
					appID = authReq.getAppID();
					Logger.info(TAG, "SIGN_CMD_REQ: " + response);

				} catch (NoSuchAlgorithmException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (IOException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (JsonSyntaxException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (AsmException e) {
					// An AsmException puts its own code into the response instead of ERR_UNKNOWN.
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(e.getCode(), null));
				}
				break;
			case Deregister:
				String derArgs = g.toJson(asmRequest.getArgs());
				Logger.e(TAG, derArgs);
				
				try {
					DeregisterIn derReq = g.fromJson(derArgs,
							DeregisterIn.class);

					if (!derReq.isValid()) {
						return new ASMRequestProcessingResult(
								"client",
								this.buildAsmResponse(
										AuthenticatorStatus.ERR_UNKNOWN
												.getCode(), null));
					}

					// The bytes from signRegistration are the deregister command.
					byte deregData[] = asmInteractor
							.signRegistration(
									asmRequest.getAuthenticatorIndex(),
									derReq, callerId);
					response = Base64.encodeToString(
							deregData,
							Base64.NO_PADDING | Base64.URL_SAFE
									| Base64.NO_WRAP);
					appID = derReq.getAppID();
				
					Logger.info(TAG,
							"DEREGISTER_CMD_REQ: "
									+ response);
				} catch (NoSuchAlgorithmException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (IOException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (JsonSyntaxException e){
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				} catch (AsmException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(e.getCode(), null));
				}
				break;
			case GetRegistrations:
				// GetRegistrations is answered directly with status OK and needs no round trip to
				// the authenticator.
				GetRegistrationsOut regsResponse = asmInteractor
						.buildRequest(asmRequest
								.getAuthenticatorIndex(), callerId);
				
				String responseStr = buildAsmResponse(
						AuthenticatorStatus.OK
								.getCode(),
						regsResponse);
							
				return new ASMRequestProcessingResult(	// return immediately
						"client", responseStr);
			case OpenSettings:
				
				try {
					// OpenSettings needs only the authenticator index, so appID stays null.
					byte openSettingsData[] = asmInteractor.getSignedData(asmRequest
							.getAuthenticatorIndex());
					response = Base64.encodeToString(openSettingsData,
									Base64.NO_PADDING | Base64.URL_SAFE
											| Base64.NO_WRAP);
					
					Logger.info(TAG,
							"OPENSETTINGS_CMD_REQ: "
									+ response);
				} catch (IOException e) {
					return new ASMRequestProcessingResult("client", this
							.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
									.getCode(), null));
				}
				break;
			default:
				// Any request type not handled above ends with ERR_UNKNOWN.
				return new ASMRequestProcessingResult("client", this
						.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
								.getCode(), null));
			}
			
			ASMRequestProcessingResult result = new ASMRequestProcessingResult(
					"authenticator", response);

			// The index is kept as a string so it can travel as an intent extra. It is null when
			// the request had no index.
			String authenticatorIndex = asmRequest.getAuthenticatorIndex() == null ? null
					: String.valueOf(asmRequest.getAuthenticatorIndex());
			result.setAuthenticatorIndex(authenticatorIndex);
			result.setAppID(appID);
			result.setCallerID(callerId);
			// The raw request JSON travels with the command so that sendResult can re-run it
			// through processAuthRequest.
			result.setAsmRequest(request);

			return result;
		}

		catch (IOException e) {
			// Catches any IOException not handled inside a case and also answers ERR_UNKNOWN.
			Logger.info(TAG, "GetInfo IOException ::: " + e.getMessage());
			return new ASMRequestProcessingResult("client", this
					.buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN
							.getCode(), null));
		}
	}

	@Override
	public void onCancel() {
		authenticator.cancel();
	}

	@Override
	public void onSuccess() {
        authenticator.retryEnrollment();
	}

	@Override
	public void onFinish() {
        authenticator.onActivityHidden();
	}
	
	
	
    @Override
    public void startActivityForResult(Intent intent, String callerId) {
        // An intent without the FIDO operation action and the ASM JSON type is cancelled with no
        // response body.
        if (!"org.fidoalliance.intent.FIDO_OPERATION".equals(intent.getAction()) || !"application/fido.uaf_asm+json".equals(intent.getType())) {
            view.getActivity().setResult(Activity.RESULT_CANCELED);
            view.getActivity().finish();
            return;
        } 
        
        String request = intent.getStringExtra("message");
        
        // A missing message still gets RESULT_OK, carrying an ERR_UNKNOWN ASM response.
        if (request == null) {
			ASMRequestProcessingResult result = 
					new ASMRequestProcessingResult("client", 
							buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN.getCode(), 
									null));
					
			Intent operationIntent = createOperationIntent(result.getResult());
			
			Logger.info(TAG, "ASM Response: " + result.getResult());
			
            view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
            view.getActivity().finish();
            return;
        }
		
		ASMRequestProcessingResult result = this.processRequest(request, callerId, null);
		
		// An "authenticator" result goes to the handler as a command intent. The activity stays
		// open until the reply reaches sendResult.
		if("authenticator".equals(result.getReturnTo())) {
			
			Intent authIntent = this.buildAuthenticatorIntent(result);
			
			authenticator.dispatchCommand(authIntent);
		} else {
			Intent operationIntent = createOperationIntent(result.getResult());
			
			Logger.info(TAG, "ASM Response: " + result.getResult());

			view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
			view.getActivity().finish();
		}

    }

	@Override
	public void sendResult(String resultMessage, String appId, String callerId, String authenticatorIndex, String asmRequest) {	//최종결과 클라이언트 응답 생성 및 전달 
		int responseStatusCode = 0;
		byte[] byteToArrayData = Base64.decode(resultMessage, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
        CommandResponse cmdResp = null;
        // errorType 0 means the reply parsed. Values 1 and 2 mark the two parse failures; both map
        // to ERR_UNKNOWN and leave cmdResp null, so the tag handling below is skipped.
        int errorType = 0;
        responseStatusCode = AuthenticatorStatus.OK.getCode();
        
        try {
            cmdResp = asmInteractor.parseResponse(byteToArrayData);
        } catch (AuthenticatorException e) {
            Logger.e(TAG, e.getMessage());
            responseStatusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
            errorType = 1;
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, e.getMessage());
            responseStatusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
            errorType = 2;
        }

        Object responseData = null;
        
        if (errorType == 0) {

        	// A null index becomes 0.
        	int authenticatorIndexByInt = 0;
        	
        	if (authenticatorIndex != null) {
        		authenticatorIndexByInt = Integer.parseInt(authenticatorIndex);
        	}

            // Only an OK status from the authenticator is handled by tag. Any other status code is
            // passed back unchanged.
            if (AuthenticatorStatus.OK.getCode() == cmdResp.getStatusCode()) {

            	switch (cmdResp.getTag()) {
                case TAG_UAFV1_GETINFO_CMD_RESPONSE:
                	Logger.info(TAG, "GET_INFO_CMD_RESP: " + resultMessage);

                    responseData = asmInteractor.createGetInfoResponse((GetInfoResponse) cmdResp);
                    break;
                case TAG_UAFV1_DEREGISTER_CMD_RESPONSE:
                	Logger.info(TAG, "DEREGISTER_CMD_RESP: " + resultMessage);

                    // Deregister and OpenSettings produce no responseData, so their answer carries
                    // only a status.
                    asmInteractor.removeKey((DeregisterResponse) cmdResp);
                    break;
                case TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE:
                	Logger.info(TAG, "OPENSETTINGS_CMD_RESP: " + resultMessage);

                    asmInteractor
                            .registerListener((OpenSettingsResponse) cmdResp);
                    break;

                case TAG_UAFV1_REGISTER_CMD_RESPONSE:
                    RegisterResponse regResp2 = (RegisterResponse) cmdResp;
                    Logger.info(TAG, "REGISTER_CMD_RESP: " + resultMessage);

                    responseData = asmInteractor.createAuthenticationRequest(regResp2, appId, callerId, authenticatorIndexByInt, view.getScreenSize());
                    break;
                case TAG_UAFV1_SIGN_CMD_RESPONSE: 
                    SignResponse signResponse = (SignResponse) cmdResp;
                	Logger.info(TAG, "SIGN_CMD_RESP: " + resultMessage);

                    // When the sign reply carries key params, a key is chosen first and the
                    // request is re-run with that key's handle instead of answering now.
                    if (signResponse.getAuthParams() != null
                            && signResponse.getAuthParams().size() > 0) {
                        
                        // 중복 검사
                        HashMap<String, AuthParam> temp = new HashMap<String, AuthParam>();
                        
                        // Collects the params by username decoded as UTF-8. Params without a
                        // username are skipped, and a repeated username keeps the last param.
                        for (AuthParam ap : signResponse.getAuthParams()) {
                        	
							if ( !temp.containsKey(ap)) {
								try {
									if (ap.getUsername() != null){
								
										String key = new String(ap.getUsername(),"UTF-8");
		                        	
		                        		temp.put(key, ap);
									}
									
								} catch (UnsupportedEncodingException e) {
								}
								
                        	
							}
							
						}
                        
						// For example, names "userA" and "userB" give size 2, so the key of the
						// host's current user is searched. A single name, or no named param at
						// all, takes the first param's key handle instead.
						if (temp.size() > 1) {
							
                            KeyStore instance = null;
                            
                            try {
								// AndroidKeyStore must be loaded, here with null, before its
								// entries can be read.
								instance = KeyStore.getInstance("AndroidKeyStore");
								instance.load(null);

                            	AuthParam ap = temp.get(view.getScreenSize());
                            	
                            	if ( ap != null) {

                                    int size = 0;
                                    // The digest length is 32 bytes for SHA-256 and 0 otherwise.
                                    // It is passed to SignedDataBlock together with the key
                                    // handle.
                                    if ("SHA-256".equals(AaidUtils.HASH_ALGORITHM)) {
                                        size = 32;
                                    }
                            		// The second part of the block, Base64-encoded, is used as the
                            		// alias looked up in AndroidKeyStore.
                            		String param = Base64.encodeToString(new SignedDataBlock(ap.getKeyHandle(), size).getSecond(),
                            				Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
                            		
                            		Logger.debug("param : " + param);
                                    
									if (instance.getCertificate(param) != null) {

                                		// Re-runs the stored request with this key handle.
                                		// processAuthRequest either dispatches a new command or
                                		// finishes the activity itself, so this method returns
                                		// without answering.
                                		this.processAuthRequest(asmRequest, callerId, ap.getKeyHandle());

                                    	return;
									}
							
                                } 
							} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
							}

							// no usable key for the current user: answer without response data
							break;
                    	
                        } else {
	                                // Applies when at most one username was found: the first
	                                // param's key handle is used.
	                                this.processAuthRequest(asmRequest, callerId, signResponse.getAuthParams().get(0).getKeyHandle());
	                                return;
	                        }
                    }
                    
                    
                    

                    // Reached only when the sign reply has no auth params.
                    responseData = asmInteractor.createTransaction(signResponse, appId, callerId, authenticatorIndexByInt);
                    break;
                default:
                    // An unknown reply tag ends with ERR_UNKNOWN.
                    responseStatusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
                    break;
                }

            } else {

                try {
                    responseStatusCode = cmdResp.getStatusCode();
                } catch (RuntimeException ex) {
                    Logger.e(TAG, "STATUS CODE MAPPING ERROR: " + ex);
                    responseStatusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
                }

            }

        }

        ASMResponse<Object> response = new ASMResponse<Object>();
        response.setStatusCode(responseStatusCode);
        response.setExts(null);

        // Data is attached only with an OK status and non-null data. A missed multi-user key
        // lookup above ends here with OK and no data.
        if (AuthenticatorStatus.OK.getCode() == responseStatusCode && responseData != null) {
            response.setResponseData(responseData);
        }

        com.google.gson.Gson g = new com.google.gson.Gson();
        String resp = g.toJson(response);

        Logger.info(TAG, "ASM Response: " + resp);

        Intent operationIntent = createOperationIntent(resp);
        
        // Whenever this point is reached, the activity result is RESULT_OK. Success or failure is
        // carried by the status inside the JSON message.
        view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
        view.getActivity().finish();
	}

	/**
	 * Handles the second pass of a sign flow. It works like startActivityForResult but skips the
	 * intent checks and passes txDigest as processRequest's hashedAppId, which only the
	 * Authenticate case uses. A null stored request ends with ERR_UNKNOWN.
	 */
	public void processAuthRequest(String asmRequest, String callerId, byte[] txDigest) {
		String request = asmRequest;
    
    
        if (request == null) {
		
			ASMRequestProcessingResult result = 
					new ASMRequestProcessingResult("client", 
							buildAsmResponse(AuthenticatorStatus.ERR_UNKNOWN.getCode(), 
									null));
					
			Intent operationIntent = createOperationIntent(result.getResult());
			
            view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
            view.getActivity().finish();
            return;
        }
        
		ASMRequestProcessingResult result = this.processRequest(request, callerId, txDigest);
		
		if("authenticator".equals(result.getReturnTo())) {

			Intent authIntent = this.buildAuthenticatorIntent(result);

			authenticator.dispatchCommand(authIntent);
		} else {
			Intent operationIntent = createOperationIntent(result.getResult());

			view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
			view.getActivity().finish();
		}

    }
    
	/**
	 * ASMActivity.startIntent reads the same AppID, CallerID, AuthenticatorIndex and ASMRequest
	 * keys from the reply it receives.
	 */
	private Intent buildAuthenticatorIntent(ASMRequestProcessingResult result) {
		Intent authIntent = new Intent();
		authIntent.putExtra("AuthCommand", result.getResult());
		authIntent.putExtra("AppID", result.getAppID());
		authIntent.putExtra("CallerID", result.getCallerID());
		authIntent.putExtra("AuthenticatorIndex", result.getAuthenticatorIndex());
		authIntent.putExtra("ASMRequest", result.getAsmRequest());
		
		return authIntent;
	}


    @Override
    public void onError(int errorCode) {
        // Non-forced errors reach the authenticator with the forced flag false; onForcedError passes
        // true.
        authenticator.onVerificationError(false, errorCode);
    }


    @Override
    public void onSignatureVerified(Signature signature) {
        authenticator.completeAuthentication(signature);
    }


    @Override
    public void onResume() {
        authenticator.resumeFingerprintAuth();
    }


    @Override
    public void onForcedError(int errorCode) {
        // Forced closes (back, close button, forced setStatus) reach the authenticator with the
        // forced flag true.
        authenticator.onVerificationError(true, errorCode);
    }
	
	/**
	 * The outcome of processRequest. With returnTo "client", result is a finished JSON ASM
	 * response. With "authenticator", result is a Base64 command, and the other fields are filled
	 * for the round trip.
	 */
	public class ASMRequestProcessingResult {
		private String result;
		private String returnTo;
		
		private String appID;
		private String callerID;
		private String authenticatorIndex;
		private String asmRequest;

		public ASMRequestProcessingResult(String returnTo, String result) {
			this.returnTo = returnTo;
			this.result = result;
		}

		/**
		 * @return the appID
		 */
		public String getAppID() {
			return appID;
		}

		/**
		 * @return the asmRequest
		 */
		public String getAsmRequest() {
			return asmRequest;
		}

		/**
		 * @return the authenticatorIndex
		 */
		public String getAuthenticatorIndex() {
			return authenticatorIndex;
		}

		/**
		 * @return the callerID
		 */
		public String getCallerID() {
			return callerID;
		}

		public String getResult() {
			return result;
		}

		public String getReturnTo() {
			return returnTo;
		}

		/**
		 * @param appID the appID to set
		 */
		public void setAppID(String appID) {
			this.appID = appID;
		}

		/**
		 * @param asmRequest the asmRequest to set
		 */
		public void setAsmRequest(String asmRequest) {
			this.asmRequest = asmRequest;
		}

		/**
		 * @param authenticatorIndex the authenticatorIndex to set
		 */
		public void setAuthenticatorIndex(String authenticatorIndex) {
			this.authenticatorIndex = authenticatorIndex;
		}

		/**
		 * @param callerID the callerID to set
		 */
		public void setCallerID(String callerID) {
			this.callerID = callerID;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public void setReturnTo(String returnTo) {
			this.returnTo = returnTo;
		}
	}
}
