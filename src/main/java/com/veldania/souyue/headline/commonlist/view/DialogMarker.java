/*
 * Declares an empty interface with no methods, usable as a type marker.
 */
package com.veldania.souyue.headline.commonlist.view;

public interface DialogMarker  {
}
