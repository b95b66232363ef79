/*
 * Shares one bundled wallpaper through the system chooser. A tap decodes the drawable at
 * resourceIndex, writes it as JPEG to images/images.jpg under the app cache, turns that file into
 * a content Uri through FileProvider and opens a chooser for an ACTION_SEND image intent. An
 * IOException while writing shows a toast and stops before the chooser.
 */
package com.belvedor.motorola_g54;

import android.annotation.SuppressLint;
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
import java.io.OutputStream;

public final class BlackShareClickListener implements View.OnClickListener {
    public final Black_Pager.PageChangeListener pageListener;

    public final  int resourceIndex;

    public BlackShareClickListener(Black_Pager.PageChangeListener pageListener, int resourceIndex) {
        this.pageListener = pageListener;
        this.resourceIndex = resourceIndex;
    }


    @SuppressLint("ResourceType")
    @Override
    public final void onClick( View v) {
        Bitmap bitmap = null;
        Uri uri = null;
        // Reads the same Black.getImageIds() list as the download listener, so resourceIndex must
        // be a valid position in it.
        int imageRes = Black.getImageIds().get(this.resourceIndex);
        bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageRes);
        Black_Pager pager = pageListener.pager;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        try {
            Context internalContext = pager.getApplicationContext();
            // Every share writes the same file name, so each tap overwrites the previous cached
            // copy; mkdir's result is not read because the folder may already exist.
            File folder = new File(internalContext.getCacheDir(), "images");
            folder.mkdir();
            File file = new File(folder, "images.jpg");
            FileOutputStream fout = new FileOutputStream(file);
            // Quality 90, lower than the 100 used when downloading.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, (OutputStream)fout);
            fout.flush();
            fout.close();
            // If the write fails, the catch below reports it and no chooser opens.
            uri = FileProvider.getUriForFile(internalContext.getApplicationContext(), "com.belvedor.motorola_g54.provider", file);
        } catch (IOException e) {
            Log.d("TAG", "Exception" + e.getMessage());
            Toast.makeText(pager, "Failed to share image", Toast.LENGTH_SHORT).show();
            return;
        }

        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(268435456);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Image");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        Context context = (Context)pager;
        // Starts the chooser from the pager activity, with the title Share as.
        context.startActivity(Intent.createChooser(intent, (CharSequence)"Share as"));
    }
}
