/*
 * Trims the response text and parses it as JSON before passing the result to onJsonResponse.
 * Malformed JSON and request failures both end in onError.
 */
package com.solvilix.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.apache.commons.lang.StringUtils;

public class JsonTextHandler extends ApiTextHandler {

	public void onJsonResponse(int statusCode, JsonElement response) {
	}

	/**
	 * 错误回调，json 解析失败或请求失败时调用
	 * @param e 解析异常或请求失败的异常
	 */
	public void onError(int statusCode, Throwable e) {
	}

	@Override
	public void onText(int statusCode, String text) {
		try {
			JsonElement json = parseJson(text);
			onJsonResponse(statusCode, json);
		} catch (JsonSyntaxException e) {
			onError(statusCode, e);
		}
	}

	@Override
	public void onTextFailure(int statusCode, Throwable e, String responseText) {
		onError(statusCode, e);
	}

	private JsonElement parseJson(String text) {
		String trimmed = StringUtils.trim(text);
		return new JsonParser().parse(trimmed);
	}
}
