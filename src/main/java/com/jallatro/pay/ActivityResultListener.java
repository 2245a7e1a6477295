/*
 * Callback contract for forwarding activity results with request and result codes.
 */
package com.jallatro.pay;

import android.content.Intent;

public abstract interface ActivityResultListener {
public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
