/*
 * Builds an RSA public key from a base64url-encoded modulus and exponent, and encrypts UTF-8 text
 * with PKCS#1 v1.5 padding, returning base64url ciphertext. Every failure is logged and rethrown
 * as a plain Exception that carries only the message, so the original exception type and stack
 * trace are lost.
 */
package tid.sktelecom.ssolib.common;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

	public static String encrypt(String plainText, PublicKey publicKey) throws Exception {
		String cipherText = null;
		try {
			byte[] plainTextToByte = plainText.getBytes("UTF-8");

			// With PKCS#1 v1.5 padding, the plaintext can be at most the key size in bytes minus
			// 11, e.g. 245 bytes for a 2048-bit key; longer input makes doFinal throw.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] encyptedByteArray = cipher.doFinal(plainTextToByte);
			cipherText = Base64Codec.encodeBase64Url(encyptedByteArray);
		} catch(Exception e) {
			SsoLogger.error(e.getMessage());
			throw new Exception(e.getMessage());
		}
		return cipherText;
	}

	public static PublicKey createPublicKey(String modulusStr, String exponentStr) throws Exception {

		PublicKey publicKey = null;
		try {
			// Each base64url value becomes a decimal string, which the BigInteger(String)
			// constructor below parses back.
			modulusStr = toDecimalInteger(modulusStr);
			exponentStr = toDecimalInteger(exponentStr);

			BigInteger mudulusBigInteger = new BigInteger(modulusStr);
			BigInteger exponentBigInteger = new BigInteger(exponentStr);

			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(mudulusBigInteger, exponentBigInteger);
			KeyFactory key_Factory = KeyFactory.getInstance("RSA");
			publicKey = key_Factory.generatePublic(rsaPublicKeySpec);
		} catch(Exception e) {
			SsoLogger.error(e.getMessage());
			throw new Exception(e.getMessage());
		}
		return publicKey;
	}

	public static String bytesToHex(byte[] bytes) {
		if(bytes == null || bytes.length == 0) return null;
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		String hexNumber;
		for(int i = 0; i < bytes.length; i++) {
			// Prefixing "0" and keeping the last two characters pads the hex to two digits, e.g.
			// 0x0A becomes "0a" and -1 becomes "0ff", then "ff".
			hexNumber = "0" + Integer.toHexString(0xff & bytes[i]);
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}
		return sb.toString();
	}

	public static String toDecimalInteger(String base64Url) {

		byte[] bytes = Base64Codec.decodeBase64Url(base64Url);
		byte[] arrA = null;

		// BigInteger reads bytes as two's complement, so a leading byte with its high bit set
		// would give a negative number. For example, {0x80} alone is -128, but {0x00, 0x80} is
		// 128. If decoding yields no bytes, reading bytes[0] throws.
		if(bytes[0] < 0) {
			arrA = new byte[bytes.length + 1];
			arrA[0] = 0;
			// Prepend a zero byte so the value is read as positive
			System.arraycopy(bytes, 0, arrA, 1, bytes.length);
		} else {
			arrA = new byte[bytes.length];
			System.arraycopy(bytes, 0, arrA, 0, bytes.length);
		}
		BigInteger bn = new BigInteger(arrA);
		return bn.toString();
	}
}
