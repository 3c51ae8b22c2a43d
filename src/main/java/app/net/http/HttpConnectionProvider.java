/*
 * Exposes an OkHttp request and its paired response.
 */
package app.net.http;

import okhttp3.Request;
import okhttp3.Response;

public interface HttpConnectionProvider {

   Request getRequest();

   Response getResponse();
}
