/*
 * Decorator that forwards every KeyStoreSession call to a delegate. Before forwarding save, clear,
 * key generation, key deletion and certificate setting, it sends a trace tagged with the
 * delegate's type. Reads pass through untraced. Because the trace comes first, it is recorded even
 * when the delegated call then throws.
 */
package com.brivelia.internal;

import com.brivelia.identity.impl.log.CryptoStoreCipherKeyGenerationTrace;
import com.brivelia.identity.impl.log.CryptoStoreDestroyTrace;
import com.brivelia.identity.impl.log.CryptoStoreKeyDeletionTrace;
import com.brivelia.identity.impl.log.CryptoStoreSavedTrace;
import com.brivelia.identity.impl.log.CryptoStoreSetCertificateTrace;
import com.brivelia.identity.impl.log.CryptoStoreSignatureKeyGenerationTrace;
import com.brivelia.identity.log.Tracer;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Set;

public class TracingCryptoStore implements KeyStoreSession {
    /**
     * Performs the real work. Its getType() labels every trace.
     */
    private KeyStoreSession delegate;
    private Tracer tracer;

    public TracingCryptoStore(KeyStoreSession delegate, Tracer tracer) {
        this.delegate = delegate;
        this.tracer = tracer;
    }

    @Override
    public void load() throws Exception {
        delegate.load();
    }

    @Override
    public Set<String> listAliases() throws Exception {
        return delegate.listAliases();
    }

    @Override
    public void save() throws Exception {
    	// Traced before delegating, so a failing save still leaves a record.
    	tracer.trace(new CryptoStoreSavedTrace(delegate.getType()));
        delegate.save();
    }

    @Override
    public void clear() throws Exception {
    	// The destroy trace precedes clearing the delegate's entries.
    	tracer.trace(new CryptoStoreDestroyTrace(delegate.getType()));
        delegate.clear();
    }

	@Override
    public boolean isHardwareBacked(String alias) throws Exception {
		return delegate.isHardwareBacked(alias);
	}

    @Override
    public KeyStoreType getType() {
        return delegate.getType();
    }

    @Override
    public KeyPairResult generateSignatureKey(String alias, KeyFormat keySpec) throws Exception {
        // The trace carries the alias and the key spec exactly as passed, before any prefixing the
        // delegate applies.
        tracer.trace(new CryptoStoreSignatureKeyGenerationTrace(delegate.getType(), alias, keySpec));
        return delegate.generateSignatureKey(alias, keySpec);
    }

    @Override
    public void deleteKey(String fqAlias) throws Exception {
    	// The alias is recorded unprefixed, as the caller passed it.
    	tracer.trace(new CryptoStoreKeyDeletionTrace(delegate.getType(), fqAlias));
        delegate.deleteKey(fqAlias);
    }

    @Override
    public PrivateKey getPrivateKey(String fqAlias) throws Exception {
        // Lookups such as this one, getCertificate, listAliases and isHardwareBacked emit no
        // trace.
        return delegate.getPrivateKey(fqAlias);
    }

	@Override
    public Certificate getCertificate(String fqAlias) throws Exception {
        return delegate.getCertificate(fqAlias);
    }

    @Override
    public KeyPairResult generateCipherKey(String alias, KeyFormat keySpec) throws Exception {
        tracer.trace(new CryptoStoreCipherKeyGenerationTrace(delegate.getType(), alias, keySpec));
        return delegate.generateCipherKey(alias, keySpec);
    }

    @Override
    public void setCertificate(String fqAlias, Certificate cert) throws Exception {
    	tracer.trace(new CryptoStoreSetCertificateTrace(delegate.getType(), fqAlias));
    	// The certificate itself is not traced, only the delegate type and the alias.
    	delegate.setCertificate(fqAlias, cert);
    }
}
