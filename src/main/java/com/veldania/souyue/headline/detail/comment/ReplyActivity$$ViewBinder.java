/*
 * Binds ReplyActivity's view fields from a layout source and wires the ding and reply rows to the
 * activity's click method. bind looks up each id with findRequiredView, casts it to the field's
 * type and assigns it straight to the target. The two clickable views are also stored on the
 * returned unbinder. Unbinding only drops the unbinder's reference to the target.
 */
package com.veldania.souyue.headline.detail.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the clickable views can be stored on it as
        // they are bound.
        Unbinder unbinder = new ReplyViewUnbinder<>(target);
        // The description strings are what Butter Knife reports when a required id is absent from
        // the layout or the view has the wrong type. Every field here is required, so a missing id
        // fails binding instead of leaving null.
        target.reply_list = finder.castView((View) finder.findRequiredView(source, R.id.reply_list, "field 'reply_list'"), R.id.reply_list, "field 'reply_list'");
        target.commentContent = finder.castView((View) finder.findRequiredView(source, R.id.item_content, "field 'commentContent'"), R.id.item_content, "field 'commentContent'");
        target.item_name = finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'item_name'"), R.id.item_name, "field 'item_name'");
        target.item_user_photo = finder.castView((View) finder.findRequiredView(source, R.id.item_user_photo, "field 'item_user_photo'"), R.id.item_user_photo, "field 'item_user_photo'");
        target.item_ding_num = finder.castView((View) finder.findRequiredView(source, R.id.item_ding_num, "field 'item_ding_num'"), R.id.item_ding_num, "field 'item_ding_num'");
        View view = (View) finder.findRequiredView(source, R.id.item_ding, "field 'item_ding' and method 'click'");
        target.item_ding = finder.castView(view, R.id.item_ding, "field 'item_ding'");
        ((ReplyViewUnbinder) unbinder).itemDingView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so rapid taps on the ding row reach click only once per frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.item_ding_image = finder.castView((View) finder.findRequiredView(source, R.id.item_ding_image, "field 'item_ding_image'"), R.id.item_ding_image, "field 'item_ding_image'");
        target.item_reply_num = finder.castView((View) finder.findRequiredView(source, R.id.item_reply_num, "field 'item_reply_num'"), R.id.item_reply_num, "field 'item_reply_num'");
        target.item_time = finder.castView((View) finder.findRequiredView(source, R.id.item_time, "field 'item_time'"), R.id.item_time, "field 'item_time'");
        View view2 = (View) finder.findRequiredView(source, R.id.item_reply, "field 'item_reply' and method 'click'");
        target.item_reply = finder.castView(view2, R.id.item_reply, "field 'item_reply'");
        ((ReplyViewUnbinder) unbinder).itemReplyView = view2;
        // The reply row gets the same debounced forwarding to click; the activity tells the two
        // rows apart by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        return unbinder;
    }

    protected static final class ReplyViewUnbinder<T extends ReplyActivity> implements Unbinder {

        private T target;
        View itemDingView;
        View itemReplyView;

        protected ReplyViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Clearing target is all unbind does; itemDingView and itemReplyView stay assigned and
            // keep their listeners.
            target = null;
        }
    }
}
