/*
 * Converts flat TLV byte messages exchanged with a FIDO UAF authenticator into command and
 * response objects. parseCommand and parseCommandResponse tokenize the whole message with one
 * shared TlvParser, dispatch on the first entry's tag, and hand the same ListIterator to a
 * per-message parser. That parser reads the following entries, and nested sub-parsers consume part
 * or all of the remaining stream. Every parser ORs a distinct bit into a local int for each tag it
 * sees and then compares the result against a required mask, throwing AuthenticatorException when
 * a mandatory tag is absent. Assertion payloads are tokenized a second time from their own value
 * bytes.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.command;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthCmdTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthenticationAlgorithm;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.CommandTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.PubKeyRepresentationFormat;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.UAFProtocolTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.CommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.SignedData;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.DeregisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.GetInfoResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.OpenSettingsResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.RegisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.RegistrationAssertion;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.SignResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.AuthParam;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorCommands.AuthCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorCommands.DeregisterCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorCommands.GetInfoCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorCommands.OpenSettingsCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorCommands.RegisterCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorCommands.SignCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.TlvAuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.PngHeader;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.PngInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.TlvParser;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.TlvParser.TlvEntry;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.ByteConverter;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TlvMessageParser {
	
	/**
	 * Little-endian order is used both by the TlvParser and by every ByteBuffer that decodes
	 * multi-byte fields inside entries, so the bytes 01 00 read as the short value 1.
	 */
	private static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
	/**
	 * A single instance serves every parse call. Each public or assertion parser builds a fresh
	 * entry list from it and keeps no list between calls.
	 */
	private TlvParser tlvReader = new TlvParser(byteOrder);
	
	
	/**
	 * Reads every remaining entry as part of the register command. Unknown command tags fall back
	 * to the protocol tag set, where only the final challenge is accepted and anything else
	 * throws.
	 */
	private RegisterCommand parseRegisterCommand(ListIterator<TlvEntry> iter)  throws AuthenticatorException, UnsupportedEncodingException {
		
		RegisterCommand registerCommand = new RegisterCommand();

		// One bit per tag seen. The required mask 0x7404 is 0x4000 (key handle access token) +
		// 0x2000 (attestation type) + 0x1000 (username) + 0x0400 (authenticator index) + 0x0004
		// (final challenge). The app id (0x0800) and user verify token (0x20000) are optional.
		int f = 0;
		
		while(iter.hasNext())
		{
			TlvEntry entry = iter.next();
			int t = entry.getTag();

			AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch(authCmdTag)
			{
			case TAG_KEYHANDLE_ACCESS_TOKEN:
				registerCommand.setKeyHandleAccessToken(entry.getValue());
				f |= 0x4000;
				break;
			case TAG_AUTHENTICATOR_INDEX:
				registerCommand.setAuthenticatorIndex(ByteConverter.bytesToShort(entry.getValue()));
				f |= 0x0400;
				break;
			case TAG_APPID:
				registerCommand.setAppId(new String(entry.getValue(), "UTF-8"));
				f |= 0x0800;
				break;
			case TAG_USERNAME:
				registerCommand.setUsername(new String(entry.getValue(), "UTF-8"));
				f |= 0x1000;
				break;
			case TAG_USERVERIFY_TOKEN:
				registerCommand.setUserVerifyToken(entry.getValue());
				f |= 0x20000;
				break;
			case TAG_ATTESTATION_TYPE:
				registerCommand.setAttestationType(ByteConverter.bytesToInt(entry.getValue()));
				f |= 0x2000;
				break;
			default:
			{
				UAFProtocolTag tag = UAFProtocolTag.toEnumType(t);
				if(UAFProtocolTag.TAG_FINAL_CHALLENGE == tag)
				{
					registerCommand.setFinalChallenge(entry.getValue());
					f |= 0x0004;
				}
				else
				{
					throw new AuthenticatorException("[Undefined] tag, invalid tag composition in TAG_UAFV1_REGISTER_CMD",
									0);
				}
			}
				break;
			}
		}
		
		// Masking keeps the optional bits out of the comparison. For example, with every tag
		// except the username, f & 0x7404 is 0x6404, which differs from 0x7404, so the command is
		// rejected.
		if((f & 0x7404) != 0x7404) 
		{
			throw new AuthenticatorException(
					"[Command] missing tag, invalid tag composition in TAG_UAFV1_REGISTER_CMD",
					0);
		}
		
		return registerCommand;
	}
	
	/**
	 * Consumes every remaining entry of an already tokenized assertion and fills the caller's
	 * SignedData. Tags it does not handle are skipped, not rejected.
	 */
	private void parseSignedData(ListIterator<TlvEntry> iter, SignedData signedData) throws AuthenticatorException{
		int f = 0;
		UAFProtocolTag tag;
		
		while(iter.hasNext()){
			TlvEntry entry = iter.next();
			tag = UAFProtocolTag.toEnumType(entry.getTag());
			switch(tag){
			case TAG_AAID:
				// The bytes are decoded with the platform default charset, unlike the UTF-8
				// decoding used for app ids and usernames in the command parsers.
				signedData.setAaid(new String(entry.getValue()));
				f |= 0x0001;
				break;
			case TAG_ASSERTION_INFO:
				// The value is laid out as a 2-byte authenticator version, a 1-byte authentication
				// mode and a 2-byte algorithm, all little-endian. A value shorter than 5 bytes
				// makes ByteBuffer throw BufferUnderflowException.
				ByteBuffer b = ByteBuffer.wrap(entry.getValue());
				b.order(byteOrder);
				signedData.setAuthenticatorVersion(ByteConverter.unsignedShort(b.getShort()));
				signedData.setAuthenticationMode(ByteConverter.byteToUnsignedShort(b.get()));
				signedData.setAuthenticationAlgorithm(AuthenticationAlgorithm.toEnumType(ByteConverter.unsignedShort(b.getShort())));
				f |= 0x0002;
				break;			
			case TAG_FINAL_CHALLENGE:
				signedData.setFinalChallenge(entry.getValue());
				f |= 0x0004;
				break;
			case TAG_KEYID:
				signedData.setKeyId(entry.getValue());
				f |= 0x0008;
				break;
			case TAG_COUNTERS:
				// Only the first 4 bytes, the sign counter, are read here, whereas the
				// registration parser also reads a second counter.
				b = ByteBuffer.wrap(entry.getValue());
				b.order(byteOrder);
                signedData.setSignCounter(ByteConverter.unsignedInt(b.getInt()));
                f |= 0x0010;
				break;
			case TAG_AUTHENTICATOR_NONCE:
				signedData.setAuthenticatorNonce(entry.getValue());
				f |= 0x0040;
				break;
			case TAG_TRANSACTION_CONTENT_HASH:
				signedData.setTransactionContentHash(entry.getValue());
				f |= 0x0080;
				break;
			case TAG_SIGNATURE:
				signedData.setSignature(entry.getValue());
				f |= 0x0100;
				break;
			default:
			break;
			}
		}
		// 0x01DF is the OR of all eight bits set above, so every tag, including the transaction
		// content hash, must be present. Equality works as a mask test here because no other bit
		// is ever set.
		if(0x01DF != f){
			throw new AuthenticatorException("[AssertionTLVParser] missing auth assertion tag, invalid tag composition in TAG_UAFV1_SIGNED_DATA",
					0);
		}
	}
	
	
	/**
	 * Fills the caller's RegistrationAssertion from the entries that follow a key registration
	 * data header. It stops after six entries so that the attestation entries behind them remain
	 * for parseRegistrationAssertion.
	 */
	private void parseKeyRegistrationData(ListIterator<TlvEntry> iter, RegistrationAssertion regAssertion) throws AuthenticatorException{
		int k = 0, f = 0;

		UAFProtocolTag tag;
		// at most six entries belong to the key registration data
		while(iter.hasNext() && k < 6){
			TlvEntry entry = iter.next();

			// The counter k also advances on unrecognised tags. An extra entry inside the block
			// therefore displaces a required one past the six-entry window, and the mask check
			// then fails.
			tag = UAFProtocolTag.toEnumType(entry.getTag());
			switch(tag){
			case TAG_AAID:
				regAssertion.setAaid(new String(entry.getValue()));
				f |= 0x0001;
				break;
			case TAG_ASSERTION_INFO:
				// Same layout as the signed-data assertion info, plus a trailing 2-byte public key
				// format, for 7 bytes in total.
				ByteBuffer b = ByteBuffer.wrap(entry.getValue());
				b.order(byteOrder);
				regAssertion.setAuthenticatorVersion(ByteConverter.unsignedShort(b.getShort()));
				regAssertion.setAuthenticationMode(ByteConverter.byteToUnsignedShort(b.get()));
				regAssertion.setAuthenticationAlgorithm(AuthenticationAlgorithm.toEnumType(ByteConverter.unsignedShort(b.getShort())));
				regAssertion.setPublicKeyFormat(PubKeyRepresentationFormat.toEnumType(ByteConverter.unsignedShort(b.getShort())));
				f |= 0x0002;
				break;         
			case TAG_FINAL_CHALLENGE:
				regAssertion.setFinalChallenge(entry.getValue());
				f |= 0x0004;
				break;
			case TAG_KEYID:
				regAssertion.setKeyId(entry.getValue());
				f |= 0x0008;
				break;
			case TAG_COUNTERS:
			    // Two consecutive little-endian 4-byte values: the sign counter first, then the
			    // registration counter, so the value needs at least 8 bytes.
			    b = ByteBuffer.wrap(entry.getValue());
			    b.order(byteOrder);
                regAssertion.setSignCounter(ByteConverter.unsignedInt(b.getInt()));
                regAssertion.setRegCounter(ByteConverter.unsignedInt(b.getInt()));
                f |= 0x0010;
				break;
			case TAG_PUB_KEY:
				regAssertion.setPublicKey(entry.getValue());
				f |= 0x0020;
				break;
			default:
			break;
			}
			k++;
		}
		
		// 0x003F covers all six tags, so each one must appear exactly within the six entries read.
		if(0x003F != f)
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, invalid tag composition in TAG_UAFV1_KRD",
					0);
		
	}

	/**
	 * Like the register parser, it reads every remaining entry. However, unknown tags other than
	 * the final challenge are silently ignored here instead of throwing.
	 */
	private SignCommand parseSignCommand(ListIterator<TlvEntry> iter)  throws AuthenticatorException, UnsupportedEncodingException {
		
		SignCommand signCommand = new SignCommand();
		
		// Key handle entries may repeat. Each one is appended in message order and none overwrites
		// another.
		List<byte[]> keyHandleList = new ArrayList<byte[]>();
		
		int f = 0;
		int t = 0;
		
		while(iter.hasNext()){
			TlvEntry entry = iter.next();
			t = entry.getTag();
			
			AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch(authCmdTag){
			case TAG_AUTHENTICATOR_INDEX:
				signCommand.setAuthenticatorIndex(ByteConverter.bytesToShort(entry.getValue()));
				f |= 0x0400;
				break;
			case TAG_APPID:
				signCommand.setAppId(new String(entry.getValue(), "UTF-8"));
				f |= 0x0800;
				break;
			case TAG_KEYHANDLE:
				keyHandleList.add(entry.getValue());
				f |= 0x10000;
				break;
			case TAG_TRANSACTION_CONTENT:
				signCommand.setTransactionContent(entry.getValue());
				f |= 0x8000;
				break;
			case TAG_USERVERIFY_TOKEN:
				signCommand.setUserVerifyToken(entry.getValue());
				f |= 0x20000;
				break;
			case TAG_KEYHANDLE_ACCESS_TOKEN:
				signCommand.setKeyHandleAccessToken(entry.getValue());
				f |= 0x4000;
				break;
			default:
				UAFProtocolTag tag = UAFProtocolTag.toEnumType(t);
				if(UAFProtocolTag.TAG_FINAL_CHALLENGE == tag){
					
					signCommand.setFinalChallenge(entry.getValue());
					f |= 0x0004;
				}
				break;
			}

		}
		// An empty list is never stored, so a command without key handles keeps whatever default
		// SignCommand holds.
		if(keyHandleList.size() > 0){
			signCommand.setKeyHandles(keyHandleList);
		}
		// Required mask 0x4C04 = access token 0x4000 + app id 0x0800 + authenticator index 0x0400
		// + final challenge 0x0004. Key handles, transaction content and user verify token may be
		// absent.
		if((f & 0x4C04) != 0x4C04) 
		{
			throw new AuthenticatorException(
					"[Command] missing tag, invalid tag composition in TAG_UAFV1_SIGN_CMD",
					0);
		}
		
		return signCommand;
	}
	
	/**
	 * Consumes the run of signature and attestation certificate entries that follows a basic-full
	 * attestation header. It stops at the first other tag.
	 */
	private void parseAttestationBasicFull(ListIterator<TlvEntry> iter, RegistrationAssertion regAssertion) throws AuthenticatorException{
		boolean cond = true;
		UAFProtocolTag tag;
		int f = 0; 
		// A repeated signature or certificate entry simply overwrites the earlier value.
		while(iter.hasNext() && cond){
			TlvEntry entry = iter.next();
			tag = UAFProtocolTag.toEnumType(entry.getTag());
			switch(tag){
			case TAG_SIGNATURE:
				regAssertion.setSignature(entry.getValue());
				f |= 0x100;
				break;
			case TAG_ATTESTATION_CERT:
				regAssertion.setAttestationCert(entry.getValue());
				f |= 0x200;
				break;
			default:
				// leave the entry for the caller
				iter.previous();
				cond = false;
				break;
			}
		}
		// Both the signature (0x100) and the certificate (0x200) must have been seen. A section
		// with only one of them throws.
		if(0x300 != f)
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, invalid tag composition in TAG_ATTESTATION_BASIC_FULL",
					0);
		
	}
	
	/**
	 * Tokenizes the assertion bytes taken from a register response and requires one key
	 * registration data section and exactly one attestation section. The entries after each
	 * section header are read as that section's contents by the sub-parsers, which advance the
	 * shared iterator.
	 */
	private RegistrationAssertion  parseRegistrationAssertion(byte[] msg) throws AuthenticatorException
	{
		List<TlvEntry> entryList;
		
		// The same 4096 argument is passed here as in the public parse entry points.
		entryList = tlvReader.parse(4096, msg);
		ListIterator<TlvEntry> iter = entryList.listIterator();
		
		boolean keyRegistrationDataChecked = false;
		boolean attstationSectionChecked = false;
		boolean attestationDuplicated = false;
		RegistrationAssertion regAssertion = new RegistrationAssertion();

		while(iter.hasNext())
		{
			TlvEntry entry = iter.next();
			UAFProtocolTag tag = UAFProtocolTag.toEnumType(entry.getTag());
			switch(tag)
			{
				case TAG_UAFV1_KRD:
				{
					// This must run before the raw copy, but the copy uses only the header entry,
					// so the iterator's new position does not affect it.
					parseKeyRegistrationData(iter, regAssertion);

					// raw data includes the 4-byte TLV header
					byte[] rawData = new byte[4 +  entry.getLength()];
					// The header starts 4 bytes before the value. For a value at offset 4 with
					// length 100, bytes 0 to 103 of msg are copied.
					System.arraycopy(msg, entry.getValueOffset() - 4 ,
							rawData, 0, rawData.length);
					regAssertion.setRawData(rawData);
					keyRegistrationDataChecked = true;
				}
				break;
				case TAG_ATTESTATION_BASIC_FULL:
				{	
					// A second attestation header is only recorded here. The break leaves the
					// switch without parsing that section, and its entries fall through to the
					// default branch.
					if(attstationSectionChecked){attestationDuplicated = true;break;}
					else
					{
						attstationSectionChecked = true;
						regAssertion.setAttestationType(UAFProtocolTag.TAG_ATTESTATION_BASIC_FULL);
						parseAttestationBasicFull(iter, regAssertion);
					}
				}
				break;
				case TAG_ATTESTATION_BASIC_SURROGATE:
				{
					if(attstationSectionChecked){attestationDuplicated = true;break;}
					else
					{
						attstationSectionChecked = true;
						regAssertion.setAttestationType(UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE);
						parseAttestationBasicSurrogate(iter, regAssertion);
					}
				}
				break;
			default:
			break;
			}
		}

		// The checks run in a fixed order: a missing key section is reported first, then a missing
		// attestation section, then a duplicated one.
		if(!keyRegistrationDataChecked)
		{
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, key data section",
					0);
		}

		if(!attstationSectionChecked)
		{
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, attestation section",
					0);
		}
		if(attestationDuplicated)
		{
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, duplicated attestation section",
					0);
		}
		return regAssertion;
	
	}
	
	/**
	 * Reads every remaining entry. Unknown command tags are ignored unless they match the protocol
	 * key id tag.
	 */
	private DeregisterCommand parseDeregisterCommand(ListIterator<TlvEntry> iter)
			throws AuthenticatorException, UnsupportedEncodingException {

		DeregisterCommand deregisterCommand = new DeregisterCommand();
		UAFProtocolTag tag;
		int f = 0, t = 0;

		while (iter.hasNext()) {
			TlvEntry entry = iter.next();
			t = entry.getTag();

			AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch (authCmdTag) {
			case TAG_KEYHANDLE_ACCESS_TOKEN:
				deregisterCommand.setKeyHandleAccessToken(entry.getValue());
				f |= 0x4000;
				break;
			case TAG_AUTHENTICATOR_INDEX:
				deregisterCommand.setAuthenticatorIndex(ByteConverter.bytesToShort(entry.getValue()));
				f |= 0x0400;
				break;
			case TAG_APPID:
				deregisterCommand.setAppId(new String(entry.getValue(), "UTF-8"));
				f |= 0x0800;
				break;
			default:
				tag = UAFProtocolTag.toEnumType(t);
				if (UAFProtocolTag.TAG_KEYID == tag) {
					// Unlike the assertion parsers, which keep the key id as bytes, this stores it
					// as a UTF-8 string.
					deregisterCommand.setKeyId(new String(entry.getValue(), "UTF-8"));
					f |= 0x0008;
				}
				break;
			}
		}
		// Required mask 0x4408 = access token 0x4000 + authenticator index 0x0400 + key id 0x0008.
		// The app id is optional.
		if ((f & 0x4408) != 0x4408) {
			throw new AuthenticatorException(
					"[Command] missing tag, invalid tag composition in TAG_UAFV1_DEREGISTER_CMD",
					0);
		}

		return deregisterCommand;
	}

	/**
	 * A surrogate attestation must be followed directly by exactly one signature entry. The next
	 * entry is always consumed and checked by its raw tag value.
	 */
	private void parseAttestationBasicSurrogate(ListIterator<TlvEntry> iter, RegistrationAssertion regAssertion) throws AuthenticatorException{
		TlvEntry entry;
		UAFProtocolTag tag = UAFProtocolTag.TAG_SIGNATURE;
		if(!iter.hasNext()){
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, " + tag.name(),
					0);
		}
		entry = iter.next();
		if(entry.getTag() != UAFProtocolTag.TAG_SIGNATURE.getValue()){
			throw new AuthenticatorException("[AssertionTLVParser] missing reg assertion tag, invalid tag composition in TAG_ATTESTATION_BASIC_SURROGATE",
					0);
		}
		regAssertion.setSignature(entry.getValue());
	}
	
	/**
	 * Tokenizes the assertion bytes from a sign response and locates the signed data section.
	 * parseSignedData then consumes every remaining entry, so the loop ends right after that
	 * section.
	 */
	private SignedData parseAuthenticationAssertion(byte[] msg) throws AuthenticatorException{
		List<TlvEntry> entryList;
		
		entryList = tlvReader.parse(4096, msg);
		ListIterator<TlvEntry> iter = entryList.listIterator();
		SignedData signedData = new SignedData();
		
		TlvEntry entry;
		UAFProtocolTag tag;
		boolean findSection = false;
		
		while(iter.hasNext()){
			entry = iter.next();
			tag = UAFProtocolTag.toEnumType(entry.getTag());
			switch(tag){
			case TAG_UAFV1_SIGNED_DATA:
			{
				findSection = true;
				parseSignedData(iter, signedData);

				// raw data includes the 4-byte TLV header
				byte[] rawData = new byte[4 +  entry.getLength()];
				// Same header arithmetic as for key registration data: the copy begins 4 bytes
				// before the value offset and spans 4 + length bytes.
				System.arraycopy(msg, entry.getValueOffset() - 4 ,
						rawData, 0, rawData.length);
				signedData.setRawData(rawData);
				break;
			}
			default:
			break;
			}
		}
		if(!findSection)
		{
			throw new AuthenticatorException("[AssertionTLVParser] missing auth assertion tag, signed data section",
					0);
		}
		
		return signedData;
	}


	/**
	 * Only the authenticator index is read and required. Every other tag is skipped without error.
	 */
	private OpenSettingsCommand parseOpenSettingsCommand(ListIterator<TlvEntry> iter)
            throws AuthenticatorException {

		OpenSettingsCommand openSettingsCommand = new OpenSettingsCommand();
		int f = 0;
		while (iter.hasNext()) {
			TlvEntry entry = iter.next();
            AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(entry
                    .getTag());
            switch (authCmdTag) {
            case TAG_AUTHENTICATOR_INDEX:
                openSettingsCommand.setAuthenticatorIndex(ByteConverter.bytesToShort(entry
                        .getValue()));
                f |= 0x0400;
                break;
            default:
                break;
            }

		}
        if ((f & 0x0400) != 0x0400) {
            throw new AuthenticatorException(
                    "[Command] missing tag, invalid tag composition in TAG_UAFV1_OPEN_SETTINGS_CMD",
                    0);
        }
		return openSettingsCommand;
	}

    private PngInfo createDataBlock(byte[] value) {
        return new PngInfo(value);
    }
    
    /**
     * Builds the GetInfo response from the remaining entries. Any tag other than api version,
     * authenticator info or status code throws.
     */
    private GetInfoResponse parseGetInfoResponse(
			ListIterator<TlvEntry> iter) throws AuthenticatorException,
			UnsupportedEncodingException {

		// The status defaults to OK. When no status entry arrives, the completeness check below
		// still applies and fails on the missing 0x800000 bit, so a status entry is effectively
		// always required.
		int statusCode = AuthenticatorStatus.OK.getCode();
		GetInfoResponse getInfoResponse = new GetInfoResponse();
		List<TlvAuthenticatorInfo> aInfoList = new ArrayList<TlvAuthenticatorInfo>();

        int f = 0b000000000000000000000000;
        while (iter.hasNext()) {

			TlvEntry entry = iter.next();
            int t = entry.getTag();

			AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch (authCmdTag) {
			case TAG_API_VERSION:
				getInfoResponse.setApiVersion(ByteConverter.bytesToShort(entry.getValue()));
                f |= 0x040000;
				break;
			case TAG_AUTHENTICATOR_INFO:
				// parseAuthenticatorInfo reads every remaining entry, so one authenticator info
				// entry ends this loop. The api version and status code must come before it, or
				// they are handled by that parser instead of this one.
				TlvAuthenticatorInfo authenticatorInfo = parseAuthenticatorInfo(iter);
				aInfoList.add(authenticatorInfo);
                // Authenticator info sets several bits at once, 0x1000000 + 0x80000 + 0x2000 +
                // 0x400 + 0x1. Together with 0x40000 and 0x800000 they make up the required mask
                // 0x18C2401.
                f |= 0x1082401;
				break;
			case TAG_STATUS_CODE:
				statusCode = ByteConverter.bytesToInt(entry.getValue());
				getInfoResponse.setStatusCode(statusCode);
                f |= 0x800000;
				break;
			default:
				throw new AuthenticatorException(
						"[Undefined] tag, ("
								+ t
								+ ")invalid tag composition in TAG_UAFV1_GETINFO_CMD_RESPONSE",
						0);
			}
		}

        // Missing tags are tolerated only when the reported status is not OK. For example, a
        // response carrying just a non-OK status passes, while one with status OK and no api
        // version throws.
        if ((f & 0x18C2401) != 0x18C2401
                && AuthenticatorStatus.OK.getCode() == statusCode) {
            throw new AuthenticatorException(
                    "[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_GETINFO_CMD_RESPONSE",
                    0);
        }

		if (aInfoList.size() > 0) {
			getInfoResponse.setAuthenticators(aInfoList);
		}

		return getInfoResponse;
	}

	/**
	 * Accepts an assertion, a status code and a key handle. Any other tag throws.
	 */
	private RegisterResponse parseRegisterResponse(
			ListIterator<TlvEntry> iter) throws AuthenticatorException {

		int statusCode = AuthenticatorStatus.OK.getCode();
		RegisterResponse registerResponse = new RegisterResponse();
		
        int f = 0b000000000000000000000000;
        while (iter.hasNext()) {
			TlvEntry entry = iter.next();
            int t = entry.getTag();
            AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch (authCmdTag) {
			case TAG_AUTHENTICATOR_ASSERTION:
				// The assertion value is tokenized again as its own TLV message. The unparsed
				// bytes are stored too, next to the parsed object.
				RegistrationAssertion assertion = parseRegistrationAssertion(entry.getValue());
				registerResponse.setAssertion(assertion);
				registerResponse.setAssertionBytes(entry.getValue());
                f |= 0x4000000;
				break;
			case TAG_STATUS_CODE:
				statusCode = ByteConverter.bytesToInt(entry.getValue());
				registerResponse.setStatusCode(statusCode);
                f |= 0x800000;
				break;
			case TAG_KEYHANDLE:
				registerResponse.setKeyHandle(entry.getValue());
                f |= 0x010000;
				break;
			default:
				throw new AuthenticatorException(
						"[Undefined] tag, ("
								+ t
								+ ")invalid tag composition in TAG_UAFV1_REGISTER_CMD_RESPONSE",
						0);
			}
		}

        // Required mask 0x4800000 = assertion 0x4000000 + status 0x800000, enforced only when the
        // status is OK. The key handle (0x010000) is optional.
        if ((f & 0x4800000) != 0x4800000
                && AuthenticatorStatus.OK.getCode() == statusCode) {
            throw new AuthenticatorException(
                    "[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_REGISTER_CMD_RESPONSE",
                    0);
        }

		return registerResponse;
	}
	
	/**
	 * A sign response carries either one authentication assertion or a username and key handle
	 * list, never both, together with a status code.
	 */
	private SignResponse parseSignResponse(ListIterator<TlvEntry> iter) throws AuthenticatorException {

        int statusCode = AuthenticatorStatus.OK.getCode();
        SignResponse signResponse = new SignResponse();
		// an assertion and a username/key handle list exclude each other
		boolean alternative = false;
		
        int f = 0b000000000000000000000000;
        while (iter.hasNext()) {
            TlvEntry entry = iter.next();
            int t = entry.getTag();
            AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch (authCmdTag) {
			case TAG_AUTHENTICATOR_ASSERTION:
				if ( alternative ){
					throw new AuthenticatorException("[AlternativeSelection] tag, "
                            + t
                            + "invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE",
                            0);
                }

				SignedData signedData = parseAuthenticationAssertion(entry.getValue());
				signResponse.setAssertion(signedData);
				signResponse.setAssertionBytes(entry.getValue());
				alternative = true;
                f |= 0x4000000;
				break;
			case TAG_STATUS_CODE:
				statusCode = ByteConverter.bytesToInt(entry.getValue());
				signResponse.setStatusCode(statusCode);
                f |= 0x800000;
				break;
			case TAG_USERNAME_AND_KEYHANDLE:
				if (alternative) {
					throw new AuthenticatorException("[AlternativeSelection] tag, "
                            + t
                            + "invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE",
                            0);
                }
                // parseUsernameAndKeyHandles consumes every remaining entry, so this branch must
                // be the last one. Any status entry has to precede it.
                List<AuthParam> authParams = parseUsernameAndKeyHandles(iter);
                signResponse.setAuthParams(authParams);
                alternative = true;
                f |= 0x2000000;
                break;
			default:
				throw new AuthenticatorException(
						"[Undefined] tag, ("
								+ t
								+ ")invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE",
						0);
			}
		}
        // With status OK, either status + list (0x2800000) or status + assertion (0x4800000) must
        // be complete. The check throws only when both combinations are incomplete.
        if ((f & 0x2800000) != 0x2800000
                && (f & 0x4800000) != 0x4800000
                && AuthenticatorStatus.OK.getCode() == statusCode) {
            throw new AuthenticatorException(
                    "[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_SIGN_CMD_RESPONSE",
                    0);
        }
		return signResponse;
	}

	/**
	 * Only a status code is allowed. Any other tag throws.
	 */
	private DeregisterResponse parseDeregisterResponse(
			ListIterator<TlvEntry> iter) throws AuthenticatorException {

		int statusCode = AuthenticatorStatus.OK.getCode();
		DeregisterResponse deregisterResponse = new DeregisterResponse();
		
        int f = 0b000000000000000000000000;
        while (iter.hasNext()) {
            TlvEntry entry = iter.next();
            int t = entry.getTag();
            AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch (authCmdTag) {
			case TAG_STATUS_CODE:
				statusCode = ByteConverter.bytesToInt(entry.getValue());
				deregisterResponse.setStatusCode(statusCode);
                f |= 0b000000100000000000000000000000;
				break;
			default:
				throw new AuthenticatorException(
						"[Undefined] tag, ("
								+ t
								+ ")invalid tag composition in TAG_UAFV1_DEREGISTER_CMD_RESPONSE",
						0);
			}
		}
        // The binary literal has bit 23 set, the same 0x800000 status bit used by the other
        // responses. Because of the OK default, this check fails whenever the status entry is
        // missing.
        if ((f & 0b000000100000000000000000000000) != 0b000000100000000000000000000000
                && AuthenticatorStatus.OK.getCode() == statusCode) {
            throw new AuthenticatorException(
                    "[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_DEREGISTER_CMD_RESPONSE",
                    0);
        }
		return deregisterResponse;
	}

    /**
     * Like the deregister response, it accepts only a status code. There is no local status
     * variable, so the completeness check is unconditional.
     */
    private OpenSettingsResponse parseOpenSettingsResponse(
			ListIterator<TlvEntry> iter) throws AuthenticatorException {

		OpenSettingsResponse openSettingsResponse = new OpenSettingsResponse();
        int f = 0b000000000000000000000000;
        while (iter.hasNext()) {
            TlvEntry entry = iter.next();
            int t = entry.getTag();
            AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			switch (authCmdTag) {
			case TAG_STATUS_CODE:
				openSettingsResponse.setStatusCode(ByteConverter.bytesToInt(entry
                        .getValue()));
                f |= 0b0000000100000000000000000000000;
				break;
			default:
				throw new AuthenticatorException(
                        "[Undefined] tag, ("
								+ t
								+ ")invalid tag composition in TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE",
						0);
			}
		}

        // This literal also has only bit 23 set (0x800000), so exactly the presence of a status
        // entry is tested.
        if ((f & 0b0000000100000000000000000000000) != 0b0000000100000000000000000000000) {
            throw new AuthenticatorException(
                    "[CommandResponse] missing tag, invalid tag composition in TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE",
                    0);
        }
		return openSettingsResponse;
	}

    /**
     * Consumes every remaining entry into one TlvAuthenticatorInfo. Repeatable values (ordinals 7,
     * 11 and 18) are collected into lists, and the others overwrite a single field.
     */
    private TlvAuthenticatorInfo parseAuthenticatorInfo(
            ListIterator<TlvEntry> iter) throws AuthenticatorException,
            UnsupportedEncodingException {

        TlvAuthenticatorInfo authenticatorInfo = new TlvAuthenticatorInfo();

		List<PngInfo> iconList = new ArrayList<PngInfo>();
		List<Integer> statusCodeList = new ArrayList<Integer>();
		List<String> transTypeList = new ArrayList<String>();

        while (iter.hasNext()) {
            TlvEntry entry = iter.next();
            int t = entry.getTag();
            AuthCmdTag tag = CommonConstants.AuthCmdTag.toEnumType(t);

			// cases are ordinals of AuthCmdTag
			switch (tag.ordinal()) {
			// The value is read as an int and narrowed to short, so only its low 16 bits are kept.
			case 13:
				authenticatorInfo.setVersion(
                        (short) ByteConverter.bytesToInt(entry.getValue()));
				break;
			case 7:
				statusCodeList.add(ByteConverter.bytesToInt(entry.getValue()));
				break;
			case 9:
				authenticatorInfo.setHeader(
                        new PngHeader(entry.getValue()));
				break;
			case 12:
                authenticatorInfo.setDescription(
                        new String(entry.getValue(), "UTF-8"));
                break;
			case 11:
                iconList.add(createDataBlock(entry.getValue()));
				break;
			case 10:
                authenticatorInfo.setIcon(
                        new String(entry.getValue(), "UTF-8"));
                break;
			case 18:
				transTypeList.add(new String(entry.getValue(), "UTF-8"));
				break;
			default:
				// Tags outside the listed ordinals are accepted only when their raw value equals
				// the protocol AAID tag, which is stored as a UTF-8 string.
				if (entry.getTag() != UAFProtocolTag.TAG_AAID.getValue()) {
					throw new AuthenticatorException(
							"[Undefined] tag, ("
	                                + entry.getTag()
	                                + ")invalid tag composition in TAG_AUTHENTICATOR_INFO",
							0);
				}
                authenticatorInfo.setAaid(
                        new String(entry.getValue(), "UTF-8"));
                break;
			}
		}

		// Lists are stored only when non-empty, so absent repeatable tags leave the corresponding
		// fields at their default.
		if (iconList.size() > 0) {
			authenticatorInfo.setImages(iconList);
		}
		if (statusCodeList.size() > 0) {
			authenticatorInfo.setCodes(statusCodeList);
		}
		if (transTypeList.size() > 0) {
			authenticatorInfo.setLabels(transTypeList);
		}

		return authenticatorInfo;
	}
	
	/**
	 * Groups the remaining entries into AuthParam objects by position, not by tag. Every
	 * even-indexed entry starts a new object, and the following odd-indexed one completes it.
	 */
	private List<AuthParam> parseUsernameAndKeyHandles(ListIterator<TlvEntry> iter) throws AuthenticatorException{
		List<AuthParam> authParams = new ArrayList<AuthParam>();
		int i = 0;
		while (iter.hasNext()) {
			TlvEntry entry = iter.next();
			int t = entry.getTag();
			AuthCmdTag authCmdTag = CommonConstants.AuthCmdTag.toEnumType(t);
			// every two entries form one username / key handle pair
			if(i % 2 == 0)
				authParams.add(new AuthParam());
			switch(authCmdTag){
			case TAG_USERNAME:
				// The username is stored as raw bytes, not decoded to a string.
				authParams.get(authParams.size() - 1).setUsername(entry.getValue());
				break;
			case TAG_KEYHANDLE:
				authParams.get(authParams.size() - 1).setKeyHandle(entry.getValue());
				break;
			default:
				throw new AuthenticatorException(
						"[Undefined] tag, ("
                                + entry.getTag()
                                + ")invalid tag composition in TAG_USERNAME_AND_KEYHANDLE",
						0);
			}
			i++;
		}
		return authParams;
	}
	
	/**
	 * Entry point for authenticator commands. The first entry's tag selects the command type, and
	 * the same iterator, positioned after it, is passed on.
	 */
	public AuthCommand  parseCommand(byte[] message)
            throws AuthenticatorException, UnsupportedEncodingException
	{
		List<TlvEntry> entryList;
		AuthCommand authCommand;

		entryList = tlvReader.parse(4096, message);
		ListIterator<TlvEntry> iter = entryList.listIterator();

		TlvEntry tlvEntry = null;
		int t = 0;

		if (iter.hasNext()) {
			tlvEntry = iter.next();
			t = tlvEntry.getTag();
			CommonConstants.CommandTag.isCommandTag(t);
		}

		CommandTag commandTag = CommonConstants.CommandTag.toEnumType(tlvEntry
				.getTag());

		switch (commandTag) {
		case TAG_UAFV1_GETINFO_CMD:
			// GetInfo carries no fields, so any entries after its tag are left unread.
			authCommand = new GetInfoCommand();
			break;
		case TAG_UAFV1_REGISTER_CMD:
			authCommand = parseRegisterCommand(iter);
			break;
		case TAG_UAFV1_SIGN_CMD:
			authCommand = parseSignCommand(iter);
			break;
		case TAG_UAFV1_DEREGISTER_CMD:
			authCommand = parseDeregisterCommand(iter);
			break;
		case TAG_UAFV1_OPEN_SETTINGS_CMD:
			authCommand = parseOpenSettingsCommand(iter);
			break;
		default:
			throw new AuthenticatorException(
					"[Undefined] tag, invalid tag composition in AUTH CMD",
					0);
		}

		return authCommand;
	}
	
	/**
	 * Entry point for authenticator responses. It mirrors parseCommand but dispatches on the
	 * response tags and hands the iterator to the response parsers.
	 */
	public CommandResponse  parseCommandResponse(byte[] message)
			throws AuthenticatorException, UnsupportedEncodingException {
		List<TlvEntry> entryList;
		CommandResponse commandResponse;

		entryList = tlvReader.parse(4096, message);
		ListIterator<TlvEntry> iter = entryList.listIterator();

		TlvEntry tlvEntry = null;
		int t = 0;

		if (iter.hasNext()) {
			tlvEntry = iter.next();
			t = tlvEntry.getTag();
			CommonConstants.CommandTag.isCommandResponseTag(t);
		}

		CommandTag commandTag = CommonConstants.CommandTag.toEnumType(tlvEntry
				.getTag());

		switch (commandTag) {
		case TAG_UAFV1_GETINFO_CMD_RESPONSE:
			commandResponse = parseGetInfoResponse(iter);
			break;
		case TAG_UAFV1_REGISTER_CMD_RESPONSE:
			commandResponse = parseRegisterResponse(iter);
			break;
		case TAG_UAFV1_SIGN_CMD_RESPONSE:
			commandResponse = parseSignResponse(iter);
			break;
		case TAG_UAFV1_DEREGISTER_CMD_RESPONSE:
			commandResponse = parseDeregisterResponse(iter);
			break;
		case TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE:
			commandResponse = parseOpenSettingsResponse(iter);
			break;
		default:
			throw new AuthenticatorException(
					"[Undefined] tag, invalid tag composition in AUTH CMD RESP",
					0);
		}

		return commandResponse;
	}
}
