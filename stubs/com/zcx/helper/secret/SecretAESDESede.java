// Stand-in for the private helper library's request/response cipher: DESede with the JDK's provider,
// text carried as Base64. The key and iv strings are fitted (zero-padded or cut) to 24 and 8 bytes.
package com.zcx.helper.secret;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecretAESDESede {
    private final byte[] key;
    private final byte[] iv;
    private final String transformation;

    public SecretAESDESede(String key, String iv, String transformation) {
        this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 8);
        // PKCS7 padding on an 8-byte block is PKCS5 padding, the JDK's name for it
        this.transformation = transformation.replace("PKCS7Padding", "PKCS5Padding");
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        return cipher;
    }

    public String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
