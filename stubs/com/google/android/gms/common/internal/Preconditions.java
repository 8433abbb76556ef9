// Stand-in for Play services' argument checks.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    /**
     * Returns nothing here, unlike Play services, whose checkNotNull returns the checked
     * reference.
     */
    public static void checkNotNull(Object reference) {
        checkNotNull(reference, "null reference");
    }

    public static void checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }
}
