/*
 * Holds one article's data as parsed from the server's JSON by the list and detail listeners, and
 * lets observers react when its counters change. Only setLikesCount and setCommentsCount call
 * notifyListeners. notifyListeners runs each registered ArticleChangeListener's onChanged
 * synchronously on the calling thread, in the order the listeners were added. Other setters change
 * state silently, and a listener added after a counter was set is not told of that earlier change.
 */
package com.apps.articles;

import java.util.ArrayList;

public class Article {
private String title;
private int id;
private String smallImage;
private String shortText;
private String text;
private String date;
private String source;

private String country = "";

private String video = "";
private ArticleType type;
/**
 * Both counters start at 5, which is what an article shows if no counter is ever set.
 */
private int commentsCount = 5;
private int likesCount = 5;
/**
 * Both flags start true; the detail parser only ever turns them off, when the server sends 0 or
 * less.
 */
private boolean commentAllowed = true;
private boolean likeAllowed = true;
private String subcategory = "";
/**
 * The parsers fill this by splitting a semicolon-separated string, so once set it holds at least
 * one element; an empty string gives one empty entry. It is null until set.
 */
private String[] secondaryImages;
public String[] getSecondaryImages() {
	return secondaryImages;
}

public void setSecondaryImages(String[] secondaryImages) {
	this.secondaryImages = secondaryImages;
}

private ArticleField field = ArticleField.FORECAST;
private String imageText;

/**
 * Listeners are kept in a plain list, so adding the same one twice makes it fire twice per change.
 */
private ArrayList<ArticleChangeListener> listeners = new ArrayList<ArticleChangeListener>();

public String getImageText() {
	return imageText;
}

public void setImageText(String string) {
	this.imageText = string;
}

public ArticleField getField() {
	return field;
}

public void setField(ArticleField field) {
	this.field = field;
}

public String getSubcategory() {
	return subcategory;
}

public void setSubcategory(String subcategory) {
	this.subcategory = subcategory;
}

public boolean isCommentAllowed() {
	return commentAllowed;
}

public void setCommentAllowed(boolean commentAllowed) {
	this.commentAllowed = commentAllowed;
}

public boolean isLikeAllowed() {
	return likeAllowed;
}

public void setLikeAllowed(boolean likeAllowed) {
	this.likeAllowed = likeAllowed;
}

public void addListener(ArticleChangeListener listener){
	listeners.add(listener);
}

public void notifyListeners(){
	for (ArticleChangeListener item : listeners){
		item.onChanged();
	}
}

public int getLikesCount() {
	return likesCount;
}
public void setLikesCount(int likesCount) {
	this.likesCount = likesCount;
	notifyListeners();
}
public String getVideo() {
	return video;
}

public void setVideo(String video) {
	this.video = video;
}

public ArticleType getType() {
	return type;
}

public void setType(ArticleType type) {
	this.type = type;
}

public int getCommentsCount() {
	return commentsCount;
}

public void setCommentsCount(int commentsCount) {
	this.commentsCount = commentsCount;
	notifyListeners();
}

public int getId() {
	return id;
}

public void setId(int id) {
	this.id = id;
}

public String getSource() {
	return source;
}

public void setSource(String source) {
	this.source = source;
}

/**
 * Returns the value stored by setShortText.
 */
public String getText() {
	return shortText;
}

public void setShortText(String shortText) {
	this.shortText = shortText;
}
public String getDate() {
	return date;
}

public void setDate(String date) {
	this.date = date;
}


public String getTitle() {
	return title;
}

public void setTitle(String title) {
	this.title = title;
}

public String getSmallImage() {
	return smallImage;
}

public void setSmallImage(String url) {
	smallImage = url;
	
}

public String getCountry() {
	return country;
}

public void setCountry(String country) {
	this.country = country;
}
}
