/* Stand-in for the vivo ad SDK's initialisation callback (the SDK is not rebuilt here). */
package com.vivo.mobilead.manager;

public interface VInitCallback {
    void onSuccess();
}
