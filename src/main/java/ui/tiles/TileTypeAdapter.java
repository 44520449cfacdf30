/*
 * Shows TileType entries as rows with a localized name and an image, both in the closed spinner
 * view and in its dropdown list. Both paths call bindView, which inflates a fresh row each time.
 */
package ui.tiles;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solralin.wordsearch.R;
import com.solralin.wordsearch.presentation.presenters.languageSelector.TileType;

import java.util.List;

public class TileTypeAdapter extends ArrayAdapter {

    private Activity activity;
    private List tiles;
    /**
     * Holds the tile of the most recently bound row and is overwritten on every bind.
     */
    TileType currentTile = null;
    LayoutInflater inflater;

    public TileTypeAdapter(Activity activity, int textViewResourceId, List objects) {
        super(activity, textViewResourceId, objects);

        this.activity = activity;
        this.tiles  = objects;
        // Obtained once from the activity and reused for every row.
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View bindView(int position, View row, ViewGroup parent) {
        // The convertView argument is replaced every time, so rows are never recycled.
        row = inflater.inflate(R.layout.k, parent, false);

        // Reads from the same list given to super; an index out of range throws.
        currentTile = (TileType) tiles.get(position);

        TextView textHolder = (TextView) row.findViewById(R.id.j0);
        ImageView imageHolder = (ImageView) row.findViewById(R.id.d0);

        // Tile types store resource ids, resolved here through the activity.
        textHolder.setText(activity.getString(currentTile.getTileTypeNameId()));
        imageHolder.setImageDrawable(ContextCompat.getDrawable(activity, currentTile.getImageDrawableId()));

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
