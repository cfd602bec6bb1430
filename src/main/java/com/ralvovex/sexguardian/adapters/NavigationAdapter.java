/*
 * Each list position i is drawn as one row built from three parallel arrays: the icon resource at
 * index i of the TypedArray, titles[i] as text, and tags[i] set as the row view's tag. getCount()
 * comes from titles alone, so icons and tags need at least as many entries.
 */
package com.ralvovex.sexguardian.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.sexguardian.R;

public class NavigationAdapter extends BaseAdapter {
  private Context context;
  private String[] titles;
  private TypedArray icons;
  private String[] tags;

  public NavigationAdapter(Context context, String[] titles, TypedArray icons, String[] tags) {
    this.context = context;
    this.titles = titles;
    this.icons = icons;
    this.tags = tags;
  }

  /**
   * Releases the TypedArray, so getView() must not run after this call.
   */
  public void recycle() {
    this.icons.recycle();
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public Object getItem(int position) {
    return titles[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    // A recycled row passed in is reused as is, and only a null one is inflated.
    if (v == null) {
      LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      v = mInflater.inflate(R.layout.navigation_drawer_item_list, parent, false);
    }

    ImageView iconView = (ImageView) v.findViewById(R.id.image);
    iconView.setImageResource(icons.getResourceId(position, -1));
    TextView titleView = (TextView) v.findViewById(R.id.text);
    titleView.setText(titles[position]);
    v.setTag(tags[position]);

    return v;
  }
}
