// Stand-in for tink's Registry: makes fresh random key material of the template's size.
package keygen;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import keysetproto.KeyMaterial;
import keysetproto.TemplateProto;

public final class KeyFactoryRegistry {
    public static KeyMaterial newKeyData(TemplateProto template) throws GeneralSecurityException {
        if (template.typeUrl == null || template.keySize <= 0) {
            throw new GeneralSecurityException("no key manager for key type " + template.typeUrl);
        }
        // Any type URL gets raw random bytes; tink's Registry asks that type's key manager
        // instead.
        byte[] key = new byte[template.keySize];
        new SecureRandom().nextBytes(key);
        return new KeyMaterial(template.typeUrl, key);
    }
}
