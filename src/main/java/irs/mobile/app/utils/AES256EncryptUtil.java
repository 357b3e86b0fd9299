/*
 * Encrypts a string with AES under a 32-byte key built from an account string and returns Base64
 * text. encryptAES256 obtains the key through generateKey, which gets its bytes from
 * konversiKeByte.
 */
package irs.mobile.app.utils;

import android.content.Context;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES256EncryptUtil {
    Context context;

    public AES256EncryptUtil(Context context) {
        this.context = context;
    }

    private static Key generateKey(String akun) throws Exception {
        Key key;
        byte[] kunci;
        kunci = konversiKeByte(akun);
        key = new SecretKeySpec(kunci, "AES");
        return key;
    }

    // Copies the characters into a 32-byte key, filling the rest with each position's index
    private static byte[] konversiKeByte(String kunci) {
        byte[] hasil = new byte[32];
        int posisi;
        // Each char is narrowed to its low 8 bits; a key longer than 32 characters runs past the
        // array and throws ArrayIndexOutOfBoundsException.
        for (posisi = 0; posisi < kunci.length(); posisi++) {
            hasil[posisi] = (byte) kunci.charAt(posisi);
        }
        // For a 5-character account, bytes 5 to 31 take the values 5 to 31.
        if (posisi < 32) {
            for (; posisi < 32; posisi++) {
                hasil[posisi] = (byte) posisi;
            }
        }
        return hasil;
    }

    public static String encryptAES256(String rawSignature, String akun) throws Exception {
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.ENCRYPT_MODE, generateKey(akun));
        byte[] enVal = c.doFinal(rawSignature.getBytes());
        String cipherText = Base64.encodeToString(enVal, Base64.DEFAULT);
        return cipherText;
    }
}
