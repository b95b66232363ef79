/*
 * Builds the about screen and turns four images into outward links: a web page, a developer
 * listing, a share sheet carrying a store link, and the app's store page through the market
 * scheme. Each listener builds its Intent only when tapped and starts it from the fragment, so
 * nothing is kept between clicks. Only the store-page handler catches a missing target app and
 * shows a toast instead.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvedor.motorola_g54.R;
import androidx.fragment.app.Fragment;

public class AboutFragment extends Fragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself; attaching it here as well would give the view two parents.
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // Set onClickListener for image4
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Uri webPage = Uri.parse("https://apps.example/home");
                // ACTION_VIEW on an http(s) Uri lets the system pick any app that handles web
                // links.
                Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                startActivity(intent);
            }
        });

        // Set onClickListener for image2
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
                startActivity(intent);
            }
        });

        // Set onClickListener for image1
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // ACTION_SEND with a text/plain type offers the content to any app that accepts
                // plain text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shareBody = "Wallpapers for motorola G54";
                String link = "https://play.google.com/store/apps/details?id=com.example.wallpapers";

                // Apps that ignore EXTRA_SUBJECT still receive the link through EXTRA_TEXT.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);

                // createChooser shows the picker on every tap, even when the user has set a
                // default share target.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
            }
        });

        // Set onClickListener for image3
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only store apps handle the market scheme; when none is installed, startActivity
                // throws ActivityNotFoundException, which the catch below handles.
                Uri uri = Uri.parse("market://details?id=com.example.wallpapers");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // The toast takes the context from getContext() and shows a short notice instead of
                    // letting the exception escape the click.
                    Toast.makeText(getContext(), "unable to find", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }
}
