/*
 * One abstract method, so an anonymous class or a lambda can implement it.
 */
package unnamed;

import android.view.View;

/**
 * Told on the main thread how many bytes of an image have been downloaded of how many.
 */
public interface LoadProgressListener {
    void onProgress(String imageUri, View view, int current, int total);
}
