/*
 * Callback contract for reporting a clicked news item by its index.
 */
package com.pribeza.mobile.app.activities.news.view;

public interface NewsListViewItemClickListener {
    void onClick(int index);
}
