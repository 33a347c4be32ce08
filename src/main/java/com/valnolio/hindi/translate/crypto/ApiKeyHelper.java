/*
 * Stand-in: the value handed to decrypt hides the translation service's address on purpose. This
 * project neither has that address nor decodes it, so decrypt decodes nothing and always refuses
 * with a GeneralSecurityException, which its callers in MainActivity catch.
 */
package com.valnolio.hindi.translate.crypto;

import java.security.GeneralSecurityException;

public class ApiKeyHelper {

    /**
     * Neither argument is read and there is no return path, so after a call the only code that
     * runs is the caller's catch block for GeneralSecurityException.
     */
    public static String decrypt(String encrypted, String password) throws GeneralSecurityException {
        throw new GeneralSecurityException("decrypt is not available in this build");
    }
}
