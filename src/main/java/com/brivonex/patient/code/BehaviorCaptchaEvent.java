/*
 * Carries three nullable strings, randstr, ticket and fromSource, as one mutable value object; the
 * constructor sets all three, and each has a plain getter and setter.
 */
package com.brivonex.patient.code;

import org.jetbrains.annotations.Nullable;

/**
 * @description:验证码回调
 */;

public final class BehaviorCaptchaEvent {
    /**
     * The fields are public as well as exposed through accessors, so callers may read or replace
     * them either way; no accessor checks or copies the value.
     */
    @Nullable
    public String randstr;
    @Nullable
    public String ticket;
    @Nullable
    public String fromSource;

    @Nullable
    public final String getRandstr() {
        return this.randstr;
    }

    public final void setRandstr(@Nullable String randstr) {
        this.randstr = randstr;
    }

    @Nullable
    public final String getTicket() {
        return this.ticket;
    }

    public final void setTicket(@Nullable String ticket) {
        this.ticket = ticket;
    }

    @Nullable
    public final String getFromSource() {
        return this.fromSource;
    }

    public final void setFromSource(@Nullable String fromSource) {
        this.fromSource = fromSource;
    }

    public BehaviorCaptchaEvent(@Nullable String randstr, @Nullable String ticket, @Nullable String fromSource) {
        this.randstr = randstr;
        this.ticket = ticket;
        this.fromSource = fromSource;
    }

}
