/*
 * Callback that Article invokes when its like or comment count is set.
 */
package com.apps.articles;

public interface ArticleChangeListener {
public void onChanged();
}
