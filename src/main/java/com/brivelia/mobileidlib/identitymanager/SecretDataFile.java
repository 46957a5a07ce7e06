/*
 * Encrypts a string with an AES-GCM key held in the Android key store and writes the ciphertext,
 * IV and tag length to the file as SecretData JSON; loadData reverses the steps. The key alias is
 * the file's name, so each file name has its own key. Saving generates a fresh key under that
 * alias each time, while loading only looks up the existing key. File reads and writes are
 * serialized on the class lock.
 */
package com.brivelia.mobileidlib.identitymanager;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivelia.mobileidlib.logs.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import lv.synerix.mobileeid.util.ByteUtil;

public class SecretDataFile {
    private static final String LOG_TAG = "SecretDataFile";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private final Logger logger;

    private SecretDataFile(Logger logger) {
        this.logger = logger;
    }

    /**
     * Creates a new instance on each call; no state is shared between instances except the class
     * lock and the key store.
     */
    public static SecretDataFile get(Logger logger) {
        return new SecretDataFile(logger);
    }

    public void saveData(File file, String data, boolean userAuthRequired) throws Exception {

        // forceNew is true, so any earlier key under this alias is replaced, and userAuthRequired
        // applies to the new key.
        final Cipher cipher = initCipher(getCipherKey(file.getName(), userAuthRequired, true, true), true, null);

        SecretData secretData = new SecretData();
        secretData.setData(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        // The cipher was initialised without an IV, so the provider generated one; it must be
        // stored or the data cannot be decrypted.
        secretData.setIv(cipher.getIV());
        secretData.tLen = cipher.getParameters().getParameterSpec(GCMParameterSpec.class).getTLen();

        saveSecretData(file, secretData);
    }

    /** @return the decrypted data, or null if the file does not exist */
    @Nullable
    public String loadData(File file) throws Exception {

        SecretData secretData = loadSecretData(file);
        if (secretData != null) {
            // data stored previously

            // init the cipher for decrypting

            SecretKey secretKey = getCipherKey(file.getName(), false, false, false);
            Cipher cipher = initCipher(secretKey, false, secretData);

            byte[] masterPasswordEncrypted = secretData.getData();

            // GCM checks the authentication tag here and throws if the ciphertext, IV or key does
            // not match.
            byte[] res = cipher.doFinal(masterPasswordEncrypted);

            return new String(res, StandardCharsets.UTF_8);
        }

        return null;
    }

    @Nullable
    private SecretData loadSecretData(File file) throws Exception {
        // Locks on the class object so reads and writes from all instances exclude one another.
        synchronized (SecretDataFile.class) {
            if (file.exists()) {

                try (FileInputStream fis = new FileInputStream(file)) {
                    byte[] data = ByteUtil.inputStreamToByteArray(fis);
                    String str = new String(data, StandardCharsets.UTF_8);
                    logger.debug(LOG_TAG, "loadSecretData: " + str);
                    return new Gson().fromJson(str, SecretData.class);
                }

            }
        }

        return null;
    }

    private void saveSecretData(File file, SecretData data) throws Exception {
        String str = new Gson().toJson(data);
        logger.debug(LOG_TAG, "saveSecretData: " + str);

        // save
        synchronized (SecretDataFile.class) {
            // FileOutputStream truncates an existing file, so the previous contents are fully
            // replaced.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(str.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * In encrypt mode secretData is ignored and may be null; decrypt mode needs it for the tag
     * length and IV.
     */
    public Cipher initCipher(SecretKey secretKey, boolean encrypt, SecretData secretData) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (encrypt) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, secretKey,
                    new GCMParameterSpec(secretData.tLen, secretData.getIv()));
        }

        return cipher;
    }

    public SecretKey getCipherKey(String keyName, boolean userAuthRequired, boolean createNew, boolean forceNew) throws Exception {
        logger.debug(LOG_TAG, "getCipherKey: " + keyName + ", createNew: " + createNew + ", forceNew: " + forceNew);


        KeyStore androidKeyStore = loadKeyStore();

        SecretKey secretKey = (SecretKey) androidKeyStore.getKey(keyName, null);
        logger.debug(LOG_TAG, "getCipherKey: secretKey: " + secretKey);

        // Example: createNew=true and forceNew=false with an existing key reuse it; forceNew=true
        // generates a replacement whether or not a key exists.
        if ((null == secretKey && createNew) || forceNew) {

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);

            if (userAuthRequired) {
                // The key can be used only after user authentication, and enrolling a new
                // biometric invalidates it.
                builder.setUserAuthenticationRequired(true);
                builder.setInvalidatedByBiometricEnrollment(true);
            }

            KeyGenerator keyGen = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            keyGen.init(builder.build());
            secretKey = keyGen.generateKey();
        }

        return secretKey;
    }

    public void deleteKey(String keyName) throws Exception {
        logger.debug(LOG_TAG, "deleteKey: " + keyName);
        KeyStore androidKeyStore = loadKeyStore();
        androidKeyStore.deleteEntry(keyName);
    }

    /**
     * Logs a failure instead of throwing, for callers that must carry on.
     */
    public void deleteKeyQuietly(String keyName) {
        try {
            deleteKey(keyName);
        } catch (Exception e) {
            logger.log(e);
        }
    }

    private KeyStore loadKeyStore() throws Exception {
        KeyStore androidKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        androidKeyStore.load(null);
        return androidKeyStore;
    }

}
