/*
 * Declares the one way callers obtain a Service from this component.
 */
package service;

import core.Service;

public interface ServiceProvider {
    Service getService();
}
