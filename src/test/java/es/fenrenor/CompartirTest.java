/*
 * Setup reaches the gallery the way a user does, by clicking the gallery button on MainActivity
 * and building CompartirActivity from the intent that click started. pulsar renders one row
 * through the adapter, checks its thumbnail against CompartirDataSource, clicks it and returns the
 * next started intent. leer drains a stream into a byte array. The tests use these to check the
 * row count, the detail screen, the video links, and the share intent together with the bytes the
 * content provider serves.
 */
package es.fenrenor;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share gallery, the image detail and the provider that serves the shared image.
 */
@RunWith(RobolectricTestRunner.class)
public class CompartirTest {
	private CompartirActivity galeria;
	private ListView lista;

	@Before
	public void abrirGaleria() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.galeriaBtn).performClick();
		galeria = Robolectric.buildActivity(CompartirActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		lista = (ListView) galeria.findViewById(R.id.compartirLV);
	}

	/** Taps the thumbnail of the row and returns the activity that it starts. */
	private Intent pulsar(int fila) {
		// getView with a null convertView inflates a new row, so the row does not need to be on
		// screen.
		ImageView miniatura = (ImageView) lista.getAdapter().getView(fila, null, lista).findViewById(R.id.imageView);
		// The shadow records which resource ID the drawable was made from, and that ID is compared
		// with the imageSmall of the same row.
		assertEquals(CompartirDataSource.items.get(fila).imageSmall, shadowOf(miniatura.getDrawable()).getCreatedFromResId());
		miniatura.performClick();
		return shadowOf(galeria).getNextStartedActivity();
	}

	private static byte[] leer(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads chunks of up to 4096 bytes and appends each one until read reports the end of the
		// stream with -1.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void galleryShowsTheThumbnailsAndOpensTheFullImage() {
		ListAdapter adapter = lista.getAdapter();
		// The adapter is expected to hold 24 entries; rows 22 and 23 are the video entries tested
		// below.
		assertEquals(24, adapter.getCount());
		Intent detalle = pulsar(5);
		assertEquals(ImageDetailActivity.class.getName(), detalle.getComponent().getClassName());
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, detalle).setup().get();
		ImageView imagen = (ImageView) activity.findViewById(R.id.imageView);
		assertEquals(R.drawable.dignidad, shadowOf(imagen.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void videoEntriesOpenYouTube() {
		// Video rows start an intent whose data is the video page instead of opening the image
		// detail.
		assertEquals(Uri.parse("https://www.youtube.com/watch?v=dseH6etLh1M"), pulsar(22).getData());
		assertEquals(Uri.parse("https://www.youtube.com/watch?v=90GqAf3zJ8s"), pulsar(23).getData());
	}

	@Test
	public void shareSendsTheShownImageThatTheProviderServes() throws Exception {
		// Row 8 opens the image that the provider URI below names as palabras.png.
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, pulsar(8)).setup().get();
		activity.findViewById(R.id.compartirBtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://ua.todasunidas/palabras.png", uri.toString());

		// Opening the URI through the ContentResolver goes to the provider, and its bytes must
		// equal those of the asset read directly.
		AssetFileDescriptor fd = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
		assertArrayEquals(leer(activity.getAssets().open("palabras.png")), leer(fd.createInputStream()));
		try {
			activity.getContentResolver().openAssetFileDescriptor(Uri.parse("content://ua.todasunidas/ninguna.png"), "r");
			fail();
		} catch (FileNotFoundException e) {
			// A missing asset is reported, not handed back as null.
		}
	}
}
