// Stand-in for the Meta Audience Network SDK: a placeholder ad fills every load; see README.
package com.facebook.ads;

/** Implemented by every Audience Network ad; passed to the listeners, which read nothing from it. */
public interface Ad {
}
