/*
 * Describes a cloneable, cancellable call on an OkHttp request, executed plainly or cached.
 */
package app.net.http;

import okhttp3.Request;

public interface Call {
   Call cloneCall();

   void cancel();

   boolean isReady();
   Request request();

   CallResult execute();
   CallResult executeCached();
}
