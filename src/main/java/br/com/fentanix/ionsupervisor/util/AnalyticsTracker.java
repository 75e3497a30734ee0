/*
 * Gives callers one static entry point that accepts an analytics event together with its category.
 */
package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.ionsupervisor.entity.container.EventGoogleAnalytics;

public final class AnalyticsTracker {
    public static void trackEvent(String category, EventGoogleAnalytics event) {
    }
}
