/*
 * Immutable holder pairing an HttpRequest with an HttpResponse as the public fields first and
 * second.
 */
package pairs;

import http.HttpRequest;
import http.HttpResponse;

public final class ServicePair {
    public final HttpRequest first;
    public final HttpResponse second;

    public ServicePair(HttpRequest first, HttpResponse second) {
        this.first = first;
        this.second = second;
    }
}
