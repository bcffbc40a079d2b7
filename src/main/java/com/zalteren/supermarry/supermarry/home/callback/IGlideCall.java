/*
 * Interface for receiving a loaded Bitmap once an image load finishes.
 */
package com.zalteren.supermarry.supermarry.home.callback;

import android.graphics.Bitmap;

public interface IGlideCall {
    void loadImage(Bitmap resource);
}
