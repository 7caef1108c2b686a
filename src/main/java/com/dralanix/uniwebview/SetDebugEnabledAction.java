package com.dralanix.uniwebview;

import s.g_2;
import x.a_2;
import y.e_2;

public final class SetDebugEnabledAction extends e_2 implements a_2 {
    public final boolean $enabled;

    public SetDebugEnabledAction(boolean z) {
        super(0);
        this.$enabled = z;
    }

    @Override
    public final Object a() {
        // Writes a static flag, so it applies globally and not to a single web view.
        DebugConfig.enabled = this.$enabled;
        return g_2.a;
    }
}
