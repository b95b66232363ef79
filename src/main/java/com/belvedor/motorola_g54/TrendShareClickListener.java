/*
 * Shares one bundled image through the system chooser by decoding it, writing it as a JPEG into
 * the app cache, and passing a FileProvider content uri to an ACTION_SEND intent.
 */
package com.belvedor.motorola_g54;

import app.home.TrendImages;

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

public final class TrendShareClickListener implements View.OnClickListener {

    public final TrendPagerPageListener pageListener;

    public final int imageIndex;

    @Override
    public final void onClick(View view) {
        // Unlike the download listener, imageIndex is read at click time and must be a valid
        // position in TrendImages.getDrawableIds().
        int resId = TrendImages.getDrawableIds().get(imageIndex);
        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resId);
        Context context = pageListener.pager;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        Context applicationContext = context.getApplicationContext();
        // The image goes under the cache folder images; mkdir's result is ignored, so an existing
        // folder is fine.
        File cacheDir = new File(applicationContext.getCacheDir(), "images");
        Uri fileUri = null;
        try {
            cacheDir.mkdir();
            // Every share reuses the fixed name images.jpg, so each click overwrites the previous
            // copy.
            File shareFile = new File(cacheDir, "images.jpg");
            FileOutputStream fos = new FileOutputStream(shareFile);
            // Quality 90 here, while the download listener saves at 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // The authority must match a FileProvider declared for this app whose paths cover the
            // cache images folder.
            fileUri = FileProvider.getUriForFile(applicationContext, "com.belvedor.motorola_g54.provider", shareFile);
        } catch (IOException e) {
            // On failure no chooser is started.
            Log.d("TAG", "Exception" + e.getMessage());
            Toast.makeText(context, "Failed to share image", Toast.LENGTH_SHORT).show();
            return;
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Image");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(shareIntent, "Share as"));
    }

    public TrendShareClickListener(TrendPagerPageListener trendPagerPageListener, int imageIndex) {
       pageListener=trendPagerPageListener;
       this.imageIndex = imageIndex;
    }
}
