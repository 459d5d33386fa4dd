package com.veldania.souyue.headline.common.utils;

import android.view.View;

/**
 * findViewById on a list row, typed for the caller.
 */
public final class ViewFinder
{
    private ViewFinder()
    {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View row, int id)
    {
        return (T) row.findViewById(id);
    }
}
