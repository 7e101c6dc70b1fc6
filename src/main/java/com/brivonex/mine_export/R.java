package com.brivonex.mine_export;

public final class R {
    private R() {
    }
}
