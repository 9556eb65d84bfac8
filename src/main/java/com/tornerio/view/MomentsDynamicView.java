/*
 * Fills one feed row from a post entity each time bindEvent is called, so every widget is set
 * again on each bind rather than only when data is present. The delete tap and the long press do
 * no work here: they queue a Message with the post's id on the caller's Handler, and the feed
 * screen acts on it.
 */
package com.tornerio.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;
import com.tornerio.bean.DynamicCircleEventUtil.TypesEntity.EventListsEntity;
import com.tornerio.utils.UserSession;

/**
 * One post of the business-circle feed: the poster, the time, the text, its pictures and the
 * like and comment counts. On the user's own post, "delete" asks the feed's handler to delete
 * it (message 2105655 with the post's id); a long press marks the post (message 131).
 */
public class MomentsDynamicView extends LinearLayout {
    public MomentsDynamicView(Context context) {
        super(context);
    }

    public MomentsDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEvent(final EventListsEntity event, int position, final Handler handler, Activity activity) {
        ((TextView) findViewById(R.id.dongtai_name)).setText(event.NiName);
        ((TextView) findViewById(R.id.dongtai_company)).setText(event.CompanyName);
        ((TextView) findViewById(R.id.dongtai_time)).setText(event.UpdateTime);
        ((TextView) findViewById(R.id.dongtai_content)).setText(event.txtContent);
        ((TextView) findViewById(R.id.dongtai_counts)).setText(
                getContext().getString(R.string.dongtai_counts, event.DianZanCount, event.PingLunCount));
        // Child i of this layout shows urls[i], so the layout's children pair in order with the
        // six address fields.
        LinearLayout images = (LinearLayout) findViewById(R.id.dongtai_images);
        String[] urls = {event.ImgUrl, event.ImgUrl2, event.ImgUrl3, event.ImgUrl4, event.ImgUrl5, event.ImgUrl6};
        for (int i = 0; i < images.getChildCount(); i++) {
            SoleImageView image = (SoleImageView) images.getChildAt(i);
            // Visibility is set both ways on every bind, so a view that showed a picture for an
            // earlier post hides it when this post has none at that slot.
            image.setVisibility(StringUtils.isEmpty(urls[i]) ? GONE : VISIBLE);
            if (StringUtils.isNotEmpty(urls[i])) {
                image.setImageUrl(urls[i]);
            }
        }
        // Set in both cases, so an earlier mark is cleared when the post is no longer flagged.
        setBackgroundResource(event.isLongClick ? R.color.social_marked : android.R.color.transparent);
        View delete = findViewById(R.id.dongtai_delete);
        // The equals call is made on the event's id, which is checked for null first; a post
        // without a poster id never counts as the user's own.
        boolean own = event.UserCustomerId != null && event.UserCustomerId.equals(UserSession.getInstance().userCustomerId);
        // The button needs the post id as well, since that id is the only data the delete message
        // carries.
        delete.setVisibility(own && event.XiangPianQiangID != null ? VISIBLE : GONE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain sets the handler as target and the id as obj; sendMessage only
                // queues it, so the delete runs later on the handler's thread.
                handler.sendMessage(Message.obtain(handler, 2105655, event.XiangPianQiangID));
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.sendMessage(Message.obtain(handler, 131, event.XiangPianQiangID));
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }
}
