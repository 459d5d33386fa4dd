/*
 * Declares one hook that builds a View from a parent, name, Context and attributes.
 */
package view.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface ViewFactory {
  View createView(View parent, String name, Context ctx, AttributeSet attrs);
}
