package com.talvirio.common.logic.ui.activity;

/**
 * The customer service page (WebViewUt.showWebActivity): the H5 page under its own manifest entry,
 * with the same extras "url", "title" and "orientation".
 */
public class WebActivity extends H5WebViewActivity {
}
