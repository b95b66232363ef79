/*
 * Shares one bundled wallpaper through the system chooser. onClick decodes the drawable picked by
 * imageResId and writes it as a JPEG at quality 90 to images/images.jpg in the app's cache. It
 * then wraps that file in a FileProvider content URI and starts an ACTION_SEND chooser carrying
 * the URI.
 */
package com.belvedor.motorola_g54;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AbstractShareClickListener implements View.OnClickListener {
    public final AbstractPagerPageListener pageListener;
    public final int imageResId;

    public AbstractShareClickListener(AbstractPagerPageListener pageListener, int imageResId) {
        this.pageListener = pageListener;
        this.imageResId = imageResId;
    }

    @Override
    public final void onClick(View v) {
        // imageResId is an index into Abstract.getImageIds(), as in the download listener, and not
        // a drawable id itself.
        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
        Context context = pageListener.pager;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        Context applicationContext = context.getApplicationContext();
        File imagesFolder = new File(applicationContext.getCacheDir(), "images");
        Uri uri;
        try {
            // The return value of mkdir is ignored, so a folder that already exists does not stop
            // the write.
            imagesFolder.mkdir();
            // Every share reuses this one file name, so each tap overwrites the image from the
            // previous share.
            File file = new File(imagesFolder, "images.jpg");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // The authority string must match the FileProvider declared for the app, or no content
            // URI is produced for the cache file.
            uri = FileProvider.getUriForFile(applicationContext, "com.belvedor.motorola_g54.provider", file);
        } catch (IOException e) {
            Log.d("TAG", "Exception" + e.getMessage());
            // On any IOException no chooser is started.
            Toast.makeText(context, "Failed to share image", Toast.LENGTH_SHORT).show();
            return;
        }
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Image");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(intent, "Share as"));
    }
}
