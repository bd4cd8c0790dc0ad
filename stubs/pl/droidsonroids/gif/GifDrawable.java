/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable), which decodes with a native
 * library that loads only on Android devices. This one decodes the GIF asset with BitmapFactory
 * (its first frame) and draws it.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        // Only the first frame is drawn and it never animates, unlike the library; null resources
        // keep the bitmap's own density instead of the screen's.
        super(null, decode(assets, assetName));
    }

    static Bitmap decode(AssetManager assets, String assetName) throws IOException {
        try (InputStream input = assets.open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // Like the library, a file that is not a readable image fails with an IOException.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + assetName);
            }
            return bitmap;
        }
    }
}
