/* Stand-in for the vivo ad SDK's native-ad listener (the SDK is not rebuilt here). */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onClick(NativeResponse response);

    void onNoAD(AdError error);
}
