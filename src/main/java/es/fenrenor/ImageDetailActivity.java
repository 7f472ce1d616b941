/*
 * Shows one image full screen, taking its resource id from the "image" extra, and closes when the
 * image is tapped. The share button sends the image through a chooser as a content URI built from
 * imageName. onCreate sets that field by matching the resource id against
 * CompartirDataSource.items.
 */
package es.fenrenor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ImageDetailActivity extends AppCompatActivity {

    /**
     * Kept as-is when no item in CompartirDataSource.items has the shown resource id.
     */
    private String imageName = "no_es_no";

    private void compartir() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        // Shares only use the name chosen in onCreate; the loop there runs before any click can
        // reach this method.
        Uri uri = Uri.parse("content://ua.todasunidas/" + imageName + ".png");
        i.putExtra(Intent.EXTRA_TEXT, "#TodasUnidas");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(i, getString(R.string.compartir)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ImageView mImageView = (ImageView) findViewById(R.id.imageView);
        mImageView.setImageResource(getIntent().getIntExtra("image", R.mipmap.ic_launcher));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton compartirBtn = (ImageButton) findViewById(R.id.compartirBtn);
        compartirBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartir();
            }
        });

        // Look up the file name of the shown image so it can be shared
        for (int i = 0; i < CompartirDataSource.items.size(); i++) {
            // The loop has no break, so if several items share the resource id, the last match
            // wins. A missing extra falls back to the launcher icon id, the same default as the
            // displayed image.
            if (CompartirDataSource.items.get(i).getImage() == getIntent().getIntExtra("image", R.mipmap.ic_launcher)) {
                imageName = CompartirDataSource.items.get(i).getImageName();
            }
        }
    }
}
