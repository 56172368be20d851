/*
 * Feeds raw response bodies straight into the handlers' onSuccess and onFailure, with no network,
 * and records which hook each body reaches. Recorder stores whatever its hooks receive. The
 * assertions then show which path the parsing took: data, API error or unauthorized. One test uses
 * ModelCallback instead, to show that data which cannot become the model counts as a parse error.
 */
package com.solvilix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonElement;
import com.solvilix.reader.model.BookCategory;

import org.apache.http.client.HttpResponseException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope {status_code, msg, data} as the app's handlers read a server's answer. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseHandlerTest {

    /**
     * Each hook only stores its argument, so a field left null or false means that hook was not
     * called on that instance.
     */
    private static class Recorder extends JsonResponseHandler {
        JsonElement data;
        ApiException error;
        boolean unauthorized;

        @Override
        public void onData(int statusCode, JsonElement data) {
            this.data = data;
        }

        @Override
        public void onApiError(ApiException error, JsonElement response) {
            this.error = error;
        }

        @Override
        protected void onUnauthorized() {
            unauthorized = true;
        }
    }

    @Test
    public void statusZeroGivesData() {
        Recorder handler = new Recorder();
        // The spaces around the JSON show that surrounding whitespace is accepted.
        handler.onSuccess(200, null, " {\"status_code\":0,\"msg\":\"\",\"data\":{\"id\":7}} ");
        assertEquals(7, handler.data.getAsJsonObject().get("id").getAsInt());
        assertNull(handler.error);
    }

    @Test
    public void nonZeroOrMissingStatusIsAnErrorWithItsMessage() {
        Recorder handler = new Recorder();
        handler.onSuccess(200, null, "{\"status_code\":1,\"msg\":\"wrong password\"}");
        assertEquals(1, handler.error.getStatusCode());
        assertEquals("wrong password", handler.error.getMessage());

        handler = new Recorder();
        handler.onSuccess(200, null, "{\"status_code\":1,\"msg\":null}");
        // A null msg reaches the error as an empty message.
        assertEquals("", handler.error.getMessage());

        handler = new Recorder();
        handler.onSuccess(200, null, "{\"data\":[]}");
        // A body without status_code is reported with status -1, and its data is never delivered
        // even though it is present.
        assertEquals(-1, handler.error.getStatusCode());
        assertNull(handler.data);
    }

    @Test
    public void httpFailures() {
        Recorder handler = new Recorder();
        // A 401 goes to onUnauthorized and not to onApiError.
        handler.onFailure(401, null, "", new HttpResponseException(401, "Unauthorized"));
        assertEquals(true, handler.unauthorized);
        assertNull(handler.error);

        handler.onFailure(404, null, "", new HttpResponseException(404, "Not Found"));
        assertEquals(ApiException.ERROR_NOT_FOUND, handler.error.getStatusCode());

        // The same recorder is reused, so the not-found error is overwritten by the parse error
        // from this body.
        handler.onSuccess(200, null, "not json {");
        assertEquals(ApiException.ERROR_PARSE, handler.error.getStatusCode());
    }

    @Test
    public void dataOfTheWrongShapeIsAParseError() {
        final ApiException[] error = new ApiException[1];
        // status_code is 0, but a string cannot be read as a BookCategory, so onFailure receives
        // ERROR_PARSE. The one-element array lets the anonymous class hand the error back to the
        // test.
        new ModelCallback<BookCategory>(BookCategory.class) {
            @Override
            public void onFailure(ApiException e, JsonElement response) {
                error[0] = e;
            }
        }.onSuccess(200, null, "{\"status_code\":0,\"data\":\"not a category\"}");
        assertEquals(ApiException.ERROR_PARSE, error[0].getStatusCode());
    }
}
