/*
 * Fills recycled rows from GameRecord entries, caching their views in a ViewHolder stored as each
 * row's tag. Each holder keeps one RowClickListener on its divider view and points it at the
 * current entry on every rebind. A click reports the entry to the listener. If that entry is the
 * last unfinished game stored in GamePrefs, it then resets the stored id to -1.
 */
package ui.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.GamePrefs;
import app.util.TimeFormatter;
import model.GameRecord;

import com.solralin.wordsearch.R;

/**
 * Rows are GameRecord.Entry items added through the ArrayAdapter. The level names are only a lookup
 * table for one text field.
 */
public class WordListAdapter extends ArrayAdapter {

    /**
     * Names of the levels.
     */
    private final String[] levelNames;
    /**
     * Used to format the title string and to load the string array in each ViewHolder.
     */
    private final Context context;

    private final int layoutResId;
    /**
     * May stay null; clicks do nothing until a listener is set.
     */
    private OnWordSelectedListener listener;
    /**
     * Applied once, when each ViewHolder is created, not on rebind.
     */
    private final boolean hideDivider;
  GamePrefs settings;


  /**
     * Game list adapter.
     */
    public WordListAdapter(Context context, int layoutResourceId,
                           String [] levelNames, boolean hideDivider) {
        // No items are passed to super, so the adapter starts empty until entries are added.
        super(context, layoutResourceId);
        this.hideDivider = hideDivider;
        this.context = context;
        layoutResId = layoutResourceId;
      // Prefs are backed by a private SharedPreferences file named by
      // GamePrefs.WORD_SEARCH_GAME_TYPE.
      settings =new GamePrefs(context,
        context.getSharedPreferences(
          GamePrefs.WORD_SEARCH_GAME_TYPE, Context.MODE_PRIVATE));

        this.levelNames = levelNames;
    }

    public void setListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    private void bindRow(final ViewHolder holder,
                         GameRecord.Entry item) {
        holder.titleView.setText(
          context.getString(R.string.q,
            item.getGameId()));
        // Status 0 gets one icon; every other status value gets the other.
        if(item.getStatus() == 0) {
            holder.icon.setImageResource(R.drawable.h);
        } else {
            holder.icon.setImageResource(R.drawable.f);
        }
        // Duration is turned into display text by TimeFormatter.
        holder.subtitleView.setText(TimeFormatter.format(item.getDuration()));

        // getWordsIndex must be a valid index into levelNames, or this throws.
        holder.levelView.setText(levelNames[item.getWordsIndex()]);

        // The listener is attached once per holder; later rebinds only swap its item, so a
        // recycled row reports the entry it now shows.
        if (holder.clickListener == null) {
            holder.clickListener = new RowClickListener(item);
            holder.divider.setOnClickListener(
                holder.clickListener);
        } else {
            holder.clickListener.item = item;
        }
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged; a recycled row must carry a ViewHolder tag from this
        // adapter, or the cast throws.
        if (view == null) {
            view = LayoutInflater.from(getContext())
                .inflate(layoutResId, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GameRecord.Entry item =
            (GameRecord.Entry) getItem(pos);
        // A null entry leaves a recycled row showing its previous contents.
        if(item != null) {
            bindRow(holder, item);
        }

        return view;
    }

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView levelView;
        RowClickListener clickListener;
        View divider;
        ImageView icon;
        String [] labels;
        /**
         * Looks up the row's views once so that rebinding skips findViewById.
         */
        ViewHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.g0);
            subtitleView = (TextView) v.findViewById(R.id.e0);
            levelView = (TextView) v.findViewById(R.id.f0);
            divider = v.findViewById(R.id.l);
            icon = (ImageView) v.findViewById(R.id.w);

            labels = context.getResources().getStringArray(
                R.array.d);
            // Visibility is set in both branches because the layout's default is not relied on.
            if(hideDivider) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    private class RowClickListener implements View.OnClickListener {

        /**
         * Displaying this item
         */
        GameRecord.Entry item;

        RowClickListener(GameRecord.Entry item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onWordSelected(item);
              // Runs after the listener is notified; game id 7 matching a stored 7 resets the
              // preference to -1, while any other id leaves it unchanged.
              if(item.getGameId() == settings.getLastUnfinishedGameId()) {
                settings.setLastUnfinishedGameId(-1);

              }

            }
        }
    }

    /**
     * Receives the entry behind a clicked row.
     */
    public interface OnWordSelectedListener {
        void onWordSelected(GameRecord.Entry item);
    }

}
