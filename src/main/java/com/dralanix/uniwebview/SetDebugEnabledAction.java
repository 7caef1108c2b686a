/*
 * A no-argument Kotlin function that writes its captured flag into the static DebugConfig.enabled
 * when invoked. Constructing it alone changes nothing.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetDebugEnabledAction extends Lambda implements Function0 {
    public final boolean $enabled;

    public SetDebugEnabledAction(boolean z) {
        super(0);
        this.$enabled = z;
    }

    @Override
    public final Object invoke() {
        DebugConfig.enabled = this.$enabled;
        return Unit.INSTANCE;
    }
}
