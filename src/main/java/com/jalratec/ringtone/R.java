package com.jalratec.ringtone;

public final class R {
    private R() {
    }
}
