// Stand-in for Fresco's SimpleDraweeView: an ImageView that loads the image its URI names.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http and https images are fetched on a background thread and set when they arrive, unless another
 * URI was set meanwhile; file, content and res URIs go to ImageView. The placeholder shows until then.
 */
public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        if (hierarchy.getPlaceholderImage() != 0) {
            setImageResource(hierarchy.getPlaceholderImage());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(uri.toString());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && uri.equals(SimpleDraweeView.this.uri)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
