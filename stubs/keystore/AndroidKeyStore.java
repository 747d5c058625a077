// Stand-in for the device's Android Keystore, which Robolectric lacks: a provider named
// "AndroidKeyStore" whose KeyStore and AES KeyGenerator keep plain AES keys in memory.
// The tests install it, as a device's system installs the real one.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AndroidKeyStore extends Provider {
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStore() {
        super("AndroidKeyStore", "1", "Android Keystore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias and key size are read from the spec, and the purposes, block modes
            // and paddings are ignored. The Android Keystore enforces these whenever the key is
            // used.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The key's bytes are held in memory and can be read through getEncoded. Android
            // Keystore keys never expose their material, and getEncoded returns null.
            byte[] bytes = new byte[spec.getKeySize() / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }

        @Override protected void engineInit(SecureRandom r) { throw new UnsupportedOperationException(); }
        @Override protected void engineInit(int size, SecureRandom r) { throw new UnsupportedOperationException(); }
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        private static RuntimeException unsupported() {
            return new UnsupportedOperationException();
        }

        @Override public Certificate[] engineGetCertificateChain(String a) { throw unsupported(); }
        @Override public Certificate engineGetCertificate(String a) { throw unsupported(); }
        @Override public Date engineGetCreationDate(String a) { throw unsupported(); }
        @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw unsupported(); }
        @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw unsupported(); }
        @Override public void engineSetCertificateEntry(String a, Certificate c) { throw unsupported(); }
        /**
         * Deleting an entry throws here, while the Android Keystore removes it.
         */
        @Override public void engineDeleteEntry(String a) { throw unsupported(); }
        @Override public Enumeration<String> engineAliases() { throw unsupported(); }
        @Override public int engineSize() { throw unsupported(); }
        @Override public boolean engineIsKeyEntry(String a) { throw unsupported(); }
        @Override public boolean engineIsCertificateEntry(String a) { throw unsupported(); }
        @Override public String engineGetCertificateAlias(Certificate c) { throw unsupported(); }
        @Override public void engineStore(OutputStream s, char[] p) { throw unsupported(); }
    }
}
