/*
 * Wraps findViewById so the result type is inferred from the caller; a wrong type fails with
 * ClassCastException at the caller's assignment.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.view.View;

/**
 * 免强转的 findViewById
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
