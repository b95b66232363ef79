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

/**
 * Click handler that shares the image at imageIndex through a chooser, using a FileProvider
 * content URI.
 */
public final class X3ShareClickListener implements View.OnClickListener {
    public final X3PagerPageListener pageListener;
    public final int imageIndex;

    public X3ShareClickListener(X3PagerPageListener pageListener, int imageIndex) {
        this.pageListener = pageListener;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View v) {
        // Retrieve the image resource ID based on the current image index
        int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
        // The image is decoded and re-encoded below, so the shared file is a new JPEG rather than
        // a copy of the resource's bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

        // Share the image
        Context context = pageListener.pager;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The declared type matches the JPEG written by compress below, so changing one means
        // changing the other.
        intent.setType("image/jpeg");
        Context applicationContext = context.getApplicationContext();
        // Write the bitmap to the cache folder so it can be shared through the FileProvider
        File imagesFolder = new File(applicationContext.getCacheDir(), "images");
        Uri uri;
        try {
            // mkdir's result is ignored; an existing folder is fine. A missing folder makes
            // FileOutputStream throw, which ends in the catch.
            imagesFolder.mkdir();
            // Every share reuses one fixed file name and overwrites the previous one. A
            // receiver still reading an earlier share may see the new content.
            File imageFile = new File(imagesFolder, "images.jpg");
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // Quality is 90 on the 0 to 100 scale. JPEG has no alpha channel, so transparent
            // pixels are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // The authority must match the provider declared for the app, and the images folder
            // must be one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(applicationContext, "com.belvedor.motorola_g54.provider", imageFile);
        } catch (IOException e) {
            Log.d("TAG", "Exception" + e.getMessage());
            // On failure no chooser is started.
            Toast.makeText(context, "Failed to share image", Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK is needed if the context is not an Activity; here it is pageListener.pager.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiver reads the file through this content URI.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Image");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // The chooser lets the user pick a target each time instead of using a default app.
        context.startActivity(Intent.createChooser(intent, "Share as"));
    }
}
