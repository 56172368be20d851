/*
 * Turns HTTP, network and JSON failures into one exception type that carries an integer status
 * code and a message. The throwable constructor maps each failure class to a code. An HTTP 404
 * becomes ERROR_NOT_FOUND and other HTTP statuses keep their number. Connect, I/O, parse and
 * timeout failures get the matching constants, and anything else gets ERROR_UNKNOWN. The other
 * constructor takes a code and message directly, as JsonResponseHandler does with a status_code
 * read from a response body.
 */
package com.solvilix.net;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public class ApiException extends Exception {
	
	public static final int ERROR_UNKNOWN_HOST = 0x00ff0000;
	public static final int ERROR_CONNECT = 0x000f0000;
	public static final int ERROR_PARSE = 0x0fff0000;
	public static final int ERROR_INVALID_RESPONSE = 0xffff0000;
	public static final int ERROR_UNKNOWN = -15;
	public static final int ERROR_NOT_FOUND = 0x0fff0001;
	public static final int ERROR_TIMEOUT = 0x0fff0002;

	private static final long serialVersionUID = -1870921441796123137L;
	
	private int statusCode;
	private String message;
	
	public ApiException(int statusCode, String message) {
		this.statusCode = statusCode;
		this.message = message;
	}
	
	/**
	 * Branch order matters here. HttpResponseException and ConnectException are both IOException
	 * subtypes, so they are tested before the general IOException branch, which would otherwise
	 * give them ERROR_UNKNOWN_HOST.
	 */
	public ApiException(Throwable throwable) {
		if (throwable instanceof HttpResponseException) {
			HttpResponseException ex = (HttpResponseException) throwable;
			if (ex.getStatusCode() == 404) {
			    this.statusCode = ERROR_NOT_FOUND;
			} else {
			    this.statusCode = ex.getStatusCode();
			}
			this.message = ex.getMessage();
		} else if (throwable instanceof ConnectException){
			this.statusCode = ERROR_CONNECT;
			this.message = throwable.getMessage();
		} else if (throwable instanceof UnknownHostException || (throwable instanceof IOException
				&& !(throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException))) {
			this.statusCode = ERROR_UNKNOWN_HOST;
			this.message = throwable.getMessage();
		} else if (throwable instanceof JsonParseException) {
			this.statusCode = ERROR_PARSE;
			this.message = throwable.getMessage();
		}  else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
			this.statusCode = ERROR_TIMEOUT;
			this.message = throwable.getMessage();
		} else {
			this.statusCode = ERROR_UNKNOWN;
			this.message = "unknown exception:" + throwable.getClass().getName() +
                    " | Message:" + throwable.getMessage();
		}
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

}
