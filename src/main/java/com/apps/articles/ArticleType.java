/*
 * Article kinds; both parsers map "IMAGE" to IMAGE and every other type string to VIDEO.
 */
package com.apps.articles;

public enum ArticleType {

IMAGE, VIDEO, FORECAST, ALERT
}
