/*
 * Wraps the JDK RSA API. It generates key pairs, encrypts and decrypts byte arrays with PKCS#1
 * padding, and rebuilds keys from decimal modulus and exponent strings. Generation, encryption and
 * decryption catch every exception, print it and return null, so callers must check for null. The
 * two key-rebuilding methods let parse and spec errors propagate instead.
 */
package com.jaltatec.http;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密：登录密码在本地以公钥加密保存，重新登录时用私钥解密。
 */
public class RSAUtils {
    private static final String RSA = "RSA";
    /**
     * ECB with PKCS#1 padding handles one block, so the input must fit in the key size minus 11
     * bytes. That is 117 bytes for the 1024-bit keys made here.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 生成 1024 位的密钥对
     */
    public static KeyPair generateRSAKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
            generator.initialize(1024);
            return generator.genKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A new Cipher is created on each call, so nothing is shared between calls.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decryptData(byte[] encryptedData, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由十进制的模和公钥指数还原公钥
     */
    public static PublicKey getPublicKey(String modulus, String publicExponent) throws Exception {
        // new BigInteger(String) parses base 10, so hex text throws a NumberFormatException to the
        // caller.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(publicExponent));
        return KeyFactory.getInstance(RSA).generatePublic(spec);
    }

    /**
     * 由十进制的模和私钥指数还原私钥
     */
    public static PrivateKey getPrivateKey(String modulus, String privateExponent) throws Exception {
        RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(modulus), new BigInteger(privateExponent));
        return KeyFactory.getInstance(RSA).generatePrivate(spec);
    }
}
