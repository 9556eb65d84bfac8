package com.tornerio.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;
import com.tornerio.bean.PersonalDongTanEventUtil.TypesEntity.EventListsEntity;

import java.util.HashMap;

/**
 * One event of a person's own feed: the day (on the first event of each day only), the text and
 * the picture.
 */
public class MomentsDynamicPersonalView2 extends LinearLayout {
    public MomentsDynamicPersonalView2(Context context) {
        super(context);
    }

    public MomentsDynamicPersonalView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dateIndex holds the first position of each day; loadImage false keeps the picture shown.
     */
    public void bindEvent(EventListsEntity event, int position, Handler handler, Activity activity,
                          boolean loadImage, HashMap<String, Integer> dateIndex, int count) {
        String day = event.UpdateTime == null || event.UpdateTime.length() < 10 ? "" : event.UpdateTime.substring(0, 10);
        TextView dayView = (TextView) findViewById(R.id.personal_day);
        Integer first = dateIndex.get(day);
        dayView.setText(day);
        dayView.setVisibility(first != null && first == position ? VISIBLE : INVISIBLE);
        ((TextView) findViewById(R.id.personal_content)).setText(event.txtContent);
        SoleImageView image = (SoleImageView) findViewById(R.id.personal_image);
        image.setVisibility(StringUtils.isEmpty(event.ImgUrl) ? GONE : VISIBLE);
        if (loadImage && StringUtils.isNotEmpty(event.ImgUrl)) {
            image.setImageUrl(event.ImgUrl);
        }
    }
}
