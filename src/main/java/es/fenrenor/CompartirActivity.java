/*
 * Shows the shareable images as a list: onCreate inflates the layout and binds its list view to a
 * CompartirArrayAdapter over CompartirDataSource.items, with compartir_list_item as the layout of
 * each row.
 */
package es.fenrenor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * List of the images to share, one thumbnail a row.
 */
public class CompartirActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compartir);

		ListView compartirLV = (ListView) findViewById(R.id.compartirLV);
		compartirLV.setAdapter(new CompartirArrayAdapter(this, R.layout.compartir_list_item, CompartirDataSource.items));
	}
}
