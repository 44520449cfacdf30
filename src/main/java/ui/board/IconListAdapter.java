package ui.board;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralin.wordsearch.R;

import java.util.List;

/**
 * Lists string items with icons taken from a TypedArray at the same position.
 */
public class IconListAdapter extends BaseAdapter {

 private Context context;
 public List items;
 private TypedArray icons;
 private int selected;

 public IconListAdapter(Context context, List items, TypedArray icons,
     int selected) {
  this.context = context;
  this.items = items;
  this.icons = icons;
  this.selected = selected;
 }

 /**
  * Takes a row position. Rows only redraw after the caller calls notifyDataSetChanged.
  */
 public void setSelected(int selected) {
  this.selected = selected;
 }

 @Override
 public int getCount() {
  return items.size();
 }

 @Override
 public Object getItem(int position) {
  return items.get(position);
 }

 @Override
 public long getItemId(int position) {
  // Every row reports id 0.
  return 0L;
 }

 @Override
 public View getView(final int position, View view, ViewGroup parent) {

  TextView txtTitle;
  ImageView imgIcon;

  // Get the current item from the list
  String item = (String) items.get(position);

  // Recycles the passed view when there is one. All fields are set again below, so no old content
  // carries over.
  if (view == null) {
   LayoutInflater inflater = LayoutInflater.from(parent.getContext());
   view = inflater.inflate(R.layout.g, parent, false);
  }

  // Get the TextView from the row layout
  txtTitle = (TextView) view.findViewById(R.id.k0);

  // Get the ImageView from the row layout
  imgIcon = (ImageView) view.findViewById(R.id.h);

  // Get the image ID corresponding to its position from the TypedArray
  int imgId = icons.getResourceId(position, 0);

  // Set the image into ImageView
  imgIcon.setImageResource(imgId);

  // Set the item into TextView
  txtTitle.setText(item);

  // Both branches set the background so a recycled row does not keep the highlight.
  if (position == selected) {
   view.setBackground(context.getDrawable(R.drawable.k));
  } else {
   view.setBackgroundColor(Color.TRANSPARENT);
  }

  return view;
 }
}
