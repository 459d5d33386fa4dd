/*
 * Binds MineActivity's mainContent field to the R.id.main_content view found in the given source,
 * and the Finder fails if that view is absent. It returns an unbinder that holds the activity.
 */
package com.veldania.souyue.headline.mine;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ViewBinder
{

	@Override
	public final Unbinder bind(final Finder finder, final Object target, Object source)
	{
		MineActivity activity = (MineActivity) target;
		ViewUnbinder<MineActivity> unbinder = new ViewUnbinder<MineActivity>(activity);
		// Required fields, non Optional
		activity.mainContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_content, "field 'mainContent'"), R.id.main_content, "field 'mainContent'");

		return unbinder;
	}

	protected static final class ViewUnbinder<T extends MineActivity> implements Unbinder
	{
		private T target;

		protected ViewUnbinder(T target)
		{
			this.target = target;
		}


		/**
		 * Only clears the held target. The bound mainContent field on the activity is left as it
		 * is.
		 */
		public void unbind() { target = null; }
	}
}
