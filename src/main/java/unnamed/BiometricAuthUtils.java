/*
 * Returns which kind of credential satisfied a biometric prompt, read straight from its
 * authentication result.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricAuthUtils {
    public static int getAuthenticationType(BiometricPrompt.AuthenticationResult authenticationResult) {
        return authenticationResult.getAuthenticationType();
    }
}
