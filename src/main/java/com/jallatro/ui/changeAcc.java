/*
 * Helpers for dialog backgrounds. loadDrawable decodes a drawable resource into a bitmap. recycle
 * detaches a view's background and frees that bitmap.
 */
package com.jallatro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Dialog backgrounds decoded at 16 bits a pixel, and their bitmaps freed when the dialog goes. */
final class changeAcc {
    static Drawable loadDrawable(final Context context, final int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes a pixel instead of ARGB_8888's 4, but it has no alpha, so
        // transparent areas of the image become opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId, options));
    }

    static void recycle(final View view) {
        final Drawable background = view.getBackground();
        // The background is detached before recycling so the view never draws a freed bitmap. A
        // background that is not a BitmapDrawable is only detached.
        view.setBackgroundDrawable(null);
        if (background instanceof BitmapDrawable) {
            ((BitmapDrawable) background).getBitmap().recycle();
        }
    }
}
