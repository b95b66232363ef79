/*
 * Shares the wallpaper for one pager position through the system chooser. A tap decodes the
 * drawable, writes it as a JPEG into an images folder under the app cache, turns that file into a
 * content URI with FileProvider and sends it in an ACTION_SEND intent. On an IOException it shows
 * a toast and starts nothing.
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

import app.home.HomeFragment;

public final class ViewpagerShareClickListener implements View.OnClickListener {
    public final ViewpagerPageListener pageListener;
    public final int position;

    public ViewpagerShareClickListener(ViewpagerPageListener pageListener, int position) {
        this.pageListener = pageListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int imageResId = HomeFragment.getDrawableIds().get(position);
        // Load the original bitmap
        Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);
        Context context = pageListener.viewpager;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        Context applicationContext = context.getApplicationContext();
        // Write the image to the cache folder so it can be shared through the file provider
        File imagesFolder = new File(applicationContext.getCacheDir(), "images");
        Uri uri;
        try {
            // mkdir returns false when the folder already exists. The result is ignored, and if
            // the folder is missing, the file open below is what fails.
            imagesFolder.mkdir();
            // Every share writes over the same images.jpg.
            File imageFile = new File(imagesFolder, "images.jpg");
            FileOutputStream stream = new FileOutputStream(imageFile);
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // The authority must match a provider declared for this app, or getUriForFile throws
            // IllegalArgumentException, which this catch does not handle.
            uri = FileProvider.getUriForFile(applicationContext, "com.belvedor.motorola_g54.provider", imageFile);
        } catch (IOException e) {
            Log.d("TAG", "Exception" + e.getMessage());
            // On failure no chooser is started.
            Toast.makeText(context, "Failed to share image", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Image");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(intent, "Share as"));
    }
}
