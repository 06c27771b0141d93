/*
 * Screen that only sets the activity_article_details2 layout on creation and keeps itself as its
 * context.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;

import com.raldara.R;

public class ArticleDetailsActivity2 extends BaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details2);
        mContext = this;
    }
}
