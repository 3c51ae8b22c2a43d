package app.net.http;

/**
 * Pairs a Request with its Response.
 */
public interface HttpConnectionProvider {

   Request getRequest();

   Response getResponse();
}
