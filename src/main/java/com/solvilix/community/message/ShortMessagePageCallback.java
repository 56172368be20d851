/*
 * Handles one page of short messages for ShortMessageFragment: an empty page pauses load-more and
 * leaves page as is, a non-empty one finishes the load and advances page, and either way the items
 * are appended and the list updated.
 */
package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ShortMessagePage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class ShortMessagePageCallback extends ModelCallback<ShortMessagePage> {

  final ShortMessageFragment fragment;

  ShortMessagePageCallback(ShortMessageFragment fragment, Class cls) {
    super(cls);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, ShortMessagePage result) {
    // 处理数据是否加载完毕
    if (result.messages.isEmpty()) {
      fragment.onNoMoreData();
      // 不修改页面数
    } else {
      fragment.onLoadComplete();
      // 修改页面数
      ++fragment.page;
    }
    fragment.messages.addAll(result.messages);
    fragment.updateList();
  }

  @Override
  public void onFailure(ApiException error, JsonElement content) {
    // Failure ends the loading state without touching page, so the next load asks for the same
    // page again.
    fragment.onLoadComplete();
    if (!fragment.handleError(error)) {
      fragment.showToast(error.getMessage());
    }
  }
}
