/*
 * Supplies an AppGlideModule for Glide whose applyOptions only defers to the base class, so the
 * builder keeps Glide's default settings.
 */
package com.brivonex.doctor.sdk.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class DoctorAppGlideModule extends AppGlideModule {
    @Override
     public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
