/*
 * Shares the image chosen by imageIndex through the system share chooser. The drawable from
 * Colorful.getImageIds() is decoded and written as JPEG at quality 90 to images/images.jpg in the
 * app cache. The FileProvider then turns that file into a content URI, which is sent as
 * EXTRA_STREAM of an ACTION_SEND intent.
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

public final class ColorShareClickListener implements View.OnClickListener {
    public final Color_Pager.PageChangeListener pageListener;
    public final int imageIndex;
    public ColorShareClickListener(Color_Pager.PageChangeListener pageListener, int imageIndex) {
        this.pageListener = pageListener;
        this.imageIndex = imageIndex;
    }


    @Override
    public final void onClick(View v) {
        int imageResId = Colorful.getImageIds().get(imageIndex);
        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
        Context context = pageListener.pager;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        Context applicationContext = context.getApplicationContext();
        File imagesDir = new File(applicationContext.getCacheDir(), "images");
        Uri uri;
        try {
            // The result is ignored. An existing folder is fine, and a missing one makes the file
            // open below fail into the catch.
            imagesDir.mkdir();
            // Fixed name, so each share overwrites the previous file. The authority passed below
            // must match the app's declared FileProvider.
            File imageFile = new File(imagesDir, "images.jpg");
            FileOutputStream stream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // Content URI for the cached file, served by the app's FileProvider
            uri = FileProvider.getUriForFile(applicationContext, "com.belvedor.motorola_g54.provider", imageFile);
        } catch (IOException e) {
            // On a write failure no chooser is started.
            Log.d("TAG", "Exception" + e.getMessage());
            Toast.makeText(context, "Failed to share image", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Image");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // The chooser lets the user pick the target app; the subject is fixed and the text is
        // empty.
        context.startActivity(Intent.createChooser(intent, "Share as"));
    }

}
