/*
 * Handles a tap on a broadcast row by opening the links found in its HTML content: each link is
 * first offered to LinkRouter and, if not routed, opened with a view intent.
 */
package com.solvilix.community.message;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.media.LinkRouter;
import com.solvilix.community.model.Broadcast;

import org.apache.commons.lang.StringUtils;

class BroadcastItemClickListener implements AdapterView.OnItemClickListener {

  final BroadcastFragment fragment;

  BroadcastItemClickListener(BroadcastFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Indexes the fragment's list, which holds items in adapter order, so the tapped position maps
    // to the same broadcast.
    if (fragment.broadcasts != null && position >= 0 && position < fragment.broadcasts.size()) {
      Broadcast broadcast = fragment.broadcasts.get(position);
      if (StringUtils.isBlank(broadcast.content)) {
        return;
      }

      Spanned content = Html.fromHtml(broadcast.content);
      URLSpan[] urlSpans = content.getSpans(0, content.length(), URLSpan.class);
      if (urlSpans != null && urlSpans.length > 0) {
        // Links are tried in order: one that LinkRouter handles stops the loop, while an unrouted
        // one is opened by intent and the loop continues, so several links can each open a screen.
        for (URLSpan urlSpan : urlSpans) {
          // try route by LinkRouter
          if (LinkRouter.route(fragment.getActivity(), urlSpan.getURL())) {
            break;
          }
          // still no hit, try open url.
          try {
            // Errors from parsing or starting this intent, such as no app handling the URI, are
            // caught and ignored, and the next link is tried.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlSpan.getURL()));
            fragment.startActivity(intent);
          } catch (Exception ignore) {
          }
        }
      }
    }
  }
}
