package es.fenrenor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the e-mail password. The key and the IV are held by this class, so the stored
 * hex can be read back by the app itself.
 */
public class MyCrypt {

	private static final byte[] KEY = "fenrenorClave016".getBytes();
	private static final byte[] IV = "fenrenorVector16".getBytes();

	private byte[] cifrar(int modo, byte[] datos) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(modo, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher.doFinal(datos);
	}

	public byte[] encrypt(String text) throws Exception {
		return cifrar(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8"));
	}

	/**
	 * Takes the hex text that encrypt's bytes were stored as. Empty or damaged text throws.
	 */
	public byte[] decrypt(String hex) throws Exception {
		byte[] datos = new byte[hex.length() / 2];
		for (int i = 0; i < datos.length; i++) {
			datos[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return cifrar(Cipher.DECRYPT_MODE, datos);
	}

	public static String byteArrayToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
