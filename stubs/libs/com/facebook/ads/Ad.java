// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

/**
 * Empty here, whereas the SDK's Ad declares methods such as destroy().
 */
public interface Ad {
}
