/*
 * Stand-in for the image loading library, which is not available here. Written from its callers
 * in this app: with(context).load(drawable id, content Uri or file path).into(imageView), handed
 * on to Android's own image view and bitmap decoding.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageLoader {
    private final Context context;
    private int resId;
    private Uri uri;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageLoader load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader load(String path) {
        return load(Uri.fromFile(new File(path)));
    }

    public void into(ImageView imageView) {
        if (this.uri == null) {
            imageView.setImageResource(this.resId);
            return;
        }
        try {
            imageView.setImageBitmap(BitmapFactory.decodeStream(this.context.getContentResolver().openInputStream(this.uri)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
