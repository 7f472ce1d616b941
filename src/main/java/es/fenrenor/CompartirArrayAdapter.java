/*
 * Fills a list with the thumbnails of CompartirItem entries and makes each one tappable: two fixed
 * images open web links, any other opens ImageDetailActivity with its full-size drawable. Each
 * position is its own view type, so a row view is reused only for the position it came from and
 * the tag set on first binding marks it as done.
 */
package es.fenrenor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

class CompartirArrayAdapter extends ArrayAdapter<CompartirItem> {

    public CompartirArrayAdapter(Context context, int resource, List<CompartirItem> objects) {
        super(context, resource, objects);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type count equals item count, so a list of 24 items gives 24 types, one for each of
        // positions 0 through 23.
        return getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompartirItem cItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.compartir_list_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        try {
            cItem = getItem(position);
            // An empty tag means the image has not been bound yet
            if (imageView.getTag().toString().equals("")) {
                // The thumbnail is shown, while the tag takes the full-size drawable id that the
                // click handler reads.
                imageView.setImageDrawable(getContext().getResources().getDrawable(cItem.imageSmall));
                imageView.setTag(cItem.image);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tags are compared as boxed Integer ids; these two drawables open a fixed
                        // web link through ACTION_VIEW instead of the detail screen.
                        if (v.getTag().equals(R.drawable.malo_bebe) || v.getTag().equals(R.drawable.que_nadie_carrasco)) {
                            if (v.getTag().equals(R.drawable.que_nadie_carrasco)) {
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.youtube.com/watch?v=dseH6etLh1M")));
                            } else {
                                if (v.getTag().equals(R.drawable.malo_bebe)) {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://www.youtube.com/watch?v=90GqAf3zJ8s")));
                                }
                            }
                        } else {
                            Intent intent = new Intent(getContext(), ImageDetailActivity.class);
                            // The tag is unboxed back to the full-size id that ImageDetailActivity
                            // receives under the key image.
                            intent.putExtra("image", (int) v.getTag());
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        } catch (OutOfMemoryError ome){
            // A failed decode or lookup is only logged; the row view is still returned, possibly
            // without its image.
            Log.i("ArrayAdapter - Memory", ome.getMessage());
        } catch (Exception e) {
            Log.i("ArrayAdapter", e.getMessage());
        }
        return convertView;
    }
}
