/*
 * Binds the two views of ModificaUserNameActivity by id and returns an unbinder that holds a
 * reference to the activity.
 */
package com.veldania.souyue.headline.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class ModificaUserNameActivity$$ViewBinder<T extends ModificaUserNameActivity> implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    ModificaUserNameActivity activity = (ModificaUserNameActivity) target;
    ViewUnbinder unbinder = new ViewUnbinder<>(activity);
    // findRequiredView fails with the given field description if the id is absent from the source,
    // so both layout ids must exist before any field is assigned.
    activity.mEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_modifica_username, "field 'mEditText'"), R.id.et_modifica_username, "field 'mEditText'");
    activity.mImageButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_delect, "field 'mImageButton'"), R.id.ib_delect, "field 'mImageButton'");
    return unbinder;
  }

  protected static final class ViewUnbinder<T extends ModificaUserNameActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }


    /**
     * Clears only the unbinder's own reference; the activity's view fields keep the views assigned
     * in bind.
     */
    public void unbind() { target = null; }
  }
}
