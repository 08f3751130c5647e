package id.calrolix.neojek.data;

import http.CallInterceptor;
import http.HttpResponse;

import httpchain.InterceptorChain;

/**
 * Holds no state and hands every intercepted call to ApiClient.intercept.
 */
public final class ApiClientFactory implements CallInterceptor {
    @Override
    public final HttpResponse create(InterceptorChain chain) {
        return ApiClient.intercept(chain);
    }
}
