package com.brivonex.home_export;

public final class R {
    private R() {

    }
}
