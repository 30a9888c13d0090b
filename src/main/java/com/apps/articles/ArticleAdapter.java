/*
 * Binds a list of Article objects to ListView rows. Each row shows the title, country, subcategory
 * and date as text, a category icon and thumbnail background picked by WeatherUtils from the
 * article's field, and the small image fetched over the network through Volley's ImageLoader. The
 * adapter reads the list it was given directly, so whoever changes that list must call
 * notifyDataSetChanged afterwards.
 */
package com.apps.articles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
private Activity activity;
private LayoutInflater inflater;
private List<Article> articles;
ImageLoader imageLoader = AppController.getInstance()
.getImageLoader();



public ArticleAdapter(Activity activity, List<Article> articles) {
this.activity = activity;
this.articles = articles;
}

@Override
public int getCount() {
return articles.size();
}

@Override
public Object getItem(int location) {
return articles.get(location);
}

@Override
public long getItemId(int position) {
// Row ids are just positions, so they shift when items are inserted or removed.
return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {

if (inflater == null)
inflater = (LayoutInflater) activity
.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// Recycled rows are reused as they are; every view in the row is set again below, so no data from
// a previous article stays visible.
if (convertView == null)
convertView = inflater.inflate(R.layout.list_row, null);

if (imageLoader == null)
imageLoader = AppController.getInstance().getImageLoader();
NetworkImageView thumbNail = (NetworkImageView) convertView
.findViewById(R.id.thumbnail);
TextView title = (TextView) convertView.findViewById(R.id.title);
TextView country = (TextView) convertView
.findViewById(R.id.artcile_country);


// The typeface is loaded from assets again each time a row is bound.
Typeface khalaad = Typeface.createFromAsset(
activity.getAssets(), "KHALAAD_AL-ARABEH_2.TTF");
TextView category = (TextView) convertView
.findViewById(R.id.artcile_category);
title.setTypeface(khalaad);
country.setTypeface(khalaad);
category.setTypeface(khalaad);

TextView date = (TextView) convertView.findViewById(R.id.article_date);

Article article = articles.get(position);
category.setBackgroundResource(WeatherUtils
.articleIcon(article.getField()));
thumbNail.setBackgroundResource(WeatherUtils
.articleColor(article.getField()));


thumbNail.setImageUrl(article.getSmallImage(),
imageLoader);

date.setText(article.getDate());

country.setText(article.getCountry());
category.setText(article.getSubcategory());

title.setText(article.getTitle());
return convertView;
}

}
