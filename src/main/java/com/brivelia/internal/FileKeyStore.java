/*
 * Holds a password-protected key store in a private app file named from a fixed prefix plus the
 * given name. initialize must run first: it creates the store and loads the file when present, or
 * starts empty otherwise. save writes the whole store back, overwriting the file. changePassword
 * re-protects every entry in memory, and the new password also protects the file on the next save.
 */
package com.brivelia.internal;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

public class FileKeyStore implements SigningKeyProvider {

    private static final String FILE_PREFIX = "com.brivelia.cryptoStore.";
    private static final String KEYSTORE_TYPE = "UBER";

    private char[] password;
    private String fileName;
    private Context context;
    private KeyStore keyStore;

    public FileKeyStore(Context context, String name, char[] password)  {
        this.password = password;
        this.fileName = FILE_PREFIX + name;
        this.context = context;
        this.keyStore = null;
    }

    /**
     * Any load failure, such as a wrong password or corrupt file, surfaces as
     * KeyStoreLoadException without the cause; the stream is closed either way.
     */
    private void loadFromFile() throws Exception {
        FileInputStream fis = context.openFileInput(fileName);
        try  {
            keyStore.load(fis, password);
        } catch (Exception e) {
            throw new KeyStoreLoadException();
        } finally {
            fis.close();
        }
    }

    @Override
    public void initialize() throws Exception {
        keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            loadFromFile();
        } else {
            keyStore.load(null);
        }
    }

    public void save() throws Exception {
        FileOutputStream keyFos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try  {
            keyStore.store(keyFos, password);
        } finally {
            keyFos.close();
        }
    }


    @Override
    public Certificate loadCertificate(String alias) throws Exception {
        return keyStore.getCertificate(alias);
    }

    /**
     * Each entry is removed and re-added with its key and chain under the new password; nothing
     * reaches disk until save is called.
     */
    public void changePassword(char[] newPassword) throws Exception {
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();

            Key key = keyStore.getKey(alias, password);
            Certificate[] certificateChain = keyStore.getCertificateChain(alias);

            keyStore.deleteEntry(alias);
            keyStore.setKeyEntry(alias, key, newPassword, certificateChain);
        }
        password = newPassword;
    }

}
