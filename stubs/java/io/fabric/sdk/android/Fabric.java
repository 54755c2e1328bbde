// Stand-in for Fabric's SDK, which no registry serves: it keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Kit[] kits;

    /**
     * Ignores the context and initializes no kit, unlike Fabric.
     */
    public static void with(Context context, Kit... kits) {
        Fabric.kits = kits;
    }
}
