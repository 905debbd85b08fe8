/*
 * Serializes the messages of an authenticator command exchange: requests (register, sign,
 * deregister, get-info, open settings), their responses, and the key-registration and signed-data
 * blocks placed inside assertions. Every method except encodeKeyInfo writes into one shared
 * little-endian TlvBuilder. It opens a nested tag, adds tag-value primitives or further nested
 * tags, closes the nested tags in reverse order and returns build(). The order of the add calls is
 * the order of the fields in the output. encodeKeyInfo instead concatenates converted numbers
 * through a ByteArrayOutputStream. Because the builder is a single field, one message is built per
 * call, and calls on one instance must not overlap.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.command;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.AuthParam;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.TlvAuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.png.PngInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.ByteConverter;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv.TlvBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.util.List;

public class CommandBuilder
{
    /**
     * The one builder used by every TLV method; the local variables named buffer and buffer2 below
     * are aliases of this same object, so all writes land in one stream in call order.
     */
    private TlvBuilder buffer = new TlvBuilder(ByteOrder.LITTLE_ENDIAN);

    @SuppressWarnings("SameReturnValue")
    public byte[] getInfoCommand()
    {
        // Opens and immediately closes the GETINFO command tag, so the command carries no child
        // fields.
        TlvBuilder buffer = this.buffer;
        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_GETINFO_CMD.getValue());
        buffer.endNested();

        return buffer.build();
    }

    @SuppressWarnings("SameReturnValue")
    public byte[] deregisterResponse(final int statusCode)
    {
        // A deregister response carries only its status code, so the generic status-only encoder
        // is reused with the deregister response tag.
        return statusResponse(CommonConstants.CommandTag.TAG_UAFV1_DEREGISTER_CMD_RESPONSE, statusCode);
    }

    public byte[] getInfoResponse(final int statusCode, final List<TlvAuthenticatorInfo> authenticators) throws UnsupportedEncodingException
    {
        TlvBuilder buffer = this.buffer;

        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_GETINFO_CMD_RESPONSE.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_STATUS_CODE.getValue(), ByteConverter.intToBytes(statusCode));
        // The API version is fixed at 1 and written as a short, after the status code.
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_API_VERSION.getValue(), ByteConverter.shortToBytes((short) 1));

        // Each authenticator becomes one nested TAG_AUTHENTICATOR_INFO block; an empty list leaves
        // only status and version, and a null list throws NullPointerException.
        for (TlvAuthenticatorInfo info : authenticators)
        {
            // buffer2 is the same builder as buffer; nesting depth is tracked inside the builder,
            // not by which variable is used.
            TlvBuilder buffer2 = this.buffer;

            buffer2.beginNested(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_INFO.getValue());

            // The index field is filled from info.getVersion(), converted to short bytes.
            buffer2.addPrimitive(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), ByteConverter.shortToBytes(info.getVersion()));
            buffer2.addPrimitive(CommonConstants.UAFProtocolTag.TAG_AAID.getValue(), info.getAaid().getBytes("UTF-8"));
            // The header is written in serialized form, and its size then decides whether the
            // display fields follow.
            buffer2.addPrimitive(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_METADATA.getValue(), info.getHeader().serialize());

            // Display content and PNG characteristics are written only when the header size is
            // positive; with size zero neither appears, even if a description or images are set.
            // Null images are skipped, but the description is read unconditionally inside this
            // branch.
            if (info.getHeader().getSize() > 0)
            {
                this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_TC_DISPLAY_CONTENT_TYPE.getValue(),
                        info.getDescription().getBytes("UTF-8"));
                if (info.getImages() != null)
                {
                    for (PngInfo png : info.getImages())
                    {
                        this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS.getValue(), png.serialize());
                    }
                }
            }

            // The assertion scheme value comes from info.getIcon(), encoded as UTF-8.
            buffer2.addPrimitive(CommonConstants.AuthCmdTag.TAG_ASSERTION_SCHEME.getValue(), info.getIcon().getBytes("UTF-8"));

            // One attestation-type primitive is written per code, so the tag repeats; unlike
            // getLabels, getCodes is not null-checked.
            for (int code : info.getCodes())
                this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_ATTESTATION_TYPE.getValue(), ByteConverter.intToBytes(code));

            if (info.getLabels() != null)
                for (String id : info.getLabels())
                    this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_SUPPORTED_EXTENSION_ID.getValue(), id.getBytes("UTF-8"));

            // Closing here makes each authenticator a sibling block inside the response rather
            // than nested in the previous one.
            buffer2.endNested();
        }

        buffer.endNested();

        return buffer.build();
    }

    @SuppressWarnings("SameReturnValue")
    public byte[] signResponse(final int statusCode, final List<AuthParam> authParams, final byte[] signedData, final byte[] signature)
    {
        TlvBuilder buffer = this.buffer;
        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_SIGN_CMD_RESPONSE.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_STATUS_CODE.getValue(), ByteConverter.intToBytes(statusCode));

        // The response takes one of two shapes: with non-empty authParams, a username/key-handle
        // list and no assertion; otherwise an assertion. signedData and signature are read only in
        // the second case, so they may be null in the first.
        if (authParams != null && authParams.size() > 0)
        {
            this.buffer.beginNested(CommonConstants.AuthCmdTag.TAG_USERNAME_AND_KEYHANDLE.getValue());
            for (AuthParam param : authParams)
            {
                // Pairs are written alternately in list order; two params give username1,
                // keyhandle1, username2, keyhandle2 inside one nested block.
                this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_USERNAME.getValue(), param.getUsername());
                this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_KEYHANDLE.getValue(), param.getKeyHandle());
            }
            this.buffer.endNested();
        }
        else
        {
            TlvBuilder buffer2 = this.buffer;

            // Copies everything after the first four bytes of signedData; a 40-byte input yields
            // 36 bytes. Input shorter than four bytes makes the size negative and throws
            // NegativeArraySizeException.
            byte[] stripedData = new byte[signedData.length - 4];

            System.arraycopy(signedData, 4, stripedData, 0, stripedData.length);

            // Nesting is authenticator assertion, then auth assertion holding the stripped signed
            // data followed by the signature.
            buffer2.beginNested(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_ASSERTION.getValue());

            buffer2.beginNested(CommonConstants.UAFProtocolTag.TAG_UAFV1_AUTH_ASSERTION.getValue());
            buffer2.addPrimitive(CommonConstants.UAFProtocolTag.TAG_UAFV1_SIGNED_DATA.getValue(), stripedData);
            buffer2.addPrimitive(CommonConstants.UAFProtocolTag.TAG_SIGNATURE.getValue(), signature);
            buffer2.endNested();

            buffer2.endNested();
        }

        buffer.endNested();
        return buffer.build();
    }

    /**
     * Writes status, version and algorithm, then the key format unless it is NONE. There are no
     * tags or lengths, so a reader must know the field order and whether the format is present.
     * IOException comes only from the write(byte[]) signature.
     */
    public byte[] encodeKeyInfo(final int statusCode, final short versionId, final CommonConstants.AuthenticationAlgorithm algorithmType,
                                final CommonConstants.PubKeyRepresentationFormat keyFormat) throws IOException
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        stream.write(ByteConverter.intToBytes(statusCode));
        stream.write(ByteConverter.shortToBytes(versionId));
        stream.write(ByteConverter.intToBytes(algorithmType.getValue()));

        if (keyFormat != CommonConstants.PubKeyRepresentationFormat.NONE)
            stream.write(ByteConverter.intToBytes(keyFormat.getValue()));

        return stream.toByteArray();
    }

    @SuppressWarnings("SameReturnValue")
    public byte[] registerResponse(final int statusCode, final byte[] rawKrd, final byte[] surrogateSignature,
                                   final List<byte[]> certificates, final byte[] basicSignature, final byte[] keyHandle)
    {
        TlvBuilder buffer = this.buffer;

        // Same four-byte strip as in signResponse; rawKrd shorter than four bytes throws
        // NegativeArraySizeException.
        byte[] krdData = new byte[rawKrd.length - 4];
        System.arraycopy(rawKrd, 4, krdData, 0, krdData.length);

        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_REGISTER_CMD_RESPONSE.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_STATUS_CODE.getValue(), ByteConverter.intToBytes(statusCode));

        // Nesting is response, then authenticator assertion, then registration assertion, which
        // holds the KRD and one attestation block.
        buffer.beginNested(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_ASSERTION.getValue());
        buffer.beginNested(CommonConstants.UAFProtocolTag.TAG_UAFV1_REG_ASSERTION.getValue());
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_UAFV1_KRD.getValue(), krdData);

        // Non-empty certificates select full basic attestation: basicSignature first, then each
        // certificate in list order. Otherwise surrogate attestation is written with
        // surrogateSignature, and basicSignature is ignored.
        if (certificates != null && certificates.size() > 0)
        {
            TlvBuilder buffer2 = this.buffer;

            buffer2.beginNested(CommonConstants.UAFProtocolTag.TAG_ATTESTATION_BASIC_FULL.getValue());

            buffer2.addPrimitive(CommonConstants.UAFProtocolTag.TAG_SIGNATURE.getValue(), basicSignature);

            for (byte[] cert : certificates)
                this.buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_ATTESTATION_CERT.getValue(), cert);

            buffer2.endNested();
        }
        else
        {
            TlvBuilder buffer2 = this.buffer;

            buffer2.beginNested(CommonConstants.UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE.getValue());

            buffer2.addPrimitive(CommonConstants.UAFProtocolTag.TAG_SIGNATURE.getValue(), surrogateSignature);

            buffer2.endNested();
        }

        // These two calls close the registration assertion and then the authenticator assertion,
        // so the key handle below sits directly in the response after the assertion.
        buffer.endNested();
        buffer.endNested();

        // The key handle is omitted when null or empty.
        if (keyHandle != null && keyHandle.length > 0)
            buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_KEYHANDLE.getValue(), keyHandle);

        buffer.endNested();

        return buffer.build();
    }

    @SuppressWarnings("SameReturnValue")
    public byte[] statusResponse(final CommonConstants.CommandTag commandTag, final int statusCode)
    {
        TlvBuilder buffer = this.buffer;
        // The tag comes from the caller, and the opening uses beginNestedUnchecked, so this one
        // method serves every status-only response.
        buffer.beginNestedUnchecked(commandTag.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_STATUS_CODE.getValue(), ByteConverter.intToBytes(statusCode));
        buffer.endNested();

        return buffer.build();
    }

    @SuppressWarnings("SameReturnValue")
    public byte[] openSettingsCommand(final short versionId)
    {
        TlvBuilder buffer = this.buffer;

        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD.getValue());
        // The version id is written under the authenticator-index tag.
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), ByteConverter.shortToBytes(versionId));
        buffer.endNested();

        return buffer.build();
    }

    public byte[] registerCommand(final short versionId, final String facetId, final String userName, final int algorithm,
                                  final byte[] handle, final byte[] userHash, final byte[] authChallenge)
            throws UnsupportedEncodingException
    {
        TlvBuilder buffer = this.buffer;

        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_REGISTER_CMD.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), ByteConverter.shortToBytes(versionId));

        // The app ID is omitted only when facetId is null; an empty string is still written.
        if (facetId != null)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_APPID.getValue(), facetId.getBytes("UTF-8"));

        // Required fields follow in this order: challenge, username, attestation type from
        // algorithm, then the access-token handle. A null userName throws NullPointerException.
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), authChallenge);
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_USERNAME.getValue(), userName.getBytes("UTF-8"));
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_ATTESTATION_TYPE.getValue(), ByteConverter.intToBytes(algorithm));
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_KEYHANDLE_ACCESS_TOKEN.getValue(), handle);

        // Only null omits the user-verify token; an empty userHash is still written.
        if (userHash != null)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_USERVERIFY_TOKEN.getValue(), userHash);

        buffer.endNested();

        return buffer.build();
    }

    public byte[] deregisterCommand(final short versionId, final String facetId, final String keyId, final byte[] handle)
            throws UnsupportedEncodingException
    {
        TlvBuilder buffer = this.buffer;

        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_DEREGISTER_CMD.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), ByteConverter.shortToBytes(versionId));

        if (facetId != null)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_APPID.getValue(), facetId.getBytes("UTF-8"));

        // keyId is required and encoded as UTF-8 before the access-token handle.
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_KEYID.getValue(), keyId.getBytes("UTF-8"));
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_KEYHANDLE_ACCESS_TOKEN.getValue(), handle);

        buffer.endNested();

        return this.buffer.build();
    }

    public byte[] signCommand(final short versionId, final String facetId, final byte[] handle, final byte[] userHash, final byte[] authChallenge,
                              final byte[] signMessage, final List<byte[]> keyHandles)
            throws UnsupportedEncodingException
    {
        TlvBuilder buffer = this.buffer;

        buffer.beginNested(CommonConstants.CommandTag.TAG_UAFV1_SIGN_CMD.getValue());
        buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), ByteConverter.shortToBytes(versionId));

        if (facetId != null)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_APPID.getValue(), facetId.getBytes("UTF-8"));

        this.buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), authChallenge);

        // Transaction content is skipped when null or empty, unlike userHash, which is written
        // even when empty.
        if (signMessage != null && signMessage.length > 0)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_TRANSACTION_CONTENT.getValue(), signMessage);

        this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_KEYHANDLE_ACCESS_TOKEN.getValue(), handle);

        if (userHash != null)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_USERVERIFY_TOKEN.getValue(), userHash);

        // Each key handle becomes its own primitive in list order; an empty list writes none, and
        // a null list throws NullPointerException.
        for (byte[] keyHandle : keyHandles)
            this.buffer.addPrimitive(CommonConstants.AuthCmdTag.TAG_KEYHANDLE.getValue(), keyHandle);

        buffer.endNested();

        return this.buffer.build();
    }

    public byte[] keyRegistrationData(final byte[] aaid, final byte[] assertionInfo, final byte[] authChallenge, final byte[] keyId,
                                      final byte[] counters, final byte[] publicKey)
    {
        TlvBuilder buffer = this.buffer;

        // The KRD fields are written in this fixed order: AAID, assertion info, challenge, key ID,
        // counters, public key.
        buffer.beginNested(CommonConstants.UAFProtocolTag.TAG_UAFV1_KRD.getValue());
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_AAID.getValue(), aaid);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_ASSERTION_INFO.getValue(), assertionInfo);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), authChallenge);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_KEYID.getValue(), keyId);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_COUNTERS.getValue(), counters);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_PUB_KEY.getValue(), publicKey);
        buffer.endNested();

        return this.buffer.build();
    }

    public byte[] signedData(final byte[] aaid, final byte[] assertionInfo, final byte[] nonce, final byte[] authChallenge,
                             final byte[] transactionContentHash, final byte[] keyId, final byte[] counters)
    {
        TlvBuilder buffer = this.buffer;

        buffer.beginNested(CommonConstants.UAFProtocolTag.TAG_UAFV1_SIGNED_DATA.getValue());
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_AAID.getValue(), aaid);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_ASSERTION_INFO.getValue(), assertionInfo);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_AUTHENTICATOR_NONCE.getValue(), nonce);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), authChallenge);

        // The hash tag is always present: with a null or empty hash, an empty tag is added, so the
        // fields around it keep the same sequence.
        if (transactionContentHash != null && transactionContentHash.length > 0)
            this.buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_TRANSACTION_CONTENT_HASH.getValue(), transactionContentHash);
        else
            this.buffer.addEmpty(CommonConstants.UAFProtocolTag.TAG_TRANSACTION_CONTENT_HASH.getValue());

        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_KEYID.getValue(), keyId);
        buffer.addPrimitive(CommonConstants.UAFProtocolTag.TAG_COUNTERS.getValue(), counters);
        buffer.endNested();

        return this.buffer.build();
    }
}
