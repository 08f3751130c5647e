/*
 * OkHttp interceptor that hands each chain to ApiClient.intercept and returns that response
 * unchanged.
 */
package id.calrolix.neojek.data;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ApiClientInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return ApiClient.intercept(chain);
    }
}
