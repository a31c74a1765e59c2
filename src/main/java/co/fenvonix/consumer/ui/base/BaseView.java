/*
 * Contract for views, which must expose the Context they run in.
 */
package co.fenvonix.consumer.ui.base;

import android.content.Context;

public interface BaseView  {
    Context getContext();
}
