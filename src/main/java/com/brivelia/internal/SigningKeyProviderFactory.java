/*
 * Turns a stored type identifier into a StorageType and builds the matching SigningKeyProvider.
 * The software store is built from the context, the tag and the password. The Android store
 * receives only the tag, so the password is not used for it.
 */
package com.brivelia.internal;

import android.content.Context;

/**
 * Maps a storage type to a provider. Both providers receive SignIdentityImpl2.TAG as their store
 * name.
 */
public class SigningKeyProviderFactory {
    private Context context;

    public SigningKeyProviderFactory(Context context) {
        this.context = context;
    }

    public SigningKeyProvider createStore(SigningKeyProviderFactory.StorageType storageType, char[] storagePassword) throws UnsupportedStoreException {
        return createStoreNamed(storageType, SignIdentityImpl2.TAG, storagePassword);
    }

    private SigningKeyProvider createStoreNamed(SigningKeyProviderFactory.StorageType storageType, String tag, char[] storagePassword) throws UnsupportedStoreException {
        if (storageType == StorageType.SOFTWARE) {
            return new FileKeyStore(context, tag, storagePassword);
        } else if (storageType == StorageType.ANDROID) {
            return new LegacyAliasedKeyStore(tag);
        } else {
            // This branch is reached by any value that is neither constant, including null, where
            // getIdentifier() itself throws first.
            throw new UnsupportedStoreException(storageType.getIdentifier());
        }
    }

    public enum StorageType {
        SOFTWARE("sfly_software"),
        ANDROID("android_keystore");

        private final String identifier;

        StorageType(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }

        /**
         * Exact, case-sensitive match: "android_keystore" gives ANDROID, while "Android_Keystore",
         * any other string or null throws UnsupportedStoreException carrying that value.
         */
        public static StorageType fromIdentifier(String identifier) throws UnsupportedStoreException {
            for (StorageType type : StorageType.values()) {
                if (type.getIdentifier().equals(identifier)) {
                    return type;
                }
            }
            throw new UnsupportedStoreException(identifier);
        }

        /**
         * Reads the identifier from the descriptor's getStoreType() and applies the same exact
         * match.
         */
        public static StorageType fromProvider(StoreDescriptor provider) throws UnsupportedStoreException {
            return fromIdentifier(provider.getStoreType());
        }
    }
}
